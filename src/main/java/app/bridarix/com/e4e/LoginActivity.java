/*
 * Signs a user in through a chain of three asynchronous Retrofit calls and then opens
 * MainActivity. attemptLogin checks the trimmed username and adds the school domain. startLogin
 * shows a blocking wait dialog and starts fetchRefreshToken. That call, fetchAccessToken and
 * fetchUserData each start the next one from their success callback, so the order is fixed.
 * Results go into static AppConfig fields and shared preferences, and later steps read what
 * earlier ones stored, such as the prefixed access token. An error response stops the chain and
 * shows a snackbar.
 */
package app.bridarix.com.e4e;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.bridarix.com.e4e.dialogs.NonCancelableWaitingDialog;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.models.auth2.Token;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import timber.log.Timber;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity
        implements View.OnClickListener, TextWatcher {

    /**
     * Holds this activity once onCreate runs; callbacks use it for preferences, snackbars and the
     * wait dialog.
     */
    private Activity context;
    /**
     * Trimmed username with the school domain already added by attemptLogin; sent to
     * getRefreshToken and getUserData and saved by saveCredentials.
     */
    private String username;
    /**
     * These three fields are package-visible so LoginActivity_ViewBinding can assign them; they
     * stay null until ButterKnife.bind runs in onCreate.
     */
    Button btnLogin;
    EditText etUsername;
    EditText etPassword;
    /**
     * A new dialog is created for each login attempt; every callback null-checks it because
     * onDestroy clears it.
     */
    NonCancelableWaitingDialog loadingDialog;


    /**
     * Adds the "bearer " prefix, so a token value abc is stored as "bearer abc"; getUserData and
     * getTags later send this prefixed string. The save time in milliseconds goes under
     * OAUTHStartDate, and apply writes in the background.
     */
    private void saveBearerToken(String bearerToken) {
        AppConfig.accessToken = "bearer " + bearerToken;
        PrefsUtils.getPreferences(context).edit()
                .putString("OAUTH", AppConfig.accessToken)
                .putLong("OAUTHStartDate", System.currentTimeMillis())
                .apply();
    }

    private void saveRefreshToken(String refreshToken) {
        AppConfig.refreshToken = refreshToken;
        PrefsUtils.getPreferences(context).edit()
                .putString(AppConfig.refreshTokenKey, AppConfig.refreshToken)
                .apply();
    }

    /**
     * Also assigns AppConfig.preferences, which fetchUserData edits right after this call, so it
     * must run first; commit writes synchronously, and only the username is stored, not the
     * password.
     */
    private void saveCredentials() {
        AppConfig.preferences = PrefsUtils.getPreferences(context);
        SharedPreferences.Editor editor = AppConfig.preferences.edit();
        editor.putString("username", username);
        editor.commit();
    }
	
	private void openMainActivity(){
		Intent i = new Intent(this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The accountID string resource must hold a decimal integer, or parseInt throws before the
        // worker thread starts.
        int accountId = Integer.parseInt(getString(R.string.accountID));
        // the school's custom reports and tags, which the splash loads before the main screen too
        new Thread(() -> {
            // execute() blocks, so these calls run on this worker thread rather than the UI
            // thread; an IOException from the first call also skips the tags fetch, yet the main
            // screen still opens.
            try {
                AppConfig.customReports = App.getApiService().getReports(accountId).execute().body();
                // Reads selectedStudent's branch, so fetchUserData must have set selectedStudent
                // before openMainActivity is called.
                AppConfig.tags = App.getApiService().getTags(AppConfig.selectedStudent.getBranchId(), AppConfig.accessToken).execute().body();
            } catch (IOException e) {
                Timber.e(e);
            }
            // Starting the activity is posted back to the UI thread; finishAffinity closes this
            // screen and those below it in the task, so Back from the main screen does not return
            // to login.
            runOnUiThread(() -> {
                startActivity(i);
                finishAffinity();
            });
        }).start();
	}	

    /**
     * Example: "  sam  " is trimmed to "sam", passes the check and becomes "sam" plus
     * AppConfig.atSchoolDomain; the network check comes only after that, and an invalid name or no
     * network shows a snackbar and sends no request.
     */
    public void attemptLogin() {        
        username = etUsername.getText().toString().trim();
        if (isValidUsername(username)) {
            username = appendDomain(username);
            if (NetworkUtils.isNetworkAvailable(LoginActivity.this))
                startLogin();
            else
                SnackbarUtil.showOkSnackbar(context.getResources()
                        .getString(R.string.cannot_connect), context);
        } else
            SnackbarUtil.showOkSnackbar(context.getResources()
                    .getString(R.string.invalid_username), context);
    }

    /**
     * The password is trimmed here, so leading and trailing spaces are never sent; the dialog
     * opens before the first request and is dismissed by a later callback.
     */
    public void startLogin() {
        loadingDialog = new NonCancelableWaitingDialog(context);
        loadingDialog.show();
        fetchRefreshToken(username, etPassword.getText().toString().trim());
    }	

	@Override
    public void onClick(View v) {
        // Only the login button is handled; clicks from any other view are ignored.
        switch (v.getId()) {

            case R.id.btnLogin:
				attemptLogin();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which looks up views in the inflated
        // layout, and bind must come before setupListeners, which uses the bound fields.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        LocaleUtils.applyLocale(this);
        context = this;
        ToolbarHelper.setToolbarTitleAndIcon(this,
                getResources().getString(R.string.btnLogin),
                getResources()
                        .getDrawable(R.drawable.actionbar_space_between_icon_and_title));
		setupListeners();
    }    
	

    @Override
    protected void onDestroy() {
        // Closes the dialog along with its window; callbacks that arrive later find null and skip
        // their own dismiss.
        if (loadingDialog != null)
            loadingDialog.dismiss();
        loadingDialog = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Locale locale = getResources().getConfiguration().locale;
        // Under an Arabic ("ar") locale the password text is aligned to the end edge.
        if (locale != null && locale.getLanguage().equals("ar")){
            if (etPassword != null)
                etPassword.setGravity(Gravity.END);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Both fields share this watcher, so an edit to either re-checks both; a password of only
        // spaces keeps the button disabled.
        if (etUsername.getText().toString().trim().length() > 0
                && etPassword.getText().toString().trim().length() > 0)
            btnLogin.setEnabled(true);
        else
            btnLogin.setEnabled(false);
    }

    public void fetchUserData() {

        // The first argument is always "0"; the password is read again from its field and trimmed,
        // and the token carries the bearer prefix from saveBearerToken.
        Call<JsonObject> responseObjectCall = App.getApiService()
                .getUserData(Integer.toString(0),
                        username,
                        etPassword.getText().toString().trim(),
                        AppConfig.accessToken);

        responseObjectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                Timber.e("ERROR: getUserData, error mssg: " +
                        ((t != null) ? t.getMessage() : ""));
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                // A transport failure here shows the same wrong-username-or-password message as an
                // error response.
                SnackbarUtil.showOkSnackbar(context.getResources()
                                .getString(R.string.wrong_user_pass),
                        context);
            }

            @Override
            public void onResponse(Call<JsonObject> call,
                                   Response<JsonObject> response) {
                if (response.raw().cacheResponse() != null)
                    Timber.d("RESPONSE FROM CACHE: getUserData");
                if (response.raw().networkResponse() != null)
                    Timber.d("RESPONSE FROM SERVER: getUserData");

                // Dismissed before the success check, so both branches below leave the dialog
                // closed.
                if (loadingDialog != null)
                    loadingDialog.dismiss();

                if (response.isSuccessful()) {
                    Timber.i("getUserData success!");
                    JsonObject userObject = response.body();
                    // Must precede the preference edits below, since it is what assigns
                    // AppConfig.preferences.
                    saveCredentials();
                    Gson gson = new GsonBuilder().create();
                    // getAsJsonArray returns null when the member is absent, so the presence of
                    // studentsList tells a parent account apart from a single student.
                    if (userObject.getAsJsonArray("studentsList") != null) {
                        UserParent userParent = gson.fromJson(userObject, UserParent.class);
                        AppConfig.preferences.edit().putInt("parentId", userParent.getId()).putBoolean("UserParentType", true)
                                .putInt("UserParentID", userParent.getId()).putString("UserParentName", userParent.getName()).apply();
                        AppConfig.studentsList = userParent.getStudentsList();
                        // A parent's last student becomes selected; with three students that is
                        // index 2. The list must not be empty, since size() - 1 would then be -1.
                        AppConfig.selectedStudent = userParent.getStudentsList().get(userParent.getStudentsList().size() - 1);
                    } else {
                        StudentsList userStudent = gson.fromJson(userObject, StudentsList.class);
                        // A student account stores parentId -1 and becomes a one-item list that is
                        // also the selection.
                        AppConfig.preferences.edit().putInt("parentId", -1).putBoolean("UserParentType", false).apply();
                        AppConfig.studentsList = new ArrayList<>();
                        AppConfig.studentsList.add(userStudent);
                        AppConfig.selectedStudent = userStudent;
                    }

                    // Both the list and the selection are written through PrefsUtils before the
                    // screen is left.
                    PrefsUtils.saveStudentsList(AppConfig.studentsList);
                    PrefsUtils.saveSelectedStudent(AppConfig.selectedStudent);

					openMainActivity();					

                } else {
                    Timber.e("ERROR: getUserData, error mssg: " +
                            ((response.errorBody() != null) ? response.errorBody().toString() : ""));
                    SnackbarUtil.showOkSnackbar(context.getResources()
                                    .getString(R.string.wrong_user_pass),
                            context);
                }
            }
        });
    }

    String appendDomain(String username) {
        if (username.contains("@")) {
            String[] array = username.trim().split("@");
            return (array[1].toLowerCase().equals(AppConfig.schoolDomain)) ?
                    username : (username.toLowerCase() + AppConfig.atSchoolDomain);
        }
        return (username + AppConfig.atSchoolDomain);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    void setupListeners(){

        etUsername.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);
        btnLogin.setOnClickListener(this);

        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the action unconsumed, so the keyboard's default Done
                // handling still runs after the login attempt.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    attemptLogin();
                }
                return false;
            }
        });
    }

    /**
     * Second step: swaps the refresh token for an access token, saves it with the bearer prefix
     * and starts fetchUserData; a null body stops the chain there.
     */
    private void fetchAccessToken(String refreshToken) {
        Call<Token> responseObjectCall = App.getApiService()
                .getAccessToken(refreshToken);

        responseObjectCall.enqueue(new Callback<Token>() {
            @Override
            public void onFailure(Call<Token> call, Throwable t) {

                Timber.e("ERROR: getAccessToken, error mssg: " +
                        ((t != null) ? t.getMessage(): ""));

                if (loadingDialog != null)
                    loadingDialog.dismiss();
                SnackbarUtil.showOkSnackbar("invalid login credentials", context);
            }

            @Override
            public void onResponse(Call<Token> call, Response<Token> response) {
                if(response.raw().cacheResponse() != null)
                    Timber.d("RESPONSE FROM CACHE: getAccessToken");
                if(response.raw().networkResponse() != null)
                    Timber.d("RESPONSE FROM SERVER: getAccessToken");

                if (response.isSuccessful()) {
                    Timber.i("getAccessToken success!");
                    Token token = response.body();
                    if (token != null) {
                        String accessToken = token.getValue();
                        saveBearerToken(accessToken);
                        fetchUserData();
                    }
                } else {
                    Timber.e("ERROR: getAccessToken, error mssg: " +
                            ((response.errorBody() != null) ? response.errorBody().toString() : ""));
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                    SnackbarUtil.showOkSnackbar("invalid login credentials", context);
                }
            }
        });
    }

    boolean isValidUsername(String username) {
        if (username.contains("@")) {
            String[] array = username.trim().split("@");
            return (array.length == 2) && (!array[0].trim().equals(""));
        } else
            return true;
    }

    /**
     * First step: sends the username and password and gets a Token whose nested refresh-token
     * value is saved and passed to fetchAccessToken.
     */
    private void fetchRefreshToken(String username, String password) {
        Call<Token> responseObjectCall = App.getApiService()
                .getRefreshToken(username, password);

        responseObjectCall.enqueue(new Callback<Token>() {
            @Override
            public void onFailure(Call<Token> call, Throwable t) {

                Timber.e("ERROR: getRefreshTokenByRetrofit, error mssg: " +
                        ((t != null) ? t.getMessage() : ""));

                // The dialog and snackbar are handled only when a Throwable is supplied.
                if(t != null){

                    Timber.e(t);
                    
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                    SnackbarUtil.showOkSnackbar("invalid login credentials", context);
                }
            }

            @Override
            public void onResponse(Call<Token> call, Response<Token> response) {
                if(response.raw().cacheResponse() != null)
                    Timber.d("RESPONSE FROM CACHE: getRefreshTokenByRetrofit");
                if(response.raw().networkResponse() != null)
                    Timber.d("RESPONSE FROM SERVER: getRefreshTokenByRetrofit");

                if (response.isSuccessful()) {
                    Timber.d("Nice");
                    Timber.i("getRefreshTokenByRetrofit success!");
                    Token token = response.body();
                    if (token != null) {
                        String refreshToken = token.getRefreshToken().getValue();
                        saveRefreshToken(refreshToken);
                        fetchAccessToken(refreshToken);
                    } else {
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                        SnackbarUtil.showOkSnackbar("invalid login credentials", context);
                    }
                } else {
                    Timber.e("ERROR: getRefreshTokenByRetrofit, error mssg: " +
                            ((response.errorBody() != null) ? response.errorBody().toString() : ""));
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                    SnackbarUtil.showOkSnackbar("invalid login credentials", context);
                }
            }
        });
    }

}
