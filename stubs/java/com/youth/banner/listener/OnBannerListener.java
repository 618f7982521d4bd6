// A stand-in for the com.youth.banner library, written from this project's callers.
package com.youth.banner.listener;

/** Told which page of the banner was tapped. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
