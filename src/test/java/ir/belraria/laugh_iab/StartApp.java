package ir.belraria.laugh_iab;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start: `mvn -q test -Dtest=StartApp` prints the screen that LogoScreen opens. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		Activity screen = App.launch();
		System.out.println("== " + screen.getClass().getSimpleName() + " " + screen.getIntent().getExtras());
		System.out.println(App.shown(screen.getWindow().getDecorView()));
	}
}
