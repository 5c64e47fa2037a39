/*
 * Shares a snapshot of one card row. From API 23 on, sharing needs both storage permissions to be
 * granted; if either is missing, a permission request is made and that tap ends without sharing.
 * Below API 23 it shares at once. In both cases the row's container is captured and saved, then
 * handed to the send chooser.
 */
package instant.aadhar.card.scanner.aadhar.card.maker.act;

import android.os.Build;
import android.view.View;

import instant.aadhar.card.scanner.aadhar.card.maker.utils.PermissionHelper;

class ShareClickListener implements View.OnClickListener {
    ShareClickListener(AadharCardAdapter aadharCardAdapter, View cardView) {
        adapter = aadharCardAdapter;
        this.cardView = cardView;
    }

    final AadharCardAdapter adapter;

    private final View cardView;

    @Override
    public void onClick(View view) {
        // Runtime permissions start at API 23 (Marshmallow); earlier versions grant them at
        // install, so no check is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Both permissions must be granted; after the user grants them, share must be tapped
            // again, because this branch only requests them.
            if (this.adapter.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE") &&
                    this.adapter.hasPermission("android.permission.READ_EXTERNAL_STORAGE")) {
                // The file name is fixed, so each share overwrites the previous snapshot, and the
                // content is PNG despite the .jpg name.
                AadharCardAdapter.saveBitmapToStorage(AadharCardAdapter.captureView(this.cardView), "myAadharCardCopy.jpg");
                return;
            } else
                PermissionHelper.requestStoragePermissions(AadharCardAdapter.activity);
        } else
            AadharCardAdapter.saveBitmapToStorage(AadharCardAdapter.captureView(this.cardView), "myAadharCardCopy.jpg");
    }
}
