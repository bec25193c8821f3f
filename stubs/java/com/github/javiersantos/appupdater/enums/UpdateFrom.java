/*
 * Stand-in for AppUpdater's UpdateFrom (the library is not served): the store that is asked for updates.
 */
package com.github.javiersantos.appupdater.enums;

public enum UpdateFrom {
    GOOGLE_PLAY
}
