package instant.aadhar.card.scanner.aadhar.card.maker.act;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The connection check, and the base address of the start and exit pages.
 */
public class NetworkChecker {

	// Stored encoded; AadharCardAdapter.decryptString gives the address, which ends with "/".
	public static String baseUrl = "UDtfyHfCYj5otHvVRDOYp8OnOjyc8Mtc";

	/**
	 * True only with an active network that is connected; no active network, as when offline,
	 * gives false.
	 */
	public static boolean isConnected(Context context) {
		NetworkInfo activeNetwork = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnected();
	}
}
