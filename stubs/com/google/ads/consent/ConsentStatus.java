// Stand-in for Google's ads consent library (com.google.ads.consent), which no registry serves.
package com.google.ads.consent;

public enum ConsentStatus {
    PERSONALIZED, NON_PERSONALIZED, UNKNOWN
}
