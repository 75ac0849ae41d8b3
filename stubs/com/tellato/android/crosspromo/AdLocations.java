// Stand-in for the maker's cross-promotion library (com.tellato.android.crosspromo).
package com.tellato.android.crosspromo;

/** Where a list of cross-promoted apps is shown; the names are the keys of ads.json. */
public enum AdLocations {
    launcher, offerwall
}
