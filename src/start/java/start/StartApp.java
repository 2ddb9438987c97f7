/*
 * The start: this machine has no Android device, so the app runs under Robolectric. It starts the
 * stand-in web service of stubs/ on stubs/data (the proxy setting then points at it), launches the
 * manifest's launcher activity, or the activity named by -Dactivity=..., prints the texts on the
 * screen and writes the screen to target/screen.png.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.LiveExamServiceStub;

/**
 * Runs as a JUnit test so Robolectric can provide the Android framework; native graphics mode
 * makes draw produce real pixels for the screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Started before the activity so that requests made during creation reach it; the finally
        // block stops it even when a later step throws.
        LiveExamServiceStub stub = LiveExamServiceStub.start(new File("stubs/data"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            String name = System.getProperty("activity", "");
            // Without -Dactivity the manifest's launch intent is used; a given name must be a
            // fully qualified activity class.
            Intent intent = name.isEmpty()
                    ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                    : new Intent().setClassName(app, name);
            // asSubclass throws ClassCastException when the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // setup drives the activity through create, start, resume and visible.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Thirty rounds of running posted main-thread work and sleeping 100 ms give background
            // threads about 3 seconds to deliver their results to the UI.
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            View screen = activity.getWindow().getDecorView();
            System.out.println("Screen of " + type.getName() + ":");
            print(screen);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog:");
                print(dialog.getWindow().getDecorView());
            }
            // Only the latest toast is reported, even if several were shown.
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Sized by the decor view's laid-out width and height; createBitmap rejects a zero
            // size.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                    Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            new File("target").mkdirs();
            FileOutputStream out = new FileOutputStream("target/screen.png");
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("Screenshot: target/screen.png");
        } finally {
            stub.stop();
        }
    }

    /**
     * Walks the tree depth-first in child order, skipping any view that is not visible together
     * with its whole subtree, and prints each non-empty text, including those of buttons and edit
     * fields.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
