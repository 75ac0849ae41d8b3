// Stand-in for the maker's common tools (com.tellato.android.common.tools): logs what it is handed.
package com.tellato.android.common.tools;

import android.util.Log;

public class CMLog {

    public static void setLoggerEnabled(boolean enabled) {
        Log.d("CMLog", "logger enabled: " + enabled);
    }
}
