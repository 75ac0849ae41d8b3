/*
 * Holds shared constants for implementers: a log tag, a container ID, three preference key strings
 * and a splash timeout of 2000.
 */
package com.jalbeza.app.jewelry_salon;

public interface Const {


    String TAG                          = "nail_salon";
    String TAG_CONTAINER_ID             = "GTM-XXXXXXX";

    String PrefsUserUID                 = "prefs-user-uuid";
    String PrefsUserName                = "prefs-user-name";

    String PrefsShowUpdate              = "prefs_show_update";

    int SPLASH_TIMEOUT                  = 2000;

}
