package com.jalbeza.app.jewelry_salon;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Lets Robolectric start the activities that extend libGDX's AndroidApplication: AndroidGraphics.checkGL20()
 * reaches the javax EGL classes, whose native init can't run outside a device. Use with
 * {@code @Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")}.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
