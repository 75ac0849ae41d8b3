package com.tellato.gallery_library.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.util.Locale;
import java.util.UUID;

public class PublicGalleryTools {

    private static final String PrefsUserUID = "prefs-user-uuid";
    private static final String PrefsUserName = "prefs-user-name";

    private PublicGalleryTools() {
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** 999 stays 999, 1234 becomes 1.2k, 3400000 becomes 3.4M. */
    public static String formatNumbers(long number) {
        if (number < 1000) {
            return String.valueOf(number);
        }
        if (number < 1000000) {
            return String.format(Locale.US, "%.1fk", number / 1000.0);
        }
        return String.format(Locale.US, "%.1fM", number / 1000000.0);
    }

    /** The user name stored under "prefs-user-name" in the given preferences file, or null. */
    public static String getUserName(Context context, String prefsFile) {
        return context.getSharedPreferences(prefsFile, Context.MODE_PRIVATE).getString(PrefsUserName, null);
    }

    /**
     * The user's UID stored under "prefs-user-uuid" in the given preferences file. Nothing else
     * writes it, so a missing one is created here and kept.
     */
    public static synchronized String getFirebaseUserUID(Context context, String prefsFile) {
        SharedPreferences prefs = context.getSharedPreferences(prefsFile, Context.MODE_PRIVATE);
        String uid = prefs.getString(PrefsUserUID, null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString(PrefsUserUID, uid).apply();
        }
        return uid;
    }
}
