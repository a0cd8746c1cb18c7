/*
 * Only onAdClosed of the SDK's callbacks.
 */
package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' listener: told when a shown ad is closed. */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
