// Stand-in for the Facebook SDK (com.facebook): no social sign-in or sharing service is rebuilt.
// Nothing is shared: show logs the content, keeps the last one for getLastShown, and ends the
// share as cancelled for the callback registered last.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog {

    private static ShareContent lastShown;
    private static FacebookCallback<Sharer.Result> pendingCallback;

    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        pendingCallback = callback;
    }

    public static void show(Activity activity, ShareContent content) {
        lastShown = content;
        Log.d("ShareDialog", "show " + content);
        FacebookCallback<Sharer.Result> callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            callback.onCancel();
        }
    }

    /** The content most recently handed to show or to a tapped ShareButton; null before any. */
    public static ShareContent getLastShown() {
        return lastShown;
    }
}
