/*
 * Shows a list of text records from a local SQLite database in one of four modes chosen by the
 * "search" extra: a category, the favorites, the deleted records, or a text search. onCreate picks
 * the tables (by the "fullVersion" preference) and builds SQL filter fragments, then fillListView
 * runs the query and binds rows to a LazyAdapter. Row buttons and a context menu with the same
 * actions change the favorite and read flags, move records between the main and deleted tables,
 * share them or report them. The options menu re-filters the list through the filter1 and filter2
 * fields and fillListView. Leaving the screen in category mode saves the scroll position into the
 * info table first.
 */
package ir.belraria.laugh_iab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class Activity3 extends Activity {
	
	static final String KEY_FAVORITE = "favorite";
	static final String KEY_DELETE = "delete";
	static final String KEY_READ = "read";
	static final String KEY_JOKE = "joke";
	static final String KEY_NUMBER = "number";
	static final String KEY_ID = "id";
	static final String KEY_AD = "ad";
	static final String KEY_COLOR = "color";
	
	/**
	 * ID is overwritten by every row handler with the id text of the row it acts on, so it holds
	 * whichever row was touched last.
	 */
	String ID = "0";
	int POSITION = 0;
	SQLiteDatabase database;
	Boolean delMode = false;
	Boolean searchMode = true;
	Boolean favMode = false;
	String actionColor, title, searchWord;
	Cursor cursor; ListView list1; TextView mainText;
	TextView actionTitle, actionCount, actionCountText;
	LazyAdapter adapter1; AlertDialog.Builder alertBuilder;
	/**
	 * The filters are SQL fragments added to queries. filter1 and filter2 hold the read/favorite
	 * view filter in "and" and "where" form. filter3 and filter4 hold the category or search
	 * condition in the same two forms.
	 */
	String table = "Fjokes", filter1 = "", filter2 = "", filter3 = "", filter4 = "";
	
	String jokeTable = "Fjokes", infoTable = "Finformation", deleteTable = "Fdelete";
	SharedPreferences sharedPrefs; 
	String CATEGORY, CAT_NAME;
	MyPreferences mySetting = new MyPreferences(this);
	View selectedRow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity3_layout);
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		// The full and free editions use separate table sets in the same database; table starts as
		// the joke table and is switched to the deleted table only in delete mode.
		if( sharedPrefs.getBoolean("fullVersion", false) ){
			jokeTable = "Jokes"; infoTable = "Information"; deleteTable = "Deleted";
			table = "Jokes"; // default is free version
		}else{
			jokeTable = "Fjokes"; infoTable = "Finformation"; deleteTable = "Fdeleted";
		}

		database = openOrCreateDatabase("Laugh2", MODE_PRIVATE, null);
		
        searchWord = getIntent().getExtras().getString("search");
        
		// The mode keywords are compared by whole-string regex match; any other value of the
		// "search" extra is treated as a search word.
		if( searchWord.matches("catMode") ){
			searchMode = false;
			CATEGORY = getIntent().getExtras().getString("category");
			// The pseudo-category "cat0" adds no condition, so filter4 stays empty and
			// fillListView takes its filter2 branch.
			if( !CATEGORY.matches("cat0") ){
				String escapedCategory = CATEGORY.replace("'", "''");
				filter3 = " and category = \'" + escapedCategory + "\'";
				filter4 = " where category = \'" + escapedCategory + "\'";
			}
			// Only category mode restores a saved scroll position; the other modes keep POSITION
			// at 0.
			POSITION = Integer.parseInt(getIntent().getExtras().getString("listPosition"));
			CAT_NAME = getIntent().getExtras().getString("catName");
			title = CAT_NAME;
			actionColor = "#a4c400";
		}
		else if( searchWord.matches("favMode") ){
			favMode = true;
			CATEGORY = "cat0";
			filter1 = " and favorite = 1"; filter2 = " where favorite = 1";
			title = "محبوب\u200cها"; actionColor = "#ef2c7b";
		}else if( searchWord.matches("delMode") ){
			delMode = true; table = deleteTable; title = "حدف شده\u200cها"; actionColor = "#e64d12";
		}else{
			// quotes are doubled so the search word stays inside the SQL literal
			String escapedWord = searchWord.replace("'", "''");
			filter3 = " and text like '%" + escapedWord + "%'"; filter4 = " where text like '%" + escapedWord + "%'";
			title = "جستجوی: " + searchWord; actionColor = "#f1a30b";
		}
		// actionBar must run after the mode branch, because it reads actionColor. It must also run
		// before the next lines, because it assigns actionTitle, actionCount and actionCountText.
		actionBar();
		actionTitle.setText(title + " (همه)");
		
		// custom font setting
    	Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/BKoodkBd.ttf");
    	actionTitle.setTypeface(typeface); 
    	actionCount.setTypeface(typeface); 
    	actionCountText.setTypeface(typeface);
    	
		alertBuilder = new AlertDialog.Builder(this);
		fillListView();
		listViewListener();
		registerForContextMenu(list1);
	}

	/**
	 * Rebuilds the whole adapter from a fresh query each time; favorite, read and delete actions
	 * and the options-menu filters all refresh through here.
	 */
	public void fillListView(){
		// With no category or search condition, the view filter is used in its "where" form.
		// Otherwise filter4 opens the where clause and filter1 is appended with "and", e.g. "
		// where category = 'cat3' and read = 0".
		if( filter4.matches("") )
			cursor = database.rawQuery("select _id, text, favorite, read from " + table + filter2 + ";", null);
		else
			cursor = database.rawQuery("select _id, text, favorite, read from " + table + filter4 + filter1 + ";", null);
		cursor.moveToFirst();
		// An empty result shows the shared alertBuilder, whose button leaves the screen through
		// onBackPressed. The list is still built with zero rows below.
		if( cursor.isAfterLast() ){
			alertBuilder.setTitle("دستۀ خالی");
			alertBuilder.setMessage("مطلبی برای نمایش وجود ندارد!");
			alertBuilder.setPositiveButton("تأیید", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) { onBackPressed(); }
			});
			alertBuilder.show();
		}
		ArrayList<HashMap<String, String>> jokeList = new ArrayList<HashMap<String,String>>();
		Boolean itemBackground = true;
		HashMap<String, String> listMap;
		
		for (int i = 0; i < cursor.getCount(); i++) {
			// creating new HashMap
			listMap = new HashMap<String, String>();
			// adding each child node to HashMap key => value
			listMap.put(KEY_ID, cursor.getString(0));
			listMap.put(KEY_JOKE, cursor.getString(1));
			listMap.put(KEY_FAVORITE, cursor.getString(2));
			listMap.put(KEY_READ, cursor.getString(3));
			// Numbers are 1-based display positions, not database ids.
			listMap.put(KEY_NUMBER, String.valueOf(i+1));
			if( delMode ) listMap.put(KEY_DELETE, "1"); else listMap.put(KEY_DELETE, "0");
			// Alternates "true"/"false" per row so the adapter can stripe row backgrounds.
			listMap.put(KEY_COLOR, itemBackground.toString()); itemBackground = !itemBackground;
			// The ad flag is the category number's parity: "cat5" gives 5 % 2 = 1 and "cat4" gives
			// 0. Search and delete modes leave CATEGORY null and get "0"; favorites mode sets
			// "cat0" and also gets "0".
			listMap.put(KEY_AD, (CATEGORY != null) ? String.valueOf((Integer.parseInt(CATEGORY.substring(3))%2)) : "0");
			// adding HashMap to ArrayList
			jokeList.add(listMap);
			cursor.moveToNext();
		}
		cursor.close();
		list1=(ListView) findViewById(R.id.list);
		adapter1 = new LazyAdapter(this, jokeList);
		list1.setAdapter(adapter1);
		actionCount.setText(String.valueOf(cursor.getCount()));
    	// After a delete or restore, POSITION is the removed row's index, so the list reopens near
    	// where the user was.
    	list1.setSelection(POSITION); // setting list position
	}
	
	public void listViewListener(){
		list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A plain tap is turned into a long click so that it opens the same context menu.
				view.performLongClick(); // show context menu
			}
		});
	}
	
	/**
	 * Row children are reached by index: 1 is the id text and 3 is the favorite image. The image
	 * tag holds "true" or "false" as the current state.
	 */
	public void favoriteHandler(View view){
		RelativeLayout row = (RelativeLayout) view.getParent();
		TextView idChild = (TextView) row.getChildAt(1);
		ImageView favoriteImage = (ImageView) row.getChildAt(3);
		ID = idChild.getText().toString();
		Boolean isFavorite = Boolean.valueOf(favoriteImage.getTag().toString());
		ContentValues values = new ContentValues();
		
		if( isFavorite ){
			favoriteImage.setImageResource(R.drawable.list_star_off);
			Toast.makeText(getApplicationContext(), "این مطلب از لیست محبوب\u200cها حذف شد!", Toast.LENGTH_SHORT).show();
			values.put(KEY_FAVORITE, 0);
		}else{
			favoriteImage.setImageResource(R.drawable.list_star_on);
			Toast.makeText(getApplicationContext(), "این مطلب به لیست محبوب\u200cها اضافه شد!", Toast.LENGTH_SHORT).show();
			values.put(KEY_FAVORITE, 1);
		}
		// The database, the adapter's backing map and the image tag are all updated, so the state
		// survives both row recycling and the next toggle.
		database.update(table, values, "_id = ?", new String[] {ID} );
		adapter1.data.get(list1.getPositionForView(row)).put(KEY_FAVORITE, values.getAsString(KEY_FAVORITE));
		favoriteImage.setTag(String.valueOf((isFavorite) ? false : true));
	}
	
	/**
	 * In delete mode the dialog restores the record; otherwise it deletes it. Both move the row
	 * between tables the same way.
	 */
	public void deleteHandler(View view){
		RelativeLayout row = (RelativeLayout) view.getParent();
		TextView idChild = (TextView) row.getChildAt(1);
		POSITION = list1.getPositionForView(row);
		ID = idChild.getText().toString();
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		
		if( delMode ){
			dialogBuilder.setTitle("بازیابی مطلب");
			dialogBuilder.setMessage("آیا می\u200cخواهید این مطلب بازیابی شود؟");
		}else{
			dialogBuilder.setTitle("حذف مطلب");
			dialogBuilder.setMessage("آیا می\u200cخواهید این مطلب حذف شود؟");
		}
		dialogBuilder.setPositiveButton("تأیید", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if( delMode ){
					// The row is copied with insert-select before it is deleted from its source
					// table, so the record exists in one of the two tables at the end.
					database.execSQL("insert into " + jokeTable + " select * from " + deleteTable + " where _id = " + ID + ";");
					database.delete(deleteTable, "_id = ?", new String[] {ID});
				}else{
					database.execSQL("insert into " + deleteTable + " select * from " + jokeTable + " where _id = " + ID + ";");
					database.delete(jokeTable, "_id = ?", new String[] {ID});
				}
				// getCount still reflects the list before the removal. A count of 1 means the list
				// is now empty, so the screen is left instead of refilled.
				if( list1.getCount() > 1 ){
					fillListView();
					if( delMode )
						Toast.makeText(getApplicationContext(), "مطلب مورد نظر با موفقیت بازیابی شد.", Toast.LENGTH_SHORT).show();
					else
						Toast.makeText(getApplicationContext(), "مطلب مورد نظر با موفقیت حذف گردید.", Toast.LENGTH_SHORT).show();
				}else{
					onBackPressed();
				}
			}
		});
		dialogBuilder.setNegativeButton("خیر", null);
		dialogBuilder.show();
	}

	public void shareHandler(View view){
		RelativeLayout row = (RelativeLayout) view.getParent();
		mainText = (TextView) row.getChildAt(0);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, mainText.getText().toString());
		startActivity(Intent.createChooser(intent, "ارسال با"));
	}
	
	public void errorHandler(View view){
		RelativeLayout row = (RelativeLayout) view.getParent();
		mainText = (TextView) row.getChildAt(0);
		TextView idChild = (TextView) row.getChildAt(1);
		ID = idChild.getText().toString();
		// Reads the row's vote_id for the report; the cursor is closed only after reportDialog has
		// received the value.
		Cursor tempC = database.rawQuery("select vote_id from " + table + " where _id = " + ID + ";", null);
		tempC.moveToFirst();
		AccessWebService myService = new AccessWebService(this);
		myService.reportDialog(tempC.getString(0), mainText.getText().toString());
		tempC.close();
		myService.dialog1.show();
	}
	
	public void readHandler(View view){
		RelativeLayout row = (RelativeLayout) view.getParent();
		TextView idChild = (TextView) row.getChildAt(1);
		// Child 7 is the read-state image; its tag stores the current state like the favorite
		// image's tag.
		ImageView readImage = (ImageView) row.getChildAt(7);
		ID = idChild.getText().toString();
		Boolean isRead = Boolean.valueOf(readImage.getTag().toString());
		ContentValues values = new ContentValues();
		
		if( isRead ){
			readImage.setImageResource(R.drawable.list_unread);
			Toast.makeText(getApplicationContext(), "این مطلب به عنوان جدید علامت گذاری شد!", Toast.LENGTH_SHORT).show();
			values.put(KEY_READ, 0);
		}else{
			readImage.setImageResource(R.drawable.list_read);
			Toast.makeText(getApplicationContext(), "این مطلب به عنوان خوانده شده علامت گذاری شد!", Toast.LENGTH_SHORT).show();
			values.put(KEY_READ, 1);
		}
		database.update(table, values, "_id = ?", new String[] {ID} );
		adapter1.data.get(list1.getPositionForView(row)).put(KEY_READ, values.getAsString(KEY_READ));
		readImage.setTag(String.valueOf((isRead) ? false : true));
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
		if (v.getId()==R.id.list){
			AdapterView.AdapterContextMenuInfo info=(AdapterView.AdapterContextMenuInfo)menuInfo;
			// The long-pressed row and its text are kept in fields, because onContextItemSelected
			// needs them and receives only the menu item.
			selectedRow = info.targetView;
			mainText = (TextView) selectedRow.findViewById(R.id.recordText);
			menu.setHeaderTitle("امکانات");
			menu.add(0, 0, 1, "کپی");
			// Item labels for favorite and read follow the current tag values, so each item offers
			// the opposite of the present state.
			if( Boolean.valueOf(selectedRow.findViewById(R.id.favoriteImage).getTag().toString()) )
				menu.add(0, 1, 2, "حذف از محبوب\u200cها");
			else menu.add(0, 1, 2, "اضافه به محبوب\u200cها");
			menu.add(0, 2, 3, "به اشتراک گذاری");
			menu.add(0, 3, 4, "ارسال بازخورد");
			if( delMode ) menu.add(0, 4, 5, "بازیابی"); else menu.add(0, 4, 5, "حذف");
			if( Boolean.valueOf(selectedRow.findViewById(R.id.readImage).getTag().toString()) )
				menu.add(0, 5, 6, "علامت گذاری بعنوان جدید");
			else menu.add(0, 5, 6, "علامت گذاری بعنوان خوانده شده");
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Item ids 0 to 5 match those added in onCreateContextMenu. Ids 1 to 5 reuse the
		// row-button handlers by passing the matching child view, whose parent is the row.
		int menuItemIndex = item.getItemId();
		if( menuItemIndex == 0 ){
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(mainText.getText());
			Toast.makeText(getApplicationContext(), "مطلب مورد نظر در حافظۀ موقت کپی شد.", Toast.LENGTH_SHORT).show();
		}else if( menuItemIndex == 1 ){
			favoriteHandler(selectedRow.findViewById(R.id.favoriteImage));
		}else if( menuItemIndex == 2 ){
			shareHandler(selectedRow.findViewById(R.id.shareImage));
		}else if( menuItemIndex == 3 ){
			errorHandler(selectedRow.findViewById(R.id.errorImage));
		}else if( menuItemIndex == 4 ){
			deleteHandler(selectedRow.findViewById(R.id.deleteImage));
		}else if( menuItemIndex == 5 ){
			readHandler(selectedRow.findViewById(R.id.readImage));
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(1, 1, 1, "تنظیمات").setIcon(R.drawable.ic_menu_setting);
		// In favorites mode the list is already limited to favorites, so the view-filter submenu
		// is not added.
		if( !favMode ){
			SubMenu subMenu1 = menu.addSubMenu(1, 0, 2, "نمایش").setIcon(R.drawable.ic_menu_filter);
			subMenu1.add(2, 2, 1, "همه");
			subMenu1.add(2, 3, 2, "جدیدها");
			subMenu1.add(2, 4, 3, "محبوب\u200cها");
			subMenu1.setHeaderIcon(R.drawable.ic_menu_filter);
		}
		menu.add(1, 5, 3, "قالب صفحه\u200cای").setIcon(R.drawable.ic_menu_page);
		return true;
	}
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Options-menu ids 1 to 5 come from onCreateOptionsMenu; id 0 is the submenu itself and
		// falls to the default branch.
		case 1: // settings
			mySetting.settingDialog(null, list1.getFirstVisiblePosition());
			mySetting.dialog2.show();
			return true;
		case 2: // نمایش همه
			actionTitle.setText(title + " (همه)");
			filter1 = ""; filter2 = "";
			fillListView();
			return true;
		case 3: // نمایش جدیدها
			// The count uses filter3, so it covers only the current category or search results. A
			// count of "0" leaves the filters and list unchanged.
			cursor = database.rawQuery("select count(_id) from " + table + " where read = 0" + filter3 + ";", null);
			cursor.moveToFirst();
			if( cursor.getString(0).matches("0") ){
				alertBuilder.setTitle("نمایش جدیدها");
				alertBuilder.setMessage("در این لیست، مطلب جدیدی پیدا نشد!");
				alertBuilder.setPositiveButton("تأیید", null);
				alertBuilder.show();
			}else{
				actionTitle.setText(title + " (جدیدها)");
				cursor.close();
				filter1 = " and read = 0"; filter2 = " where read = 0";
				fillListView();
			}
			return true;
		case 4: // نمایش محبوب‌ها
			cursor = database.rawQuery("select count(_id) from " + table + " where favorite = 1" + filter3 + ";", null);
			cursor.moveToFirst();
			if( cursor.getString(0).matches("0") ){
				alertBuilder.setTitle("نمایش محبوب\u200cها");
				alertBuilder.setMessage("در این لیست، مطلب محبوبی پیدا نشد!");
				alertBuilder.setPositiveButton("تأیید", null);
				alertBuilder.show();
			}else{
				actionTitle.setText(title + " (محبوب\u200cها)");
				cursor.close();
				filter1 = " and favorite = 1"; filter2 = " where favorite = 1";
				fillListView();
			}
			return true;
		case 5: // page template
			// Switching to the page template saves the choice and opens Activity2. In category
			// mode, the id extra is replaced by the value stored in the info table for this
			// category.
			mySetting.saveTemplate("page");
			Intent intent = new Intent(this, Activity2.class);
			intent.putExtra("id", getIntent().getExtras().getString("id"));
			if( !searchMode ){
				storeLastPosition();
				cursor = database.rawQuery("select value from " + infoTable + " where title = ?;", new String[] {CATEGORY});
				cursor.moveToFirst();
				intent.putExtra("id", cursor.getString(0));
				intent.putExtra("category", CATEGORY);
				intent.putExtra("catName", CAT_NAME);
			}
			intent.putExtra("search", getIntent().getExtras().getString("search"));
			startActivity(intent); return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
    
    /**
     * Saves the first visible row index into the info-table row whose title equals CATEGORY, so it
     * is meaningful only when CATEGORY is set.
     */
    public void storeLastPosition(){
    	ContentValues values = new ContentValues();
    	values.put("list_position", String.valueOf(list1.getFirstVisiblePosition()));
    	database.update(infoTable, values, "title = ?", new String[] {CATEGORY} );
    }
    
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Category mode returns to Activity6 after saving the position; the other modes return to
		// Activity1.
		if( !searchMode ){
			storeLastPosition();
			startActivity(new Intent(this, Activity6.class));
		}else{
			Intent intent = new Intent(this, Activity1.class);
			intent.putExtra("update", "null");
			startActivity(intent);
		}
	}
  
	@Override
	public void onDestroy() {
		cursor.close();
		database.close();
		super.onDestroy();
	}
    
    @SuppressLint("ResourceAsColor")
	public void actionBar(){
    	View actionBar = findViewById(R.id.included_actionbar);
    	ImageView actionOverflow = (ImageView) actionBar.findViewById(R.id.actionMenu);
    	actionTitle = (TextView) actionBar.findViewById(R.id.actionTitle);
    	actionCount = (TextView) actionBar.findViewById(R.id.actionCount);
    	actionCountText = (TextView) actionBar.findViewById(R.id.actionComment);
    	actionBar.setBackgroundColor(Color.parseColor(actionColor));

    	actionOverflow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openOptionsMenu();
			}
		});

		ImageView laughIcon = (ImageView) actionBar.findViewById(R.id.actionIcon);
    	laughIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if( !searchMode ) storeLastPosition();
				Intent intent = new Intent(Activity3.this, Activity1.class);
				intent.putExtra("update", "null");
				startActivity(intent);
			}
		});
    }
	
	public void adHandler(View view){
		// the advertised app depends on the category's parity and the chosen market
		String adSelect = (CATEGORY != null) ? String.valueOf((Integer.parseInt(CATEGORY.substring(3))%2)) : "0";
		Intent intent;
		if( adSelect.matches("1") ){
			if( sharedPrefs.getString("market", "").matches("کندو") )
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://cando.asr24.com/app.jsp?id=LEITNER_APP_ID"));
			else if( sharedPrefs.getString("market", "").matches("مایکت") )
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://myket.ir/appdetail.aspx?id=com.example.leitner"));
			else if( sharedPrefs.getString("market", "").matches("پلازا") )
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.plazza.ir/app/0/com.example.leitner"));
			else intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://cafebazaar.ir/app/com.example.leitner"));
		}else{
			if( sharedPrefs.getString("market", "").matches("کندو") )
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://cando.asr24.com/app.jsp?id=LEMON_APP_ID"));
			else if( sharedPrefs.getString("market", "").matches("مایکت") )
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://myket.ir/appdetail.aspx?id=com.example.lemon"));
			else if( sharedPrefs.getString("market", "").matches("پلازا") )
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.plazza.ir/app/0/com.example.lemon"));
			else intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://cafebazaar.ir/app/com.example.lemon_iab"));
		}
		startActivity(intent);
	}

}
