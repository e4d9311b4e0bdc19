/*
 * Shows the guide text in the BKoodkBd asset font. When the "showButton" extra is exactly "yes" it
 * also shows a button that adds the new categories to the "Laugh2" database through
 * RebuildDatabase, then opens Activity1 with the "update" extra set to "first" and closes the
 * guide.
 */
package ir.belraria.laugh_iab;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The guide. With showButton "yes" (a first run, or a database from before 2.5.3) its button adds
 * the new categories and records and opens Activity1 with the welcome message.
 */
public class Activity7 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity7_layout);

		Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/BKoodkBd.ttf");
		// The scroll view's first child is cast to a group, and each of its children is cast to a
		// TextView. Any other kind of view there would throw here.
		ViewGroup guide = (ViewGroup) ((ScrollView) findViewById(R.id.scrollView1)).getChildAt(0);
		for (int i = 0; i < guide.getChildCount(); i++)
			((TextView) guide.getChildAt(i)).setTypeface(myFont);

		Button button1 = (Button) findViewById(R.id.button1);
		button1.setTypeface(myFont);
		// The whole value must be "yes". Any other value hides the button.
		if (!getIntent().getExtras().getString("showButton").matches("yes"))
			button1.setVisibility(View.GONE);

		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SQLiteDatabase database = openOrCreateDatabase("Laugh2", MODE_PRIVATE, null);
				// The database is opened and closed within the click, so the guide holds no
				// connection.
				new RebuildDatabase(Activity7.this, database).createNewCategories();
				database.close();

				Intent intent = new Intent(Activity7.this, Activity1.class);
				intent.putExtra("update", "first");
				startActivity(intent);
				// finish removes the guide, so back from Activity1 does not return to it.
				finish();
			}
		});
	}
}
