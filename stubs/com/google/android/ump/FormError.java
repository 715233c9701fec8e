// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump), which no package
// registry used here serves.
// Here: the error a consent step may report. This stand-in never fails, so none is ever made.
package com.google.android.ump;

public final class FormError {
    private final String message;

    FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
