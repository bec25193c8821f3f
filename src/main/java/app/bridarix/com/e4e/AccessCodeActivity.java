/*
 * Lets a user enter an access code and, if the server accepts it, opens registration as a parent
 * or a student. A submit runs three chained network calls. First a password-grant token request
 * uses the code as both username and password. Then a refresh-token request turns its result into
 * a bearer token kept in AppConfig. Last, the code is POSTed to the authenticator endpoint. A
 * waiting dialog shown at the start is dismissed by whichever callback ends the chain, and the
 * submit button is enabled only while the field holds text.
 */
package app.bridarix.com.e4e;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.bridarix.com.e4e.dialogs.NonCancelableWaitingDialog;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.utils.LocaleUtils;
import app.bridarix.com.e4e.utils.NetworkUtils;
import app.bridarix.com.e4e.utils.PrefsUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;
import app.bridarix.com.e4e.utils.StringUtils;
import app.bridarix.com.e4e.utils.ToolbarHelper;

import butterknife.ButterKnife;

import com.bridarix.wonderland.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.builder.LoadBuilder;
import com.koushikdutta.ion.builder.RequestBuilder;
import com.koushikdutta.ion.builder.UrlEncodedBuilder;

import timber.log.Timber;

public class AccessCodeActivity extends AppCompatActivity implements TextWatcher, View.OnClickListener {

    EditText etAccessCode;

    TextView tvAccessCodeSchool;

    Button btnSubmit;

    TextView tvRequestAccessCode;

    Activity activity;
    /**
     * Replaced on every submit attempt; the nested callbacks dismiss whichever dialog this field
     * holds when they finish.
     */
    NonCancelableWaitingDialog progressDialog;

    /**
     * Kept so onDestroy can cancel the submit request.
     */
    Future<JsonObject> accessRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_code);

        // Must follow setContentView so the views exist; it fills the four view fields that
        // setupViews and the listeners below dereference.
        ButterKnife.bind(this);

        LocaleUtils.applyLocale(this);

        activity = this;
        ToolbarHelper.setToolbarTitleAndIcon(this, getResources().getString(R.string.registration), getResources().getDrawable(R.drawable.actionbar_space_between_icon_and_title));


        setupViews();

        etAccessCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's Done action submits; returning false leaves the editor's
                // default handling of that action in place.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        attemptSubmit();
                        break;
                }
                return false;
            }
        });

    }

    /**
     * Entry point for both the Done key and the submit button; without a network it shows a
     * message and starts no request or dialog.
     */
    public void attemptSubmit() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            authenticate();
        } else {
            SnackbarUtil.showOkSnackbar(getResources().getString(R.string.cannot_connect), this);
        }
    }

    // Signs in with the access code and refreshes the token before submitting the code.
    public void authenticate() {

        progressDialog = new NonCancelableWaitingDialog(activity);
        progressDialog.show();

        // Loaded here because submitAccessCode writes to AppConfig.preferences, and it is reached
        // only through this method.
        AppConfig.preferences = PrefsUtils.getPreferences(activity);

        LoadBuilder<Builders.Any.B> tokenLoader = Ion.with(activity);
        tokenLoader.load(AppConfig.oauthTokenUrl);
        UrlEncodedBuilder tokenRequest = (Builders.Any.B) tokenLoader;
        // The trimmed access code is sent as both username and password, so "  AB12 " goes out as
        // "AB12" for each.
        tokenRequest.setBodyParameter("grant_type", "password");
        ((Builders.Any.U) tokenRequest).setBodyParameter("username", etAccessCode.getText().toString().trim());
        ((Builders.Any.U) tokenRequest).setBodyParameter("password", etAccessCode.getText().toString().trim());
        ((Builders.Any.U) tokenRequest).setBodyParameter("client_id", "YOUR_CLIENT_ID");

        ((Builders.Any.U) tokenRequest).asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                // A null result covers both a failed request and an unparsable body; the exception
                // itself is not inspected at this step.
                if (result != null) {
                    // Continues only if the response holds a nested refreshToken object with a
                    // value member; anything else is reported as an invalid code.
                    if (result.getAsJsonObject("refreshToken") != null && result.getAsJsonObject("refreshToken").get("value") != null) {
                        String refreshToken = result.getAsJsonObject("refreshToken").get("value").getAsString();

                        LoadBuilder<Builders.Any.B> refreshLoader = Ion.with(activity);
                        refreshLoader.load(AppConfig.oauthTokenUrl);
                        UrlEncodedBuilder refreshRequest = (Builders.Any.B) refreshLoader;

                        // The second request trades the refresh token for a new token at the same
                        // URL.
                        refreshRequest.setBodyParameter("grant_type", "refresh_token");
                        ((Builders.Any.U) refreshRequest).setBodyParameter("refresh_token", result.getAsJsonObject("refreshToken").get("value").getAsString());
                        ((Builders.Any.U) refreshRequest).setBodyParameter("client_id", "YOUR_CLIENT_ID");
                        ((Builders.Any.U) refreshRequest).asJsonObject().setCallback(new FutureCallback<JsonObject>() {
                            @Override
                            public void onCompleted(Exception e, JsonObject result) {
                                if (result != null) {
                                    if (result.get("value") != null) {
                                        // The "bearer " prefix is kept in the stored string
                                        // because submitAccessCode sends it unchanged as the
                                        // Authorization header.
                                        AppConfig.accessToken = "bearer " + result.get("value").getAsString();
                                        Timber.i("Result", "onCompleted");
                                        // The dialog stays open here; submitAccessCode's callback
                                        // is what dismisses it on this path.
                                        submitAccessCode();
                                    } else {
                                        progressDialog.dismiss();
                                        SnackbarUtil.showOkSnackbar(getString(R.string.invalid_access_code_err), activity);
                                    }
                                } else {
                                    progressDialog.dismiss();
                                    SnackbarUtil.showOkSnackbar(getString(R.string.invalid_access_code_err), activity);
                                }
                            }
                        });
                    } else {
                        progressDialog.dismiss();
                        SnackbarUtil.showOkSnackbar(getString(R.string.invalid_access_code_err), activity);
                    }
                } else {
                    progressDialog.dismiss();
                    SnackbarUtil.showOkSnackbar(getString(R.string.invalid_access_code_err), activity);
                }
            }
        });
    }

    private void submitAccessCode() {

        // The code is saved before the server answers, so it is stored even when the submit is
        // rejected.
        AppConfig.preferences.edit().putString("accessCode", etAccessCode.getText().toString().trim()).apply();

        LoadBuilder<Builders.Any.B> submitLoader = Ion.with(this);
        submitLoader.load("POST", AppConfig.authenticatorUrl);
        RequestBuilder headerRequest = (Builders.Any.B) submitLoader;
        headerRequest.setHeader("Authorization", AppConfig.accessToken);
        UrlEncodedBuilder parameterRequest = (Builders.Any.B) headerRequest;
        // Three form fields are sent: operationId fixed at "1", the trimmed code, and the account
        // id from string resources.
        parameterRequest.setBodyParameter("operationId", Integer.toString(1));
        ((Builders.Any.U) parameterRequest).setBodyParameter("accessCode", etAccessCode.getText().toString().trim());
        ((Builders.Any.U) parameterRequest).setBodyParameter("accountId", getString(R.string.accountID));


        (accessRequest = ((Builders.Any.U) parameterRequest).asJsonObject()).setCallback(new FutureCallback<JsonObject>() {
                                         @Override
                                         public void onCompleted(Exception e, JsonObject result) {
                                             // Dismissed first so every outcome below, including
                                             // the catch block, leaves no dialog open.
                                             progressDialog.dismiss();
                                             try {
                                                 if (result != null) {
                                                     // Built before validation but started only when both
                                                     // name and id pass.
                                                     Intent intent = new Intent(AccessCodeActivity.this, RegisterActivity.class);
                                                     // The instanceof checks also reject absent members
                                                     // (get returns null) and JSON null or object values
                                                     // before getAsString is called. For example,
                                                     // {"name":"Ann","id":""} fails on the blank id and
                                                     // shows "Wrong Access Code".
                                                     if (!(result.get("name") instanceof JsonPrimitive) || StringUtils.isBlank(result.get("name").getAsString())
                                                             || !(result.get("id") instanceof JsonPrimitive) || StringUtils.isBlank(result.get("id").getAsString()))
                                                         SnackbarUtil.showOkSnackbar("Wrong Access Code", activity);
                                                     else {
                                                         try {
                                                             // A non-blank relation marks the user as PARENT. A
                                                             // missing relation makes get return null, and the
                                                             // resulting exception lands in the catch below,
                                                             // which falls back to STUDENT.
                                                             if (!StringUtils.isBlank(result.get("relation").getAsString()))
                                                                 intent.putExtra("user", "PARENT");
                                                             else
                                                                 intent.putExtra("user", "STUDENT");
                                                         } catch (Exception ex) {
                                                             intent.putExtra("user", "STUDENT");
                                                         }
                                                         intent.putExtra("name", result.get("name").getAsString());
                                                         intent.putExtra("id", result.get("id").getAsString());
                                                         startActivity(intent);

                                                         // Finishing removes this screen, so going back from
                                                         // registration does not return to the code entry.
                                                         finish();
                                                     }

                                                 } else if (e != null) {
                                                     // A body that is not JSON is treated as a wrong
                                                     // code; other failures show their own message. If
                                                     // both result and e are null, only the dialog is
                                                     // dismissed.
                                                     if (e.getMessage() != null && e.getMessage().equals("unable to parse json"))

                                                         SnackbarUtil.showOkSnackbar("Wrong Access Code", activity);
                                                     else
                                                         SnackbarUtil.showOkSnackbar(e.getMessage(), activity);
                                                 }

                                             } catch (Exception ex) {
                                                 // Catches anything thrown while reading the response
                                                 // or launching registration and shows a generic
                                                 // message.
                                                 ex.printStackTrace();
                                                 SnackbarUtil.showOkSnackbar("Something went wrong", activity);
                                             }
                                         }
                                     }
        );
    }

    void setupViews() {
        // The string resource is used as a format pattern with the app name filled into its
        // placeholder.
        tvAccessCodeSchool.setText(String.format(getString(R.string.tvAccessCodeSchool), getString(R.string.app_name)));
        btnSubmit.setOnClickListener(this);
        etAccessCode.addTextChangedListener(this);
        tvRequestAccessCode.setText(getString(R.string.tvRequestAccessCode));
    }

    /**
     * Left empty; only onTextChanged is needed to track the field's state.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field rather than s. Typing a first character enables the button with white
        // text; deleting the last one disables it and turns the text gray.
        if (etAccessCode.getText().length() > 0) {
            btnSubmit.setEnabled(true);
            btnSubmit.setTextColor(getResources().getColor(android.R.color.white));
        } else {
            btnSubmit.setEnabled(false);
            btnSubmit.setTextColor(getResources().getColor(R.color.gray));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps the callback from acting after the activity is gone; while it is
        // only stopped, the answer still closes the dialog and opens registration.
        if (accessRequest != null)
            accessRequest.cancel(true);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button's id is handled; clicks on any other view registered here do
        // nothing.
        switch (v.getId()) {
            case R.id.btnSubmitAccessCode:
                attemptSubmit();
                break;

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
