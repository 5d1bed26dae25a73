/*
 * Single callback, invoked when an ad closes, carrying no data.
 */
package com.cyvara.russia.listeners;

public interface InterstitialHelperListener {
    void onAdClosed();
}
