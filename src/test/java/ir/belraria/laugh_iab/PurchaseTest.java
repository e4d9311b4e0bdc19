/*
 * Covers the purchase dialog that Activity1 opens from its cloud image, and the fullVersion
 * preference. Its first button leads to billing, where paying here ends with a toast, no further
 * activity and fullVersion still false. Its second button opens the market's rating page, or an
 * alert when no activity can take that intent. Starting paid sets fullVersion, and Activity1 and
 * its dialog then use the Jokes and Information tables.
 */
package ir.belraria.laugh_iab;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	private Dialog buyDialog(Activity1 main) {
		main.findViewById(R.id.cloudImage).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * fullVersion reads as false when the key isn't stored.
	 */
	private boolean full(Activity a) {
		return PreferenceManager.getDefaultSharedPreferences(a).getBoolean("fullVersion", false);
	}

	@Test
	public void buyOpensBillingWhichLeavesTheFreeVersionUnpaid() {
		Activity1 main = App.main(false);
		buyDialog(main).findViewById(R.id.button1).performClick();
		Activity billing = App.follow(main);
		billing.findViewById(R.id.payButton).performClick();
		assertEquals("خرید انجام نشد؛ برنامه در نسخۀ نمایشی می‌ماند.", ShadowToast.getTextOfLatestToast());
		// No activity follows the failed payment.
		assertNull(shadowOf(billing).getNextStartedActivity());
		assertFalse(full(billing));
	}

	@Test
	public void voteOpensBazaarOrAlertsWithoutIt() {
		Activity1 main = App.main(false);
		buyDialog(main).findViewById(R.id.button2).performClick();
		Intent vote = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, vote.getAction());
		assertEquals("bazaar://details?id=ir.belraria.laugh_iab", vote.getDataString());
		// checkActivities(true) makes starting an unresolved intent fail, so the second press
		// shows the alert instead.
		shadowOf(main.getApplication()).checkActivities(true);
		buyDialog(main).findViewById(R.id.button2).performClick();
		assertEquals("ارسال نظر", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void paidPurchaseMakesTheFullVersion() {
		Activity1 main = App.main(true);
		assertTrue(full(main));
		// In the full version the tables are Jokes and Information, not the F-prefixed pair.
		assertEquals("Jokes", main.jokeTable);
		assertEquals("Information", main.myDialog.infoTable);
	}
}
