/*
 * Checks the style dialog opened by option 1 of the list screen. Three clicks set the sample to
 * size 24 and color 0xFFA20025; sending saves font file, size and color in the default preferences
 * and restarts the list, which keeps its first visible position 3 and draws rows in the new style.
 */
package ir.belraria.laugh_iab;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	// list's settings -> Kamran, large, crimson -> send: saved, list restarted in place and restyled
	@Test
	public void pickedStyleIsSavedAndRestylesTheList() {
		Activity3 list = ListTest.open(App.main(false), 1);
		// Scrolls so row 3 is first visible; the restarted list must come back to it.
		ListTest.row(list, 3);
		list.onOptionsItemSelected(new RoboMenuItem(1));
		Dialog d = ShadowDialog.getLatestDialog();
		// Font, size and color choices, in that order.
		for (int id : new int[] {R.id.textView9, R.id.textView1, R.id.textView6}) d.findViewById(id).performClick();
		TextView sample = d.findViewById(R.id.textSample);
		assertEquals(24f, sample.getTextSize(), 0);
		assertEquals(0xFFA20025, sample.getCurrentTextColor());
		d.findViewById(R.id.button1).performClick();
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(list);
		assertEquals("fonts/BKamrnBd.ttf", p.getString("fontType", ""));
		assertEquals(24f, p.getFloat("fontSize", 0), 0);
		assertEquals(0xFFA20025, p.getInt("fontColor", 0));
		Activity3 again = App.follow(list);
		ListTest.idle();
		// Title and first visible position run together: still 3.
		assertEquals("دستۀ 1 (همه)3", ListTest.title(again) + again.list1.getFirstVisiblePosition());
		// Row 4 checks a row drawn after the restart.
		TextView t = ListTest.row(again, 4).findViewById(R.id.recordText);
		assertEquals(24f, t.getTextSize(), 0);
		assertEquals(0xFFA20025, t.getCurrentTextColor());
	}
}
