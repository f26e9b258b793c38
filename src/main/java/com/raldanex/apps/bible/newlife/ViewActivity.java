/*
 * Shows one image downloaded from a web address in a zoomable view. When openedFromApp is false,
 * the activity starts main if it isn't running and finishes. Otherwise it reads the address from
 * the www_path extra and runs ImageDownloadTask, which saves to viewer.cache under
 * main.storagePath on a background thread. The task deletes a file whose size doesn't match the
 * reported length, and on completion loads any non-empty file left into the view. Back always
 * finishes the activity.
 */
package com.raldanex.apps.bible.newlife;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

public class ViewActivity extends AppCompatActivity 
{
	//Set when the activity is opened from inside our app
	public static boolean openedFromApp = false;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		/* Hide the action bar */
		getSupportActionBar().hide();
		setContentView(R.layout.activities_view);
		
		if(! openedFromApp)
		{
			//Not opened from inside the app: start the main activity if it isn't running, then close this one
			if(main.isRunning == false) 
			{
				try 
				{ 
					Intent t = new Intent(this, main.class);
					setResult(1001, t);
					startActivity(t);
				}
				catch(Exception exp) { }
			}
			// finish runs whether or not main was started, and the return skips all viewer setup.
			finish();
			return;
		}
		//Else we have to catch the incoming www address from intent extras
		Bundle extras = getIntent().getExtras();
		String www_path = "";
		if(extras != null) www_path = extras.getString("www_path");

		SubsamplingScaleImageView imageView = (SubsamplingScaleImageView)
				findViewById(R.id.imageView);
		//Maximum scale an image can be scaled
		imageView.setMaxScale(8f);
		//Set the scale level that double tap will zoom to
		imageView.setDoubleTapZoomScale(2);
		imageView.setDoubleTapZoomDuration(200);
		// != compares references, so this is false when www_path still holds the literal assigned
		// above, as it does when there are no extras.
		if(www_path != "")
		{
			ImageDownloadTask downloadTask =
					new ImageDownloadTask(this,www_path,main.storagePath+"/","viewer.cache",imageView);
			downloadTask.execute();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK) { finish(); return true; }
		return super.onKeyDown(keyCode,event);
	}

	public class ImageDownloadTask extends AsyncTask<Void,Integer,Integer>
	{
		protected ViewActivity activity = null;
		protected String url; protected String directory; protected String fileName;
		protected long contentLength = 0;
		protected SubsamplingScaleImageView imageView;
		ImageDownloadTask(ViewActivity a,String u,String d,String f,SubsamplingScaleImageView i)
		{
			activity = a; url = u; directory = d; fileName = f;
			imageView = i;
		}
		/**
		 * A response without a length header reports -1, so it counts as invalid just like an
		 * empty body.
		 */
		boolean isInvalid(HttpURLConnection c){ return (c == null || c.getContentLength() <= 0); }
		@Override protected void onPreExecute(){ Log.e("100500", "Download File: " + fileName ); }
		@Override
		protected Integer doInBackground(Void... v)
		{
			File directory = new File(this.directory);
			if(!directory.exists()) directory.mkdirs();
			File outputFile = new File(this.directory + fileName);
			// the cache holds the last image viewed: a failed download must not show it
			outputFile.delete();
			HttpURLConnection httpCOnn = null;
			try { httpCOnn = openConnection(new URL(url)); }
			catch(IOException exp){ }
			if(httpCOnn == null || isInvalid(httpCOnn)) return 10000;
			contentLength = httpCOnn.getContentLength();
			FileOutputStream fos = null; InputStream is = null; int readed = 0;
			try {
				fos = new FileOutputStream(outputFile);
				is = httpCOnn.getInputStream();
			}catch (IOException e) { e.printStackTrace(); }
			// lastP starts at 1, so progress is published from 2% upward and only when the rounded
			// percent grows: 4096 of 10000 bytes gives 40.96, rounded to 41.
			byte[] data = new byte[8192]; readed = 0; long count = 0; double percent = 0; int lastP = 1;
			// An error status has no input stream: nothing is read, and the empty file is deleted below.
			while(is != null)
			{
				try { readed = is.read(data); }
				catch (IOException e) { readed = 0; e.printStackTrace(); }
				// A read error sets readed to 0 and ends the loop like end of stream; the size
				// check below then removes the partial file.
				if(readed <= 0) break;
				try { fos.write(data, 0, readed); }
				catch (IOException e) { e.printStackTrace(); }
				count += readed; percent = (float)count / (float)contentLength; percent = (int)Math.round(percent * 100);
				if(lastP < percent)
				{
					publishProgress((int)percent);
					lastP = (int)percent;
				}
			}
			try { fos.close(); } catch (IOException e) { e.printStackTrace(); }
			httpCOnn.disconnect();
			File fileCheck = new File(this.directory, this.fileName);
			// A short file, such as 9000 of 10000 bytes after a dropped connection, is deleted
			// here so onPostExecute shows nothing.
			if(fileCheck.exists() && fileCheck.length() != contentLength)
				fileCheck.delete();
			return 10000;
		}
		/**
		 * Returns the connection with a 3-second connect timeout, or null when opening it throws.
		 */
		HttpURLConnection openConnection(URL u) 
		{
			HttpURLConnection connA = null; URL url = u;
			try { connA = (HttpURLConnection)url.openConnection(); connA.setConnectTimeout(3000); return connA; } 
			catch(SocketTimeoutException e1) { if (connA == null) return connA; } 
			catch (MalformedURLException e1) { if (connA == null) return connA; } 
			catch (IOException e1) { if (connA == null) return connA; }
			connA.disconnect();
			return null;
		}
		@Override 
		protected void onProgressUpdate(Integer... args)
		{
		}
		@Override
		protected void onPostExecute(Integer result)
		{
			// The file on disk is checked rather than the result, which is 10000 on every path.
			File fileCheck = new File(directory,fileName);

			if (fileCheck.exists() && fileCheck.length() > 0)
				imageView.setImage(ImageSource
						.uri(Uri.fromFile(fileCheck)));
		}
	}
}	//End class
