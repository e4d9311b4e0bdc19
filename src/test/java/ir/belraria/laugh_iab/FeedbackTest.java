/*
 * Robolectric tests of the help screen's message and coupon dialogs and of a list record's report
 * dialog. The field checks run first. Then messages go to a LocalServer started through
 * UpdateTest's server(), whose stored fields are compared. With the server stopped, the send shows
 * an error toast instead.
 */
package ir.belraria.laugh_iab;

import static ir.belraria.laugh_iab.UpdateTest.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
	/**
	 * Non-null only while a server runs, so stop can shut it down after each test.
	 */
	LocalServer server;

	@After
	public void stop() {
		if (server != null) server.stop();
	}

	/** Activity1's help button: Activity5. */
	static Activity5 help() {
		Activity1 main = App.main(false);
		main.findViewById(R.id.help).performClick();
		return App.follow(main);
	}

	static Dialog open(Activity5 help, int button) {
		help.findViewById(button).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/** Types the texts into the dialog's fields (id, text, ...), presses send; the latest alert. */
	static String send(Dialog dialog, Object... fields) {
		// fields come in pairs: a view id as an Integer, then its text as a String.
		for (int i = 0; i < fields.length; i += 2)
			((TextView) dialog.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
		dialog.findViewById(R.id.button1).performClick();
		// idle is UpdateTest's helper. It runs the looper so the send can finish before the alert
		// is read.
		idle(100);
		return alert();
	}

	@Test
	public void messageReachesServer() throws Exception {
		Activity5 help = help();
		Dialog dialog = open(help, R.id.imageButton3);
		// The email is checked before the message, so each missing field gives its own alert.
		assertEquals("برای دریافت پاسخ، ایمیل خود را وارد نمایید!", send(dialog));
		assertEquals("متن پیام را وارد نمایید!", send(dialog, R.id.emailBox, "me@mail.example"));
		// The server starts only after the checks, so the sends before it never reach the network.
		server = server();
		send(dialog, R.id.messageBox, "سلام، خسته نباشید");
		assertEquals("پیام شما دریافت شد.", ShadowToast.getTextOfLatestToast());
		Map<String, String> message = server.messages.get(0);
		assertEquals("me@mail.example", message.get("from"));
		assertEquals("سلام، خسته نباشید", message.get("message"));
		// An email with a plus sign and a message with quotes, a percent sign and an ampersand
		// must arrive unchanged.
		send(open(help, R.id.imageButton3), R.id.emailBox, "me+1@mail.example", R.id.messageBox, "\"100%\" funny & more");
		message = server.messages.get(1);
		assertEquals("me+1@mail.example \"100%\" funny & more", message.get("from") + " " + message.get("message"));
		// Stopping the server makes the next send fail with the error toast.
		server.stop();
		server = null;
		send(open(help, R.id.imageButton3), R.id.emailBox, "me@mail.example", R.id.messageBox, "سلام");
		assertEquals("خطایی در ارسال پیام رخ داده است! لطفا راهنمای برنامه را بخوانید.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void reportReachesServer() throws Exception {
		Activity1 main = App.main(false);
		Activity3 list = App.tap(App.grid(main), 1);
		((ListView) list.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.errorImage).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("یکی از موارد را انتخاب نمایید!", send(dialog));
		// The third option requires a comment before the report can be sent.
		dialog.findViewById(R.id.radio3).performClick();
		assertEquals("لطفا توضیح خود را بنویسید!", send(dialog));
		server = server();
		send(dialog, R.id.editText1, "تکراری است");
		String message = server.messages.get(0).get("message");
		// The report begins with the record number, then a "Comment:" line, then the record's
		// text.
		assertTrue(message, message.startsWith("رکورد شمارۀ 201301011 سایر دارد.\nComment: تکراری است\nText: "));
	}

	@Test
	public void giftChecksCoupon() {
		Dialog dialog = open(help(), R.id.imageButton4);
		assertEquals("رمز کوپن را وارد نمایید!", send(dialog));
		// A coupon code that is present but unknown gets a different alert from an empty one.
		assertEquals("رمز کوپن اشتباه است! لطفا راهنمای برنامه را بخوانید.", send(dialog, R.id.serialBox, "12345"));
	}
}
