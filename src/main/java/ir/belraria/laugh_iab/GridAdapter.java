/*
 * Adapts an array of {name, count} pairs for a grid. Each cell shows the name in the asset font, a
 * picture looked up by its position, and a count with its tag, which are hidden when the count is
 * "0". Cells that are given back for reuse are refilled, not inflated again.
 */
package ir.belraria.laugh_iab;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binds each category {name, unread count} to a grid_cell; the picture of category i is the
 * drawable cat<i>.
 */
public class GridAdapter extends BaseAdapter {

	private Activity activity;
	private String[][] values;
	private Typeface typeface;

	public GridAdapter(Activity activity, String[][] values) {
		this.activity = activity;
		this.values = values;
		// The font is loaded once per adapter and shared by every cell.
		typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/BKoodkBd.ttf");
	}

	public int getCount() {
		return values.length;
	}

	public Object getItem(int position) {
		return values[position];
	}

	public long getItemId(int position) {
		// The position doubles as the id, because the rows have no other key.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = convertView;
		// A recycled cell is refilled with this position's data. Only when there is none is a new
		// one inflated, with no parent.
		if (cell == null)
			cell = activity.getLayoutInflater().inflate(R.layout.grid_cell, null);

		TextView text = (TextView) cell.findViewById(R.id.grid_item_text);
		text.setTypeface(typeface);
		text.setText(values[position][0]);
		((ImageView) cell.findViewById(R.id.grid_item_image)).setImageResource(activity.getResources()
				.getIdentifier("cat" + position, "drawable", activity.getPackageName()));

		TextView newCount = (TextView) cell.findViewById(R.id.newCount);
		newCount.setText(values[position][1]);
		// Only a count of exactly "0" hides the count and its tag. A cell with "9" shows both.
		int visibility = values[position][1].matches("0") ? View.GONE : View.VISIBLE;
		newCount.setVisibility(visibility);
		cell.findViewById(R.id.newTag).setVisibility(visibility);
		return cell;
	}
}
