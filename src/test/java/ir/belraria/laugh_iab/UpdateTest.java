/*
 * Tests downloading new records in the full version against a local server. Each press of update
 * fetches one batch, adds it to Jokes, advances the 'last update' entry and schedules a
 * DownloadService alarm two days ahead; with nothing left it reports the app is current, and with
 * the server stopped it alerts and leaves the data unchanged. The free version only alerts and
 * schedules nothing. The alarm's service posts a notification whose intent opens Activity1 with
 * the update address, and that Activity1 downloads the batch at start.
 */
package ir.belraria.laugh_iab;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import java.net.BindException;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	/**
	 * Set by tests that start the server; stop closes it after each test.
	 */
	LocalServer server;

	@After
	public void stop() {
		if (server != null) server.stop();
	}

	/** The stand-in server, retried while another test holds the port; AsyncTasks run at once. */
	static LocalServer server() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Tries 21 times, 200 ms apart, about 4 s in all, and rethrows the bind failure after the
		// last try.
		for (int i = 0;; i++)
			try {
				return LocalServer.start();
			} catch (BindException e) {
				if (i == 20) throw e;
				Thread.sleep(200);
			}
	}

	static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** The first line of the latest alert. */
	static String alert() {
		// Only the first line is compared, so later lines of the message don't matter.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().split("\n")[0];
	}

	static String update(Activity1 main) {
		main.findViewById(R.id.update).performClick();
		// One second of looper time lets the download's result reach the alert.
		idle(1000);
		return alert();
	}

	/** Joke count and 'last update'. */
	static String data(Activity1 main) {
		// One string: record count, a space, then the last-update value, e.g. "22 20130705".
		Cursor c = main.database.rawQuery("select count(*) || ' ' || (select value from Information"
				+ " where title = 'last update') from Jokes", null);
		c.moveToFirst();
		return c.getString(0);
	}

	static ScheduledAlarm alarm(Activity1 main) {
		// null when nothing is scheduled, as the free version expects.
		return shadowOf(main.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
	}

	@Test
	public void updateButtonDownloadsEachBatch() throws Exception {
		server = server();
		Activity1 main = App.main(true);
		assertEquals("22 20130705", data(main));
		// First batch: 3 records, 22 to 25, date 20130705 to 20130801.
		assertEquals("3 مطلب جدید با موفقیت دانلود شد!", update(main));
		assertEquals("25 20130801", data(main));
		assertEquals("مطلب جدید ۲ از آپدیت\nاول (online)", DatabaseUtils.stringForQuery(main.database, "select text from Jokes where text like '%online%'", null));
		ScheduledAlarm alarm = alarm(main);
		assertEquals(DownloadService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		// Two days is 2 × 86,400,000 ms; a minute's slack covers the time between scheduling and
		// this check.
		assertEquals(2 * 86400000L, alarm.triggerAtTime - System.currentTimeMillis(), 60000);
		// Second batch adds 2, 25 to 27; a third press finds nothing new.
		assertEquals("2 مطلب جدید با موفقیت دانلود شد!", update(main));
		assertEquals("27 20130815", data(main));
		assertEquals("برنامه‌ی شما به‌روز است.", update(main));
		// server is cleared so the @After stop isn't run on it again.
		server.stop();
		server = null;
		assertEquals("امکان اتصال به سرور وجود ندارد! لطفا راهنمای برنامه را بخوانید.", update(main));
		assertEquals("27 20130815", data(main));
	}

	@Test
	public void freeVersionOnlyAlerts() {
		Activity1 main = App.main(false);
		assertEquals("امکان دانلود مطالب جدید، فقط در نسخه طلایی فعال است!", update(main));
		assertNull(alarm(main));
	}

	// the alarm's service notifies of the next batch; the notification's Activity1 downloads it
	@Test
	public void scheduledCheckNotifies() throws Exception {
		server = server();
		Activity1 main = App.main(true);
		// One update schedules the alarm; its saved intent then starts the service by hand.
		update(main);
		Intent service = shadowOf(alarm(main).operation).getSavedIntent();
		NotificationManager notifications = main.getSystemService(NotificationManager.class);
		Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
		idle(100);
		// Notification id 1; its content intent opens Activity1 with the update address as extra.
		Intent open = shadowOf(shadowOf(notifications).getNotification(1).contentIntent).getSavedIntent();
		assertEquals(Activity1.class.getName(), open.getComponent().getClassName());
		assertEquals("http://updates.example/laugh/update.txt", open.getStringExtra("update"));
		main = Robolectric.buildActivity(Activity1.class, open).setup().get();
		idle(1000);
		// Activity1 started from the notification downloads the second batch itself.
		assertEquals("2 مطلب جدید با موفقیت دانلود شد!", alert());
		assertEquals("27 20130815", data(main));
		// With the second batch loaded and notifications cleared, running the service again posts
		// nothing.
		notifications.cancelAll();
		Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
		idle(100);
		assertEquals(0, shadowOf(notifications).size());
	}
}
