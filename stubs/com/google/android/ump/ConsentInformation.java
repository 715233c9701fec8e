// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump), which no package
// registry used here serves.
// Here: the consent state. No consent form is ever required: an info update succeeds at once
// (its success listener is called directly), and from then on ads may be requested. That state is
// kept process-wide, so every ConsentInformation agrees. Privacy options are never required.
package com.google.android.ump;

import android.app.Activity;
import android.util.Log;

public final class ConsentInformation {
    private static volatile boolean updated = false;

    public enum PrivacyOptionsRequirementStatus {
        REQUIRED,
        NOT_REQUIRED,
        UNKNOWN
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    ConsentInformation() {
    }

    public boolean canRequestAds() {
        return updated;
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return PrivacyOptionsRequirementStatus.NOT_REQUIRED;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        Log.d("ConsentInformation", "requestConsentInfoUpdate: no consent required");
        updated = true;
        onSuccess.onConsentInfoUpdateSuccess();
    }
}
