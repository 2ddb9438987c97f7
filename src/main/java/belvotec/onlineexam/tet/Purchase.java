/*
 * Stand-in for the purchase screen: the billing service is not part of this build. It only says
 * that the app is not purchased and never registers it (see CommonActivity.checkRegistration).
 */
package belvotec.onlineexam.tet;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import zennonex.maharashtra.tetexam.R;

/**
 * Builds its screen in code with no layout: one text view holding the not_purchased string fills
 * the window. The padding of 32 is in raw pixels, not scaled by screen density.
 */
public class Purchase extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setPadding(32, 32, 32, 32);
		text.setText(R.string.not_purchased);
		setContentView(text);
	}
}
