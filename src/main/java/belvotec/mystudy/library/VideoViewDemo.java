/*
 * Plays a video full screen. The file path comes from CardViewActivity.currentFilePath. The file
 * is run through FileDecoderForTab.decryptBlockFile, which gives back a temporary file, and the
 * VideoView is pointed at that file's path. onCreate sets up the window and the view, then calls
 * playVideo. playVideo calls getDataSource only when the path differs from the one last played,
 * and the resulting temporary file is kept in temp so that onDestroy can delete it.
 */
package belvotec.mystudy.library;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import zennonex.maharashtra.tetexam.R;

public class VideoViewDemo extends Activity {
	private static final String TAG = "VideoViewDemo";
	private VideoView mVideoView;
	private String current;
	private EditText mPath;
	File temp;
	/**
	 * Removes the decoded temporary file when the activity is torn down. temp is still null if
	 * decoding never ran, so the check avoids calling delete on null.
	 */
	protected void onDestroy() {

		super.onDestroy();
		if (temp != null) {
			temp.delete();
		}
		Log.e("temp file", "deleted");

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before setContentView, so the title removal and
		// fullscreen flags come before the layout is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_player);
		mVideoView = (VideoView) findViewById(R.id.surface_view);
		// This EditText is built in code and never added to the layout. It only holds the path
		// string that playVideo reads back.
		mPath = new EditText(VideoViewDemo.this);
		mPath.setText(CardViewActivity.currentFilePath);
		// onCreate runs on the UI thread, so runOnUiThread runs playVideo at once instead of
		// queueing it.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				playVideo();
			}
		});

	}

	private void playVideo() {


		MediaController mediacontroller = new MediaController(this);
		mediacontroller.setAnchorView(mVideoView);
		mVideoView.setMediaController(mediacontroller);

		try {
			String path = mPath.getText().toString();
			Log.v(TAG, "path: " + path);
			// An empty path shows a toast and plays nothing.
			if (path == null || path.length() == 0) {
				Toast.makeText(VideoViewDemo.this, "File URL/path is empty",
						Toast.LENGTH_LONG).show();

			} else { // If the path has not changed, just start the media player
				// current remembers the last path passed to getDataSource, so the same path again
				// resumes playback without decoding the file a second time.
				if (path.equals(current) && mVideoView != null) {
					mVideoView.start();
					mVideoView.requestFocus();
				} else { // if the path has changed, we have to cahnge the
							// videoURI // of mediaPlayer, and start it.
					current = path;
					mVideoView.setVideoPath(getDataSource(path));
					mVideoView.start();
					mVideoView.requestFocus();
				}
			}
		} catch (Exception e) {

			// Any failure, including one from opening or decoding the file, is logged and playback
			// is stopped.
			Log.e(TAG, "error: " + e.getMessage(), e);
			if (mVideoView != null) {
				mVideoView.stopPlayback();
			}
		}
	}

	/**
	 * Opens the file at path, hands the stream to the decoder, and returns the absolute path of
	 * the temporary file it produces. An IOException from opening the file reaches the catch in
	 * playVideo.
	 */
	private String getDataSource(String path) throws IOException {

		FileInputStream stream=new FileInputStream(path);
		
		if (stream == null) {
			throw new RuntimeException("stream is null");
		} else {
			
			
			
			FileDecoderForTab decoder= new FileDecoderForTab();
			temp=decoder.decryptBlockFile(stream);
			
			String tempPath=temp.getAbsolutePath();
			try {
				// The stream is closed only after the decoder has returned. If closing fails, the
				// error is logged and the path is still returned.
				stream.close();
			} catch (IOException ex) {
				Log.e(TAG, "error: " + ex.getMessage(), ex);
			}
			
			return tempPath;
			
			
		}
	}

}
