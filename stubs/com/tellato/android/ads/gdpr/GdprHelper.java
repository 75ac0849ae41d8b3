// Stand-in for the maker's ads library (com.tellato.android.ads.gdpr): the consent service is not
// rebuilt. The consent answer is kept in this app's preferences, and whether the device counts as
// inside the EEA is a setting there too (outside by default).
package com.tellato.android.ads.gdpr;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.ads.consent.ConsentStatus;

public class GdprHelper {

    /** Preferences file of this stand-in. */
    public static final String PREFS = "gdpr_stand_in";
    /** Boolean setting: true makes the device count as inside the EEA. */
    public static final String KEY_EEA = "eea";
    /** The stored ConsentStatus name; UNKNOWN until the consent screen is accepted. */
    static final String KEY_STATUS = "consent_status";

    public interface OnRequestConsentCallback {
        void onConsentInfoUpdated(ConsentStatus consentStatus);

        void onFailedToUpdateConsentInfo(String errorDescription);
    }

    /** Answers at once, on the calling thread, with the stored consent status. */
    public static void updateConsentStatus(Activity activity, OnRequestConsentCallback callback) {
        ConsentStatus status = ConsentStatus.valueOf(prefs(activity).getString(KEY_STATUS, ConsentStatus.UNKNOWN.name()));
        Log.d("GdprHelper", "consent status " + status);
        callback.onConsentInfoUpdated(status);
    }

    public static boolean isEEATeritory(Context context) {
        return prefs(context).getBoolean(KEY_EEA, false);
    }

    /** No consent icon is added. */
    public static void addGdprIcon(Activity activity) {
        Log.d("GdprHelper", "consent icon not added to " + activity.getClass().getSimpleName());
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
