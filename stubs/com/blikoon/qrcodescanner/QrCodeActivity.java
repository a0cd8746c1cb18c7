/*
 * Cancels at once; the library scans with the camera.
 */
package com.blikoon.qrcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the camera QR scanner: there is no camera here, so every scan ends at once as a
 * failed one, with the scanner's error extra.
 */
public class QrCodeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("com.blikoon.qrcodescanner.error_decoding_image", "No camera"));
        finish();
    }
}
