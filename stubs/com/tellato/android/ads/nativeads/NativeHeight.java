// Stand-in for the maker's ads library (com.tellato.android.ads.nativeads).
package com.tellato.android.ads.nativeads;

public enum NativeHeight {
    HEIGHT_300(300);

    /** The ad's height in dp. */
    public final int dp;

    NativeHeight(int dp) {
        this.dp = dp;
    }
}
