/*
 * Decrypts the book file named by the intent into a temporary file and opens it with PdfRenderer.
 * Each page becomes a white-backed bitmap in an ImageView, stacked vertically inside a ScrollView.
 * The decrypted copy is kept for the activity's lifetime and deleted in onDestroy.
 */
package belvotec.mystudy.library;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileInputStream;

/**
 * Shows the book at extra "path": decrypts it into a temp file and shows each page as a picture.
 */
public class PDFPicView extends Activity {
	/**
	 * The decrypted copy; it stays on disk until onDestroy deletes it.
	 */
	File temp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout pages = new LinearLayout(this);
		pages.setOrientation(LinearLayout.VERTICAL);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(pages);
		setContentView(scroll);
		try {
			temp = new FileDecoderForTab().decryptFile(new FileInputStream(getIntent()
					.getStringExtra("path")));
			PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(temp,
					ParcelFileDescriptor.MODE_READ_ONLY));
			for (int i = 0; i < renderer.getPageCount(); i++) {
				PdfRenderer.Page page = renderer.openPage(i);
				// Doubles the page size, so a 595 by 842 page gives a 1190 by 1684 pixel bitmap;
				// the larger bitmap looks sharper on screen.
				Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2,
						Bitmap.Config.ARGB_8888);
				// Fills the bitmap with white first, because rendering does not paint a page
				// background and blank areas would stay transparent.
				bitmap.eraseColor(Color.WHITE);
				page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
				// PdfRenderer allows only one open page at a time, so each page is closed before
				// the next openPage.
				page.close();
				ImageView image = new ImageView(this);
				image.setAdjustViewBounds(true);
				image.setImageBitmap(bitmap);
				pages.addView(image);
			}
			renderer.close();
		} catch (Exception e) {
			// On any failure the pages added so far stay visible and the error is only logged.
			Log.e("PDFPicView", "cannot show the book", e);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (temp != null) {
			temp.delete();
		}
	}
}
