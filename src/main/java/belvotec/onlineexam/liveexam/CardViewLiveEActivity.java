/*
 * Builds two buttons in code, one for online and one for offline, both sharing one click listener.
 * The listener records the choice in a static flag and then opens the registration screen. The
 * flag stays set for the whole process until the user chooses again.
 */
package belvotec.onlineexam.liveexam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Asks whether the live exam is taken online (downloaded now) or offline (from the cached files),
 * then opens LiveExamRegistration.
 */
public class CardViewLiveEActivity extends Activity {
	/**
	 * Static, so it keeps the last choice across screens until one of the buttons is tapped again.
	 */
	public static boolean offlineExam = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		final Button online = new Button(this);
		online.setText("Online Exam");
		Button offline = new Button(this);
		offline.setText("Offline Exam");
		View.OnClickListener choose = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Compares by identity: the online button gives false and any other view gives
				// true. It is set before startActivity, so the next screen sees the new value.
				offlineExam = v != online;
				startActivity(new Intent(CardViewLiveEActivity.this, LiveExamRegistration.class));
			}
		};
		online.setOnClickListener(choose);
		offline.setOnClickListener(choose);
		layout.addView(online);
		layout.addView(offline);
		setContentView(layout);
	}
}
