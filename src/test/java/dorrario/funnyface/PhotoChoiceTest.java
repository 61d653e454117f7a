/*
 * Robolectric tests that follow each way of choosing a photo on the welcome screen through to the
 * resize screen. Each test starts the welcome activity with storage permission granted. It
 * triggers a source (gallery, camera or an edited file path), feeds a result back, and then opens
 * the resize activity from the intent that the welcome screen started. A helper writes real PNG
 * files so that BitmapLoader decodes actual data.
 */
package dorrario.funnyface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import dorrario.funnyface.utils.BitmapLoader;
import dorrario.funnyface.utils.MudgalHauntedView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoChoiceTest {
    private MudgalHauntedWelcomeActivity welcome;

    @Before
    public void startTheApp() {
        // Granted before setup so the welcome screen's permission request doesn't take over the
        // started-activity queue.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup runs create, start and resume, so the buttons are ready to click.
        welcome = Robolectric.buildActivity(MudgalHauntedWelcomeActivity.class).setup().get();
    }

    /** Writes a 640x480 photo, twice the screen's width. */
    private static File writePhoto(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank ARGB bitmap is enough, since only the decoded dimensions are checked.
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Opens the resize screen that the welcome screen started and returns the photo it shows. */
    private Bitmap shownOnTheResizeScreen() {
        // Takes the intent off the queue, so each test can call this only once per start.
        Intent started = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MudgalHauntedResizeActivity.class.getName(), started.getComponent().getClassName());
        Activity resize = Robolectric.buildActivity(MudgalHauntedResizeActivity.class, started).setup().get();
        // setContentView puts the view as the only child of android.R.id.content.
        MudgalHauntedView view = (MudgalHauntedView) ((ViewGroup) resize.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(view.isShown());
        return view.bitmap;
    }

    @Test
    public void galleryAsksForAnImageAndOpensTheResizeScreenOnThePickedOne() throws Exception {
        welcome.findViewById(R.id.from_gallery).performClick();
        ShadowActivity.IntentForResult request = shadowOf(welcome).getNextStartedActivityForResult();
        // The welcome screen's request code for gallery picks.
        assertEquals(11, request.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());

        Uri picked = Uri.fromFile(writePhoto(new File(welcome.getCacheDir(), "picked.png")));
        // receiveResult calls the welcome screen's onActivityResult with the matching request
        // code.
        shadowOf(welcome).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Bitmap shown = shownOnTheResizeScreen();
        // Scaled down to the screen's width.
        assertEquals(320, shown.getWidth());
        // 640x480 decoded with inSampleSize 2 gives 320x240, so the aspect ratio is kept.
        assertEquals(240, shown.getHeight());
    }

    @Test
    public void cameraWritesToTempJpgOnlyWhenStorageIsMounted() throws Exception {
        welcome.findViewById(R.id.from_camera).performClick();
        // Storage is not mounted yet, so the click starts nothing.
        assertNull(shadowOf(welcome).getNextStartedActivityForResult());

        // tempImagePath was fixed when the class loaded; storage is pointed at the folder it names.
        File tempJpg = writePhoto(new File(MudgalHauntedWelcomeActivity.tempImagePath));
        // Storage root = the temp file's folder's parent, so the path the app builds under storage
        // equals tempImagePath.
        ShadowEnvironment.setExternalStorageDirectory(tempJpg.getParentFile().getParentFile().toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        welcome.findViewById(R.id.from_camera).performClick();
        assertTrue(tempJpg.getParentFile().isDirectory());
        // The click only creates the folder; the camera writes the file later.
        assertFalse(tempJpg.exists());
        ShadowActivity.IntentForResult request = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals(22, request.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera gets a content URI from the app's provider rather than a file URI.
        assertEquals("content", output.getScheme());
        assertEquals("dorrario.funnyface.provider", output.getAuthority());

        writePhoto(tempJpg);
        // A null result intent, because the camera writes to EXTRA_OUTPUT and the app reads
        // tempImagePath.
        shadowOf(welcome).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertNotNull(shownOnTheResizeScreen());
    }

    @Test
    public void aFilePathResultIsDecodedInTheBackgroundAndShownFromSelectedBitmap() throws Exception {
        File photo = writePhoto(new File(welcome.getCacheDir(), "edited.png"));
        MudgalHauntedWelcomeActivity.selectedBitmap = null;
        // Request code 33 passes a file path in the "bitmap" extra rather than as data.
        welcome.onActivityResult(33, Activity.RESULT_OK, new Intent().putExtra("bitmap", photo.getPath()));
        // Polls for up to 500 x 10 ms = 5 seconds. Idling the main looper runs whatever the
        // background decode posts back.
        for (int wait = 0; wait < 500 && shadowOf(welcome).peekNextStartedActivity() == null; wait++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(MudgalHauntedWelcomeActivity.selectedBitmap);
        // The intent carries no data, so the resize screen falls back to the static field and
        // shows the same object.
        assertSame(MudgalHauntedWelcomeActivity.selectedBitmap, shownOnTheResizeScreen());
    }

    @Test
    public void anUnreadableImageDecodesToNull() {
        File missing = new File(welcome.getCacheDir(), "missing.png");
        assertNull(new BitmapLoader(welcome).decodeBitmap(missing.getPath()));
        assertNull(new BitmapLoader(welcome).decodeBitmap(Uri.fromFile(missing).toString()));
    }
}
