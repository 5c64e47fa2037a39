/*
 * Base activity that requests runtime permissions declared on a subclass. On API 23 and above,
 * onCreate reads the subclass's @ArrayValues annotation, keeps only the ungranted entries and
 * requests them with code 1. The result returns to onRequestPermissionsResult, which sorts each
 * permission into granted, denied or permanently denied and calls the matching callback on the
 * activity itself. The permanently-denied callback is left for subclasses to implement.
 */
package instant.aadhar.card.scanner.aadhar.card.maker.act;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public abstract class PermissionActivity extends Activity implements PermissionResultCallback {
	private PermissionResultCallback permissionCallbacks;

	/**
	 * Returns the permissions that are not yet granted, in input order. The list is empty when all
	 * are granted, and no request is then made.
	 */
	private List<String> filterUngranted(String[] permissions) {
		List<String> ungranted = new ArrayList<>();
		for (int i = 0; i < permissions.length; i++) {
			if (!isPermissionGranted(permissions[i])) {
				ungranted.add(permissions[i]);
			}
		}
		return ungranted;
	}

	// requests the permissions listed in the subclass's @ArrayValues annotation that are not yet granted
	private void requestMissingPermissions() {
		ArrayValues perms = getClass().getAnnotation(ArrayValues.class);
		if (perms != null) {
			List<String> ungranted = filterUngranted(perms.values());
			if (!ungranted.isEmpty()) {
				ActivityCompat.requestPermissions(this, ungranted.toArray(new String[ungranted.size()]), 1);
			}
		}
	}

	private boolean isPermissionGranted(String permission) {
		return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public void onPermissionGranted(String[] permissions, int[] grantResults) {
	}

	@Override
	public void onPermissionDenied(String[] permissions, int[] grantResults) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			this.permissionCallbacks = this;
			requestMissingPermissions();
		}
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Results with other request codes are ignored. Each permission in the result triggers one
		// callback with the full arrays. Example: two permissions granted at once produce two
		// onPermissionGranted calls.
		switch (requestCode) {
			case 1:
				for (String permission : permissions) {
					// A permission that can still show a rationale counts as denied, a granted one as
					// granted, and anything else as denied for good.
					if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
						this.permissionCallbacks.onPermissionDenied(permissions, grantResults);
					} else if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
						this.permissionCallbacks.onPermissionGranted(permissions, grantResults);
					} else {
						this.permissionCallbacks.onPermissionPermanentlyDenied(permissions, grantResults);
					}
				}
				return;
			default:
				return;
		}
	}
}
