// Stand-in for the Facebook SDK (com.facebook): no social sign-in or sharing service is rebuilt.
package com.facebook;

import android.content.Intent;

/** Hands activity results to the SDK; no SDK screen ever returns one, so none is handled. */
public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
