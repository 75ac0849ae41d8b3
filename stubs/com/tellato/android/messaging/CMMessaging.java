// Stand-in for the maker's push messaging library (com.tellato.android.messaging): no messaging
// service is rebuilt; it logs what it is handed.
package com.tellato.android.messaging;

import android.content.Context;
import android.util.Log;

public class CMMessaging {

    public static void initialise(Context context, Object first, Object second) {
        Log.d("CMMessaging", "initialise " + first + ", " + second);
    }
}
