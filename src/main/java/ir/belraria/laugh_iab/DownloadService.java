/*
 * Each start runs a CheckTask. Its background step opens the database and asks CheckForUpdates for
 * a result. Back on the main thread it posts a notification only when that result is a link, and
 * the service stops itself in every case.
 */
package ir.belraria.laugh_iab;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.IBinder;

/**
 * Started by Activity1's alarm: asks the update server away from the main thread and, where there
 * is a new update, posts a notification that opens Activity1 with the update's link; then stops.
 */
public class DownloadService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new CheckTask().execute("http://updates.example/laugh/update_info.txt");
		// START_NOT_STICKY: if the process is killed before the check ends, the system does not
		// restart the service.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service does not support binding; it only runs through start requests.
		return null;
	}

	public class CheckTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... links) {
			// The database is opened on the worker thread and closed once the check returns.
			SQLiteDatabase database = openOrCreateDatabase("Laugh2", MODE_PRIVATE, null);
			String updateLink = new CheckForUpdates(DownloadService.this, database).checkDates(links[0]);
			database.close();
			return updateLink;
		}

		@Override
		protected void onPostExecute(String updateLink) {
			// checkDates answers a link, "null" or "error", and only a link contains "http". The
			// other two answers post nothing.
			if (updateLink.contains("http")) {
				Intent intent = new Intent(DownloadService.this, Activity1.class);
				intent.putExtra("update", updateLink);
				// With request code 0 and FLAG_UPDATE_CURRENT, an existing pending intent has its
				// extras replaced, so the newest link is the one a tap delivers.
				PendingIntent pendingIntent = PendingIntent.getActivity(DownloadService.this, 0,
						intent, PendingIntent.FLAG_UPDATE_CURRENT);

				// With the fixed notification id 1, a later notice replaces an earlier one.
				// Auto-cancel removes it once it is tapped.
				Notification notification = new Notification.Builder(DownloadService.this)
						.setSmallIcon(R.drawable.ic_launcher)
						.setContentTitle(getString(R.string.app_name))
						.setContentText("مطالب جدید آماده دانلود است.")
						.setContentIntent(pendingIntent).setAutoCancel(true).build();
				((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(1, notification);
			}
			// Reached on both paths, so the service never stays running after one check.
			stopSelf();
		}
	}
}
