/*
 * Receives the outcome of a permission request, split into granted, denied and permanently denied
 * cases, and each case gets the requested permissions and their results.
 */
package instant.aadhar.card.scanner.aadhar.card.maker.act;

public interface PermissionResultCallback {

    void onPermissionGranted(String[] permissions, int[] grantResults);

    void onPermissionDenied(String[] permissions, int[] grantResults);

    void onPermissionPermanentlyDenied(String[] permissions, int[] grantResults);
}
