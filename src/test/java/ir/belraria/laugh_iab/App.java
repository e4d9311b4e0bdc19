package ir.belraria.laugh_iab;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import market.BillingService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app as Android does and follows the screens it opens. */
public class App {

	/** The launcher LogoScreen, its 5 seconds run out, and the screen it opens. */
	public static Activity launch() {
		// frames come as the clock moves, so that Activity1's endless cloud animation ends an idle
		ShadowChoreographer.setPaused(true);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity logo = Robolectric.buildActivity(LogoScreen.class, launcher).setup().get();
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		return follow(logo);
	}

	/**
	 * From a fresh install to Activity1: the launch and the guide's button; paid, the free version's
	 * cloud, the buy dialog's buy button and InApplicationBilling's pay button, the billing service
	 * answering paid.
	 */
	public static Activity1 main(boolean paid) {
		Activity guide = launch();
		guide.findViewById(R.id.button1).performClick();
		Activity1 main = follow(guide);
		if (!paid) return main;
		main.findViewById(R.id.cloudImage).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		Activity billing = follow(main);
		BillingService.setPaid(true);
		billing.findViewById(R.id.payButton).performClick();
		BillingService.setPaid(false);
		return follow(billing);
	}

	/** Activity1's start button: the categories grid, laid out. */
	public static Activity6 grid(Activity1 main) {
		main.findViewById(R.id.start).performClick();
		Activity6 grid = follow(main);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		return grid;
	}

	/** A tap on the grid's cell and the screen it opens at the end of its 500 ms fade-out, laid out. */
	public static <T extends Activity> T tap(Activity6 grid, int position) {
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		GridView view = grid.findViewById(R.id.gridView1);
		view.performItemClick(view.getChildAt(position), position, position);
		for (int i = 0; i < 40; i++)
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
		T screen = follow(grid);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		return screen;
	}

	/** Starts the activity that the given one started last, as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		try {
			Class<T> screen = (Class<T>) Class.forName(next.getComponent().getClassName());
			return Robolectric.buildActivity(screen, next).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The text of every shown TextView (buttons included) under the view, one a line. */
	public static String shown(View view) {
		if (view.getVisibility() != View.VISIBLE) return "";
		if (view instanceof TextView) return ((TextView) view).getText() + "\n";
		StringBuilder text = new StringBuilder();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				text.append(shown(((ViewGroup) view).getChildAt(i)));
		return text.toString();
	}
}
