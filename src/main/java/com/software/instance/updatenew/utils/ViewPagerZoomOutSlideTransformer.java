/*
 * Page transformer for ViewPager2 that shrinks and fades a page as it moves away from the center
 * and shifts it back toward the center, leaving pages fully off screen untouched.
 */
package com.software.instance.updatenew.utils;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class ViewPagerZoomOutSlideTransformer implements ViewPager2.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        // Only positions from -1 to 1 are changed; this test also returns for NaN.
        if (!(position >= -1 && position <= 1)) {
            return;
        }

        float pageHeight = view.getHeight();
        // Shrinks with distance from center but never below MIN_SCALE: position 0.1 gives 0.9, and
        // any position past 0.15 gives 0.85.
        float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float verticalMargin = pageHeight * (1 - scaleFactor) / 2;
        float horizontalMargin = view.getWidth() * (1 - scaleFactor) / 2;

        view.setPivotY(0.5f * pageHeight);
        if (position < 0) {
            // Pages on either side are pulled inward, offsetting the gap left by scaling about the
            // center.
            view.setTranslationX(horizontalMargin - verticalMargin / 2);
        } else {
            view.setTranslationX(-horizontalMargin + verticalMargin / 2);
        }

        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);

        // Maps scale 0.85 to 1 onto alpha 0.5 to 1, so scale 0.9 gives 0.5 + (0.05 / 0.15) × 0.5 ≈
        // 0.67.
        view.setAlpha(MIN_ALPHA +
                (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
