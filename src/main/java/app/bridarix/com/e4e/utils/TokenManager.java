/*
 * Refreshes the app's access token in the background and publishes it through AppConfig.
 * fetchAccessToken reloads the preferences and sends the stored refresh token. If the response
 * carries a refreshToken object with a value, that value is sent in a second request. The value
 * from the second response, prefixed with "bearer ", becomes AppConfig.accessToken and is saved
 * under "OAUTH". The method returns before either request finishes, and any failure or missing
 * field ends the chain silently, leaving the previous token in place.
 */
package app.bridarix.com.e4e.utils;

import android.app.Activity;

import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.state.AppConfig;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Obtains an access token in two chained requests: a refresh_token grant with the saved refresh token,
 * returning the refresh token, then a refresh_token grant whose value becomes the bearer token.
 */
public class TokenManager {
    public static void fetchAccessToken(final Activity activity) {
        // Preferences are reloaded into the shared config first because the refresh token comes
        // from them.
        AppConfig.preferences = PrefsUtils.getPreferences(activity);

        // A missing refresh token is sent as an empty string; the request is still made.
        App.getApiService().getAccessToken("refresh_token",
                AppConfig.preferences.getString(AppConfig.refreshTokenKey, ""),
                "YOUR_CLIENT_ID")
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            JsonObject refreshRes = response.body();
                            // Each level is checked, because a body without refreshToken or
                            // without its value would make the calls below fail.
                            if (refreshRes != null && refreshRes.getAsJsonObject("refreshToken") != null &&
                                    refreshRes.getAsJsonObject("refreshToken").get("value") != null) {
                                refreshRes.getAsJsonObject("refreshToken").get("value").getAsString();

                                App.getApiService().getAccessToken("refresh_token", refreshRes.getAsJsonObject("refreshToken").get("value").getAsString(),
                                        "YOUR_CLIENT_ID")
                                        .enqueue(new Callback<JsonObject>() {
                                            @Override
                                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                                if (response.isSuccessful()) {
                                                    JsonObject res = response.body();
                                                    if (res != null && res.get("value") != null) {
                                                        // For example, a value of abc gives the token
                                                        // "bearer abc"; ShareUtil sends
                                                        // AppConfig.accessToken as its Authorization header.
                                                        AppConfig.accessToken = "bearer " + res.get("value").getAsString();

                                                        // Written with apply(), so the save to storage
                                                        // happens asynchronously, after the in-memory value
                                                        // has already changed.
                                                        PrefsUtils.getPreferences(activity)
                                                                .edit()
                                                                .putString("OAUTH", AppConfig.accessToken).apply();
                                                    }

                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                            }
                                        });
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                    }
                });
    }
}
