/*
 * Collects the data for a new account, checks it in a fixed order, and posts it to the
 * authenticator URL as operation 2. onCreate reads the student name, id and user type from the
 * intent. Text watchers keep the register button enabled only while the five required fields have
 * text, and the address is chosen with a place picker that is shown only when the bus tracker
 * feature is on. submitRegistration validates and normalizes the username, then registerUser sends
 * the form and, on success, stores the returned parent or student in AppConfig and preferences and
 * restarts at SplashActivity; onStop cancels a request still running.
 */
package app.bridarix.com.e4e;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.bridarix.com.e4e.dialogs.NonCancelableWaitingDialog;
import app.bridarix.com.e4e.helper.AccountFeatures;
import app.bridarix.com.e4e.helper.PlacePickerHelper;
import app.bridarix.com.e4e.models.user.StudentsList;
import app.bridarix.com.e4e.models.user.UserParent;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.utils.LocaleUtils;
import app.bridarix.com.e4e.utils.NetworkUtils;
import app.bridarix.com.e4e.utils.PrefsUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;
import app.bridarix.com.e4e.utils.ToolbarHelper;

import butterknife.ButterKnife;

import com.bridarix.wonderland.R;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Acts as its own TextWatcher for five fields and its own click listener for two buttons, so the
 * callbacks below serve several views.
 */
public class RegisterActivity extends AppCompatActivity implements TextWatcher, View.OnClickListener {
    EditText etStudentUsername;
    EditText etPassword;
    EditText etConfirmPassword;
    Button btnRegister;
    EditText etMobileNumber;
    EditText etStudentName;
    EditText etAddress;
    ImageButton btnSelectAddress;
    TextInputLayout etAddressLayout;

    EditText etEmail;
    private Activity activity;
    /**
     * Holds the pending request so onStop can cancel it.
     */
    Future<Response<JsonObject>> registrationRequest;
    NonCancelableWaitingDialog loadingDialog;
    /**
     * latitude, longitude and address stay null until a place is picked in onActivityResult, and
     * registerUser sends them as they are.
     */
    private String longitude;
    private String latitude;
    private String address;
    private String studentName;
    private String studentId;
    private String userType;
    /**
     * Set by submitRegistration to the normalized username, then read by the request callback when
     * it saves the username.
     */
    private String username;

    /**
     * Mirrors the bus tracker feature flag from AccountFeatures and decides whether the address
     * input is shown.
     */
    private Boolean addressEnabled=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must come before bindListeners and the setText below, which all use the bound
        // views.
        ButterKnife.bind(this);

        LocaleUtils.applyLocale(this);

        ToolbarHelper.setToolbarTitle(this, getResources().getString(R.string.registration));
        bindListeners();
        activity = this;
        addressEnabled= (AccountFeatures.getInstance().getBusTrackerActivated());

        // The intent has to carry extras; each missing key falls back to an empty string, and
        // userType picks the request shape in registerUser.
        studentName = getIntent().getExtras().getString("name", "");
        studentId = getIntent().getExtras().getString("id", "");
        userType = getIntent().getExtras().getString("user", "");
        etStudentName.setText(studentName);
        // With the bus tracker off the address input is gone, so address, latitude and longitude
        // stay null and are sent that way.
        if (addressEnabled){
            etAddressLayout.setVisibility(View.VISIBLE);
        }else {
            etAddressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For Arabic only the two password fields are aligned to the end; other languages keep the
        // layout's gravity.
        if (LocaleUtils.getLanguage(this).equals("ar")) {
            etPassword.setGravity(Gravity.END);
            etConfirmPassword.setGravity(Gravity.END);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels a request still in flight once the screen is no longer visible.
        if (registrationRequest != null)
            registrationRequest.cancel(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s,
                                  int start,
                                  int count,
                                  int after) { }

    @Override
    public void onTextChanged(CharSequence s,
                              int start,
                              int before,
                              int count) {
        // All five required fields must hold non-blank text; name and address are not checked. Any
        // change in one of them re-evaluates all five, so clearing the email disables the button
        // again.
        if (etStudentUsername.getText().toString().trim().length() > 0 &&
                etPassword.getText().toString().trim().length() > 0 &&
                etConfirmPassword.getText().toString().trim().length() > 0 &&
                etEmail.getText().toString().trim().length() > 0 &&
                etMobileNumber.getText().toString().trim().length() > 0) {
            btnRegister.setEnabled(true);
            btnRegister.setTextColor(getResources().getColor(android.R.color.white));
        } else {
            btnRegister.setEnabled(false);
            btnRegister.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    @Override
    public void afterTextChanged(Editable s) { }

    /**
     * Called once from onCreate, after ButterKnife.bind has filled the view fields it uses.
     */
    void bindListeners() {
        etStudentUsername.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);
        etConfirmPassword.addTextChangedListener(this);
        etEmail.addTextChangedListener(this);
        etMobileNumber.addTextChangedListener(this);
        btnSelectAddress.setOnClickListener(this);
        // Focusing the address field hides the keyboard and opens the place picker, so the address
        // is picked rather than typed.
        etAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v,
                                      boolean hasFocus) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

                if (hasFocus)
                    startPlacePicker();
            }
        });
        btnRegister.setOnClickListener(this);
        etMobileNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v,
                                          int actionId,
                                          KeyEvent event) {
                // Pressing done on the mobile field submits even while the button is disabled;
                // returning false leaves the key to its default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE)
                    submitRegistration();
                return false;
            }
        });
    }

    public void submitRegistration() {
        // Checks run in this order and stop at the first failure, each with its own snackbar:
        // username shape, password match, password length, email pattern, mobile length, spaces in
        // the normalized username, then network.
        username = etStudentUsername.getText().toString().trim();
        if (isValidUsername(username)) {
            // Normalization happens before the space check, so an inner space such as in "ali m"
            // is still caught after the domain is appended.
            username=normalizeUsername(username);
            if (etPassword.getText().toString().trim().equals(etConfirmPassword.getText().toString().trim())) {
                // More than 7 characters after trimming, so 8 is the shortest accepted password.
                if (etPassword.getText().toString().trim().toCharArray().length > 7) {
                    Pattern ptr = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
                    if (ptr.matcher(etEmail.getText().toString().trim()).matches()) {
                        // Length counts every character, not just digits: "+201234567" has 10 and
                        // passes, while 7 or 16 characters fail.
                        if (etMobileNumber.getText().toString().trim().toCharArray().length >= 8 && etMobileNumber.getText().toString().trim().toCharArray().length <= 15) {
                            if (username.contains(" ")) {
                                SnackbarUtil.showOkSnackbar(activity.getResources().getString(R.string.username_without_spaces), activity);
                            } else {
                                // The network check comes last, so input errors are reported even
                                // offline.
                                if (NetworkUtils.isNetworkAvailable(this)) {
                                    startRegistration();
                                } else {
                                    SnackbarUtil.showOkSnackbar(activity.getResources().getString(R.string.cannot_connect), activity);
                                }
                            }
                        } else {
                            SnackbarUtil.showOkSnackbar(activity.getResources().getString(R.string.invalid_mobile), activity);
                        }
                    } else {
                        SnackbarUtil.showOkSnackbar(activity.getResources().getString(R.string.invalid_email), activity);
                    }
                } else {
                    SnackbarUtil.showOkSnackbar(activity.getResources().getString(R.string.invalid_password), activity);
                }
            } else {
                SnackbarUtil.showOkSnackbar(activity.getResources().getString(R.string.password_mismatch), activity);
            }
        }else{
            SnackbarUtil.showOkSnackbar(activity.getResources().getString(R.string.invalid_username), activity);
        }

    }
    boolean isValidUsername(String input){
        if(input.contains("@")){

            String[] temp= input.trim().split("@");
            if( (temp.length==2 ) && !temp[0].trim().equals("")){
                return true;
            }
            return false;
        }else {
            return true;
        }

    }
    /**
     * Only called after isValidUsername accepted the input, so temp[1] exists. A domain equal to
     * AppConfig.schoolDomain, ignoring case, keeps the input unchanged; any other domain
     * lowercases the whole input and appends AppConfig.atSchoolDomain after it; input without "@"
     * gets that suffix without lowercasing.
     */
    String normalizeUsername(String input){
        if(input.contains("@")){

            String[] temp= input.trim().split("@");
            if((temp[1]).toLowerCase().equals(AppConfig.schoolDomain)){
                return input;
            }else{
                return (input.toLowerCase()+(AppConfig.atSchoolDomain));
            }
        }else {
            return (input+(AppConfig.atSchoolDomain));
        }

    }

    void startRegistration() {
        // The dialog opens before the request, and both request callbacks dismiss it first.
        loadingDialog = new NonCancelableWaitingDialog(activity);
        loadingDialog.show();
        registerUser(userType);
    }


    @Override
    public void onActivityResult(int requestCode,
                                  int resultCode,
                                  Intent data) {
        super.onActivityResult(requestCode,
                resultCode,
                data);
        // Request code 1 is the one startPlacePicker uses.
        if (requestCode == 1) {

            if (resultCode == RESULT_OK) {

                // Reads the chosen place from the picker's result intent; only RESULT_OK reaches
                // here, so a cancelled picker leaves earlier values.
                Place place = Autocomplete.getPlaceFromIntent(data);
                if (place != null) {
                    etAddress.setText(place.getAddress());
                    latitude = String.valueOf(place.getLatLng().latitude);
                    longitude = String.valueOf(place.getLatLng().longitude);
                    // When the place has no address text the stored address falls back to the
                    // coordinates, such as "30.04, 31.23", while the field shows the address as
                    // returned.
                    address = place.getAddress() == null || place.getAddress().length() == 0 ? latitude + ", " + longitude : place.getAddress().toString();
                }
            }
        }
    }
    public void startPlacePicker() {
        // A failure to build or start the picker intent is only printed, so the picker simply does
        // not open.
        try {
            startActivityForResult(PlacePickerHelper.getPickerIntent(this),
                    1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id because the register button and the address button share this
        // listener.
        if(v.getId() == R.id.btnRegister){
            submitRegistration();
        }
        else if(v.getId() == R.id.select_address){
            // The keyboard is hidden first so it does not stay over the picker.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            startPlacePicker();
        }
    }

    public void registerUser(final String type) {
        // Reloads preferences into AppConfig; accessCode is null when nothing was stored.
        AppConfig.preferences = PrefsUtils.getPreferences(activity);
        final String accessCode = AppConfig.preferences.getString("accessCode",
                null);

        // Only the PARENT type sends type and accessCode; other types send the same fields without
        // them.
        if (type.equals("PARENT")) {
            (registrationRequest = Ion.with(this)
                    .load(AppConfig.authenticatorUrl)
                    .setHeader("Authorization", AppConfig.accessToken)
                    .setBodyParameter("operationId",
                            Integer.toString(2))
                    .setBodyParameter("id", studentId)
                    .setBodyParameter("name", etStudentName.getText().toString().trim())
                    .setBodyParameter("username", username)
                    .setBodyParameter("address", address)
                    .setBodyParameter("latitude", latitude)
                    .setBodyParameter("longitude", longitude)
                    .setBodyParameter("email", etEmail.getText().toString().trim())
                    .setBodyParameter("password", etPassword.getText().toString().trim())
                    .setBodyParameter("telephone", etMobileNumber.getText().toString().trim())
                    .setBodyParameter("type", type)
                    .setBodyParameter("type", type)
                    .setBodyParameter("type", type)
                    .setBodyParameter("accessCode", accessCode)
                    .asJsonObject()
                    .withResponse())
                    .setCallback(new FutureCallback<Response<JsonObject>>() {
                        @Override
                        public void onCompleted(Exception e,
                                                Response<JsonObject> result) {

                            loadingDialog.dismiss();
                            // A missing response shows cannot_connect; a response without a body
                            // shows the server's err header, or the error string with the HTTP
                            // code when that header is absent.
                            if (result==null ||result.getResult()==null){
                                String err_msg = result == null ? getString(R.string.cannot_connect) : result.getHeaders().getHeaders().getMultiMap().getString("err");
                                if (err_msg != null) {
                                    SnackbarUtil.showOkSnackbar(err_msg, activity);
                                } else {
                                    SnackbarUtil.showOkSnackbar(getString(R.string.error, result.getHeaders().code()), activity);
                                }
                            }else if (result.getResult() != null) {
                                // Username is written before the body is parsed, then again below
                                // through PrefsUtils.
                                AppConfig.preferences.edit().putString("username", username).apply();
                                Gson gson = new GsonBuilder().create();
                                // A studentsList array marks a parent account; otherwise the body
                                // is read as a single student.
                                if (result.getResult().getAsJsonArray("studentsList") != null) {
                                    UserParent userParent = gson.fromJson(result.getResult(),
                                            UserParent.class);
                                    // Stores the parent id under two keys and marks the user as a
                                    // parent.
                                    AppConfig.preferences.edit().putInt("parentId",
                                            userParent.getId()).putBoolean("UserParentType", true).putInt("UserParentID", userParent.getId())
                                            .putString("UserParentName", userParent.getName()).apply();
                                    if (userParent != null) {
                                        if (userParent.getStudentsList() != null) {
                                            // The last student in the list becomes the selected
                                            // one; an empty or missing list leaves
                                            // AppConfig.studentsList and selectedStudent as they
                                            // were, and those are what get saved below.
                                            if (userParent.getStudentsList().size() != 0) {
                                                AppConfig.studentsList = userParent.getStudentsList();
                                                AppConfig.selectedStudent = userParent.getStudentsList().get(userParent.getStudentsList().size() - 1);
                                            }
                                        }
                                    }
                                } else {
                                    StudentsList student = gson.fromJson(result.getResult(),
                                            StudentsList.class);
                                    AppConfig.preferences.edit().putBoolean("UserParentType", false).apply();
                                    if (student != null) {
                                        // A student account becomes a one-entry list that is also
                                        // the selection.
                                        AppConfig.studentsList = new ArrayList<>();
                                        AppConfig.studentsList.add(student);
                                        AppConfig.selectedStudent = student;
                                    }
                                }
                                PrefsUtils.getPreferences(activity).edit().putString("username", username).apply();
                                // Persists the list and selection chosen above, whichever account
                                // type produced them.
                                PrefsUtils.saveStudentsList(AppConfig.studentsList);
                                PrefsUtils.saveSelectedStudent(AppConfig.selectedStudent);
                                Intent intent = new Intent(RegisterActivity.this,
                                        SplashActivity.class);
                                // the start signs in with it once and keeps the refresh token instead
                                intent.putExtra("password", etPassword.getText().toString().trim());
                                // CLEAR_TOP plus finishAffinity leave SplashActivity as the start
                                // of the new flow, with this activity and those below it of the
                                // same affinity finished.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finishAffinity();
                            }

                        }
                    });
        } else {
            (registrationRequest = Ion.with(this)
                    .load(AppConfig.authenticatorUrl)
                    .setHeader("Authorization", AppConfig.accessToken)
                    .setBodyParameter("operationId", Integer.toString(2))
                    .setBodyParameter("id",  studentId )
                    .setBodyParameter("name", etStudentName.getText().toString().trim())
                    .setBodyParameter("username", username)
                    .setBodyParameter("address", address)
                    .setBodyParameter("latitude", latitude)
                    .setBodyParameter("longitude", longitude)
                    .setBodyParameter("email", etEmail.getText().toString().trim())
                    .setBodyParameter("password", etPassword.getText().toString().trim())
                    .setBodyParameter("telephone", etMobileNumber.getText().toString().trim())
                    .asJsonObject()
                    .withResponse())
                    .setCallback(new FutureCallback<Response<JsonObject>>() {
                        @Override
                        public void onCompleted(Exception e,
                                                Response<JsonObject> result) {
                            loadingDialog.dismiss();
                            // Here a missing response only closes the dialog, with no message.
                            if (result==null){
                                return;
                            }
                            else if (result.getResult() != null) {
                                Gson gson = new GsonBuilder().create();
                                // Same parent or student handling as the PARENT branch, but the
                                // username is saved only once, below.
                                if (result.getResult().getAsJsonArray("studentsList") != null) {
                                    UserParent userParent = gson.fromJson(result.getResult(),
                                            UserParent.class);
                                    AppConfig.preferences.edit().putInt("parentId",
                                            userParent.getId()).putBoolean("UserParentType", true).putInt("UserParentID", userParent.getId())
                                            .putString("UserParentName", userParent.getName()).apply();
                                    if (userParent != null) {
                                        if (userParent.getStudentsList() != null) {
                                            if (userParent.getStudentsList().size() != 0) {
                                                AppConfig.studentsList = userParent.getStudentsList();
                                                AppConfig.selectedStudent = userParent.getStudentsList().get(userParent.getStudentsList().size() - 1);
                                            }
                                        }
                                    }
                                } else {
                                    StudentsList student = gson.fromJson(result.getResult(),
                                            StudentsList.class);
                                    AppConfig.preferences.edit().putBoolean("UserParentType", false).apply();
                                    if (student != null) {
                                        AppConfig.studentsList = new ArrayList<>();
                                        AppConfig.studentsList.add(student);
                                        AppConfig.selectedStudent = student;
                                    }
                                }
                                PrefsUtils.getPreferences(activity).edit().putString("username", username).apply();
                                PrefsUtils.saveStudentsList(AppConfig.studentsList);
                                PrefsUtils.saveSelectedStudent(AppConfig.selectedStudent);
                                Intent intent = new Intent(RegisterActivity.this,
                                        SplashActivity.class);
                                // the start signs in with it once and keeps the refresh token instead
                                intent.putExtra("password", etPassword.getText().toString().trim());
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finishAffinity();
                            } else {
                                // A response without a body reports the err header, or the HTTP
                                // code when that header is absent.
                                String err_msg = result.getHeaders().getHeaders().getMultiMap().getString("err");
                                if (err_msg != null) {
                                    SnackbarUtil.showOkSnackbar(err_msg, activity);
                                } else {
                                    SnackbarUtil.showOkSnackbar(getString(R.string.error, result.getHeaders().code()), activity);
                                }
                            }

                        }
                    });
        }
    }


}
