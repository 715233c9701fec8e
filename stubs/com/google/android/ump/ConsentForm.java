// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump), which no package
// registry used here serves.
// Here: holds the listener a consent or privacy form calls when it is dismissed.
package com.google.android.ump;

import androidx.annotation.Nullable;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(@Nullable FormError formError);
    }
}
