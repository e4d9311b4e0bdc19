package ir.belraria.laugh_iab;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	@Test
	public void paidPurchaseMakesTheFullVersion() {
		Activity1 main = App.main(true);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("fullVersion", false));
		assertEquals("Jokes", main.jokeTable);
	}
}
