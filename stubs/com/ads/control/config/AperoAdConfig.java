// Stand-in for the Apero ad library (com.ads.control), which no package registry serves.
// Here: the settings handed to AperoAd.init; it only keeps the values it is given.
package com.ads.control.config;

import android.app.Application;

public class AperoAdConfig {
    private final Application application;
    private int mediationProvider;
    private boolean variant;

    public AperoAdConfig(Application application) {
        this.application = application;
    }

    public void setMediationProvider(int mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public void setVariant(boolean variant) {
        this.variant = variant;
    }

    @Override
    public String toString() {
        return "AperoAdConfig{app=" + application.getPackageName()
                + ", mediationProvider=" + mediationProvider + ", variant=" + variant + "}";
    }
}
