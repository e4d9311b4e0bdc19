package ir.belraria.laugh_iab;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	@Test
	public void firstRunUpgradeOpensActivity1WithWelcome() {
		Activity guide = App.launch();
		assertTrue(guide instanceof Activity7);
		guide.findViewById(R.id.button1).performClick();
		Activity main = App.follow(guide);
		assertTrue(main instanceof Activity1);
		AlertDialog welcome = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("پیام جدید", shadowOf(welcome).getTitle().toString());
		assertTrue(App.launch() instanceof Activity1);
	}
}
