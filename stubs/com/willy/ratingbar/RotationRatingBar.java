// Stand-in for the star rating-bar view library (com.willy.ratingbar), which no package registry
// used here serves.
// Here: a framework RatingBar fixed at five stars in whole steps; a touch sets the rating, and the
// listener set with setOnRatingChangeListener hears every change.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class RotationRatingBar extends RatingBar {

    public interface OnRatingChangeListener {
        void onRatingChange(RotationRatingBar ratingBar, float rating, boolean fromUser);
    }

    public RotationRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumStars(5);
        setStepSize(1f);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        if (listener == null) {
            setOnRatingBarChangeListener(null);
        } else {
            setOnRatingBarChangeListener((bar, rating, fromUser) ->
                    listener.onRatingChange(this, rating, fromUser));
        }
    }
}
