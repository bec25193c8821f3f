// Stand-in for ExoMedia 4.x (com.devbrackets.android:exomedia), which no registry serves in that version:
// told when the video can't be played.
package com.devbrackets.android.exomedia.listener;

public interface OnErrorListener {
    boolean onError(Exception e);
}
