/*
 * Exercises the list screen, Activity3, which shows a category's records, the favourites or the
 * deleted records. Static helpers drive it: open taps a grid cell, row scrolls position p into
 * view and returns its child view, menu taps a row and reads its menu labels, and alert, said and
 * ok read and confirm the latest alert. The tests cover row buttons and menu items whose state
 * persists in the database, deleting and restoring a record, category filters and empty alerts,
 * back navigation, the kept list position, the page template, and the ad on the seventh row of the
 * free version.
 */
package ir.belraria.laugh_iab;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ListTest {

	/**
	 * Runs main-looper tasks due within 100 ms, so posted work such as the layout after
	 * setSelection finishes before views are read.
	 */
	static void idle() { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); }

	static Activity3 open(Activity1 main, int cat) { return App.tap(App.grid(main), cat); }

	/**
	 * A ListView only has children for visible rows, so subtracting the first visible position
	 * turns p into a child index, e.g. p 8 with row 5 first visible gives child 3.
	 */
	static View row(Activity3 a, int p) {
		a.list1.setSelection(p);
		idle();
		return a.list1.getChildAt(p - a.list1.getFirstVisiblePosition());
	}

	static void click(Activity3 a, int p, int id) { row(a, p).findViewById(id).performClick(); }

	static String title(Activity3 a) { return a.actionTitle.getText().toString(); }

	static void option(Activity3 a, int id) { a.onOptionsItemSelected(new RoboMenuItem(id)); }

	static AlertDialog alert() { return ShadowAlertDialog.getLatestAlertDialog(); }

	/**
	 * Title and message joined by a colon, so a check compares both in one string.
	 */
	static String said() { return shadowOf(alert()).getTitle() + ":" + shadowOf(alert()).getMessage(); }

	static void ok() { alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle(); }

	/** Opens row p's context menu by a tap; returns its labels and picks item (if >= 0). */
	static String menu(Activity3 a, int p, int item) {
		// A plain tap on a row brings up its menu as an alert whose list items are the labels.
		a.list1.performItemClick(row(a, p), p, p);
		ListAdapter m = alert().getListView().getAdapter();
		String s = "";
		for (int i = 0; i < m.getCount(); i++) s += m.getItem(i) + ",";
		// With item -1 the labels are only read; they are collected before the click, so they show
		// the state before the chosen action.
		if (item >= 0) shadowOf(alert()).clickOnItem(item);
		return s;
	}

	/**
	 * Short class name of the next started activity, e.g. ".Activity6".
	 */
	static String next(Activity a) { return shadowOf(a).getNextStartedActivity().getComponent().getShortClassName(); }

	// start -> grid -> category 1: numbered rows; favourite button; favourites list; back
	@Test
	public void categoryListFromStart() {
		Activity1 main = App.main(false);
		Activity3 list = open(main, 1);
		// Title and item count run together: category 1 has 9 records.
		assertEquals("دستۀ 1 (همه)9", title(list) + list.actionCount.getText());
		assertEquals("مطلب نمونۀ 1 از دستۀ 1\n1\n", App.shown(row(list, 0)));
		click(list, 0, R.id.favoriteImage);
		click(list, 0, R.id.readImage);
		row(list, 8);
		// After both button clicks row 0 is favourite and read, so its menu offers removal from
		// favourites and marking as new.
		assertEquals(ON + "جدید,", menu(list, 0, -1));
		main.findViewById(R.id.favorites).performClick();
		Activity3 fav = App.follow(main);
		// The favourites list holds only the record favourited above.
		assertEquals("محبوب‌ها (همه)1", title(fav) + fav.list1.getCount());
		list.onBackPressed();
		// Back from a category list starts Activity6.
		assertEquals(".Activity6", next(list));
	}

	/**
	 * ON is a favourite row's menu up to the read-state label, OFF the same for a row that isn't
	 * favourite, and READ the last label of an unread row; a read row shows the new label instead.
	 */
	static final String ON = "کپی,حذف از محبوب‌ها,به اشتراک گذاری,ارسال بازخورد,حذف,علامت گذاری بعنوان ",
			OFF = ON.replace("حذف از", "اضافه به"), READ = "خوانده شده,";

	// favourite/read on and off by buttons and menu, kept in the table; copy, share, report
	@Test
	public void rowActionsPersistAndTheMenuFollowsThem() {
		Activity1 main = App.main(false);
		Activity3 list = open(main, 1);
		click(list, 0, R.id.favoriteImage);
		// Item 5 is the read toggle, so row 0 becomes read through the menu.
		assertEquals(ON + READ, menu(list, 0, 5));
		click(list, 1, R.id.favoriteImage);
		// Item 1 toggles favourite, so row 1 is favourited by button and unfavourited by menu; its
		// read button is clicked twice, leaving it unread, while row 2 is read once.
		menu(list, 1, 1);
		click(list, 1, R.id.readImage);
		click(list, 1, R.id.readImage);
		click(list, 2, R.id.readImage);
		menu(list, 1, 0);
		// Item 0 copies row 1's text, record 2, to the clipboard.
		assertTrue(((ClipboardManager) list.getSystemService("clipboard")).getText().toString().startsWith("مطلب نمونۀ 2"));
		menu(list, 0, 2);
		// Share, item 2, starts a chooser whose EXTRA_INTENT carries the record text.
		Intent send = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("مطلب نمونۀ 1 از دستۀ 1", send.getStringExtra(Intent.EXTRA_TEXT));
		click(list, 0, R.id.errorImage);
		assertTrue(App.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("ارسال بازخورد"));
		// Reopening the category reads the states back from the table: row 0 favourite and read,
		// row 1 neither, row 2 read only.
		list.onBackPressed();
		list = open(main, 1);
		assertEquals(ON + "جدید,", menu(list, 0, -1));
		assertEquals(OFF + READ, menu(list, 1, -1));
		assertEquals(OFF + "جدید,", menu(list, 2, -1));
	}

	// paid tables; no ad in the full version; the last row restored goes back to Activity1
	@Test
	public void deleteThenRestoreMovesTheRowBetweenTables() {
		Activity1 main = App.main(true);
		Activity3 list = open(main, 1);
		// In the paid state even row 6 has no ad.
		assertEquals(View.GONE, row(list, 6).findViewById(R.id.adImage).getVisibility());
		click(list, 3, R.id.deleteImage);
		assertTrue(said().startsWith("حذف مطلب:"));
		// Confirming the delete leaves 8 of the 9 records.
		ok();
		assertEquals(8, list.list1.getCount());
		// Option 2 on Activity1 opens the deleted-records list.
		main.onOptionsItemSelected(new RoboMenuItem(2));
		Activity3 del = App.follow(main);
		assertEquals("حدف شده‌ها (همه)1", title(del) + del.list1.getCount());
		assertTrue(App.shown(row(del, 0)).startsWith("مطلب نمونۀ 4 از دستۀ 1"));
		// Item 4 in the deleted list restores, after a confirmation alert.
		assertTrue(menu(del, 0, 4).contains(",بازیابی,"));
		assertTrue(said().startsWith("بازیابی مطلب:"));
		ok();
		// Restoring the only deleted record empties the list, which then goes to Activity1;
		// category 1 has its 9 records again and the deleted-list option now only alerts.
		assertEquals(".Activity1", next(del));
		assertEquals(9, open(main, 1).list1.getCount());
		main.onOptionsItemSelected(new RoboMenuItem(2));
		assertEquals("حذف شده‌ها:هیچ مطلب حذف شده‌ای وجود ندارد!", said());
	}

	// counts keep to the category; empty filters and an empty category alert
	@Test
	public void filtersStayInTheCategoryAndAlertWhenEmpty() {
		Activity1 main = App.main(false);
		Activity3 list = open(main, 3);
		// Options 2, 3 and 4 filter by all, new and favourites; an empty result only alerts.
		option(list, 4);
		assertEquals("نمایش محبوب‌ها:در این لیست، مطلب محبوبی پیدا نشد!", said());
		click(list, 1, R.id.favoriteImage);
		click(list, 0, R.id.readImage);
		option(list, 4);
		// Category 3 has 2 records, row 1 favourite and row 0 read, so the favourites and the new
		// filter each show 1.
		assertEquals("دستۀ 3 (محبوب‌ها)1", title(list) + list.list1.getCount());
		option(list, 3);
		assertEquals("دستۀ 3 (جدیدها)1", title(list) + list.list1.getCount());
		// In the new filter row 0 is the only unread record; marking it read empties that filter.
		click(list, 0, R.id.readImage);
		option(list, 3);
		assertEquals("نمایش جدیدها:در این لیست، مطلب جدیدی پیدا نشد!", said());
		option(list, 2);
		assertEquals("دستۀ 3 (همه)2", title(list) + list.list1.getCount());
		// Category 5 has no records; confirming its alert goes to Activity6.
		list = open(main, 5);
		assertEquals("دستۀ خالی:مطلبی برای نمایش وجود ندارد!", said());
		ok();
		assertEquals(".Activity6", next(list));
	}

	// back keeps the list position; the bar's icon; page template
	@Test
	public void exitsFromTheList() {
		Activity1 main = App.main(false);
		Activity3 list = open(main, 0);
		// Back stores the scroll position, so reopening category 0 starts at row 5.
		row(list, 5);
		list.onBackPressed();
		list = open(main, 0);
		assertEquals(5, list.list1.getFirstVisiblePosition());
		// The bar's icon leads to Activity1.
		list.findViewById(R.id.actionIcon).performClick();
		assertEquals(".Activity1", next(list));
		// Option 5 stores the page template and passes the category, here cat0.
		option(list, 5);
		Intent page = shadowOf(list).getNextStartedActivity();
		assertEquals(".Activity2", page.getComponent().getShortClassName());
		assertEquals("cat0", page.getStringExtra("category"));
		assertEquals("page", PreferenceManager.getDefaultSharedPreferences(list).getString("template", ""));
		// back from the page to this list: the page template opens on the record the page left
		Activity2 shown = Robolectric.buildActivity(Activity2.class, page).setup().get();
		shown.findViewById(R.id.next).performClick();
		option(list, 5);
		assertEquals(shown.cursor.getString(0), shadowOf(list).getNextStartedActivity().getStringExtra("id"));
	}

	/**
	 * Resource entry name of the drawable an ImageView shows, e.g. ad13.
	 */
	static String picture(View ad) {
		return ad.getResources().getResourceEntryName(shadowOf(((ImageView) ad).getDrawable()).getCreatedFromResId());
	}

	// the odd category's ad opens its market page; it turns a picture each 3 s however often it is drawn
	@Test
	public void adOnlyOnTheSeventhRowOfTheFreeVersion() {
		Activity3 list = open(App.main(false), 1);
		// In category 1 of the free version only row 6, the seventh, shows its ad.
		assertEquals(View.GONE, row(list, 5).findViewById(R.id.adImage).getVisibility());
		assertEquals(View.GONE, row(list, 7).findViewById(R.id.adImage).getVisibility());
		View ad = row(list, 6).findViewById(R.id.adImage);
		assertEquals(View.VISIBLE, ad.getVisibility());
		ad.performClick();
		Intent market = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("http://cafebazaar.ir/app/com.example.leitner", market.getDataString());
		String seen = "";
		// Each pass scrolls the ad row away and back so it is redrawn, then lets 3 s pass; the
		// picture still advances once per pass, cycling ad11, ad13, ad15, ad17.
		for (int i = 0; i < 6; i++) {
			row(list, 0);
			ad = row(list, 6).findViewById(R.id.adImage);
			ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
			seen += picture(ad) + " ";
		}
		assertEquals("ad13 ad15 ad17 ad11 ad13 ad15 ", seen);
	}
}
