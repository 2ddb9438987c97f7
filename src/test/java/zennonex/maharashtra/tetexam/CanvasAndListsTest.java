/*
 * Checks views that draw and list adapters, each hosted in a bare Activity. A touch stroke must
 * put ink on CanvasFragment's signature canvas, and its Clear button must erase it. NewsCustomList
 * rows must show their header, their text and either the given bitmap or the layout's bell
 * drawable. SelectMainMenuCustomList rows must show their title and icon. Ink is measured by
 * drawing the view into a bitmap and counting the pixels that are not zero.
 */
package zennonex.maharashtra.tetexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import belvotec.onlineexam.tet.NewsCustomList;
import belvotec.onlineexam.tet.SelectMainMenuCustomList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * In native mode, draw() really rasterizes into the bitmap. Without it, the bitmap stays blank and
 * the stroke assertion could not pass.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanvasAndListsTest extends AppTestBase {
    /**
     * A plain Activity, new for each test, supplies the context and the android.R.id.content
     * container.
     */
    private Activity host;

    @Before
    public void hostActivity() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * A pixel counts when its ARGB value is not 0, so any drawn color counts but fully transparent
     * black does not. The view must already be laid out, because createBitmap throws on a width or
     * height of 0.
     */
    private static int inkedPixels(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int inked = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                inked += bitmap.getPixel(x, y) != 0 ? 1 : 0;
            }
        }
        return inked;
    }

    private static ImageView picture(View row, int id) {
        return (ImageView) row.findViewById(id);
    }

    @Test
    public void fingerDrawsOnTheCanvasAndClearErasesIt() {
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new CanvasFragment()).commitNow();
        idle();
        View canvas = host.findViewById(R.id.signature_canvas);
        // The count starts at 0, which only holds if the canvas draws no opaque background of its
        // own.
        assertEquals(0, inkedPixels(canvas));
        // Sends one stroke from (10,10) to (120,90) as a down, a move and an up event, at times 0,
        // 10 and 20 ms. The path is about 136 pixels long, so more than 300 inked pixels means a
        // line wider than a single pixel.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 90, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 120, 90, 0));
        assertTrue(inkedPixels(canvas) > 300);
        host.findViewById(R.id.butClear).performClick();
        assertEquals(0, inkedPixels(canvas));
    }

    @Test
    public void newsRowsShowHeaderTextAndPictureOrTheLayoutsDefault() {
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        NewsCustomList news = new NewsCustomList(host, new String[] { "Result day", "Admit cards" },
                new String[] { "Results on Friday", "Download now" }, new Bitmap[] { photo, null });
        View first = news.getView(0, null, null);
        assertEquals("Result day\nResults on Friday\n", texts(first));
        // assertSame shows that the row displays the very Bitmap object it was given.
        assertSame(photo, ((BitmapDrawable) picture(first, R.id.imgnews).getDrawable()).getBitmap());
        View second = news.getView(1, null, null);
        assertEquals("Admit cards\nDownload now\n", texts(second));
        // Given a null bitmap, the row keeps the drawable its layout loads, identified here by the
        // resource id it was created from.
        assertEquals(R.drawable.bell, shadowOf(picture(second, R.id.imgnews).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void mainMenuRowsShowTitleAndIcon() {
        View row = new SelectMainMenuCustomList(host, new String[] { "Topicwise", "Live" },
                new Integer[] { R.drawable.exam, R.drawable.liveexam }, 480, 1200).getView(1, null, null);
        assertEquals("Live\n", texts(row));
        assertEquals(R.drawable.liveexam, shadowOf(picture(row, R.id.img_main_menu).getDrawable()).getCreatedFromResId());
    }
}
