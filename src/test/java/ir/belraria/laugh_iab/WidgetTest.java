/*
 * Tests the home-screen widget served by MyWidgetProvider over the Fjokes table. A shadow of
 * AppWidgetManager makes partial updates change the view already shown, while full updates rebuild
 * it. Each test launches the app so the database exists, then creates a widget; the provider
 * stores the shown record's text and id as widget_text and widget_id, which shown and row use to
 * compare the screen with the table. Presses are simulated by calling onReceive with each button's
 * action, covering next, favourite, share and maximize, and a check that long or multi-line
 * records give way to a short unread one.
 */
package ir.belraria.laugh_iab;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.database.DatabaseUtils.stringForQuery;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.Host.class)
public class WidgetTest {
	/** The home screen: a full update builds the widget anew, a partial one changes what it sets. */
	@Implements(AppWidgetManager.class)
	public static class Host extends ShadowAppWidgetManager {
		@Implementation
		protected void partiallyUpdateAppWidget(int appWidgetId, RemoteViews views) {
			// reapply applies the partial views' actions to the widget's current view instead of
			// replacing it, so settings it leaves out stay.
			views.reapply(RuntimeEnvironment.getApplication(), getViewFor(appWidgetId));
		}
	}

	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);
	ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
	SQLiteDatabase db;
	int id;

	private String shown() {
		// The widget's text must equal what the provider stored as widget_text.
		String text = ((TextView) widgets.getViewFor(id).findViewById(R.id.recordText)).getText().toString();
		assertEquals(pref.getString("widget_text", ""), text);
		return text;
	}

	private int star() {
		return shadowOf(((ImageView) widgets.getViewFor(id).findViewById(R.id.favoriteImage)).getDrawable()).getCreatedFromResId();
	}

	private String row(String col) {
		// Reads column col of the record whose id the provider stored as widget_id.
		return stringForQuery(db, "select " + col + " from Fjokes where _id=" + pref.getString("widget_id", ""), null);
	}

	// a button's broadcast, as its PendingIntent sends it
	private Intent press(String action) {
		new MyWidgetProvider().onReceive(app, new Intent(app, MyWidgetProvider.class).setAction(action)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
		// Returns the activity the press started, or null if none.
		return shadowOf(app).getNextStartedActivity();
	}

	private void start() {
		App.launch();
		// Views are recreated on each full update, so they start from a fresh layout.
		widgets.setAlwaysRecreateViewsDuringUpdate(true);
		db = app.openOrCreateDatabase("Laugh2", 0, null);
	}

	@Test
	public void widgetShowsRecordAndItsButtonsWork() {
		start();
		id = widgets.createWidget(MyWidgetProvider.class, R.layout.widget_layout);
		String first = shown();
		assertEquals(first, row("text"));
		// next marks the shown record read: afterwards the only read text is the first one.
		press("nextJoke");
		assertNotEquals(first, shown());
		assertEquals(first, stringForQuery(db, "select group_concat(text) from Fjokes where read=1", null));
		// favourite toggles the flag 1, 0, then 1 again, and the star image follows.
		press("favoriteJoke");
		assertEquals("1", row("favorite"));
		press("favoriteJoke");
		assertEquals("0", row("favorite"));
		press("favoriteJoke");
		assertEquals(R.drawable.list_star_on, star());
		// The next record isn't favourite, so the star goes off; after every record is set
		// favourite it comes on.
		press("nextJoke");
		assertEquals(R.drawable.list_star_off, star());
		db.execSQL("update Fjokes set favorite=1");
		press("nextJoke");
		assertEquals(R.drawable.list_star_on, star());
		Intent send = press("shareJoke").getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(shown(), send.getStringExtra(Intent.EXTRA_TEXT));
		// maximize starts Activity2 on the widget's record and its category.
		Activity2 page = Robolectric.buildActivity(Activity2.class, press("maximize")).setup().get();
		assertEquals(row("category"), page.CATEGORY);
		assertEquals(shown(), page.mainText.getText().toString());
		assertTrue(widgets.getViewFor(id).findViewById(R.id.nextImage).hasOnClickListeners());
	}

	@Test
	public void longRecordsWaitForShortUnreadOnes() {
		start();
		// Only record 2 stays unread; then two unread records are added, one of 225 characters and
		// one of three lines.
		db.execSQL("update Fjokes set read=1 where _id<>2");
		db.execSQL("insert into Fjokes(text,read) values ('" + "x".repeat(225) + "',0),('a'||X'0A'||'b'||X'0A'||'c',0)");
		for (int i = 0; i < 10; i++) {
			id = widgets.createWidget(MyWidgetProvider.class, R.layout.widget_layout);
			// Ten widgets in a row each pick record 2, so neither added record is ever chosen.
			assertEquals("2", pref.getString("widget_id", ""));
		}
	}
}
