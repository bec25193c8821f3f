package app.bridarix.com.e4e.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.bridarix.wonderland.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.utils.PrefsUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;
import retrofit2.Response;

/**
 * Sends a student's new login password ({"id", "password"}) to the server behind a progress
 * dialog, then tells the user how it went. On success the selected student keeps the new password,
 * so the next change checks against it.
 */
public class ChangePasswordTask extends AsyncTask<Void, Void, String> {
    private final ProgressDialog progressDialog;
    private final JsonObject body;
    private final Activity activity;

    public ChangePasswordTask(Context context, String message, String jsonBody, Activity activity) {
        // jsonBody must be a JSON object with "id" and "password". Anything else throws here,
        // before the dialog exists.
        this.body = JsonParser.parseString(jsonBody).getAsJsonObject();
        this.activity = activity;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        // Not cancelable, so the user can't close the dialog while the request runs.
        progressDialog.setCancelable(false);
    }

    @Override
    protected void onPreExecute() {
        progressDialog.show();
    }

    /** Null when the server took the password, else the message to show. */
    @Override
    protected String doInBackground(Void... params) {
        try {
            Response<JsonObject> response = App.getApiService().changePassword(body, AppConfig.accessToken).execute();
            if (response.isSuccessful()) {
                return null;
            }
            // The server's own reason comes in the "err" header; without that header the generic
            // message is used.
            String err = response.headers().get("err");
            return err != null ? err : activity.getString(R.string.password_not_changed);
        } catch (Exception e) {
            return activity.getString(R.string.password_not_changed);
        }
    }

    @Override
    protected void onPostExecute(String error) {
        progressDialog.dismiss();
        if (error != null) {
            SnackbarUtil.showOkSnackbar(error, activity);
            return;
        }
        // Only the stored selected student is updated, and only when its id matches the body's.
        // Otherwise only the snackbar shows.
        if (AppConfig.selectedStudent != null && AppConfig.selectedStudent.getId() == body.get("id").getAsInt()) {
            AppConfig.selectedStudent.setPassword(body.get("password").getAsString());
            PrefsUtils.saveSelectedStudent(AppConfig.selectedStudent);
        }
        SnackbarUtil.showSnackbar(activity.getString(R.string.password_changed), activity);
    }
}
