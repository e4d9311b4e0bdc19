/*
 * Tests the start sequence. On a fresh install the launch ends at the guide, Activity7, with
 * showButton "yes", after one media clip plays, the market preference is set and the Laugh2
 * database is built with 14 rows in Fjokes. Once the stored version matches, the next launch goes
 * to Activity1 with update "null". LogoScreen opens the next screen once on a tap, not again when
 * its timer passes, and nothing if destroyed before the 5 seconds.
 */
package ir.belraria.laugh_iab;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void freshInstallBuildsDatabasePlaysAndOpensGuide() {
		List<Object> played = new ArrayList<>();
		// Records each data source the player gets and reports it as 200 ms long with no
		// preparation delay, so plays can be counted.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> { played.add(ds); return new ShadowMediaPlayer.MediaInfo(200, 0); });
		Activity guide = App.launch();
		assertTrue(guide instanceof Activity7);
		assertEquals("yes", guide.getIntent().getStringExtra("showButton"));
		assertEquals(1, played.size());
		assertEquals("بازار", PreferenceManager.getDefaultSharedPreferences(guide).getString("market", ""));
		SQLiteDatabase db = guide.openOrCreateDatabase("Laugh2", 0, null);
		assertEquals(14, DatabaseUtils.queryNumEntries(db, "Fjokes"));
		// the stored version 2.5.3 (in place, not built anew) leads to Activity1
		db.execSQL("update Finformation set value = '2.5.3' where title = 'version'");
		db.close();
		Activity main = App.launch();
		assertTrue(main instanceof Activity1);
		// The update extra is the text "null", not a missing value.
		assertEquals("null", main.getIntent().getStringExtra("update"));
	}

	@Test
	public void tapOpensNextScreenOnceAndBackNone() {
		LogoScreen logo = Robolectric.buildActivity(LogoScreen.class).setup().get();
		logo.findViewById(R.id.RelativeLayout1).performClick();
		// The tap starts the next screen at once; 6 s later the timer must start nothing more.
		assertNotNull(shadowOf(logo).getNextStartedActivity());
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		assertNull(shadowOf(logo).getNextStartedActivity());
		// back before the 5 seconds: nothing opens
		logo = Robolectric.buildActivity(LogoScreen.class).setup().pause().stop().destroy().get();
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		assertNull(shadowOf(logo).getNextStartedActivity());
	}
}
