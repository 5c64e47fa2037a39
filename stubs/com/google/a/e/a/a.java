// Stand-in for ZXing's scan integrator under its shrunk name; it hands on to the served IntentIntegrator.
package com.google.a.e.a;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

public class a {
    private final IntentIntegrator integrator;

    public a(Activity activity) {
        integrator = new IntentIntegrator(activity);
    }

    // Starts the scanner app for a result, or shows the dialog that offers to install one.
    public void c() {
        integrator.initiateScan();
    }

    // The scan's result, or null when the result is for another request.
    public static b a(int requestCode, int resultCode, Intent intent) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        return result == null ? null : new b(result);
    }
}
