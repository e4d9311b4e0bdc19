/*
 * Runs a home-screen widget that shows a random short text from the "Laugh2" SQLite database,
 * reading the Jokes table when the fullVersion preference is set and Fjokes otherwise. nextRecord
 * picks the row, leaves its text and star icon in instance fields for the caller, and caches the
 * row's id, text, favourite flag and category under widget_* keys in the default
 * SharedPreferences. onUpdate wires four buttons to broadcasts back to this provider. onReceive
 * dispatches them: next, favourite toggle, share, and open in Activity2. The favourite, share and
 * open handlers work from the widget_* cache rather than the widget's views.
 */
package ir.belraria.laugh_iab;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;
import android.widget.Toast;

// Homescreen Widget Provider
public class MyWidgetProvider extends AppWidgetProvider {

    // DB Objects
    SQLiteDatabase database;
    /**
     * Shared with saveCurrent, which reads the row this cursor is positioned on, so it must only
     * be called while a row is current.
     */
    Cursor cursor;

    // Temp Data Holders
    String text = "null";
    /**
     * If nextRecord finds no row, text and star keep these values, or whatever the last successful
     * call set.
     */
    int star = R.drawable.list_star_off;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {

        for (int i = 0; i < appWidgetIds.length; i++) {
            int appWidgetId = appWidgetIds[i];
            RemoteViews views = new RemoteViews(context.getPackageName(),
                    R.layout.widget_layout);

            // Each call picks a fresh random row and rewrites the widget_* cache.
            nextRecord(context, false);
            views.setTextViewText(R.id.recordText, text);

            // Initialize actions (one intent, carrying the widget id, reused for every button)
            Intent nextJoke = new Intent(context, MyWidgetProvider.class);
            nextJoke.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            nextJoke.setAction("nextJoke");
            // Intent matching ignores extras, so the widget id as request code gives each widget
            // its own PendingIntent for each action.
            PendingIntent nextIntent = PendingIntent.getBroadcast(context, appWidgetId,
                    nextJoke, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.nextImage, nextIntent);

            // The action takes part in intent matching, so changing it before each getBroadcast
            // gives every button its own PendingIntent.
            nextJoke.setAction("favoriteJoke");
            nextIntent = PendingIntent.getBroadcast(context, appWidgetId, nextJoke,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.favoriteImage, nextIntent);

            nextJoke.setAction("shareJoke");
            nextIntent = PendingIntent.getBroadcast(context, appWidgetId, nextJoke,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.shareImage, nextIntent);

            nextJoke.setAction("maximize");
            nextIntent = PendingIntent.getBroadcast(context, appWidgetId, nextJoke,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.maximizeImage, nextIntent);

            // Update information
            nextRecord(context, false);
            views.setTextViewText(R.id.recordText, text);
            views.setImageViewResource(R.id.favoriteImage, star);

            // A full update, which replaces any earlier views, including the click bindings set
            // above.
            appWidgetManager.updateAppWidget(appWidgetId, views);

        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Stays 0 when the intent has no extras; with extras but no id it becomes
        // INVALID_APPWIDGET_ID.
        int appWidgetId = 0;
        if (intent.getExtras() != null) {
            appWidgetId = intent.getExtras().getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.widget_layout);

        // getAction must not be null here. Each branch sends views rebuilt from the bare layout,
        // carrying only what that branch sets, as a partial update that keeps the rest.
        if (intent.getAction().equals("nextJoke")) {
            // Marks the currently cached row as read before drawing the next one.
            nextRecord(context, true);
            views.setTextViewText(R.id.recordText, text);
            views.setImageViewResource(R.id.favoriteImage, star);
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views);
        } else if (intent.getAction().equals("favoriteJoke")) {
            // favoriteHandler sets the new star icon on views itself.
            favoriteHandler(context, views);
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views);
        } else if (intent.getAction().equals("shareJoke")) {
            // Share and open change nothing on screen, so views carries no changes here.
            shareHandler(context);
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views);
        } else if (intent.getAction().equals("maximize")) {
            maximizeHandler(context);
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views);
        } else {
            // Hands standard widget broadcasts to AppWidgetProvider, which routes an update
            // broadcast to onUpdate.
            super.onReceive(context, intent);
        }
    }

    // Get a random record, preferring unread ones
    // markRead is a boolean (true or false) to set the current record as 'read'
    public void nextRecord(Context context, Boolean markRead) {

        // Access DB
        database = context.openOrCreateDatabase("Laugh2", Context.MODE_PRIVATE, null);

        // SharedPreference
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(context);

        String tableName = "Fjokes";
        if (settings.getBoolean("fullVersion", false)) {
            tableName = "Jokes";
        }

        // The row to mark comes from the cached widget_id, falling back to "1" if nothing has been
        // cached yet.
        if (markRead) {
            ContentValues args = new ContentValues();
            args.put("read", "1");
            String curId = settings.getString("widget_id", "1");
            database.update(tableName, args, "_id = ?",
                    new String[]{curId});
        }

        // Picks one random unread row shorter than 225 characters that contains fewer than two
        // newlines: "a\nb" qualifies, but "a\nb\nc" matches the NOT LIKE pattern and is excluded.
        cursor = database.rawQuery("select _id, text, favorite, category from "
                + tableName
                + " where read = 0 and length(text) < 225 and text NOT LIKE '%' || X'0A' || '%' || X'0A' || '%' order by random() limit 1;", null);
        cursor.moveToFirst();

        // If everything was read
        if (cursor.isAfterLast()) {
            // Fallback once every short row is read: the read filter is dropped and the length
            // limit rises to 250.
            cursor.close();
            cursor = database.rawQuery(
                    "select _id, text, favorite, category from " + tableName
                            + " where length(text) < 250 and text NOT LIKE '%' || X'0A' || '%' || X'0A' || '%' order by random() limit 1;",
                    null);
            cursor.moveToFirst();
        }

        // If both queries return nothing, text, star and the cache all keep their previous values.
        if (!cursor.isAfterLast()) {
            text = cursor.getString(1);
            // Save current info at Settings
            saveCurrent(context);
            // Reads the favourite flag that saveCurrent has just cached; only the exact string "0"
            // shows the empty star.
            star = settings.getString("widget_favorite", "0").matches("0")
                    ? R.drawable.list_star_off : R.drawable.list_star_on;
        }
        cursor.close();
        database.close();

    }

    /**
     * Column indexes 0 to 3 follow the select order _id, text, favorite, category in nextRecord.
     */
    public void saveCurrent(Context context) {

        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString("widget_id", cursor.getString(0));
        editor.putString("widget_text", cursor.getString(1));
        editor.putString("widget_favorite", cursor.getString(2));
        editor.putString("widget_category", cursor.getString(3));

        editor.commit();

    }

    /**
     * Toggles based on the cached flag, not on the database. For example, a cached "0" writes
     * favorite 1 to the row and to the cache, then shows the filled star and the first message.
     */
    public void favoriteHandler(Context context, RemoteViews views) {

        database = context.openOrCreateDatabase("Laugh2", Context.MODE_PRIVATE, null);

        // SharedPreference
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(context);

        String tableName = "Fjokes";
        if (settings.getBoolean("fullVersion", false)) {
            tableName = "Jokes";
        }

        int newVal;
        String myToast;
        if (settings.getString("widget_favorite", "0").matches("0")) {
            newVal = 1;
            myToast = "این مطلب به لیست محبوب‌ها اضافه شد!";
            views.setImageViewResource(R.id.favoriteImage,
                    R.drawable.list_star_on);
        } else {
            newVal = 0;
            myToast = "این مطلب از لیست محبوب‌ها حذف شد!";
            views.setImageViewResource(R.id.favoriteImage,
                    R.drawable.list_star_off);
        }

        ContentValues args = new ContentValues();
        args.put("favorite", String.valueOf(newVal));
        // Updates the row whose id was cached by the last nextRecord, so the change applies to the
        // record the widget is showing.
        String curId = settings.getString("widget_id", "1");
        database.update(tableName, args, "_id = ?", new String[]{curId});

        SharedPreferences.Editor editor = settings.edit();
        editor.putString("widget_favorite", String.valueOf(newVal));
        editor.commit();

        Toast.makeText(context, myToast, Toast.LENGTH_SHORT).show();

    }

    /**
     * Shares the cached text through a chooser; FLAG_ACTIVITY_NEW_TASK is needed because a
     * receiver context is not an activity.
     */
    public void shareHandler(Context context) {

        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(context);

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                settings.getString("widget_text", "null"));
        Intent shareIntent = Intent.createChooser(sendIntent, "ارسال با");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(shareIntent);

    }

    /**
     * Looks up the cached category's comment by title, then opens Activity2 in "catMode" with that
     * category, the comment as catName and the cached record id.
     */
    public void maximizeHandler(Context context) {

        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(context);

        String tableName = "Finformation";
        if (settings.getBoolean("fullVersion", false)) {
            tableName = "Information";
        }

        database = context.openOrCreateDatabase("Laugh2", Context.MODE_PRIVATE, null);

        cursor = database.rawQuery("select comment from " + tableName
                        + " where title = ?;",
                new String[]{settings.getString("widget_category", "null")});
        cursor.moveToFirst();

        Intent a2 = new Intent(context, Activity2.class);

        a2.putExtra("search", "catMode");
        a2.putExtra("category", settings.getString("widget_category", "null"));
        // Relies on the Information table having a row whose title equals the cached category,
        // since the cursor is read without checking.
        a2.putExtra("catName", cursor.getString(0));
        // The cursor and database are closed before the activity starts; only the strings already
        // copied into the intent are kept.
        cursor.close();
        database.close();
        a2.putExtra("id", settings.getString("widget_id", "null"));

        a2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(a2);

    }

}
