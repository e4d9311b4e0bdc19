package ir.belraria.laugh_iab;

import static ir.belraria.laugh_iab.PageTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FindTest {

	static void search(Activity1 m, String word) {
		click(m, R.id.search);
		((EditText) shadowOf((AlertDialog) m.searchDialogBox).getView()).setText(word);
		ok((AlertDialog) m.searchDialogBox);
	}

	static String alert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static String text(Activity2 p) {
		return p.mainText.getText().toString();
	}

	// alerts: no favourites, no deleted items, empty search word, no match
	@Test
	public void alerts() {
		Activity1 m = App.main(false);
		click(m, R.id.favorites);
		assertTrue(alert().contains("محبوب"));
		m.onOptionsItemSelected(new RoboMenuItem(2));
		assertTrue(alert().contains("حذف شده"));
		search(m, "");
		assertTrue(alert().contains("چیزی"));
		search(m, "zzz");
		assertTrue(alert().contains("نتیجه"));
	}

	// a favourite marked on the page opens from Activity1 in the page template, then in the list
	@Test
	public void favourites() {
		Activity2 p = page(list(App.main(false)));
		click(p, R.id.next);
		click(p, R.id.favorite);
		click(p, R.id.home);
		Activity1 m = App.follow(p);
		click(m, R.id.favorites);
		p = App.follow(m);
		assertEquals("1 / 1", at(p));
		assertTrue(text(p).endsWith("سطر دوم مطلب نمونه"));
		p.onOptionsItemSelected(new RoboMenuItem(2));
		assertTrue(((Activity3) App.follow(p)).favMode);
	}

	// a search opens in the list, then (page template) on the page; back goes to Activity1
	@Test
	public void search() {
		Activity1 m = App.main(false);
		search(m, "نمونۀ 1");
		Activity2 p = page((Activity3) App.follow(m));
		assertEquals("1 / 6", at(p));
		p.onBackPressed();
		m = App.follow(p);
		search(m, "سطر دوم");
		p = App.follow(m);
		assertEquals("1 / 1", at(p));
		assertTrue(text(p).endsWith("سطر دوم مطلب نمونه"));
	}

	// a record deleted in the list shows in the deleted view, list and page
	@Test
	public void deleted() {
		Activity3 l = list(App.main(false));
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		l.list1.getChildAt(0).findViewById(R.id.deleteImage).performClick();
		ok(ShadowAlertDialog.getLatestAlertDialog());
		click(l, R.id.actionIcon);
		Activity1 m = App.follow(l);
		m.onOptionsItemSelected(new RoboMenuItem(2));
		Activity2 p = page((Activity3) App.follow(m));
		click(p, R.id.home);
		m = App.follow(p);
		m.onOptionsItemSelected(new RoboMenuItem(2));
		p = App.follow(m);
		assertEquals("delMode", p.searchWord);
		assertEquals("1 / 1", at(p));
		assertEquals("مطلب نمونۀ 1 از دستۀ 1", text(p));
	}
}
