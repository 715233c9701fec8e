/*
 * Callback for native ad results: the loaded ad, an error message, or a close.
 */
package com.software.instance.updatenew.ads;

public interface AdAperoEventListener {
    void onAdLoaded(Object ad);
    void onLoadError(String error);

    void onAdClosed();
}
