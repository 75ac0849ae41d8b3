// Stand-in for Crashlytics (com.crashlytics.android), which no registry serves: no crash
// reports are sent.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
