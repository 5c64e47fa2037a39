/*
 * Reloads the interstitial after each close, so showAdThenContinue finds a ready ad next time.
 */
package instant.aadhar.card.scanner.aadhar.card.maker.act;

import com.google.android.gms.ads.AdListener;

class AdClosedListener extends AdListener {
	final Activity_Slash slashActivity;

	AdClosedListener(Activity_Slash activity) {
		this.slashActivity = activity;
	}

	@Override
	public void onAdClosed() {
		this.slashActivity.loadInterstitial();
	}
}
