package instant.aadhar.card.scanner.aadhar.card.maker.act;

public interface PermissionResultCallback {

    void onStoragePermissionResult(String[] permissions, int[] grantResults);

    void onCameraPermissionResult(String[] permissions, int[] grantResults);

    void onLocationPermissionResult(String[] permissions, int[] grantResults);
}
