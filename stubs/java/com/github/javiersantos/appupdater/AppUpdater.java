/*
 * Stand-in for javiersantos AppUpdater (not served). The store's update check is a service that
 * can't be had here, so start() always finds no update, and the dialog's texts and buttons are never shown.
 */
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.util.Log;

import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;

public class AppUpdater {
    private final Context context;
    private UpdateFrom updateFrom;
    
    public AppUpdater(Context context) {
        this.context = context;
    }

    public AppUpdater setUpdateFrom(UpdateFrom updateFrom) {
        this.updateFrom = updateFrom;
        return this;
    }

    public AppUpdater setDisplay(Display display) {
        return this;
    }

    public AppUpdater setTitleOnUpdateAvailable(int title) {
        return this;
    }

    public AppUpdater setContentOnUpdateAvailable(int content) {
        return this;
    }

    public AppUpdater setButtonUpdate(int text) {
        return this;
    }

    public AppUpdater setButtonDismiss(int text) {
        return this;
    }

    public AppUpdater setButtonDoNotShowAgain(String text) {
        return this;
    }

    public AppUpdater setCancelable(Boolean isCancelable) {
        return this;
    }

    /**
     * Checks the store for a newer version: the stand-in's answer is always "no update".
     */
    public void start() {
        Log.i("AppUpdater", "No update available from " + updateFrom + " for " + context.getPackageName());
    }
}
