/*
 * Robolectric tests that drive the main screen as a user would: the newest-picture thumbnail,
 * camera capture, gallery pick, sharing, the developer page and the exit dialog. Each test opens
 * MainActivityMIdealogics, clicks its views, and reads the intents that the shadow activity
 * recorded instead of starting them. Pictures and the media store come from TestPictures. Where a
 * test needs the store, it registers it before opening the activity, so the activity's queries
 * reach that table.
 */
package com.Seltatia.photoeffect.Idealogics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.Seltatia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Robolectric's external storage folder; the test pictures are written here, at the same paths
     * the app reads.
     */
    private final File storage = Environment.getExternalStorageDirectory();

    private static MainActivityMIdealogics openMain() {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out and clickable.
        return Robolectric.buildActivity(MainActivityMIdealogics.class).setup().get();
    }

    /** Opens the editor from the intent that the main screen started, and checks its picture. */
    private static void assertEditorShows(Intent started, String referer, File picture) {
        // Builds the editor from the very intent the main screen started, so the editor must
        // resolve that intent's data itself; sameAs then compares the shown bitmap with the file
        // pixel by pixel.
        assertEquals(PhotoEditorIdealogics.class.getName(), started.getComponent().getClassName());
        assertEquals(referer, started.getStringExtra("referer"));
        PhotoEditorIdealogics editor = Robolectric.buildActivity(PhotoEditorIdealogics.class, started).setup().get();
        assertTrue(TestPictures.shown(editor, R.id.image).sameAs(BitmapFactory.decodeFile(picture.getPath())));
    }

    @Test
    public void newestPictureIsShownAndOpensInEditor() throws Exception {
        // Registered under "media" before the main screen opens, so the activity's media queries
        // land in this table.
        TestPictures.MediaStore store = Robolectric.setupContentProvider(TestPictures.MediaStore.class, "media");
        // old.png is 30 wide and new.png 40 wide, so a width of 40 on the thumbnail proves the
        // picture with the later date taken (2000 against 1000) was chosen.
        store.add(TestPictures.write(new File(storage, "old.png"), 30, 20), 1000);
        File newest = TestPictures.write(new File(storage, "new.png"), 40, 30);
        store.add(newest, 2000);
        MainActivityMIdealogics main = openMain();

        assertEquals(40, TestPictures.shown(main, R.id.fresh).getWidth());
        main.findViewById(R.id.fresh).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // For this entry the editor receives the plain file path as its data, not a content Uri.
        assertEquals(newest.getPath(), started.getData().toString());
        assertEditorShows(started, "fresh", newest);
    }

    @Test
    public void emptyMediaStoreStillShowsMainScreen() {
        // Registered but empty; the screen must still come up with no thumbnail and with its menu
        // showing.
        Robolectric.setupContentProvider(TestPictures.MediaStore.class, "media");
        MainActivityMIdealogics main = openMain();
        assertNull(TestPictures.shown(main, R.id.fresh));
        assertTrue(main.findViewById(R.id.menuitem1).isShown());
    }

    @Test
    public void cameraPictureOpensEditorUnlessCancelled() throws Exception {
        MainActivityMIdealogics main = openMain();
        ShadowActivity shadow = shadowOf(main);
        main.findViewById(R.id.menuitem1).performClick();
        // A cancelled capture must not start the editor, so no further intent may be recorded.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());

        main.findViewById(R.id.menuitem1).performClick();
        Intent capture = shadow.getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The test plays the camera and writes a 32x24 picture to the Uri that the capture intent
        // asked for.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = TestPictures.write(new File(output.getPath()), 32, 24);
        // The result data is null, so the editor can only be opened from the output Uri the screen
        // kept from when it started the capture.
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        Intent started = shadow.getNextStartedActivity();
        assertEquals(output, started.getData());
        assertEditorShows(started, "camera", photo);
    }

    @Test
    public void cameraPictureOpensEditorAfterProcessRestart() {
        ActivityController<MainActivityMIdealogics> before = Robolectric.buildActivity(MainActivityMIdealogics.class).setup();
        before.get().findViewById(R.id.menuitem1).performClick();
        Uri output = shadowOf(before.get()).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bundle state = new Bundle();
        // Only the saved Bundle passes to the new activity, so the pending output Uri must survive
        // through saveInstanceState.
        before.pause().saveInstanceState(state).stop().destroy();

        MainActivityMIdealogics after = Robolectric.buildActivity(MainActivityMIdealogics.class).setup(state).get();
        // The result goes straight to the fragment in R.id.container with request code 188 and no
        // data, because the recreated activity's shadow has no started intent to match a result
        // against.
        after.getSupportFragmentManager().findFragmentById(R.id.container).onActivityResult(188, Activity.RESULT_OK, null);
        assertEquals(output, shadowOf(after).getNextStartedActivity().getData());
    }

    @Test
    public void galleryPickOpensEditorUnlessNoIntent() throws Exception {
        TestPictures.MediaStore store = Robolectric.setupContentProvider(TestPictures.MediaStore.class, "media");
        // Placed in a subfolder and registered with date taken 500; add returns the content Uri
        // that the gallery hands back.
        File picture = TestPictures.write(new File(storage, "DCIM/picked.png"), 36, 18);
        Uri picked = store.add(picture, 500);
        MainActivityMIdealogics main = openMain();
        ShadowActivity shadow = shadowOf(main);

        main.findViewById(R.id.menuitem3).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // RESULT_OK with no data intent must not open the editor.
        shadow.receiveResult(pick, Activity.RESULT_OK, null);
        assertNull(shadow.getNextStartedActivity());

        main.findViewById(R.id.menuitem3).performClick();
        // The editor gets the content Uri and must resolve it, through the store's query by id, to
        // the file's pixels.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        Intent started = shadow.getNextStartedActivity();
        assertEquals(picked, started.getData());
        assertEditorShows(started, "gallery", picture);
    }

    @Test
    public void pickedPictureIsSharedThroughChooser() {
        MainActivityMIdealogics main = openMain();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Request code 1333 with a picked Uri must lead to a share chooser; the Uri's id, 7, is in
        // no table, so only the intent's contents are checked.
        main.getSupportFragmentManager().findFragmentById(R.id.container)
                .onActivityResult(1333, Activity.RESULT_OK, new Intent().setData(picked));

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertEquals(picked, share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void developerPageOpensStorePage() {
        MainActivityMIdealogics main = openMain();
        main.findViewById(R.id.menuitem2).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Only the path is checked; scheme and host are left open.
        assertEquals("/store/apps/developer", view.getData().getPath());
    }

    @Test
    public void backAsksBeforeExit() {
        MainActivityMIdealogics main = openMain();
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialog && dialog.isShowing());
        assertFalse(main.isFinishing());
        // Stay must close the dialog and leave the main screen running.
        dialog.findViewById(R.id.stay).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // The second back press shows a new dialog, which getLatestDialog returns; Exit on it
        // finishes the main screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        assertTrue(main.isFinishing());
    }
}
