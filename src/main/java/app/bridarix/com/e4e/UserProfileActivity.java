/*
 * Shows and edits the profile of the student held in AppConfig.selectedStudent. It fills four text
 * views from that object and lets the user change each one through a shared edit dialog. After a
 * confirmation dialog it sends a PUT with the id plus only the fields whose values differ from
 * those loaded. Photos go from camera capture through a UCrop crop into a per-student PNG, which
 * is uploaded as multipart; the returned image URL is then written back to AppConfig and
 * preferences. A menu action opens a change-password dialog that checks the current password
 * against the stored one before running ChangePasswordTask, and onStart sends the user to
 * SplashActivity once the stored login time is six days old.
 */
package app.bridarix.com.e4e;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.bridarix.com.e4e.dialogs.SimpleTextActionDialog;
import app.bridarix.com.e4e.login.ChangePasswordTask;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.utils.ImageCaptureUtils;
import app.bridarix.com.e4e.utils.PrefsUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;
import app.bridarix.com.e4e.utils.StringUtils;
import app.bridarix.com.e4e.utils.ToolbarHelper;
import app.bridarix.com.e4e.utils.LocaleUtils;
import app.bridarix.com.e4e.view.SquareImageView;

import butterknife.ButterKnife;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.bridarix.wonderland.R;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.yalantis.ucrop.UCrop;

import logging.core.AppLogger;

import permissions.runtime.check.PermissionCallback;
import permissions.runtime.check.PermissionHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileActivity extends AppCompatActivity {

    SquareImageView profileImageView;
    /**
     * Only cancelled and cleared in onDestroy.
     */
    Future<JsonObject> userUpdateRequest;
    Dialog changePasswordDialog, editInfoDialog;
    CheckBox showPasswordCheckBox;
    EditText currentPasswordEdit, newPasswordEdit, confirmPasswordEdit;
    TextView passwordHintTextView;
    /**
     * passwordAction is set to "resetorturnoffpass" each time the password dialog opens, and the
     * change button acts only while it holds that value; storedPassword is refreshed by
     * loadStoredPassword.
     */
    String currentPasswordText, newPasswordText, confirmPasswordText, expectedPassword, passwordAction, storedPassword;
    ChangePasswordTask changePasswordTask;
    Context appContext;
    Activity activity;
    CollapsingToolbarLayout collapsingToolbar;
    SimpleTextActionDialog confirmSaveDialog;
    TextView usernameTextView, addressTextView, mobileTextView, emailTextView;
    /**
     * Current values, possibly edited: set by populateUserInfo, overwritten by the edit dialog,
     * and read by uploadUserInfo both to build the request and to update the stored student.
     */
    String username, address, telephone, email;
    /**
     * Holds the pending PUT started by uploadUserInfo.
     */
    Future<Response<JsonObject>> userInfoRequest;
    ProgressDialog progressDialog;
    /**
     * Values as loaded, compared with the current ones so that only changed fields are sent. For a
     * stored username "ann@x", username is "ann" while originalUsername keeps "ann@x", so the two
     * differ; for "ann" they are equal.
     */
    String originalUsername, originalAddress, originalTelephone, originalEmail;

    /**
     * On API 23 and above the camera permission is checked at runtime: the camera starts at once
     * if it is granted, otherwise only from onGranted after the request. A denial does nothing.
     * Below API 23 permissions come with installation, so the camera starts directly.
     */
    private void requestCameraPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {

                launchCamera();

            } else {

                PermissionHelper.request(activity, Manifest.permission.CAMERA, new PermissionCallback() {
                    @Override
                    public void onDenied() {

                    }

                    @Override
                    public void onGranted() {
                        launchCamera();
                    }
                });
            }
        } else {

            launchCamera();
        }
    }

    /**
     * Builds the folder named by the app_name string under external storage, creating it when
     * absent, and returns "<student id>.png" inside it. For id 42 that is "<folder>/42.png". Any
     * existing file of that name is deleted first, so each call discards the previous picture.
     * Requires AppConfig.selectedStudent to be set.
     */
    private File getProfileImageFile(){

        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name));
        if(!file.exists()){
            file.mkdirs();
        }


        File imageFile = new File(file, Integer.toString(AppConfig.selectedStudent.getId()) + ".png");
        if(imageFile.exists()){
            imageFile.delete();
        }

        return new File(file, Integer.toString(AppConfig.selectedStudent.getId()) + ".png");
    }

    /**
     * ImageCaptureUtils builds the capture intent; if that throws IOException, nothing is started.
     * Request code 1 is the code onActivityResult checks for a capture.
     */
    private void launchCamera() {

        Intent takePictureIntent = null;
        try {
            takePictureIntent = ImageCaptureUtils.createCaptureIntent(UserProfileActivity.this);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        startActivityForResult(takePictureIntent, 1);
    }

    /**
     * Passes the current address, the address title and the view to refresh. The title string is
     * what later tells showEditFieldDialog which field to assign.
     */
    public void addresstEdit(View view) {

        showEditFieldDialog(address, getResources().getString(com.bridarix.wonderland.R.string.address), addressTextView);
    }

    /**
     * Prefers the local "<id>.png" written after a crop and decodes it at full size. Without it,
     * Picasso loads the student's profile URL and shows the default picture both while loading and
     * on error. The folder is created here as a side effect.
     */
    public void loadProfileImage() {

        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name));
        if(!file.exists()){
            file.mkdirs();
        }


        File imageFile = new File(file, Integer.toString(AppConfig.selectedStudent.getId()) + ".png");
        if(imageFile.exists()){


            Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            profileImageView.setImageBitmap(bitmap);
        }
        else{

            RequestCreator creator = Picasso.get().load(AppConfig.selectedStudent.getProfileImg());
            creator.placeholder(com.bridarix.wonderland.R.drawable.default_profile_picture);
            creator.error(com.bridarix.wonderland.R.drawable.default_profile_picture);
            creator.into(profileImageView);
        }
    }

    public void emailEdit(View view) {

        showEditFieldDialog(email, getResources().getString(com.bridarix.wonderland.R.string.E_mail), emailTextView);
    }

    /**
     * Reloads the selected student from preferences and fills each of the four fields the same
     * way: an empty value shows the no_data text and stores "" as both current and original value;
     * otherwise the value is shown and stored.
     */
    void populateUserInfo() {

        PrefsUtils.loadSelectedStudent(this);

        if (StringUtils.isEmpty(AppConfig.selectedStudent.getUsername())) {

            usernameTextView.setText(getResources().getString(com.bridarix.wonderland.R.string.no_data));
            username = "";
            originalUsername = "";
        }
        else{

            // Only the part before "@" is shown and edited, so "ann@x" displays as "ann".
            String studentName[] = AppConfig.selectedStudent.getUsername().split("@");
            // Guards against an empty array: "@".split("@") returns no elements, because trailing
            // empty strings are dropped. In that case username and originalUsername keep their
            // previous values.
            if (studentName.length >= 1) {
                usernameTextView.setText(studentName[0]);
                username = studentName[0];
                originalUsername = AppConfig.selectedStudent.getUsername();
            }
        }


        if (StringUtils.isEmpty(AppConfig.selectedStudent.getAddress())) {

            addressTextView.setText(getResources().getString(com.bridarix.wonderland.R.string.no_data));
            address = "";
            originalAddress = "";
        }
        else{

            addressTextView.setText(AppConfig.selectedStudent.getAddress());
            address = AppConfig.selectedStudent.getAddress();
            originalAddress = AppConfig.selectedStudent.getAddress();
        }


        if (StringUtils.isEmpty(AppConfig.selectedStudent.getTelephone())) {

            mobileTextView.setText(getResources().getString(com.bridarix.wonderland.R.string.no_data));
            telephone = "";
            originalTelephone = "";
        }
        else{

            mobileTextView.setText(AppConfig.selectedStudent.getTelephone());
            telephone = AppConfig.selectedStudent.getTelephone();
            originalTelephone = AppConfig.selectedStudent.getTelephone();
        }

        if (StringUtils.isEmpty(AppConfig.selectedStudent.getEmail())) {

            emailTextView.setText(getResources().getString(com.bridarix.wonderland.R.string.no_data));
            email = "";
            originalEmail = "";
        }
        else{

            emailTextView.setText(AppConfig.selectedStudent.getEmail());
            email = AppConfig.selectedStudent.getEmail();
            originalEmail = AppConfig.selectedStudent.getEmail();
        }


        profileImageView = findViewById(com.bridarix.wonderland.R.id.ivUserProfile);
        collapsingToolbar = findViewById(com.bridarix.wonderland.R.id.collapsing_toolbar);

        if(AppConfig.selectedStudent != null) {
            collapsingToolbar.setTitle(AppConfig.selectedStudent.getName());
        }
        else {

            PrefsUtils.loadSelectedStudent(this);
            if(AppConfig.selectedStudent != null) {
                collapsingToolbar.setTitle(AppConfig.selectedStudent.getName());
            }
        }

        // Runs after profileImageView has been looked up, which the image loading needs.
        loadProfileImage();
    }

    public void mobileEdit(View view) {

        showEditFieldDialog(telephone, getResources().getString(com.bridarix.wonderland.R.string.mobile), mobileTextView);
    }

    /**
     * Handles three request codes. Code 1 is a camera capture, which is sent to UCrop.
     * UCrop.REQUEST_CROP carries the cropped image to processSelectedImage. Code 55 goes to
     * processCameraResult, which reads a "uri" extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            if (intent != null) {

                Uri uri = intent.getData();
                // Builds the crop destination through getProfileImageFile, which deletes the
                // existing per-student picture before cropping starts.
                startImageCrop(uri, Uri.fromFile(getProfileImageFile()));
            }

            else {

                String lastCuptureImageUri = PrefsUtils.getPreferences(this).getString("lastcuptureImage", "");
                if (!lastCuptureImageUri.isEmpty()) {

                    startImageCrop((Uri.parse("file://" + lastCuptureImageUri)), Uri.fromFile(getProfileImageFile()));
                }
            }
        }

        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {

            processSelectedImage(UCrop.getOutput(intent));
        }

        else if (resultCode == UCrop.RESULT_ERROR) {

            // Crop failures are only logged; no message is shown to the user.
            AppLogger.error(UCrop.getError(intent));
        }

        if(requestCode == 55) {

            processCameraResult(intent);
        }
    }

    /**
     * Returns to MainActivity instead of the previous screen. finishAffinity closes this task's
     * activities before MainActivity starts; the toolbar home button does the same.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finishAffinity();
        startActivity(intent);
    }

    /**
     * The layout must be set before ButterKnife binds to it. The activity and progressDialog
     * fields are set before populateUserInfo, because later dialogs, permission callbacks and
     * uploads read them. The progress dialog cannot be cancelled, so it stays up until the image
     * upload callback dismisses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(com.bridarix.wonderland.R.layout.activity_user_profile);
        ButterKnife.bind(this);
        LocaleUtils.applyLocale(this);
        ToolbarHelper.setToolbarWithBackArrow(this, "Profile", true);

        activity = this;
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait ...");
        progressDialog.setCancelable(false);
        appContext = this;

        populateUserInfo();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(com.bridarix.wonderland.R.menu.main_menu_profile, menu);
        return true;
    }

    /**
     * Cancels userUpdateRequest when it is set, then clears the references the activity holds.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();

        if(userUpdateRequest != null){

            userUpdateRequest.cancel(true);
            userUpdateRequest = null;
        }

        if(profileImageView != null){
            profileImageView = null;
        }

        if(changePasswordDialog != null){
            changePasswordDialog = null;
        }

        if(editInfoDialog != null){
            editInfoDialog = null;
        }

        if(showPasswordCheckBox != null){
            showPasswordCheckBox = null;
        }

        if(currentPasswordEdit != null){
            currentPasswordEdit = null;
        }

        if(newPasswordEdit != null){
            newPasswordEdit = null;
        }

        if(confirmPasswordEdit != null){
            confirmPasswordEdit = null;
        }

        if(passwordHintTextView != null){
            passwordHintTextView = null;
        }

        if(currentPasswordText != null){
            currentPasswordText = null;
        }

        if(newPasswordText != null){
            newPasswordText = null;
        }

        if(confirmPasswordText != null){
            confirmPasswordText = null;
        }

        if(expectedPassword != null){
            expectedPassword = null;
        }

        if(passwordAction != null){
            passwordAction = null;
        }

        if(storedPassword != null){
            storedPassword = null;
        }

        if(changePasswordTask != null){
            changePasswordTask = null;
        }

        if(appContext != null){
            appContext = null;
        }

        if(activity != null){
            activity = null;
        }

        if(collapsingToolbar != null){
            collapsingToolbar = null;
        }

        if(usernameTextView != null){
            usernameTextView = null;
        }

        if(addressTextView != null){
            addressTextView = null;
        }

        if(mobileTextView != null){
            mobileTextView = null;
        }

        if(emailTextView != null){
            emailTextView = null;
        }

        if(username != null){
            username = null;
        }

        if(address != null){
            address = null;
        }

        if(telephone != null){
            telephone = null;
        }

        if(email != null){
            email = null;
        }

        if(progressDialog != null){
            progressDialog = null;
        }

        if(originalUsername != null){
            originalUsername = null;
        }

        if(originalAddress != null){
            originalAddress = null;
        }

        if(originalTelephone != null){
            originalTelephone = null;
        }

        if(originalEmail != null){
            originalEmail = null;
        }
    }

    /**
     * Builds a fresh password dialog on each selection and rebinds every view field to it. Returns
     * false for every item, including the ones handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == com.bridarix.wonderland.R.id.action_change_password) {

            changePasswordDialog = new Dialog(this);
            changePasswordDialog.setContentView(com.bridarix.wonderland.R.layout.dialog_change_password);
            changePasswordDialog.setTitle(activity.getResources().getString(com.bridarix.wonderland.R.string.changePassword));
            changePasswordDialog.setCancelable(true);
            passwordHintTextView = changePasswordDialog.findViewById(com.bridarix.wonderland.R.id.hinttv);
            currentPasswordEdit = changePasswordDialog.findViewById(com.bridarix.wonderland.R.id.etCurrentPass);
            currentPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            newPasswordEdit = changePasswordDialog.findViewById(com.bridarix.wonderland.R.id.etPasswordNew);
            newPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            confirmPasswordEdit = changePasswordDialog.findViewById(com.bridarix.wonderland.R.id.etPasswordConfirm);
            confirmPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            showPasswordCheckBox = changePasswordDialog.findViewById(com.bridarix.wonderland.R.id.cb_password);

            // Loads the stored password before any input, so storedPassword is set when the dialog
            // opens.
            loadStoredPassword();

            currentPasswordEdit.setEnabled(true);
            newPasswordEdit.setEnabled(true);
            confirmPasswordEdit.setEnabled(true);
            passwordAction = "resetorturnoffpass";

            // Switches all three fields together between visible and masked input.
            showPasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    if (compoundButton.isChecked()) {

                        currentPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                        newPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                        confirmPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    }
                    else {

                        currentPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                        newPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                        confirmPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    }
                }
            });

            Button bChange = changePasswordDialog.findViewById(com.bridarix.wonderland.R.id.btnChange);
            bChange.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Remove any previous hints.
                    passwordHintTextView.setText("");
                    currentPasswordText = currentPasswordEdit.getText().toString();
                    newPasswordText = newPasswordEdit.getText().toString();
                    confirmPasswordText = confirmPasswordEdit.getText().toString();

                    // Checks run in order and only the first failing one sets a hint: wrong
                    // current password, empty new password, empty confirmation, then mismatch.
                    // Only when all pass is the request sent.
                    if (passwordAction.equals("resetorturnoffpass")) {

                        /**
                         * Check if current password is correct.
                         * The new password must not be empty.
                         * Surely we have confirmation.
                         * Passwords must match.
                         */
                        loadStoredPassword();
                        expectedPassword = storedPassword;
                        // current pass

                        if (expectedPassword != null && !expectedPassword.equals(currentPasswordText)) {
                            passwordHintTextView.setText("Wrong password!");
                        }
                        // new pass
                        else if (newPasswordText.length() < 1) {
                            passwordHintTextView.setText("Type a password!");
                        }
                        // confirm
                        else if (confirmPasswordText.length() < 1) {
                            passwordHintTextView.setText("Type a password!");
                        }
                        // match
                        else if (!newPasswordText.equals(confirmPasswordText)) {
                            passwordHintTextView.setText("Passwords don't match!");
                        }
                        else {

                            /**
                             * Request for save.
                             * Dismiss dialog.
                             * Update info.
                             */
                            changePasswordDialog.dismiss();

                            JSONObject passwordBody = new JSONObject();
                            try {

                                passwordBody.put("id", AppConfig.selectedStudent.getId());
                                // The confirmation text equals the new password at this point,
                                // because the mismatch check above has passed.
                                passwordBody.put("password", confirmPasswordEdit.getText().toString());
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Sends a body of the form {"id": <student id>, "password": <new
                            // password>}, with the loading string as the task's progress text.
                            changePasswordTask = (ChangePasswordTask) new ChangePasswordTask(UserProfileActivity.this, getString(com.bridarix.wonderland.R.string.loading), passwordBody.toString(), activity).execute();
                        }
                    }
                }
            });

            Button bDismiss = changePasswordDialog.findViewById(com.bridarix.wonderland.R.id.btnCancel);
            bDismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changePasswordDialog.dismiss();
                }
            });

            changePasswordDialog.show();
        }

        if(item.getItemId() == android.R.id.home) {

            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finishAffinity();
            startActivity(intent);
        }

        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Ends the session after six days: 6*24*3600*1000 = 518,400,000 ms, which still fits in an
     * int, so the product does not overflow before widening to long.
     */
    @Override
    protected void onStart() {

        super.onStart();

        long lastLogin = PrefsUtils.getPreferences(this).getLong("OAUTHStartDate", 0);
        long sixDays = 6 * 24 * 3600 * 1000;
        long currentTime = System.currentTimeMillis();
        long loggedTime = currentTime - lastLogin;

        // With no stored login date the default 0 makes loggedTime the full epoch time, far above
        // six days, so the user is always sent to SplashActivity.
        if(loggedTime >= sixDays) {

            Intent splashActivity = new Intent(this, SplashActivity.class);
            startActivity(splashActivity);
            finish();
        }
    }

    /**
     * Asks for storage permission first and then chains into the camera permission. The camera
     * opens only after both are granted; denying storage stops the flow silently.
     */
    public void uploadPhoto(View view) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int writeExternalStorageStatus = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int cameraPermissionStatus = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);

            if (writeExternalStorageStatus == PackageManager.PERMISSION_GRANTED) {

                requestCameraPermission();
            }
            else {

                PermissionHelper.request(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                    @Override
                    public void onDenied() {

                    }

                    @Override
                    public void onGranted() {
                        requestCameraPermission();
                    }
                });
            }
        }
        else {
            requestCameraPermission();
        }
    }

    /**
     * Opens a confirmation dialog; the save listener builds the request only when the user
     * confirms. The body always carries the id plus each field whose current value differs from
     * the loaded one. A changed username gets "@" and the usernameFormatWithOutAt string appended.
     */
    public void uploadUserInfo(View v) {

        View.OnClickListener saveListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                JsonObject studentObj = new JsonObject();
                studentObj.addProperty("id", AppConfig.selectedStudent.getId());

                if(!username.equals(originalUsername)){
                    studentObj.addProperty("username", username + "@" + activity.getResources().getString(com.bridarix.wonderland.R.string.usernameFormatWithOutAt));
                }

                if(!address.equals(originalAddress)){
                    studentObj.addProperty("address", address);
                }

                if(!telephone.equals(originalTelephone)){
                    studentObj.addProperty("telephone", telephone);
                }

                if(!email.equals(originalEmail)){
                    studentObj.addProperty("email", email);
                }

                (userInfoRequest =
                        Ion.with(appContext)
                                .load("PUT", AppConfig.mobileAppUrl + 1)
                                .setHeader("Authorization", AppConfig.accessToken)
                                .setHeader("Content-Type", "application/json")
                                .setJsonObjectBody(studentObj)
                                .asJsonObject()
                                .withResponse())
                                .setCallback(new com.koushikdutta.async.future.FutureCallback<Response<JsonObject>>() {

                                    // Success means a parsed response body; the exception argument
                                    // is not read. With no body, a null response shows
                                    // cannot_connect, otherwise the text of the "err" response
                                    // header is shown.
                                    @Override
                                    public void onCompleted(Exception e, Response<JsonObject> result) {

                                        try {

                                            if (result != null && result.getResult() != null) {

                                                // Saves the values as edited, so a username is
                                                // stored without the appended suffix.
                                                updateUserInfo(username, address, telephone, email);
                                                SnackbarUtil.showSnackbarInView(activity.getResources().getString(com.bridarix.wonderland.R.string.successfully_updated), activity, activity.findViewById(com.bridarix.wonderland.R.id.fab_cards2));
                                            }
                                            else {

                                                if(result == null) {

                                                    SnackbarUtil.showOkSnackbar(activity.getResources().getString(com.bridarix.wonderland.R.string.cannot_connect), activity);
                                                }
                                                else if(result.getResult() == null) {

                                                    SnackbarUtil.showOkSnackbar(result.getHeaders().getHeaders().getMultiMap().getString("err"), activity);
                                                }
                                            }
                                        }
                                        catch (Resources.NotFoundException exp) {
                                            exp.printStackTrace();
                                        }
                                    }
                                });

                // Dismisses right after the request is queued, without waiting for the response.
                confirmSaveDialog.dismiss();
            }
        };

        confirmSaveDialog = new SimpleTextActionDialog(this, getResources().getString(com.bridarix.wonderland.R.string.edit_profile), getResources().getString(com.bridarix.wonderland.R.string.edit_profile_message), saveListener);
        confirmSaveDialog.show();
    }

    public void usernameEdit(View view) {

        showEditFieldDialog(username, getResources().getString(com.bridarix.wonderland.R.string.user_name), usernameTextView);
    }


    /**
     * @param key - Identify shared pref entry
     * @param value - Update shared pref entry
     */
    public void saveStringPreference(String key, String value) {

        SharedPreferences.Editor editor = AppConfig.preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Reloads the student from preferences so the password compared is the persisted one, and
     * mirrors it into AppConfig.studentPassword.
     */
    public void loadStoredPassword() {

        PrefsUtils.loadSelectedStudent(this);
        AppConfig.studentPassword = AppConfig.selectedStudent.getPassword();
        storedPassword = AppConfig.studentPassword;
    }

    /**
     * Decodes the cropped image without downsampling (inSampleSize 1); UCrop limits it to
     * 1024x1024. It is rewritten as PNG, where the quality value of 100 has no effect because PNG
     * is lossless. The bitmap is decoded before getProfileImageFile runs, which matters because
     * that call deletes the same file UCrop wrote to. The progress dialog shows before the upload,
     * whose callback dismisses it.
     */
    private void processSelectedImage(Uri selectedImgUri) {

        if (selectedImgUri == null)
            return;

        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;

            AssetFileDescriptor descriptor = getContentResolver().openAssetFileDescriptor(selectedImgUri, "r");
            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor(), null, options);

            File profileImageFile = getProfileImageFile();
            FileOutputStream out = new FileOutputStream(profileImageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();

            progressDialog.show();
            uploadProfileImage(profileImageFile);

            int size = PrefsUtils.getBitmapSize(bitmap);

            if (size < (1024 * 1024)) {

                Bitmap originalBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImgUri);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pipeline as processSelectedImage, but the source URI comes from the "uri" extra of the
     * result intent. It returns quietly when there is no intent, no extras or no URI.
     */
    private void processCameraResult(Intent data) {

        Uri selectedImgUri = null;

        if (data != null && data.getExtras() != null) {

            selectedImgUri = (Uri) data.getExtras().get("uri");
        }

        if (selectedImgUri == null) {
            return;
        }


        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;

            AssetFileDescriptor descriptor = getContentResolver().openAssetFileDescriptor(selectedImgUri, "r");
            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor(), null, options);

            File profileImageFile = getProfileImageFile();
            FileOutputStream out = new FileOutputStream(profileImageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();

            progressDialog.show();
            uploadProfileImage(profileImageFile);

            int size = PrefsUtils.getBitmapSize(bitmap);

            if (size < (1024 * 1024)) {

                Bitmap originalBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImgUri);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void uploadProfileImage(File file){

        Builders.Any.M r = Ion.with(appContext)
                .load(AppConfig.uploadDownloadMobileAppUrl + "?studentId=" + Integer.toString(AppConfig.selectedStudent.getId()))
                .setHeader("Authorization", AppConfig.accessToken)
                .setMultipartFile("file", "image/*", file);

        r.asJsonObject()
                .setCallback(new com.koushikdutta.async.future.FutureCallback<JsonObject>() {

                    @Override
                    public void onCompleted(Exception e, JsonObject result) {

                        if(result != null) {

                            progressDialog.dismiss();

                            result.toString();

                            try {

                                JSONObject jsonObject = new JSONObject(result.toString());
                                jsonObject.getString("profileImg");
                                // A response without "profileImg" throws JSONException and shows
                                // the error snackbar instead.
                                updateProfileImageUrl(jsonObject.getString("profileImg"));
                                // The local PNG exists at this point, so the view is refreshed
                                // from disk rather than from the new URL.
                                loadProfileImage();

                                SnackbarUtil.showSnackbarInView(("Image updated successfully !"), activity, activity.findViewById(com.bridarix.wonderland.R.id.fab_cards2));
                            }
                            catch (JSONException jsonException) {

                                jsonException.printStackTrace();
                                SnackbarUtil.showSnackbarInView(("Error while uploading the image !"), activity, activity.findViewById(com.bridarix.wonderland.R.id.fab_cards2));
                            }

                            AppLogger.debug(result.toString());
                        }
                        else {

                            progressDialog.dismiss();
                            SnackbarUtil.showSnackbarInView(("Error while uploading the image !"), activity, activity.findViewById(com.bridarix.wonderland.R.id.fab_cards2));
                        }
                    }
                });
    }

    /**
     * Sets the URL on the selected student and on the first list entry with the same id, then
     * saves both the list and the selected student. Ids are compared with equals because getId
     * returns an object, and == on boxed values compares identity.
     */
    public void updateProfileImageUrl(String profileImageUrl){

        PrefsUtils.getPreferences(this);

        AppConfig.selectedStudent.setProfileImg(profileImageUrl);

        for(int i = 0; i < AppConfig.studentsList.size(); i++) {
            if (AppConfig.studentsList.get(i).getId().equals(AppConfig.selectedStudent.getId())) {

                AppConfig.studentsList.get(i).setProfileImg(profileImageUrl);
                break;
            }
        }

        PrefsUtils.saveStudentsList(AppConfig.studentsList);
        PrefsUtils.saveSelectedStudent(AppConfig.selectedStudent);
    }

    /**
     * Reloads the selected student from preferences before setting the four fields, so they are
     * applied to the persisted copy. The matching list entry, found by id, gets the same values,
     * and both are saved again.
     */
    public void updateUserInfo(String username, String address, String telephoneNo, String email){

        PrefsUtils.getPreferences(appContext);
        PrefsUtils.loadSelectedStudent(appContext);

        AppConfig.selectedStudent.setUsername(username);
        AppConfig.selectedStudent.setAddress(address);
        AppConfig.selectedStudent.setTelephone(telephoneNo);
        AppConfig.selectedStudent.setEmail(email);

        for(int i = 0; i < AppConfig.studentsList.size(); i++) {

            if (AppConfig.studentsList.get(i).getId().equals(AppConfig.selectedStudent.getId())) {

                AppConfig.studentsList.get(i).setUsername(username);
                AppConfig.studentsList.get(i).setAddress(address);
                AppConfig.studentsList.get(i).setTelephone(telephoneNo);
                AppConfig.studentsList.get(i).setEmail(email);
                break;
            }
        }

        PrefsUtils.saveStudentsList(AppConfig.studentsList);
        PrefsUtils.saveSelectedStudent(AppConfig.selectedStudent);
    }

    /**
     * One dialog serves all four fields. Set updates the passed text view with the raw text, even
     * when it is empty. It then assigns the field whose resource title equals the given title; a
     * title matching none only changes the view.
     */
    public void showEditFieldDialog(final String info, final String title, final TextView textView){

        editInfoDialog = new Dialog(this);
        editInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        editInfoDialog.setContentView(com.bridarix.wonderland.R.layout.dialog_edit_user_info);
        editInfoDialog.setCancelable(true);


        final EditText editText = editInfoDialog.findViewById(com.bridarix.wonderland.R.id.edittext);
        TextInputLayout textInputLayout = editInfoDialog.findViewById(com.bridarix.wonderland.R.id.input_layout_edittext);

        Button bSet = editInfoDialog.findViewById(com.bridarix.wonderland.R.id.btnChange);
        Button bDismiss = editInfoDialog.findViewById(com.bridarix.wonderland.R.id.btnCancel);

        bSet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                textView.setText(editText.getText().toString());

                if(title.equals(activity.getResources().getString(com.bridarix.wonderland.R.string.user_name))){
                    username = editText.getText().toString();
                }

                else if(title.equals(activity.getResources().getString(com.bridarix.wonderland.R.string.mobile))){
                    telephone = editText.getText().toString();
                }

                else if(title.equals(activity.getResources().getString(com.bridarix.wonderland.R.string.address))){
                    address = editText.getText().toString();
                }

                else if(title.equals(activity.getResources().getString(com.bridarix.wonderland.R.string.E_mail))){
                    email = editText.getText().toString();
                }

                editInfoDialog.dismiss();
            }
        });

        bDismiss.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                editInfoDialog.dismiss();
            }
        });

        String hintStr = PrefsUtils.formatHint(title);

        // Numeric input depends on the title equalling the literal "Mobile", not the mobile
        // resource string compared above.
        if(title.equals("Mobile")){
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        textInputLayout.setHint(hintStr);
        editText.setText(info);
        // Puts the cursor after the prefilled text.
        editText.setSelection(editText.getText().length());

        editInfoDialog.show();
    }

    /**
     * Crops from the source to the destination URI with the result bounded to 1024x1024. The
     * outcome returns to onActivityResult under UCrop.REQUEST_CROP.
     */
    private void startImageCrop(Uri srcUri, Uri destUri){
        UCrop.of(srcUri, destUri)
                .withMaxResultSize(1024, 1024)
                .start(this);
    }
}
