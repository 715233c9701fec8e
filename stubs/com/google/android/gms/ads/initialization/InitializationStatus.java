// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no package registry
// used here serves.
// Here: what MobileAds.initialize hands its listener; it carries nothing.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
