/*
 * Shows the app's main menu screen and routes its buttons to other screens, a search dialog and an
 * online content update. onCreate wires the views, picks the free or full set of SQLite table
 * names from the "fullVersion" preference, and opens the database. It then builds the dialogs and
 * reacts to the "update" extra from the starting activity. Once the window has focus,
 * onWindowFocusChanged measures the layout, stretches the background and calls setPosition to fit
 * the menu artwork and place the buttons on it. Every query reuses the cursor field and closes it
 * afterwards. updateDatabase consumes and then resets the shared updateLink field, which the
 * update button fills through CheckForUpdates when it holds "null".
 */
package ir.belraria.laugh_iab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;

public class Activity1 extends Activity {

	// view elements:
	RelativeLayout mainRelative, menuRelative;
	ImageView startButton, favoritesButton, searchButton, updateButton,
			helpButton;
	ImageView loader;
	TextView actionTitle;
	Animation fadeInAnimation, fadeOutAnimation;

	// instances of needed classes:
	SQLiteDatabase database;
	Cursor cursor;
	/**
	 * Created when the activity object is constructed; its getTemplate() value decides whether a
	 * "page" layout (Activity2) or Activity3 opens results.
	 */
	MyPreferences mySetting = new MyPreferences(this);
	MyDialogs myDialog;
	BackupDatabase myBackup;

	// other instances:
	AlertDialog.Builder alertBuilder;
	Dialog searchDialogBox;
	AlarmManager alarmManager;
	PendingIntent pendingIntent;

	/**
	 * Pixel size of the menu artwork; setPosition uses this ratio to fit the menu box and divides
	 * by it to scale every button.
	 */
	static int imageWidth = 584;
	static int imageHeight = 813;

	int screenWidth, screenHeight;

	String inputText;

	// Typefaces:
	Typeface typeface;

	// tables names:
	String jokeTable = "Fjokes";
	/**
	 * These defaults name the free tables; onCreate switches all three to the full tables when the
	 * preference is true, and every query concatenates its table name from these fields.
	 */
	String infoTable = "Finformation";
	String deleteTable = "Fdeleted";

	/**
	 * Holds a string sentinel rather than a null reference: "null" means no link yet, "error" a
	 * failed check, "first" a first run, otherwise an http link to fetch.
	 */
	String updateLink = "null";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity1_layout);
		// actionBar assigns actionTitle, so it must run before the title text and typeface are
		// set.
		actionBar();
		actionTitle.setText("یک لب و هزار خنده");

		// display objects:
		startButton = (ImageView) findViewById(R.id.start);
		favoritesButton = (ImageView) findViewById(R.id.favorites);
		searchButton = (ImageView) findViewById(R.id.search);
		updateButton = (ImageView) findViewById(R.id.update);
		helpButton = (ImageView) findViewById(R.id.help);

		loader = (ImageView) findViewById(R.id.loader);

		startButton.setAlpha(0);
		favoritesButton.setAlpha(0);
		searchButton.setAlpha(0);
		updateButton.setAlpha(0);

		mainRelative = (RelativeLayout) findViewById(R.id.main);
		menuRelative = (RelativeLayout) findViewById(R.id.menu);

		// setting typeface:
		typeface = Typeface.createFromAsset(getAssets(), "fonts/BKoodkBd.ttf");

		actionTitle.setTypeface(typeface);

		// check full or free version:
		Boolean fullVersion = PreferenceManager.getDefaultSharedPreferences(
				this).getBoolean("fullVersion", false);

		// set tables names:
		if (fullVersion) {
			jokeTable = "Jokes";
			infoTable = "Information";
			deleteTable = "Deleted";
		} else {
			jokeTable = "Fjokes";
			infoTable = "Finformation";
			deleteTable = "Fdeleted";

			// show cloud animation:
			cloudAnimation();
		}

		// getting instance of database:
		database = openOrCreateDatabase("Laugh2", MODE_PRIVATE, null);

		// getting instance of myDialog:
		myDialog = new MyDialogs(Activity1.this, database);

		// setting buttons click action:
		setOnClick();

		// getting instance of searchDialog:
		searchDialog();

		// get updateLink passed by the starting activity:
		updateLink = getIntent().getExtras().getString("update");

		// An http link runs the update button's handler at once; "first" shows the one-time
		// welcome notice; "null" or "error" shows nothing here.
		if (updateLink.contains("http")) {
			// if updateLink file is already accessible, update data:
			updateButton.performClick();

		} else {
			if (updateLink.matches("first")) {
				alertBuilder.setTitle("پیام جدید");
				alertBuilder
						.setMessage("دوست عزیزم،"
								+ "\n"
								+ "اولین هدف ما تولید یک اپلیکیشن «با کیفیت» ایرانی است."
								+ "\n"
								+ "معمولا بعد از انتشار نسخ\u06c0 جدید، احتمال ایراد و خطا وجود دارد؛ مطمئن باشید تمام آن‌ها شناسایی و رفع خواهد شد."
								+ "\n"
								+ "پس خواهشمندیم با نظر «مثبت و سازنده» ما را در بهبود برنامه یاری فرمایید."
								+ "\n\n"
								+ "توجه: مطالب برنامه حده\u200cاقل هفته‌ای یک بار آپدیت می‌شود.");
				alertBuilder.show();
			}
		}

		myBackup = new BackupDatabase(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// By the time focus arrives the layout has been measured, which setPosition needs because
		// it divides by screenHeight; this runs on every focus change, decoding and scaling the
		// bitmap each time.
		screenWidth = mainRelative.getMeasuredWidth();
		screenHeight = mainRelative.getMeasuredHeight();

		// ----------- IMAGE BASED ON DEVISE SCREEN SIZE ----------------
		// ----- instances of layout image View & bitmap class ----------
		ImageView backgroundImage = (ImageView) findViewById(R.id.bgImage1);
		Bitmap background = BitmapFactory.decodeResource(getResources(),
				R.drawable.activity1_bg);

		// ----- scale the image with Screen Height & Width --------
		if (background != null) {
			// Stretches to the exact screen size without keeping aspect ratio; only the menu box
			// in setPosition keeps the artwork's proportions.
			Bitmap scaledBackground = Bitmap.createScaledBitmap(background,
					screenWidth, screenHeight, true);
			// ----- put the image in image view ---------
			backgroundImage.setImageBitmap(scaledBackground);
		}

		setPosition();
	}

	public void setPosition() {

		RelativeLayout.LayoutParams menuParams;

		// Picks the limiting side, e.g. 1080x1920: 1080*813/1920 = 457 < 584, so the menu is 1080
		// wide and 1080*813/584 = 1503 high; on 1920x1080 the ratio is 1445, so it is 1080*584/813
		// = 775 wide and 1080 high.
		if ((screenWidth * imageHeight / screenHeight) < imageWidth) {
			menuParams = new RelativeLayout.LayoutParams(screenWidth,
					(screenWidth * imageHeight) / imageWidth);
		} else {
			menuParams = new RelativeLayout.LayoutParams(
					(screenHeight * imageWidth) / imageHeight, screenHeight);
		}

		// set menu position and size:
		menuParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		menuRelative.setLayoutParams(menuParams);

		// Artwork pixels per screen pixel; with a 1080-wide menu it is 584/1080, so a 100-pixel
		// button becomes 100*1080/584 = 184 screen pixels.
		double pixel = (double) imageWidth / menuParams.width;

		// configure startButton size & position:
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				(int) (100 / pixel), (int) (100 / pixel));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Margins are percentages of the menu box so buttons land on the same spots of the artwork
		// at any size, e.g. 1080*23/100 = 248 left and 1503*28/100 = 420 top.
		layoutParams.setMargins(menuParams.width * 23 / 100,
				menuParams.height * 28 / 100, 0, 0);
		startButton.setLayoutParams(layoutParams);

		// configure favoritesButton size & position:
		layoutParams = new RelativeLayout.LayoutParams((int) (100 / pixel),
				(int) (100 / pixel));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.setMargins(0, menuParams.height * 43 / 100,
				menuParams.width * 15 / 100, 0);
		favoritesButton.setLayoutParams(layoutParams);

		// configure searchButton size & position:
		layoutParams = new RelativeLayout.LayoutParams((int) (100 / pixel),
				(int) (100 / pixel));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.setMargins(menuParams.width * 16 / 100, 0, 0,
				menuParams.height * 29 / 100);
		searchButton.setLayoutParams(layoutParams);

		// configure updateButton size & position:
		layoutParams = new RelativeLayout.LayoutParams((int) (100 / pixel),
				(int) (100 / pixel));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.setMargins(0, 0, menuParams.width * 23 / 100,
				menuParams.height * 14 / 100);
		updateButton.setLayoutParams(layoutParams);

		// configure helpButton size & position:
		layoutParams = new RelativeLayout.LayoutParams((int) (214 / pixel),
				(int) (122 / pixel));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		helpButton.setLayoutParams(layoutParams);

		// Help is made visible only once it has been positioned.
		helpButton.setVisibility(View.VISIBLE);
	}

	public void setOnClick() {

		startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Activity1.this, Activity6.class));
			}
		});

		favoritesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Activity1.this, Activity3.class);

				// limit 1 only tests whether any favorite exists and fetches its id as the
				// starting record; the cursor is closed after both branches.
				cursor = database
						.rawQuery("select _id from " + jokeTable
								+ " where favorite = 1 limit 1;", null);
				cursor.moveToFirst();

				if (cursor.isAfterLast()) {
					alertBuilder.setTitle("محبوب‌ها");
					alertBuilder.setMessage("هیچ مطلبی به محبوب‌ها اضافه نشده است!");
					alertBuilder.show();

				} else {

					if (mySetting.getTemplate().matches("page")) {
						intent = new Intent(Activity1.this, Activity2.class);
					}

					// The "favMode" marker in the search extra tells the opened screen to browse
					// favorites rather than a search text.
					intent.putExtra("search", "favMode");
					intent.putExtra("id", cursor.getString(0));
					startActivity(intent);
				}
				cursor.close();
			}
		});

		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchDialogBox.show();
			}
		});

		updateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// check full or free version:
				Boolean fullVersion = PreferenceManager
						.getDefaultSharedPreferences(Activity1.this)
						.getBoolean("fullVersion", false);

				// The free version only shows a notice; the loader, fetch and alarm run only for
				// the full version.
				if (!fullVersion) {
					alertBuilder.setMessage("امکان دانلود مطالب جدید، فقط در نسخه طلایی فعال است!");
					alertBuilder.show();

				} else {
					loader.setVisibility(View.VISIBLE);
					// get updateLink with short delay to let show the loader:
					new CountDownTimer(1000, 1000) {

						@Override
						public void onTick(long millisUntilFinished) {
						}

						@Override
						public void onFinish() {
							// A link passed at start is used as is; otherwise CheckForUpdates
							// supplies one, and updateDatabase handles its "null" and "error"
							// results.
							if (updateLink.matches("null")) {
								CheckForUpdates checker = new CheckForUpdates(
										Activity1.this, database);
								updateLink = checker
										.checkDates("http://updates.example/laugh/update_info.txt");
							}
							updateDatabase(updateLink);
						}
					}.start();

					// start alarm manager to download update after 2 days:
					startAlarm();
				}
			}
		});

		helpButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Activity1.this, Activity5.class));
			}
		});
	}

	public void searchDialog() {

		// initialize AlertDialog objects:
		alertBuilder = new AlertDialog.Builder(this);
		alertBuilder.setPositiveButton("تأیید", null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// define an EditText view to set in AlertDialog.Builder:
		final EditText input = new EditText(this);
		input.setTypeface(typeface);
		input.setGravity(Gravity.RIGHT);
		// Caps the search text at 30 characters.
		InputFilter[] inputFilter = { new InputFilter.LengthFilter(30) };
		input.setFilters(inputFilter);
		builder.setView(input);

		// set specifications of dialog box:
		builder.setTitle("جستجو");
		builder.setMessage("متن مورد نظر را وارد نمایید:");
		builder.setNegativeButton("انصراف", null);
		builder.setPositiveButton("جستجو",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						inputText = input.getText().toString();

						if (inputText.length() == 0) {
							alertBuilder.setTitle("خطای جستجو");
							alertBuilder
									.setMessage("چیزی برای جستجو وارد نشده است!");
							alertBuilder.show();

						} else {

							// search inputText in jokeTable:
							cursor = database
									.rawQuery(
											"select _id from " + jokeTable
													+ " where text like ? limit 1;",
											new String[] { "%" + inputText + "%" });
							cursor.moveToFirst();

							if (cursor.isAfterLast()) {
								alertBuilder.setTitle("جستجو");
								alertBuilder.setMessage("نتیجه ای یافت نشد!");
								alertBuilder.show();

							} else {

								Intent intent;

								if (mySetting.getTemplate().matches("page")) {
									intent = new Intent(Activity1.this,
											Activity2.class);
								} else {
									intent = new Intent(Activity1.this,
											Activity3.class);
								}

								intent.putExtra("search", inputText);
								intent.putExtra("id", cursor.getString(0));
								startActivity(intent);
							}

							cursor.close();
						}
						// Runs for both empty and non-empty input, and clearing the field makes
						// the next show() start empty.
						searchDialogBox.dismiss();
						input.setText(null);
					}
				});

		searchDialogBox = builder.create();
	}

	@Override
	public void onBackPressed() {
		// exitDialog builds exitDialogBox, so it must run before the show() call.
		myDialog.exitDialog();
		myDialog.exitDialogBox.show();
	}

	@Override
	public void onDestroy() {
		if (cursor != null) {
			cursor.close();
		}
		database.close();
		super.onDestroy();
	}

	/**
	 * Works from the updateLink field: "null" and "error" only show a notice, and any other value
	 * is read as a URL of the update file.
	 */
	public void updateDatabase(String fileLink) {

		alertBuilder.setTitle("آپدیت");
		// Restores the plain confirm button on the shared builder before any of the notices below.
		alertBuilder.setPositiveButton("تأیید", null);

		// if there isn't a new update file:
		if (updateLink.matches("null")) {
			alertBuilder
					.setMessage("برنامه‌ی شما به‌روز است."
							+ "\n"
							+ "به محض انتشار آپدیت جدید مطلع خواهید شد.");
			alertBuilder.show();

			loader.setVisibility(View.GONE);

		} else if (updateLink.matches("error")) {
			alertBuilder
					.setMessage("امکان اتصال به سرور وجود ندارد! لطفا راهنمای برنامه را بخوانید.");
			alertBuilder.show();

			loader.setVisibility(View.GONE);

		} else {
			String[] lines;
			String line;
			int counter = 0;
			Boolean isUpdated = false;

			// define ContentValues array to insert data into database:
			ContentValues array = new ContentValues();

			// define variables to read data from update file:
			Integer lastDate = 0, date = 0;

			// read lastUpdate number from database:
			cursor = database.rawQuery("select value from " + infoTable
					+ " where title = 'last update';", null);
			cursor.moveToFirst();
			Integer lastUpdate = 20130101;
			if (cursor.getString(0) != null) {
				lastUpdate = Integer.parseInt(cursor.getString(0));
			}

			// Each UTF-16 line has the form "#20140105=2=line one\nline two": one leading
			// character and a number, a category, then the text; lines with fewer than three
			// fields or an unparsable number are skipped, and text after a further "=" is dropped.
			try {
				URL url = new URL(updateLink);
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(url.openStream(), "UTF-16"));

				while ((line = reader.readLine()) != null) {
					lines = line.split("=");
					if (lines.length < 3 || lines[0].length() < 2)
						continue;
					try {
						date = Integer.parseInt(lines[0].substring(1));
					} catch (NumberFormatException e) {
						continue;
					}
					if (date <= lastUpdate)
						continue;
					if (date > lastDate & isUpdated)
						break;
					lastDate = date;

					// insert each line of update file into jokeTable:
					array.clear();
					array.put("text", nextLineCorrector(lines[2]));
					array.put("favorite", "0");
					array.put("read", "0");
					array.put("category", lines[1]);
					// Joins the two numbers as text, e.g. 20140105 and counter 12 give
					// "2014010512".
					array.put("vote_id", "" + date + counter);
					array.put("vote", "0");
					database.insert(jokeTable, null, array);

					isUpdated = true;
					counter++;
				}

				reader.close();

				if (isUpdated) {
					// update 'last update' in infoTable to last update:
					array.clear();
					array.put("value", String.valueOf(lastDate));
					database.update(infoTable, array, "title = ?",
							new String[] { "last update" });

					String size = "";
					// Estimates 256 bytes per item: 10 items give 10*256/1024 = 2 kilobytes, while
					// 7 items give 1, which is not above 1, so the "less than one" text is shown.
					if (counter * 256 / 1024 > 1) {
						size += String.valueOf(counter * 256 / 1024);
					} else {
						size += "کمتر از یک";
					}
					alertBuilder.setMessage("" + counter
							+ " مطلب جدید با موفقیت دانلود شد!"
							+ "\n"
							+ "حجم دانلود شده: " + size + " کیلوبایت");
					alertBuilder.show();

				} else {
					alertBuilder
							.setMessage("برنامه‌ی شما به‌روز است."
									+ "\n"
									+ "به محض انتشار آپدیت جدید مطلع خواهید شد.");
					alertBuilder.show();
				}

			} catch (MalformedURLException e) {
			} catch (IOException e) {
				alertBuilder
						.setMessage("امکان اتصال به سرور وجود ندارد! لطفا راهنمای برنامه را بخوانید.");
				alertBuilder.show();
			}

			// This cleanup runs after success and after either caught exception.
			cursor.close();
			loader.setVisibility(View.GONE);

			// Resetting the sentinel makes the next update tap fetch a fresh link through
			// CheckForUpdates.
			updateLink = "null";
		}
	}

	public String nextLineCorrector(String string) {
		// Turns the two-character sequence backslash-n in the file into a real line break.
		return string.replace("\\n", "\n");
	}

	public void startAlarm() {
		// start DownloadService to download update after 2 days:
		Intent intent = new Intent(Activity1.this, DownloadService.class);
		pendingIntent = PendingIntent.getService(Activity1.this, 1, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		// calculate mTime:
		Calendar cal = Calendar.getInstance();
		long mTime = cal.getTimeInMillis();

		// set a one-time alarm:
		alarmManager.set(AlarmManager.RTC_WAKEUP, mTime + 2 * AlarmManager.INTERVAL_DAY,
				pendingIntent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Item ids 1 to 4 match the cases in onOptionsItemSelected; the submenu's id 0 falls
		// through to the default branch.
		menu.add(1, 1, 1, "اضافه نمودن").setIcon(
				R.drawable.ic_menu_add);

		menu.add(1, 2, 2, "حذف شده‌ها").setIcon(
				R.drawable.ic_menu_recycle);

		SubMenu backupMenu = menu.addSubMenu(1, 0, 3,
				"پشتیبان").setIcon(R.drawable.ic_menu_backup);
		backupMenu.add(2, 3, 1, "پشتیبان‌گیری");
		backupMenu.add(2, 4, 2, "بازیابی پشتیبان");
		backupMenu.setHeaderIcon(R.drawable.ic_menu_backup);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case 1:
			myDialog.addRecord();
			myDialog.addDialogBox.show();
			return true;

		case 2:
			Intent intent = new Intent(Activity1.this, Activity3.class);

			// Any row in the deleted table is enough to open the viewer in "delMode", starting at
			// that row's id.
			cursor = database.rawQuery(
					"select _id from " + deleteTable + " limit 1;", null);
			cursor.moveToFirst();

			if (cursor.isAfterLast()) {
				alertBuilder.setTitle("حذف شده‌ها");
				alertBuilder
						.setMessage("هیچ مطلب حذف شده‌ای وجود ندارد!");
				alertBuilder.show();

			} else {

				if (mySetting.getTemplate().matches("page")) {
					intent = new Intent(Activity1.this, Activity2.class);
				}

				intent.putExtra("search", "delMode");
				intent.putExtra("id", cursor.getString(0));
				startActivity(intent);
			}
			cursor.close();

			return true;

		case 3:
			try {
				// An IOException is only printed, with no notice to the user.
				myBackup.backupDB();

			} catch (IOException e) {
				e.printStackTrace();
			}

			return true;

		case 4:
			AlertDialog.Builder builder = new AlertDialog.Builder(Activity1.this);
			// Categories are rebuilt only after restoreDB returns; if it throws,
			// createNewCategories is skipped.
			final RebuildDatabase rebuilder = new RebuildDatabase(Activity1.this, database);
			
			builder.setTitle("بازیابی پشتیبان");
			builder.setMessage("آیا می‌خواهید اطلاعات فایل پشتیبان بازیابی شوند؟");
			builder.setPositiveButton("بلی", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								myBackup.restoreDB();

								// create categories again:
								rebuilder.createNewCategories();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					});
			builder.setNegativeButton("خیر", null);
			builder.show();

			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@SuppressLint("ResourceAsColor")
	public void actionBar() {

		View bar = findViewById(R.id.included_actionbar);

		// This image opens the options menu, the route to the add, deleted and backup items.
		ImageView oMenu = (ImageView) bar.findViewById(R.id.actionMenu);
		actionTitle = (TextView) bar.findViewById(R.id.actionTitle);

		TextView countNumber = (TextView) bar.findViewById(R.id.actionCount);
		TextView countText = (TextView) bar.findViewById(R.id.actionComment);
		// The count views are not used on this screen.
		countNumber.setVisibility(View.GONE);
		countText.setVisibility(View.GONE);

		// set action bar color:
		bar.setBackgroundColor(Color.parseColor("#00adef"));

		oMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openOptionsMenu();
			}
		});
	}

	/**
	 * Used only by the free version: the two fades start each other when they end, so the cloud
	 * blinks forever in a 4-second cycle, and tapping it opens the buy dialog.
	 */
	public void cloudAnimation() {
		// get and set image that we want to blink:
		final View cloud = findViewById(R.id.cloudImage);
		cloud.setVisibility(View.VISIBLE);

		// define fade out animation:
		fadeOutAnimation = AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out);
		fadeOutAnimation.setDuration(2000);
		fadeOutAnimation.setRepeatCount(0);
		// The listener reads fadeInAnimation only when the first fade ends, by which point the
		// field below has been assigned.
		fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				cloud.startAnimation(fadeInAnimation);
			}
		});

		// define fade in animation:
		fadeInAnimation = AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in);
		fadeInAnimation.setDuration(2000);
		fadeInAnimation.setRepeatCount(0);
		fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				cloud.startAnimation(fadeOutAnimation);
			}
		});

		// start blinking with the fade out animation:
		cloud.startAnimation(fadeOutAnimation);

		cloud.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.buyDialog();
				myDialog.buyDialogBox.show();
			}
		});
	}
}
