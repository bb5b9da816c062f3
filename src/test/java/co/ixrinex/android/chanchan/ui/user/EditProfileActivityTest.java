/*
 * Tests the profile editor that follows activation. It covers saving a name and username on the
 * server and going on through the packages list to the main screen. It also covers refusing a
 * blank name, picking a gallery photo that is cropped and uploaded, and reporting a camera launch
 * that fails. One ApiServer handle is taken per class, and each test signs in with its own phone
 * number through Screens.signIn. Results of the gallery, crop and packages screens are fed back by
 * hand with receiveResult, and the images are real PNG files written by png.
 */
package co.ixrinex.android.chanchan.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.helpers.UserPrefs;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.request.TestServer;
import co.ixrinex.android.chanchan.ui.MainActivity;

import com.varzesh3.chandchand.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class EditProfileActivityTest {

    /**
     * Shared by every test in the class; set once in startServer before any test runs.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = TestServer.start();
    }

    @Test
    public void aNewProfileIsSavedOnTheServerAndLeadsToMain() throws Exception {
        final UserModel user = Screens.signIn("09120000401");
        EditProfileActivity screen = Robolectric.buildActivity(EditProfileActivity.class,
                EditProfileActivity.createIntent(MyApplication.getInstance(), user)).setup().get();

        screen.nameInput.setContent("New Player");
        screen.usernameInput.setContent("new.player_1");
        screen.sendButton.performClick();
        // Taken right after the click, so it is the screen the save led to.
        Intent next = TestServer.nextStarted(screen);

        assertEquals("New Player", server.user(user.id).fullName);
        assertEquals("new.player_1", server.user(user.id).username);
        // Status goes to 2 once a profile with a name is saved, where a freshly activated user has
        // 1.
        assertEquals(2, UserPrefs.getUserStatus(screen));
        // a new profile passes the packages list, then goes on to the main screen
        assertEquals("co.ixrinex.android.chanchan.ui.packages.PackagesListActivity", next.getComponent().getClassName());
        // Cancelling the packages list still leads on to MainActivity.
        shadowOf(screen).receiveResult(next, Activity.RESULT_CANCELED, null);
        assertEquals(MainActivity.class.getName(), TestServer.nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void anEmptyNameIsRefusedOnTheField() throws Exception {
        UserModel user = Screens.signIn("09120000402");
        EditProfileActivity screen = Robolectric.buildActivity(EditProfileActivity.class,
                EditProfileActivity.createIntent(MyApplication.getInstance(), user)).setup().get();

        // A name of spaces counts as empty, so the field shows the required-field error and
        // nothing is sent.
        screen.nameInput.setContent("  ");
        screen.usernameInput.setContent("someone");
        screen.sendButton.performClick();

        assertEquals(true, TestServer.shows(screen.nameInput, screen.getString(R.string.message_error_is_necessary)));
        // The pause and the looper idle let any work posted by the click run before the test
        // checks that no screen started.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(screen).getNextStartedActivity());
        // A null username on the server shows no save request went through.
        assertNull(server.user(user.id).username);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start runs it
    public void aPickedPhotoIsCroppedUploadedAndStored() throws Exception {
        UserModel user = Screens.signIn("09120000403");
        // The user is stored with a name and username first, so the form is complete when send is
        // pressed after cropping.
        user.fullName = "Photo Player";
        user.username = "photoplayer";
        UserPrefs.saveUser(MyApplication.getInstance(), user);
        // With read storage granted, choosing the gallery goes straight to the pick intent without
        // a permission request.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        final EditProfileActivity screen = Robolectric.buildActivity(EditProfileActivity.class,
                EditProfileActivity.createIntent(MyApplication.getInstance(), user)).setup().get();

        // the image opens the source sheet; its second item is the gallery
        screen.profileImageView.performClick();
        // The source sheet is a dialog; its GridView is found by searching the dialog's decor
        // view.
        GridView options = find((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Position 1 with id R.id.gallery selects the gallery entry.
        options.performItemClick(null, 1, R.id.gallery);
        Intent pick = TestServer.nextStarted(screen);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picked image is a 640x480 PNG in the cache directory, returned as the result's data
        // URI.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png(new File(screen.getCacheDir(), "picked.png"), 640, 480))));

        // the crop screen writes its square to the output it was given
        Intent crop = TestServer.nextStarted(screen);
        // The crop intent names its output in EXTRA_OUTPUT; writing a 360x360 PNG there does what
        // the crop screen would do.
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        png(new File(output.getPath()), 360, 360);
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());

        screen.sendButton.performClick();
        final long id = user.id;
        // The upload runs in the background; the wait ends once the stored imagePath starts with
        // "http", which a local file path does not.
        TestServer.waitFor("the uploaded photo in the stored user", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                UserModel stored = UserPrefs.loadUser(screen);
                return stored.imagePath != null && stored.imagePath.startsWith("http");
            }
        });
        // The same server path must now be in the server record, in UserPrefs and in the
        // application's current user.
        assertNotNull(server.user(id).photo);
        assertEquals(server.user(id).imagePath, UserPrefs.loadUser(screen).imagePath);
        assertEquals(server.user(id).imagePath, MyApplication.getInstance().getCurrentUser().imagePath);
    }

    @Test
    public void aCameraThatCannotStartIsReported() throws Exception {
        UserModel user = Screens.signIn("09120000404");
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        EditProfileActivity screen = Robolectric.buildActivity(EditProfileActivity.class,
                EditProfileActivity.createIntent(MyApplication.getInstance(), user)).setup().get();
        // as the platform runs an app that targets Android 7 or later: a file URI handed out is refused
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectFileUriExposure()
                .penaltyDeathOnFileUriExposure().build());
        try {
            // the image opens the source sheet; its first item is the camera
            screen.profileImageView.performClick();
            // Position 0 with id R.id.camera selects the camera; under the policy above, a file
            // URI in the camera intent makes its start throw, and the screen is expected to report
            // that.
            find((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView())
                    .performItemClick(null, 0, R.id.camera);
        } finally {
            // Reset in finally so the strict policy never outlives this block, even when the click
            // throws.
            StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        }
        // lets the sheet's closing run here, not in the next test's looper
        ShadowLooper.idleMainLooper();
        // The failure is reported with the generic error toast.
        assertEquals(screen.getString(R.string.message_error_something_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    /** A plain PNG, written without the Android graphics the test runs on. */
    private static File png(File file, int width, int height) throws Exception {
        // A fresh TYPE_INT_RGB image is blank; only its size and a readable PNG file matter here.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * Depth-first search of the view tree that returns the first GridView found, or null when the
     * group holds none.
     */
    private static GridView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof GridView)
                return (GridView) child;
            if (child instanceof ViewGroup && find((ViewGroup) child) != null)
                return find((ViewGroup) child);
        }
        return null;
    }
}
