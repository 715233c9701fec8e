/*
 * Single callback signalling that showing an open ad has finished.
 */
package com.software.instance.updatenew.ads;

public interface ShowOpenAdCompleteListener {

    void onShowComplete();

}
