/*
 * Tests the page template, Activity2, which shows one record at a time with a position counter.
 * Helpers reach it from category 1's list through option 5, or build it directly from a catMode
 * intent with a category and a starting id. categoryPage steps, favourites, shares, restyles, goes
 * back and reopens on the same record, then switches to the list template. rules checks starting
 * on a given id, wrapping at both ends and the non-cancelable alert for an empty category, which
 * leads to Activity6.
 */
package ir.belraria.laugh_iab;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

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
public class PageTest {

	static Activity3 list(Activity1 m) {
		return App.tap(App.grid(m), 1);
	}

	static Activity2 page(Activity3 l) {
		l.onOptionsItemSelected(new RoboMenuItem(5));
		return App.follow(l);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * Presses the positive button and runs main-looper tasks due within 100 ms, so work posted by
	 * the click runs before the check.
	 */
	static void ok(AlertDialog d) {
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	/**
	 * Counter text as position / total, e.g. "2 / 9".
	 */
	static String at(Activity2 p) {
		return p.countText.getText().toString();
	}

	// page template from a category: step, favourite, share, restyle, back keeps the place, list template
	@Test
	public void categoryPage() {
		Activity2 p = page(list(App.main(false)));
		assertEquals("مطلب نمونۀ 1 از دستۀ 1", p.mainText.getText().toString());
		click(p, R.id.next);
		click(p, R.id.favorite);
		// The favourite button's drawable switches to the on image.
		assertEquals(R.drawable.button_favorite_on, shadowOf(p.favoriteButton.getDrawable()).getCreatedFromResId());
		click(p, R.id.message);
		// Share starts a chooser; the wrapped intent's text ends with the record's second line.
		Intent send = shadowOf(p).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("سطر دوم مطلب نمونه"));
		p.onOptionsItemSelected(new RoboMenuItem(1));
		Dialog d = ShadowDialog.getLatestDialog();
		// In the style dialog textView1 picks the large size and button1 applies it: 24.
		d.findViewById(R.id.textView1).performClick();
		d.findViewById(R.id.button1).performClick();
		assertEquals(24f, p.mainText.getTextSize(), 0);
		p.onBackPressed();
		// Back goes to Activity6; tapping category 1 there reopens the page on record 2 of 9, the
		// one reached by next.
		p = App.tap((Activity6) App.follow(p), 1);
		assertEquals("2 / 9", at(p));
		// Option 2 switches to the list template for the same category.
		p.onOptionsItemSelected(new RoboMenuItem(2));
		Activity3 l = App.follow(p);
		assertEquals("cat1", l.CATEGORY);
		assertEquals("list", l.mySetting.getTemplate());
	}

	/**
	 * id may be null, as the empty-category case uses it.
	 */
	static Activity2 make(Activity m, String cat, String id) {
		Intent i = new Intent(m, Activity2.class).putExtra("search", "catMode").putExtra("category", cat);
		return Robolectric.buildActivity(Activity2.class, i.putExtra("id", id)).setup().get();
	}

	// Activity2 rules: starts on the id, wraps at both ends, an empty category alerts and goes back
	@Test
	public void rules() {
		Activity1 m = App.main(false);
		// cat2 holds 3 records and id 11 is the second; next twice goes 2, 3, 1, and previous from
		// 1 wraps to 3.
		Activity2 p = make(m, "cat2", "11");
		assertEquals("2 / 3", at(p));
		click(p, R.id.next);
		click(p, R.id.next);
		assertEquals("1 / 3", at(p));
		click(p, R.id.previous);
		assertEquals("3 / 3", at(p));
		p = make(m, "cat5", null);
		AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("دستۀ خالی", shadowOf(a).getTitle().toString());
		// The empty alert can't be dismissed by back, only by its button.
		assertFalse(shadowOf(a).isCancelable());
		ok(a);
		assertEquals(Activity6.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
	}
}
