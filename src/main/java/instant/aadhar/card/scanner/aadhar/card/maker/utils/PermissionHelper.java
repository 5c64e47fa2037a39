/*
 * Asks for write and read access to external storage together in one permission request.
 */
package instant.aadhar.card.scanner.aadhar.card.maker.utils;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

public class PermissionHelper {
    // Request code 1 is the one that PermissionActivity answers.
    public static void requestStoragePermissions(Activity activity) {
        // Write comes before read, so the answer arrays list them in that order.
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1);
    }
}
