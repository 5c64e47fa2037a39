/*
 * Shows an exit screen with two image buttons and, when a network is available, a web page of
 * content in a WebView. One button finishes the screen and the other reopens Activity_Slash. The
 * page address is built from NetworkChecker.baseUrl, passed through
 * AadharCardAdapter.decryptString, with a fixed path added. Without a connection the WebView is
 * hidden.
 */
package instant.aadhar.card.scanner.aadhar.card.maker.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import instant.aadhar.card.scanner.aadhar.card.maker.R;

public class Activity_ExitApps extends Activity {
	
	public static String pageKey="htka";
	
	ImageView homeImage;	
	ImageView exitImage;
	private WebView adWebView;
	private int screenWidth;

	@Override
	@SuppressLint({"SetJavaScriptEnabled"})
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitys_exit);
		this.exitImage = (ImageView) findViewById(R.id.editAds2);
		this.homeImage = (ImageView) findViewById(R.id.editAds3);
		// Both listeners are attached before the try block, so the buttons still work if the
		// WebView setup below throws.
		this.exitImage.setOnClickListener(new FinishExitClickListener(this));
		this.homeImage.setOnClickListener(new OpenSlashClickListener(this));
		try {
			this.adWebView = (WebView) findViewById(R.id.adsWebView);
			this.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
			// Online, the page loads with JavaScript and DOM storage enabled and is shown, and the
			// early return skips the hide step. Offline, execution falls through and hides the
			// WebView.
			if (NetworkChecker.isConnected(getApplicationContext())) {
				this.adWebView.setLayoutParams(this.adWebView.getLayoutParams());
				this.adWebView.getSettings().setJavaScriptEnabled(true);
				this.adWebView.getSettings().setLoadWithOverviewMode(true);
				this.adWebView.getSettings().setUseWideViewPort(true);
				this.adWebView.getSettings().setDomStorageEnabled(true);
				this.adWebView.loadUrl(AadharCardAdapter.decryptString(NetworkChecker.baseUrl) + "exit/prankapps.html");
				this.adWebView.setBackgroundColor(Color.TRANSPARENT);
				this.adWebView.setVisibility(View.VISIBLE);
				return;
			}
			this.adWebView.setVisibility(View.GONE);
		} catch (Exception ex) {
		}
	}
}
