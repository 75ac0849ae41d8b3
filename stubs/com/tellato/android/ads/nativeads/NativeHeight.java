// Stand-in for the maker's ads library (com.tellato.android.ads.nativeads).
package com.tellato.android.ads.nativeads;

public enum NativeHeight {
    HEIGHT_300
}
