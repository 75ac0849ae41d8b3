// Stand-in for the maker's common tools (com.tellato.android.common.tools). The network state is
// the device's own, read from ConnectivityManager.
package com.tellato.android.common.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class CMTools {

    public static void init(Context context) {
        Log.d("CMTools", "init " + context.getPackageName());
    }

    /** No device is one of the maker's test devices. */
    public static boolean isCMTestDevice(Context context) {
        return false;
    }

    public static boolean isNetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
