/*
 * Robolectric tests of the add-record dialog opened by Activity1's menu item 1, and of Activity1's
 * back dialog. The full version saves the text under the category chosen in the spinner. The free
 * version runs its checks in turn and stores nothing.
 */
package ir.belraria.laugh_iab;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.database.DatabaseUtils.stringForQuery;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AddRecordTest {
	/**
	 * The latest dialog is kept so a test can inspect it after add returns.
	 */
	Dialog d;

	/**
	 * Opens the dialog from menu item 1, types the text, picks the spinner index and presses save.
	 */
	private void add(Activity1 main, String text, int category) {
		main.onOptionsItemSelected(new RoboMenuItem(1));
		d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.textBox)).setText(text);
		((Spinner) d.findViewById(R.id.spinner1)).setSelection(category);
		d.findViewById(R.id.saveButton).performClick();
	}

	private String alert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void fullVersionAddsRecordUnderSpinnerCategory() {
		Activity1 main = App.main(true);
		// Spinner index 27 is saved as category "cat27".
		add(main, "new", 27);
		assertEquals("شیخ و مریدان", ((Spinner) d.findViewById(R.id.spinner1)).getSelectedItem());
		// A successful save closes the dialog.
		assertFalse(d.isShowing());
		assertEquals("cat27", stringForQuery(main.database, "select category from Jokes where text='new'", null));
	}

	@Test
	public void saveAlertsOnEmptyTextNoCategoryAndFreeVersion() {
		Activity1 main = App.main(false);
		// The checks run in a fixed order: empty text first, then spinner index 0, which is no
		// category, then the free version.
		add(main, "", 1);
		assertEquals("فیلد متن را تکمیل نمایید!", alert());
		add(main, "new", 0);
		assertEquals("دستۀ مطلب را انتخاب نمایید!", alert());
		add(main, "new", 1);
		assertEquals("امکان اضافه نمودن مطلب، فقط در نسخه طلایی فعال است!", alert());
		// None of the three refused saves left a row.
		assertEquals(0, main.database.rawQuery("select 1 from Jokes where text='new'", null).getCount());
	}

	@Test
	public void backAsksToLeaveForHomeOrStay() {
		Activity1 main = App.main(false);
		main.onBackPressed();
		// button2 dismisses the dialog and starts nothing. button1, tried next, starts the home
		// screen's intent.
		ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(main).getNextStartedActivity());
		main.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		Intent home = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}
}
