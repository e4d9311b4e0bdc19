/*
 * Drives the help screen, Activity5, reached from Activity1's help button in the free or paid
 * state. The helper go clicks a view and returns the action and data of the intent that click
 * started, so each link row is checked as one string. The tests cover the guide, the developer
 * site, the message dialog, the buy row, the market rows, the alert shown when no activity can
 * take the rating intent, and the buy row hidden in the paid state.
 */
package ir.belraria.laugh_iab;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	private Activity5 help(boolean paid) {
		Activity1 main = App.main(paid);
		main.findViewById(R.id.help).performClick();
		return App.follow(main);
	}

	private String go(Activity a, int id) {
		a.findViewById(id).performClick();
		// getNextStartedActivity consumes what it returns, so each call sees only the intent
		// started by this click.
		Intent i = shadowOf(a).getNextStartedActivity();
		return i.getAction() + " " + i.getDataString();
	}

	@Test
	public void helpOpensGuideSiteMessageAndBuy() {
		Activity5 help = help(false);
		help.findViewById(R.id.imageButton1).performClick();
		assertEquals(View.GONE, App.follow(help).findViewById(R.id.button1).getVisibility());
		assertEquals(Intent.ACTION_VIEW + " http://www.developer.example/", go(help, R.id.imageButton2));
		help.findViewById(R.id.imageButton3).performClick();
		assertEquals("ارسال پیام", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
		help.findViewById(R.id.tableRow6).performClick();
		assertTrue(App.follow(help) instanceof InApplicationBilling);
	}

	@Test
	public void marketRowsOpenThePagesAndBazaarOrItsAlert() {
		Activity5 help = help(false);
		// rows[i] pairs with apps[i], so both arrays must keep the same order and length 4.
		int[] rows = { R.id.tableRow2, R.id.tableRow4, R.id.tableRow5, R.id.tableRow7 };
		String[] apps = { "autoservice", "leitner", "romantic", "lemon_iab" };
		for (int i = 0; i < 4; i++)
			assertEquals(Intent.ACTION_VIEW + " http://cafebazaar.ir/app/ir.belraria." + apps[i], go(help, rows[i]));
		assertEquals(Intent.ACTION_EDIT + " bazaar://details?id=ir.belraria.laugh_iab", go(help, R.id.tableRow3));
		// checkActivities(true) makes starting an intent that no activity resolves fail, so the
		// same rating row now shows the alert instead.
		shadowOf(help.getApplication()).checkActivities(true);
		help.findViewById(R.id.tableRow3).performClick();
		assertEquals("ارسال نظر", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void fullVersionHidesBuy() {
		// The paid state makes the buy row GONE.
		assertEquals(View.GONE, help(true).findViewById(R.id.tableRow6).getVisibility());
	}
}
