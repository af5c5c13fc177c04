/*
 * Robolectric tests for the photo editor. Each test opens it on a file Uri with referer "camera".
 * Process runs the filter on the editor's worker thread. The test waits for that thread, then
 * idles the main looper so the work the thread posted back runs before anything is checked. Save,
 * share and close are then tested on the filtered picture.
 */
package com.Seltatia.photoeffect.Idealogics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.Seltatia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditorTest {
    private final File storage = Environment.getExternalStorageDirectory();

    /** Opens the editor as the camera result does, on a file Uri. */
    private static PhotoEditorIdealogics open(File picture) {
        // Uri.fromFile yields a file: Uri, so the editor reads the picture straight from its path.
        Intent intent = new Intent().setData(Uri.fromFile(picture)).putExtra("referer", "camera");
        return Robolectric.buildActivity(PhotoEditorIdealogics.class, intent).setup().get();
    }

    /** Opens the editor on a new picture and applies the effect, as Process does. */
    private PhotoEditorIdealogics openAndApply() throws Exception {
        PhotoEditorIdealogics editor = open(TestPictures.write(new File(storage, "photo.png"), 24, 16));
        editor.findViewById(R.id.process).performClick();
        // join waits only for the background filtering; the main-thread updates that follow
        // (hiding the progress dialog, showing the result, switching buttons) are still queued
        // until the looper is idled.
        editor.worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    @Test
    public void processShowsFilteredPicture() throws Exception {
        PhotoEditorIdealogics editor = openAndApply();
        // The latest dialog is the progress dialog that Process showed; by now it must have been
        // dismissed.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());

        Bitmap original = BitmapFactory.decodeFile(new File(storage, "photo.png").getPath());
        Bitmap shown = TestPictures.shown(editor, R.id.image);
        // The size is kept while the pixels differ: on the 24x16 red picture with its 4x4 white
        // centre, filtering smears the square, so sameAs is false.
        assertEquals(original.getWidth(), shown.getWidth());
        assertEquals(original.getHeight(), shown.getHeight());
        assertFalse(shown.sameAs(original));
        // After processing, Process hides itself, and save, share and close become visible.
        assertEquals(View.GONE, editor.findViewById(R.id.process).getVisibility());
        for (int id : new int[] {R.id.savephoto, R.id.shareimage, R.id.galleri}) {
            assertEquals(View.VISIBLE, editor.findViewById(id).getVisibility());
        }
    }

    @Test
    public void unreadableFileLeavesProcessIdle() {
        PhotoEditorIdealogics editor = open(new File(storage, "missing.png"));
        assertNull(TestPictures.shown(editor, R.id.image));
        editor.findViewById(R.id.process).performClick();
        // The worker exists but was never started, and no progress dialog appeared, because there
        // was no picture to process.
        assertEquals(Thread.State.NEW, editor.worker.getState());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void saveWritesShownPictureAsPng() throws Exception {
        PhotoEditorIdealogics editor = openAndApply();
        editor.findViewById(R.id.savephoto).performClick();

        // The editor saves into an "ArtPro Prisma" folder at the storage root; after one save,
        // exactly one file must be in it.
        File[] saved = new File(storage, "ArtPro Prisma").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        // The file is PNG and lossless, so the decoded file must equal the shown bitmap pixel for
        // pixel.
        assertTrue(BitmapFactory.decodeFile(saved[0].getPath()).sameAs(TestPictures.shown(editor, R.id.image)));
        assertEquals("Image was successfully saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveReportsFolderThatCannotBeWritten() throws Exception {
        PhotoEditorIdealogics editor = openAndApply();
        // A plain file with the folder's name keeps the folder from being created, so the save
        // must fail and say so in a toast.
        new File(storage, "ArtPro Prisma").createNewFile();
        editor.findViewById(R.id.savephoto).performClick();
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareWritesTemporaryJpegAndOpensChooser() throws Exception {
        PhotoEditorIdealogics editor = openAndApply();
        editor.findViewById(R.id.shareimage).performClick();

        // The share copy is JPEG, which is lossy, so only its width of 24 is compared, not its
        // pixels.
        Bitmap written = BitmapFactory.decodeFile(new File(storage, "temporary_file.jpg").getPath());
        assertEquals(24, written.getWidth());
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertEquals(Uri.fromFile(new File(storage, "temporary_file.jpg")), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void closeAndBackFinishEditor() throws Exception {
        PhotoEditorIdealogics closed = openAndApply();
        // The close button finishes the editor; back does the same, even when nothing was
        // processed.
        closed.findViewById(R.id.galleri).performClick();
        assertTrue(closed.isFinishing());

        PhotoEditorIdealogics backed = open(TestPictures.write(new File(storage, "other.png"), 8, 8));
        backed.onBackPressed();
        assertTrue(backed.isFinishing());
    }
}
