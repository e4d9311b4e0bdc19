/*
 * Checks the guide screen in its two roles. On a first run after an upgrade, the guide from
 * App.launch shows its button, and pressing it leads to Activity1 with update "first", a
 * new-message alert, and the Laugh2 database holding version 2.5.3, its category titles and extra
 * records in cat26 and cat27. A second launch then goes straight to Activity1. Reached from the
 * help screen instead, the guide gets showButton "no", hides the button and shows the program's
 * help text.
 */
package ir.belraria.laugh_iab;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	/**
	 * Returns the number of rows in table that meet the raw SQL condition where, e.g. 28 for title
	 * like 'cat%' in either info table below.
	 */
	static long count(SQLiteDatabase db, String table, String where) {
		return DatabaseUtils.queryNumEntries(db, table, where);
	}

	@Test
	public void firstRunUpgradeOpensActivity1WithWelcome() {
		Activity guide = App.launch();
		View button = guide.findViewById(R.id.button1);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		Activity main = App.follow(guide);
		assertTrue(main instanceof Activity1);
		assertEquals("first", main.getIntent().getStringExtra("update"));
		assertEquals("پیام جدید", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		SQLiteDatabase db = main.openOrCreateDatabase("Laugh2", 0, null);
		// Both information tables must agree: 28 titles starting with cat, including cat27, plus
		// the version and last-update entries.
		for (String info : new String[] { "Information", "Finformation" }) {
			assertEquals(28, count(db, info, "title like 'cat%'"));
			assertEquals(1, count(db, info, "title = 'cat27' and comment = 'شیخ و مریدان'"));
			assertEquals(1, count(db, info, "title = 'version' and value = '2.5.3'"));
			assertEquals(1, count(db, info, "title = 'last update' and value = '20130705'"));
		}
		// The plain table holds one more record in cat26 and cat27 than the F table: 4 against 3.
		assertEquals(4, count(db, "Jokes", "category in ('cat26', 'cat27')"));
		assertEquals(3, count(db, "Fjokes", "category in ('cat26', 'cat27')"));
		// The stored text keeps its line break, so a two-line record must come through whole.
		assertEquals(1, count(db, "Jokes", "text = 'مطلب ماه رمضان ۲ (Ramadan)\nسطر دوم'"));
		db.close();
		// Once the upgrade has run, launching again skips the guide.
		assertTrue(App.launch() instanceof Activity1);
	}

	@Test
	public void helpGuideShowsTextWithoutButton() {
		Activity1 main = App.main(false);
		main.findViewById(R.id.help).performClick();
		Activity help = App.follow(main);
		help.findViewById(R.id.imageButton1).performClick();
		Activity guide = App.follow(help);
		// Reaching the guide through help passes showButton "no", which makes the button GONE, not
		// just invisible.
		assertEquals("no", guide.getIntent().getStringExtra("showButton"));
		assertEquals(View.GONE, guide.findViewById(R.id.button1).getVisibility());
		assertTrue(App.shown(guide.getWindow().getDecorView()).startsWith("راهنمای برنامه\n"));
	}
}
