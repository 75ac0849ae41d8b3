// Stand-in for the maker's ads library (com.tellato.android.ads): no ad service is rebuilt.
package com.tellato.android.ads;

/**
 * Called when the ad flow hands control back; callers navigate only here.
 */
public interface ActionAdListener {
    void startAction();
}
