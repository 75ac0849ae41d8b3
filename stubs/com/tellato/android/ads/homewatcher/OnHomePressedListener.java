// Stand-in for the maker's ads library (com.tellato.android.ads.homewatcher).
package com.tellato.android.ads.homewatcher;

public interface OnHomePressedListener {
    void onHomePressed();

    void onHomeLongPressed();
}
