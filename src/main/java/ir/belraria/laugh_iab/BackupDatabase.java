/*
 * Copies the app's SQLite file Laugh2 to Laugh.Backup in external storage and back again, in
 * 1024-byte chunks. Success shows a toast. An IOException is caught and reported with an alert
 * from the shared builder, so callers learn the outcome only through the UI.
 */
package ir.belraria.laugh_iab;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BackupDatabase { 
	
	private Activity activity;
	/**
	 * One builder reused for both failure alerts; each catch sets its own title and message before
	 * show.
	 */
	AlertDialog.Builder alert1;

	public BackupDatabase(Activity activity) {
		this.activity = activity;
		alert1 = new AlertDialog.Builder(this.activity);
		alert1.setPositiveButton("تأیید", null);
		
	}
		
	public void backupDB() throws IOException {
	    try {
	        // getDatabasePath only resolves the file location, so the copy reads the raw file as
	        // it is on disk.
	        InputStream input = new BufferedInputStream(
	            new FileInputStream( activity.getDatabasePath("Laugh2")));
	        File outfile = new File(Environment.getExternalStorageDirectory().getPath() + "/Laugh.Backup");
			if (!outfile.exists())
			   outfile.createNewFile();
	        OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory().getPath() + "/Laugh.Backup");
	        byte[] buffer = new byte[1024];
	        int length;
	        // read returns -1 at end of stream, which ends the loop; a 2500-byte file is copied as
	        // 1024, 1024 and 452 bytes.
	        while ((length = input.read(buffer))>0) {
	            output.write(buffer, 0, length);
	        }
	        output.flush();
	        output.close();
	        input.close();
			Toast.makeText(activity.getApplicationContext(), "فایل پشتیبان با موفقیت ذخیره شد.",
					Toast.LENGTH_SHORT).show();
	    } catch (IOException e) {
			alert1.setTitle("خطای پشتیبان‌گیری");
			alert1.setMessage("امکان ذخیره فایل پشتیبان در کارت حافظه وجود ندارد!");
			alert1.show();
	    }
	}
	
	public void restoreDB() throws IOException {
	    try {
	        InputStream input = new BufferedInputStream(
	            new FileInputStream(new File(Environment.getExternalStorageDirectory().getPath() +
	            		"/Laugh.Backup")));
	        // Opening the database path for output truncates the existing Laugh2 file, which is
	        // then rewritten byte for byte from the backup.
	        OutputStream output = new FileOutputStream(activity.getDatabasePath("Laugh2"));
	        byte[] buffer = new byte[1024];
	        int length;
	        while ((length = input.read(buffer))>0) {
	            output.write(buffer, 0, length);
	        }
	        output.flush();
	        output.close();
	        input.close();
	        Toast.makeText(activity.getApplicationContext(), "اطلاعات پشتیبان با موفقیت بازیابی شد.",
					Toast.LENGTH_SHORT).show();
	    } catch (IOException e) {
			alert1.setTitle("خطای بازیابی");
			alert1.setMessage("امکان بازیابی فایل پشتیبان از کارت حافظه وجود ندارد!");
	        alert1.show();
		}
	}
}
