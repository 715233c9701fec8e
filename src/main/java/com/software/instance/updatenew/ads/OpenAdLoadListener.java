/*
 * Callback pair reporting whether an app open ad loaded or failed.
 */
package com.software.instance.updatenew.ads;

public interface OpenAdLoadListener {

    void onOpenAdLoaded();

    void onOpenAdFailed();

}
