// Stand-in for Fabric (io.fabric.sdk.android), which no registry serves: no crash or event
// service is rebuilt; it logs the kits it is handed.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    public static Fabric with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.d("Fabric", "kit " + kit.getClass().getSimpleName());
        }
        return new Fabric();
    }
}
