package ir.belraria.laugh_iab;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

	static Activity6 open(Activity1 main) {
		main.findViewById(R.id.start).performClick();
		Activity6 cats = App.follow(main);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		return cats;
	}

	// the category opens at the end of a 500 ms fade-out, one 15 ms frame an idle
	static Activity tap(Activity6 cats, int position) {
		GridView grid = cats.findViewById(R.id.gridView1);
		grid.performItemClick(grid.getChildAt(position), position, position);
		for (int i = 0; i < 40; i++)
			ShadowLooper.idleMainLooper(15, TimeUnit.MILLISECONDS);
		return App.follow(cats);
	}

	@Test
	public void categoryOpensInList() {
		Activity6 cats = open(App.main(false));
		GridView grid = cats.findViewById(R.id.gridView1);
		assertEquals(28, grid.getAdapter().getCount());
		View all = grid.getChildAt(0), cell = grid.getChildAt(1);
		assertEquals("9\nدستۀ 1\n", App.shown(cell));
		assertEquals(View.VISIBLE, cell.findViewById(R.id.newTag).getVisibility());
		assertEquals("همه\n", App.shown(all));
		assertEquals(View.GONE, all.findViewById(R.id.newTag).getVisibility());
		assertEquals(R.drawable.cat1, shadowOf(((ImageView) cell.findViewById(R.id.grid_item_image)).getDrawable()).getCreatedFromResId());
		Activity list = tap(cats, 1);
		assertTrue(list instanceof Activity3);
		Bundle e = list.getIntent().getExtras();
		assertEquals("catMode cat1 دستۀ 1 0 0", e.getString("search") + " " + e.getString("category") + " "
				+ e.getString("catName") + " " + e.getString("id") + " " + e.getString("listPosition"));
	}

	@Test
	public void pageTemplateOpensCategoryInActivity2() {
		Activity1 main = App.main(false);
		Activity list = tap(open(main), 2);
		list.onOptionsItemSelected(new RoboMenuItem(5));
		assertTrue(App.follow(list) instanceof Activity2);
		assertTrue(tap(open(main), 2) instanceof Activity2);
	}
}
