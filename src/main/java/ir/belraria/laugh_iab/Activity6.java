/*
 * Builds a grid of category cells from the SQLite database Laugh2 and opens a list screen for the
 * tapped cell. onCreate picks a table pair from the fullVersion preference, opens the database and
 * calls fillArray, which pairs each info row with its count of joke rows whose read is 0. A tap
 * looks up the stored id and list position by the title "cat" plus the grid position, fades the
 * grid out, then starts Activity2 or Activity3 depending on the template setting. The database
 * stays open until onDestroy.
 */
package ir.belraria.laugh_iab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

public class Activity6 extends Activity {

	/**
	 * Built during field initialisation with this activity; getTemplate is read only in the click
	 * handler, long after onCreate.
	 */
	MyPreferences mySetting = new MyPreferences(this);
			
	TextView actionTitle;
	Cursor cursor;
	Cursor  cursor2;
	SQLiteDatabase sqlDatabase;
    GridView gridView1;
    /**
     * One row per grid cell: column 0 holds the info row's comment text, column 1 the unread count
     * as a string, "0" when the category has no unread rows.
     */
    String[][] CELL_VALUES;
	/**
	 * onCreate assigns both table names in either branch before any query, so these initial values
	 * are always overwritten.
	 */
	String jokeTable= "Fjokes";
	String infoTable= "Finformation";
	

    @Override
    public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity6_layout);
    
        actionBar();
    	
		actionTitle.setText("دسته‌ها");
		
		Typeface myFont = Typeface.createFromAsset(getAssets(),"fonts/BKoodkBd.ttf");
		actionTitle.setTypeface(myFont);
		
		
		final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		Boolean fullVersion =sharedPreferences.getBoolean("fullVersion", false);
		if (fullVersion){
			jokeTable= "Jokes";
			infoTable= "Information";
		}
		else {
			jokeTable= "Fjokes";
			infoTable= "Finformation";
		}
		
	    // One handle serves fillArray and every later tap; it is closed only in onDestroy.
	    sqlDatabase = openOrCreateDatabase("Laugh2", MODE_PRIVATE, null);
    	
    	fillArray();
        
    	gridView1 = (GridView)findViewById(R.id.gridView1);
        gridView1.setAdapter(new GridAdapter(this, CELL_VALUES));
		
		gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
				// Grid position maps straight to a title: tapping the third cell (position 2)
				// reads the row titled cat2, so the grid order must match the cat numbering in the
				// info table.
				cursor = sqlDatabase.rawQuery("select value, list_position from "+infoTable+" where title = 'cat" + String.valueOf(position) + "';", null);
				// If no row matches, moveToFirst returns false and getString below fails, so every
				// shown position needs its cat row.
				cursor.moveToFirst();
				final Intent intent;
				// Whole-string regex test: only the exact value "page" selects Activity2; anything
				// else opens Activity3.
				if (mySetting.getTemplate().matches("page"))
					intent = new Intent(Activity6.this,Activity2.class);
				else
					intent = new Intent(Activity6.this,Activity3.class);
		    	intent.putExtra("search", "catMode");
		    	intent.putExtra("category", "cat"+String.valueOf(position)); 
		    	intent.putExtra("id", cursor.getString(0)); 
		    	intent.putExtra("listPosition", cursor.getString(1)); 
		    	cursor.close();
		    	String catName = ((TextView) view.findViewById(R.id.grid_item_text)).getText().toString();
		    	intent.putExtra("catName", catName);
		    	
				// The 500 ms fade plays once (repeat count 0); the intent starts only in
				// onAnimationEnd, after the adapter has been cleared.
				Animation anim = AnimationUtils.loadAnimation(Activity6.this, android.R.anim.fade_out);
				anim.setDuration(500);
				anim.setRepeatCount(0);
				anim.setAnimationListener(new Animation.AnimationListener(){
					@Override
					public void onAnimationEnd(Animation arg0) {
						gridView1.setAdapter(null);
						startActivity(intent);
					}

					@Override
					public void onAnimationRepeat(Animation arg0) {
						}

						@Override
						public void onAnimationStart(Animation arg0) {
						}

					});
					gridView1.startAnimation(anim);
			}
		});
	}
    
    /**
     * For each info row except the last two, scans the grouped count rows and copies the count
     * whose category equals that info title. For example, info row cat3 with group row (cat3, 7)
     * yields a cell holding the comment and "7"; with no match the cell keeps "0". The info query
     * must return at least two rows, or the array size goes negative and the allocation throws.
     */
    public void fillArray(){
        cursor = sqlDatabase.rawQuery("select title, comment from "+infoTable+";", null);
        cursor.moveToFirst();
                
    	cursor2 = sqlDatabase.rawQuery("select category, count(_id) from "+jokeTable+" where read = 0 group by category;", null);
    	cursor2.moveToFirst();
		
        
        CELL_VALUES = new String[cursor.getCount()-2][2];
        
        for (int i=0; i<cursor.getCount()-2; i++){
    		CELL_VALUES[i][0]=cursor.getString(1);
    		CELL_VALUES[i][1]="0";
        	// Rewinds the count cursor for every info row, so each lookup scans it from the start.
        	cursor2.moveToFirst();
        	for (int j=0; j<cursor2.getCount(); j++)
        		if (cursor2.getString(0).matches(cursor.getString(0))){
            		CELL_VALUES[i][1]=cursor2.getString(1);
            		break;
        		}
                	else
                		cursor2.moveToNext();
        	cursor.moveToNext();
    	}
        // onDestroy closes the cursor field again, which by then refers to this cursor or to the
        // one opened by the latest tap.
        cursor2.close();
        cursor.close();
    }
    
    public void onDestroy() {
    	cursor.close();
    	sqlDatabase.close();
    	super.onDestroy();
    }
	
    /**
     * Assigns actionTitle, so it must run before onCreate sets the title; it hides the count,
     * comment and overflow views and routes the icon to onBackPressed.
     */
    @SuppressLint("ResourceAsColor")
	public void actionBar(){
		View actionBar = findViewById(R.id.included_actionbar);
		ImageView actionOverflow = (ImageView) actionBar.findViewById(R.id.actionMenu);
		actionTitle = (TextView) actionBar.findViewById(R.id.actionTitle);
		TextView actionCount = (TextView) actionBar.findViewById(R.id.actionCount);
		TextView actionCountText = (TextView) actionBar.findViewById(R.id.actionComment);

		actionCount.setVisibility(View.GONE);
		actionCountText.setVisibility(View.GONE);
		actionBar.setBackgroundColor(Color.parseColor("#a4c400"));
		actionOverflow.setVisibility(View.GONE);
		
		ImageView laughIcon = (ImageView) actionBar.findViewById(R.id.actionIcon);
		laughIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Activity6.this.onBackPressed();
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// Finishes this screen, then starts Activity1 with the literal string "null" as the update
		// extra.
		super.onBackPressed();
		Intent intent = new Intent(this, Activity1.class);
		intent.putExtra("update", "null");
		startActivity(intent);
	}

}
