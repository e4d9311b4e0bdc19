/*
 * Robolectric tests of the category grid: the cell count, what a cell shows, the extras a tapped
 * cell passes to the list, and the page template chosen from the list menu.
 */
package ir.belraria.laugh_iab;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

	@Test
	public void categoryOpensInList() {
		Activity6 cats = App.grid(App.main(false));
		GridView grid = cats.findViewById(R.id.gridView1);
		// 28 cells, from cat0 (all) to cat27.
		assertEquals(28, grid.getAdapter().getCount());
		View all = grid.getChildAt(0), cell = grid.getChildAt(1);
		// shown lists the count before the name. The first category has 9 new records, so its tag
		// is visible, while the all cell has no count.
		assertEquals("9\nدستۀ 1\n", App.shown(cell));
		assertEquals(View.VISIBLE, cell.findViewById(R.id.newTag).getVisibility());
		assertEquals("همه\n", App.shown(all));
		assertEquals(View.GONE, all.findViewById(R.id.newTag).getVisibility());
		assertEquals(R.drawable.cat1, shadowOf(((ImageView) cell.findViewById(R.id.grid_item_image)).getDrawable()).getCreatedFromResId());
		Activity list = App.tap(cats, 1);
		assertTrue(list instanceof Activity3);
		Bundle e = list.getIntent().getExtras();
		// The extras are joined in one string: the mode, the category code and name, then an "id"
		// of "0" and a "listPosition" of "0".
		assertEquals("catMode cat1 دستۀ 1 0 0", e.getString("search") + " " + e.getString("category") + " "
				+ e.getString("catName") + " " + e.getString("id") + " " + e.getString("listPosition"));
	}

	@Test
	public void pageTemplateOpensCategoryInActivity2() {
		Activity1 main = App.main(false);
		Activity list = App.tap(App.grid(main), 2);
		// Menu item 5 on the list opens the page. The second tap proves that the template choice
		// is kept, because the grid then opens Activity2 directly.
		list.onOptionsItemSelected(new RoboMenuItem(5));
		assertTrue(App.follow(list) instanceof Activity2);
		assertTrue(App.tap(App.grid(main), 2) instanceof Activity2);
	}
}
