/*
 * Profile form for full name, username and photo. It is used both to complete a new profile and to
 * edit an existing one (user status 2). The user model arrives in the intent extras. A photo from
 * the camera or gallery is resized, cropped square through CropHelper, scaled and shown, and its
 * local path is kept in currentPhotoPath. Submitting sends name and username as JSON; on success,
 * a pending local photo is uploaded by PhotoUploadTask before onProfileSaved stores the user and
 * then shows a success dialog or moves on to package selection. Any failure re-enables the form
 * and shows the error text.
 */
package co.ixrinex.android.chanchan.ui.user;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.Space;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.helpers.CropHelper;
import co.ixrinex.android.chanchan.helpers.DialogManager;
import co.ixrinex.android.chanchan.helpers.UserDataBroadcaster;
import co.ixrinex.android.chanchan.helpers.UserPrefs;
import co.ixrinex.android.chanchan.helpers.Urls;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.request.PhotoUploadTask;
import co.ixrinex.android.chanchan.ui.MainActivity;
import co.ixrinex.android.chanchan.ui.base.BaseActivity;
import co.ixrinex.android.chanchan.ui.packages.PackagesListActivity;
import co.ixrinex.android.chanchan.widgets.CircleButton;
import co.ixrinex.android.chanchan.widgets.InputFormView;
import co.ixrinex.android.libraries.network.request.error.model.ErrorResponse;
import co.ixrinex.android.libraries.util.BitmapUtils;
import co.ixrinex.android.libraries.util.DialogHelper;
import co.ixrinex.android.libraries.util.FontApplier;
import co.ixrinex.android.libraries.util.FontProvider;
import co.ixrinex.android.libraries.util.GalleryPicker;
import co.ixrinex.android.libraries.util.ImageStorage;
import co.ixrinex.android.libraries.util.PhotoCapture;
import co.ixrinex.android.libraries.widget.CustomFontTextView;

import co.ixrinex.android.chanchan.request.JsonRequest;
import com.android.volley.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dd.CircularProgressButton;
import com.varzesh3.chandchand.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EditProfileActivity extends BaseActivity {
    private final int initialState = 1;
    /**
     * Edge length in pixels used for capture, gallery picking, the minimum crop size and the final
     * scaling, so every saved photo is targeted at 320 by 320.
     */
    private final int imageSize = 320;
    @Bind(R.id.image)
    protected CircleImageView profileImageView;
    @Bind(R.id.button_photo)
    protected CircleButton changePhoto;
    @Bind(R.id.hint_photo)
    protected CustomFontTextView hintPhoto;
    @Bind(R.id.input_name)
    protected InputFormView nameInput;
    @Bind(R.id.input_username)
    protected InputFormView usernameInput;
    @Bind(R.id.button_send)
    protected CircularProgressButton sendButton;
    @Bind(R.id.extra_space)
    protected Space extraSpace;
    /**
     * Parcelable user read in readIntentExtras; the form is filled from it, and hasChanges
     * compares the inputs against its name and username.
     */
    private UserModel user;
    /**
     * Holds either a remote URL or a local file path. A value starting with http counts as remote;
     * any other non-empty path counts as a local photo still to upload.
     */
    private String currentPhotoPath;
    private PhotoCapture photoCapture;
    private GalleryPicker galleryPicker;
    /**
     * Set in setupContent from the user's status. It chooses the edit or complete behavior for
     * submission, saving and navigation.
     */
    private boolean hasExistingProfile;
    /**
     * Runs after the name and username update succeeds. The returned user is saved before any
     * photo upload, so it is stored even if the upload later fails.
     */
    private Response.Listener<UserModel> profileUpdateListener = new Response.Listener<UserModel>() {
        @Override
        public void onResponse(final UserModel response) {
            UserPrefs.saveUser(EditProfileActivity.this, response);
            if (hasLocalPhoto()) {
                uploadPhoto();
            } else {
                onProfileSaved(response);
            }
        }
    };
    /**
     * A null model is treated as an upload failure and turned into an ErrorResponse. It then takes
     * the same onRequestError path as a network error: progress reset, form re-enabled, message
     * shown.
     */
    private PhotoUploadTask.UploadCallback photoUploadListener = new PhotoUploadTask.UploadCallback() {
        @Override
        public void onPhotoUploaded(final UserModel userModel) {
            if (userModel != null) {
                onProfileSaved(userModel);
            } else {
                final ErrorResponse response = new ErrorResponse(601
                        , getString(R.string.message_error_upload_image), "");
                onRequestError(response);
            }
        }
    };
    private DialogHelper.DialogCallback dialogListener = new DialogHelper.EmptyDialogCallback() {
        @Override
        public void onPositiveClick(int requestCode) {
            // Code 1 is the success dialog's request code set in showSuccessDialog, and confirming
            // it leaves the screen. Code 1030 asks for READ_EXTERNAL_STORAGE under request code
            // 1000, which onRequestPermissionsResult checks.
            switch (requestCode) {
                case 1030:
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}
                            , 1000);
                    break;
                case 1:
                    goToNextScreen();
                    break;
            }
        }
    };
    /**
     * Temp file that the crop writes to; after processCroppedImage it becomes currentPhotoPath.
     */
    protected String outputPhotoPath;
    /**
     * Resized camera or gallery image that cropPhoto reads from.
     */
    protected String sourcePhotoPath;

    /**
     * Creates new intent for starting {@link EditProfileActivity}
     *
     * @param context     calling context
     * @param currentUser current user from previous screen
     * @return generated {@link Intent}
     */
    public static Intent createIntent(final Context context, final UserModel currentUser) {
        final Intent intent = new Intent(context, EditProfileActivity.class);
        // The key must match the one read in readIntentExtras.
        intent.putExtra("somethingAUM", currentUser);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_profile;
    }

    @Override
    protected void readIntentExtras(final Bundle bundle) {
        // A missing bundle or a missing key finishes the activity, because the form cannot be
        // filled without a user.
        if (bundle == null || bundle.isEmpty() || !bundle.containsKey("somethingAUM"))
            finish();
        else {
            user = bundle.getParcelable("somethingAUM");
            // A null parcelable also finishes. Otherwise the photo path starts from the user's
            // stored image path, and its prefix decides in hasLocalPhoto whether it still needs
            // uploading.
            if (user == null)
                finish();
            else
                currentPhotoPath = user.imagePath;
        }
    }

    @Override
    protected void setupContent() {
        FontApplier.applyTypeface(sendButton, FontProvider.getTypeface(this
                , 30));
        // In indeterminate mode, a progress between 1 and 99, such as the 50 set in submitProfile,
        // shows as a spinner. Progress 0 is the idle state that onBackPressed checks.
        sendButton.setIndeterminateProgressMode(true);

        usernameInput.addCharacterFilter(getString(R.string.message_error_english_char_only));
        // Status 2 counts as an existing profile; shouldShowHomeAsUp uses the same test.
        hasExistingProfile = UserPrefs.statusOf(user) == 2;
        // Existing profiles hide the photo hint. New profiles drop the change-photo button and its
        // spacer, leaving a click on the image itself as the way to pick a photo.
        if (hasExistingProfile)
            hintPhoto.setVisibility(View.INVISIBLE);
        else {
            extraSpace.setVisibility(View.GONE);
            changePhoto.setVisibility(View.GONE);
        }

        usernameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
                // Either the Enter key or the IME Done action submits; returning false lets the
                // default editor handling continue.
                if ((keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        || (actionId == EditorInfo.IME_ACTION_DONE))
                    attemptSubmit();
                return false;
            }
        });
        fillForm();
    }

    @Override
    protected void cleanup() {
        // Cancels a pending profile update tagged somethingUP; the photo upload task carries no
        // tag and is not cancelled here.
        MyApplication.getInstance().cancelRequests("somethingUP");
    }

    private void fillForm() {
        fillNameField();
        fillUsernameField();
        loadProfileImage();
    }

    private void fillNameField() {
        nameInput.setContent(user.fullName);
    }

    private void fillUsernameField() {
        usernameInput.setContent(user.username);
    }

    private void loadProfileImage() {
        // For an empty path nothing is loaded, and the image view keeps whatever it already shows.
        if (!TextUtils.isEmpty(currentPhotoPath)) {
            ImageLoader.getInstance().displayImage(getPhotoUri(), profileImageView);
        }
    }

    private String getPhotoUri() {
        return currentPhotoPath.startsWith("http") ? currentPhotoPath : "file://" + currentPhotoPath;
    }

    private boolean validateInputs() {
        // Both fields are checked rather than stopping at the first, so each empty field shows its
        // own error; whitespace-only input counts as empty.
        boolean isFormValid = true;

        if (TextUtils.isEmpty(nameInput.getContent().trim())) {
            nameInput.setErrorState(getString(R.string.message_error_is_necessary));
            isFormValid = false;
        }

        if (TextUtils.isEmpty(usernameInput.getContent().trim())) {
            usernameInput.setErrorState(getString(R.string.message_error_is_necessary));
            isFormValid = false;
        }

        return isFormValid;
    }

    private boolean hasChanges() {
        // Untrimmed input is compared with the user's values, so adding a trailing space counts as
        // a change. A pending local photo also counts as a change.
        return (!nameInput.getContent().equals(user.fullName)
                || !usernameInput.getContent().equals(user.username)
                || hasLocalPhoto()
        );
    }

    @OnClick({R.id.button_photo, R.id.image, R.id.button_send})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.button_photo:
            case R.id.image:
                pickPhoto();
                break;

            case R.id.button_send:
                attemptSubmit();
                break;
        }
    }

    private void attemptSubmit() {
        if (validateInputs()) {
            // New profiles always submit, even with no edits, while existing ones submit only when
            // something differs. For example, an existing profile with no edits and no new photo
            // sends nothing and gets no feedback.
            if ((hasExistingProfile && hasChanges()) || !hasExistingProfile)
                submitProfile();
        }
    }

    private void submitProfile() {
        // The form stays locked and the button shows progress until a response arrives; while
        // progress is not 0, onBackPressed ignores back.
        setFormEnabled(false);
        sendButton.setProgress(50);
        // Only name and username go in the JSON body; the photo is sent separately by uploadPhoto
        // after this request succeeds.
        final Map<String, String> input = new HashMap<>();
        input.put("fullName", nameInput.getContent());
        input.put("username", usernameInput.getContent());
        final JSONObject body = new JSONObject(input);
        // Tagged somethingUP, the same tag cleanup cancels.
        final JsonRequest<UserModel> request = new JsonRequest<>(2
                , Urls.getUserUrl(MyApplication.getInstance().getCurrentUser().id)
                , body
                , UserModel.class, profileUpdateListener, errorListener, "somethingUP");
        MyApplication.getInstance().addRequest(request,request.getTag());
    }

    private boolean hasLocalPhoto() {
        // A path that is non-empty and not an http URL is a cropped file that has not been
        // uploaded yet.
        return (!TextUtils.isEmpty(currentPhotoPath) && !currentPhotoPath.startsWith("http"));
    }

    private void goToNextScreen() {
        // A new profile goes on to the default package list, and its result (code 2000) opens
        // MainActivity; an existing profile just closes.
        if (!hasExistingProfile)
            startActivityForResult(PackagesListActivity.intentForDefault(this)
                    , 2000);
        else {
            finish();
        }
    }

    /**
     * Sends photo to server for upload
     */
    private void uploadPhoto() {
        // Runs with no parameters, and its result arrives in photoUploadListener. The user id
        // comes from MyApplication, which at this point still holds the user set before the
        // update.
        new PhotoUploadTask(currentPhotoPath, MyApplication.getInstance()
                .getCurrentUser().id, photoUploadListener).execute((Void[]) null);
    }

    /**
     * Opens dialog for choosing photo source
     */
    private void pickPhoto() {
        // Check for runtime permissions
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                && (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)) {
            // On Marshmallow and later, a missing storage permission first shows a dialog. Its
            // positive button requests the permission, and a grant calls pickPhoto again.
            DialogManager.getInstance()
                    .showMemoryPermissionDialog(this, dialogListener);
        } else {
            // The tapped item id from menu_photo_options is matched against the camera and gallery
            // ids; any other choice is ignored.
            new com.cocosw.bottomsheet.BottomSheet.Builder(this).title(getString(R.string.choose_one_option))
                    .sheet(R.menu.menu_photo_options)
                    .listener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialogInterface, final int which) {
                            switch (which) {
                                case R.id.camera:
                                    openCamera();
                                    break;
                                case R.id.gallery:
                                    openGallery();
                                    break;
                            }
                        }
                    })
                    .show();
        }
    }

    @Override
    protected void onRequestError(final ErrorResponse error) {
        // Resetting progress to 0 also lets onBackPressed allow back navigation again.
        sendButton.setProgress(0);
        setFormEnabled(true);
        showMessageText(error.message);
    }

    /**
     * Opens camera to take photo from
     */
    private void openCamera() {
        // A false result means the capture could not start and shows a generic error toast.
        // Otherwise the photo comes back in onActivityResult under 1000, which is also the
        // permission request code but arrives through a different callback.
        if (!getPhotoCapture().capture(1000))
            Toast.makeText(this, getString(R.string.message_error_something_went_wrong)
                    , Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens gallery to pick photo from
     */
    private void openGallery() {
        getGalleryPicker().pick(1001);
    }

    /**
     * Created once and reused, so the same instance that started the capture is later asked to
     * validate and resize its result in onCameraCaptured.
     */
    private PhotoCapture getPhotoCapture() {
        if (photoCapture == null)
            photoCapture = new PhotoCapture("ChanChan", this, imageSize, imageSize);
        return photoCapture;
    }

    /**
     * Reused in the same way, so handleGalleryResult queries the picker that started the pick.
     */
    private GalleryPicker getGalleryPicker() {
        if (galleryPicker == null)
            galleryPicker = new GalleryPicker("ChanChan", this, imageSize, imageSize);
        return galleryPicker;
    }

    /**
     * Enables/Disables form to prevent user input when uploading
     *
     * @param state new state to apply to form view
     */
    private void setFormEnabled(final boolean state) {
        usernameInput.setEnabled(state);
        nameInput.setEnabled(state);
        // The image is disabled too, since clicking it also opens the photo picker.
        profileImageView.setEnabled(state);
        changePhoto.setEnabled(state);
        sendButton.setEnabled(state);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Codes 1000 and 1001 are the camera and gallery requests made here, 6709 is handled as
        // the result of CropHelper.startCrop, and 2000 is the package list. Cancelled camera,
        // gallery or crop results are ignored, while 2000 moves on to the main screen whatever its
        // result code.
        switch (requestCode) {
            case 1000:
                if (resultCode == RESULT_OK)
                    onCameraCaptured();
                break;
            case 1001:
                if (resultCode == RESULT_OK)
                    handleGalleryResult(data);
                break;
            case 6709:
                if (resultCode == RESULT_OK)
                    processCroppedImage();
                break;
            case 2000:
                startActivity(MainActivity.newIntent(getApplicationContext()));
                finish();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode
            , final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case 1000:
                // Only a grant re-enters pickPhoto, which this time shows the source sheet; a
                // denial or an empty result array does nothing.
                if (grantResults.length > 0
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
                    pickPhoto();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Captured photo from camera callback
     */
    private void onCameraCaptured() {
        // The captured image's size is checked before resizing; if it is too small, a toast is
        // shown and no crop starts.
        if (!getPhotoCapture().isSizeValid())
            Toast.makeText(this, getString(R.string.message_error_image_too_small)
                    , Toast.LENGTH_SHORT).show();
        else {
            sourcePhotoPath = getPhotoCapture().getResizedPath(imageSize, imageSize);
            cropPhoto();
        }
    }

    /**
     * Image picked from gallery callback
     */
    private void handleGalleryResult(final Intent data) {
        // handleResult receives the returned intent before isSizeValid and getResizedPath query
        // the picker.
        getGalleryPicker().handleResult(data);
        if (!getGalleryPicker().isSizeValid())
            Toast.makeText(this, getString(R.string.message_error_image_too_small)
                    , Toast.LENGTH_SHORT).show();
        else {
            sourcePhotoPath = getGalleryPicker().getResizedPath(imageSize, imageSize);
            cropPhoto();
        }
    }

    protected void cropPhoto() {
        // The output file reuses the source's file name inside the app's temp storage; for
        // example, /x/y/photo.jpg gives photo.jpg.
        final String fileName = sourcePhotoPath.substring(sourcePhotoPath.lastIndexOf("/") + 1);
        outputPhotoPath = ImageStorage.getInstance("ChanChan")
                .getTempFile(fileName)
                .getAbsolutePath();
        // Both values are plain file paths, so they are turned into file URIs for the crop.
        final Uri source = Uri.parse("file://" + sourcePhotoPath);
        final Uri output = Uri.parse("file://" + outputPhotoPath);
        // Asks for a square crop at least imageSize on a side, written to outputPhotoPath; the
        // result comes back through onActivityResult.
        new CropHelper(source)
                .setMinimumSize(imageSize)
                .setOutput(output)
                .setSquareAspect()
                .startCrop(this);
    }

    /**
     * Scales the cropped image and shows it as the profile photo
     */
    private void processCroppedImage() {
        try {
            // The crop is decoded and rescaled to 320 by 320 before the file is overwritten; if
            // decoding gives null, the file is left as cropped.
            final Bitmap output = BitmapUtils.decodeFile(outputPhotoPath, imageSize, imageSize);
            if (output != null)
                BitmapUtils.saveBitmap(
                        BitmapUtils.scaleBitmap(output, imageSize, imageSize)
                        , outputPhotoPath);
            // The path is switched even when decoding gave null, so the cropped file still becomes
            // the pending local photo.
            currentPhotoPath = outputPhotoPath;
            loadProfileImage();
        } catch (Exception e) {
            // Exceptions are only printed, so the screen stays open and no error is shown to the
            // user.
            e.printStackTrace();
        }
    }

    /**
     * Called after saving profile information
     *
     * @param userModel new user model fetched from server
     */
    private void onProfileSaved(final UserModel userModel) {
        // The application's user is replaced too, so later URLs built from getCurrentUser().id use the
        // saved model.
        UserPrefs.saveUser(getApplicationContext(), userModel);
        MyApplication.getInstance().setUser(userModel);
        // Progress returns to 0, which allows back again, but the form stays disabled.
        sendButton.setProgress(0);
        if (hasExistingProfile) {
            showSuccessDialog();
            // The broadcast is sent only for an existing profile with a local photo, which at this
            // point has just been uploaded.
            if (hasLocalPhoto())
                UserDataBroadcaster.getInstance().sendPhotoUpdate(this);
        } else
            goToNextScreen();
    }

    private void showSuccessDialog() {
        // Request code 1 sends this dialog's positive button to goToNextScreen, which finishes the
        // screen for an existing profile.
        DialogManager.getInstance().showMessageDialog(this
                , R.string.message_success_update_profile
                , R.drawable.ic_dialog_success_message
                , dialogListener
                , 1);
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while a save is in progress (non-zero progress), so the screen cannot
        // be left in the middle of a request.
        if (sendButton.getProgress() == 0)
            super.onBackPressed();
    }

    @Override
    protected boolean shouldShowHomeAsUp() {
        // Only existing profiles get an up arrow; a profile being completed must be submitted to
        // move on.
        return UserPrefs.statusOf(user) == 2;
    }
}
