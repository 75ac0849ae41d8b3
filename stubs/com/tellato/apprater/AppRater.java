// Stand-in for the maker's rating library (com.tellato.apprater): logs what it is handed.
package com.tellato.apprater;

import android.content.Context;
import android.util.Log;

public class AppRater {

    private static final String TAG = "AppRater";

    public static void logRaterRate(Context context, int stars) {
        Log.d(TAG, "rate " + stars);
    }

    public static void logRaterFeedback(Context context, String message) {
        Log.d(TAG, "feedback " + message);
    }

    public static void logRaterShow(Context context) {
        Log.d(TAG, "show");
    }
}
