/*
 * Creates one shared instance lazily, and creating it starts loading the account's feature flags.
 * Callers register listeners that are each called once with the outcome. The waiting list and the
 * loading flag are static and shared. After a success, new listeners are answered at once; after a
 * failure, the next addListener starts another load. Both flags read false until a load succeeds.
 */
package app.bridarix.com.e4e.helper;

import java.util.ArrayList;
import java.util.List;

import com.bridarix.wonderland.R;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The features the school's account has switched on, loaded once from the server. Listeners hear
 * whether the load succeeded; a failed load is tried again for the next listener.
 */
public class AccountFeatures {
    public interface Listener {
        void onLoaded(boolean success);
    }

    private static AccountFeatures instance;
    /**
     * Listeners waiting on the request in flight; emptied on every outcome.
     */
    private static final List<Listener> listeners = new ArrayList<>();
    /**
     * Set while a request is in flight, so addListener does not start a second one.
     */
    private static boolean loading;

    /**
     * Set only by a successful response and never cleared.
     */
    private boolean loaded;
    private boolean busTrackerActivated;
    private boolean requestCheckupActivated;

    /**
     * Synchronized so two threads cannot create two instances and two loads.
     */
    public static synchronized AccountFeatures getInstance() {
        if (instance == null) {
            instance = new AccountFeatures();
            instance.load();
        }
        return instance;
    }

    public static void addListener(Listener listener) {
        AccountFeatures features = getInstance();
        // Once loaded, the listener is answered synchronously with true and is not stored.
        if (features.loaded) {
            listener.onLoaded(true);
            return;
        }
        listeners.add(listener);
        // Retries when nothing is in flight. Example: the first load fails and listener A hears
        // false; listener B is then added, loading is false, and a new request starts.
        if (!loading) {
            features.load();
        }
    }

    public boolean getBusTrackerActivated() {
        return busTrackerActivated;
    }

    public boolean getRequestCheckupActivated() {
        return requestCheckupActivated;
    }

    private void load() {
        loading = true;
        String accountId = App.getAppContext().getString(R.string.accountID);
        App.getApiService().getAccountFeatures(accountId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject body = response.body();
                if (response.isSuccessful() && body != null) {
                    // A missing key reads as false; the has() check keeps get() from returning
                    // null here.
                    busTrackerActivated = body.has("busTrackerActivated") && body.get("busTrackerActivated").getAsBoolean();
                    requestCheckupActivated = body.has("requestCheckupActivated") && body.get("requestCheckupActivated").getAsBoolean();
                    loaded = true;
                }
                // An unsuccessful status or an empty body leaves loaded unchanged, so the waiting
                // listeners hear false after a failed first load.
                notifyListeners(loaded);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                notifyListeners(false);
            }
        });
    }

    private static void notifyListeners(boolean success) {
        // Cleared first, so a listener that calls addListener from onLoaded can start a new load.
        loading = false;
        // Copied and then cleared, so listeners added during the loop join the fresh list instead
        // of changing the one being walked.
        List<Listener> waiting = new ArrayList<>(listeners);
        listeners.clear();
        for (Listener listener : waiting) {
            listener.onLoaded(success);
        }
    }
}
