package app.bridarix.com.e4e.helper;

import android.app.Application;
import android.content.Context;

import java.util.Locale;

import app.bridarix.com.e4e.restfulServices.E4EService;
import app.bridarix.com.e4e.state.AppConfig;

import com.bridarix.wonderland.R;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import timber.log.Timber;

/**
 * The application: holds the app context and the REST services, and sets up logging and the server's
 * URLs at start.
 */
public class App extends Application {
    /** The language the app falls back to when the user has chosen none. */
    public static String systemLanguage = Locale.getDefault().getLanguage();
    /**
     * Starts as the system language until the user chooses one.
     */
    public static String language = systemLanguage;

    private static App instance;
    private static E4EService service;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // DebugTree sends every Timber log to logcat, whatever the build.
        Timber.plant(new Timber.DebugTree());
        // AppConfig is set up before anything below can use it.
        AppConfig.init(this);
        // Starts loading the account features as the app starts.
        AccountFeatures.getInstance();
    }

    public static Context getAppContext() {
        return instance;
    }

    /**
     * Built on first use from server_url, so it needs onCreate to have set instance.
     */
    public static synchronized E4EService getApiService() {
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(instance.getString(R.string.server_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(E4EService.class);
        }
        return service;
    }

    public static synchronized void releaseServices() {
        // The next getApiService builds a new service, reading server_url again.
        service = null;
    }
}
