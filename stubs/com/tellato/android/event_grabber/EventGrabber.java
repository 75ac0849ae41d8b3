// Stand-in for the maker's event library (com.tellato.android.event_grabber): logs what it is
// handed; sends nothing.
package com.tellato.android.event_grabber;

import android.content.Context;
import android.util.Log;

public class EventGrabber {

    private static final String TAG = "EventGrabber";
    private static EventGrabber instance;

    public static synchronized EventGrabber getInstance() {
        if (instance == null) {
            instance = new EventGrabber();
        }
        return instance;
    }

    public void init(Context context, String version, boolean isTestDevice) {
        Log.d(TAG, "init version " + version + ", test device " + isTestDevice);
    }

    public void setPremiumUser(boolean premium) {
        Log.d(TAG, "premium user " + premium);
    }

    public void sendAppEvent(String name, Long value) {
        Log.d(TAG, "event " + name + " " + value);
    }

    public void resume(Context context) {
        Log.d(TAG, "resume");
    }
}
