// Stand-in for the maker's cross-promotion library (com.tellato.android.crosspromo).
package com.tellato.android.crosspromo;

import com.tellato.android.crosspromo.domain.LinkedAd;

public interface OnCrossClickListener {
    void onItemClick(LinkedAd item);
}
