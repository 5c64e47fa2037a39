// Stand-in for ZXing's scan result under its shrunk name; it hands on to the served IntentResult.
package com.google.a.e.a;

import com.google.zxing.integration.android.IntentResult;

public class b {
    private final IntentResult result;

    b(IntentResult result) {
        this.result = result;
    }

    // The scanned contents.
    public String a() {
        return result.getContents();
    }

    // The barcode format's name.
    public String b() {
        return result.getFormatName();
    }
}
