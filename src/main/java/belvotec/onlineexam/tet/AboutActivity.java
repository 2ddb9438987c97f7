package belvotec.onlineexam.tet;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import zennonex.maharashtra.tetexam.R;

/**
 * Shows the about_text string resource as the whole screen, in one TextView with 32-pixel padding
 * on each side; the padding is not density-scaled.
 */
public class AboutActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView about = new TextView(this);
		about.setPadding(32, 32, 32, 32);
		about.setText(R.string.about_text);
		setContentView(about);
	}
}
