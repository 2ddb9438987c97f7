/*
 * Drives the study library screens through Robolectric: the chapter list, the registration check
 * that routes to Purchase, the viewers that decrypt books and videos, the video file encoder and
 * decoder, and the calendar adapter. Each test starts from a fresh temporary folder and a
 * three-chapter index set in FilePicker's static fields; encrypted fixtures are written with the
 * helper aes and read back through the app's own classes.
 */
package belvotec.mystudy.library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.VideoView;

import belvotec.onlineexam.helper.AppConstant;
import belvotec.onlineexam.tet.CommonActivity;
import belvotec.onlineexam.tet.Purchase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import zennonex.maharashtra.tetexam.AppTestBase;
import zennonex.maharashtra.tetexam.R;

/**
 * Inherits app, tmp, screen, nextStarted and read from AppTestBase.
 */
public class StudyLibraryTest extends AppTestBase {
    /** The code's AES key placeholder, padded to 16 bytes as the decoder pads it. */
    private static final String AES_KEY = "YOUR_AES_KEY0000";
    private String base;

    /**
     * Each index line is a title and a file name split by a comma; the file name is resolved
     * against baseFilePath, so row 1 maps to base + "two.book".
     */
    @Before
    public void chapterIndex() throws Exception {
        base = tmp.newFolder().getPath() + "/";
        FilePicker.indexLine = new ArrayList<String>(Arrays.asList(
                "Chapter One,one.book", "Chapter Two,two.book", "Chapter Three,three.video"));
        FilePicker.baseFilePath = base;
    }

    /**
     * Produces the AES/ECB/PKCS5 ciphertext the app decodes, so a test can write an encrypted book
     * or video head.
     */
    private static byte[] aes(byte[] plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(), "AES"));
        return cipher.doFinal(plain);
    }

    /** Opens the chapter list for "Book" or "Video" and taps a row. */
    private Intent tapChapter(String next, int row) {
        CardViewActivity list = Robolectric.buildActivity(CardViewActivity.class,
                new Intent().putExtra("NextActivity", next)).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.my_recycler_view);
        // The three titles appear in index order before any tap.
        assertEquals("Chapter One\nChapter Two\nChapter Three\n", screen(list));
        rows.getChildAt(row).performClick();
        return nextStarted();
    }

    /**
     * Sets the registration flag in the preferences that CommonActivity reads; without it a tap
     * opens Purchase instead of a viewer.
     */
    private void register() {
        app.getSharedPreferences(CommonActivity.PREF_REGISTRATION, 0).edit()
                .putBoolean(CommonActivity.KEY_REGISTERED, true).commit();
    }

    @Test
    public void unregisteredChapterOpensPurchase() {
        Intent next = tapChapter("Book", 1);
        // The tapped path is recorded even though no viewer is opened.
        assertEquals(base + "two.book", CardViewActivity.currentFilePath);
        assertEquals(Purchase.class.getName(), next.getComponent().getClassName());
        assertEquals(app.getString(R.string.not_purchased) + "\n",
                screen(Robolectric.buildActivity(Purchase.class, next).setup().get()));
        assertFalse(CommonActivity.checkRegistration(app));
    }

    @Test
    public void registeredBookIsDecryptedForThePdfView() throws Exception {
        byte[] book = "%PDF-1.4 a small book".getBytes();
        // A book file is encrypted as a whole; the viewer writes the decrypted bytes to its temp
        // file.
        Files.write(new File(base + "one.book").toPath(), aes(book));
        register();
        Intent next = tapChapter("Book", 0);
        assertEquals(PDFPicView.class.getName(), next.getComponent().getClassName());
        assertEquals(base + "one.book", next.getStringExtra("path"));
        PDFPicView view = Robolectric.buildActivity(PDFPicView.class, next).setup().get();
        assertArrayEquals(book, Files.readAllBytes(view.temp.toPath()));
    }

    @Test
    public void registeredVideoPlaysTheDecodedCopyAndDeletesItOnLeaving() throws Exception {
        byte[] head = aes("VIDEOHEAD".getBytes());
        ByteArrayOutputStream video = new ByteArrayOutputStream();
        // Video layout: four hex digits giving the length of the encrypted head, the head, then
        // the rest in plain text. Here the 9-byte head pads to 16 bytes, so the prefix is 0010.
        video.write(String.format("%04x", head.length).getBytes());
        video.write(head);
        video.write("-plain rest".getBytes());
        Files.write(new File(base + "three.video").toPath(), video.toByteArray());
        register();
        Intent next = tapChapter("Video", 2);
        assertEquals(VideoViewDemo.class.getName(), next.getComponent().getClassName());
        ActivityController<VideoViewDemo> player = Robolectric.buildActivity(VideoViewDemo.class, next).setup();
        File decoded = new File(shadowOf((VideoView) player.get().findViewById(R.id.surface_view)).getVideoPath());
        assertEquals("VIDEOHEAD-plain rest", read(decoded));
        // Destroying the player deletes the decoded copy.
        player.destroy();
        assertFalse(decoded.exists());

        // An empty current path makes the player toast instead of playing.
        CardViewActivity.currentFilePath = "";
        Robolectric.buildActivity(VideoViewDemo.class).setup();
        assertEquals("File URL/path is empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoFileFormatRoundTripsWithA128ByteKeyOnly() throws Exception {
        byte[] original = new byte[1500];
        for (int i = 0; i < original.length; i++) {
            // The cast wraps i * 7 modulo 256, so the bytes vary across the whole file.
            original[i] = (byte) (i * 7);
        }
        File plain = tmp.newFile();
        Files.write(plain.toPath(), original);
        // AppConstant.key repeated eight times; with the 16-character key the refusal message
        // below implies, this gives a 128-character key.
        String key = new String(new char[8]).replace("\0", AppConstant.key);
        FileDecoderForTab decoder = new FileDecoderForTab();
        byte[] encrypted = Files.readAllBytes(decoder.encryptVideoFile(plain.getPath(), key).toPath());
        // Only the first 1024 bytes are encrypted; bytes 1024 to 1499 are copied unchanged.
        assertFalse(Arrays.equals(Arrays.copyOf(original, 1024), Arrays.copyOf(encrypted, 1024)));
        assertArrayEquals(Arrays.copyOfRange(original, 1024, 1500), Arrays.copyOfRange(encrypted, 1024, 1500));
        File back = tmp.newFile();
        Files.write(back.toPath(), encrypted);
        assertArrayEquals(original, Files.readAllBytes(decoder.decryptVideoFile(back.getPath(), key).toPath()));
        // decryptVideo must reject the unrepeated 16-byte key with a message naming that length.
        try {
            decoder.decryptVideo(back.getPath(), AppConstant.key);
            fail("a 16-byte key was taken");
        } catch (Exception refused) {
            assertTrue(refused.getMessage().endsWith("found to be 16"));
        }
    }

    @Test
    public void calendarRowsShowTheirEventAndReportTheTappedPosition() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rows = new RecyclerView(host);
        rows.setLayoutManager(new LinearLayoutManager(host));
        AdapterCalendar adapter = new AdapterCalendar(new ArrayList<DataObject>(Arrays.asList(
                new DataObject("Paper I", "Maths", "Mock test", "2026-12-20"),
                new DataObject("Paper II", "Science", "Live exam", "2026-12-27"))));
        // A one-element array lets the anonymous listener hand back the position.
        final int[] tapped = { -1 };
        adapter.setOnItemClickListener(new AdapterCalendar.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                tapped[0] = position;
            }
        });
        rows.setAdapter(adapter);
        host.setContentView(rows);
        // Each row shows its object's four fields in constructor order.
        assertEquals("Paper I\nMaths\nMock test\n2026-12-20\nPaper II\nScience\nLive exam\n2026-12-27\n",
                screen(host));
        rows.getChildAt(1).performClick();
        assertEquals(1, tapped[0]);
    }
}
