// Stand-in for the Apero ad library (com.ads.control), which no package registry serves.
// Here: the type of a loaded native ad. This stand-in never fills an ad, so none is ever made.
package com.ads.control.ads.wrapper;

public class ApNativeAd {
}
