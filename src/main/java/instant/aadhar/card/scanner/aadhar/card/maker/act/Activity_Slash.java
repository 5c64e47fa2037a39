/*
 * Main screen. The home layout has a scan tile and a saved-cards tile. A scan goes through the
 * ZXing IntentIntegrator, and its text arrives in onActivityResult. parseXmlData copies the card
 * attributes into string fields, and showFields swaps the home layout for the details view. Save
 * appends the fields as a JSON object to SavedDataStore's array, and Cancel returns home through
 * showHomeLayout. Online, the screen shows a banner and a web page. An interstitial is loaded at
 * start, reloaded after each close by AdClosedListener, and shown after the saved list opens.
 */
package instant.aadhar.card.scanner.aadhar.card.maker.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import instant.aadhar.card.scanner.aadhar.card.maker.R;
import instant.aadhar.card.scanner.aadhar.card.maker.util.SavedDataStore;
import instant.aadhar.card.scanner.aadhar.card.maker.utils.TextHelper;

import java.io.IOException;
import java.io.StringReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

@SuppressLint({"SetJavaScriptEnabled"})
public class Activity_Slash extends Activity {
	// The card attribute strings are set by parseXmlData, displayed by showFields and written by
	// saveEntry, which replaces any null with an empty string.
	String careOf;

	// The detail TextViews are bound in onCreate and filled by showFields.
	TextView careOfView;

	String district;

	TextView districtView;

	String gender;

	TextView genderView;

	// The screen has two states. The home state shows only slashLayout. The details state shows
	// infoScrollView together with buttonsLayout.
	LinearLayout buttonsLayout;

	TextView dobView;

	TextView postalCodeView;

	// Created in onCreate before the first loadInterstitial call, which uses it without a null
	// check.
	private InterstitialAd interAds;

	private ImageView qrCodeView;

	ScrollView infoScrollView;

	String name;

	TextView nameView;

	String postOffice;

	TextView postOfficeView;

	Button saveButton;

	// Created at the end of onCreate. saveEntry reads the store's whole JSON array string and
	// writes it back in full.
	SavedDataStore savedStore;

	String state;

	TextView stateView;

	LinearLayout slashLayout;

	Button cancelButton;

	private RelativeLayout savedLayout;

	private RelativeLayout scannerLayout;

	private AdView bannerAd;

	private WebView adWebView;
	
	String postalCode;

	String uid;

	TextView uidView;

	String vtc;

	TextView vtcView;

	String yearOfBirth;

	// Null fields are stored as empty strings so every saved object has all keys.
	void saveEntry(View view) {
		// The JSON keys match the XML attribute names read in parseXmlData, and
		// Activity_SaveAadhar.removeCard matches entries on "uid".
		JSONObject card = new JSONObject();
		try {
			if (this.uid == null) {
				this.uid = "";
			}
			card.put("uid", this.uid);
			if (this.name == null) {
				this.name = "";
			}
			card.put("name", this.name);
			if (this.gender == null) {
				this.gender = "";
			}
			card.put("gender", this.gender);
			if (this.yearOfBirth == null) {
				this.yearOfBirth = "";
			}
			card.put("yob", this.yearOfBirth);
			if (this.careOf == null) {
				this.careOf = "";
			}
			card.put("co", this.careOf);
			if (this.vtc == null) {
				this.vtc = "";
			}
			card.put("vtc", this.vtc);
			if (this.postOffice == null) {
				this.postOffice = "";
			}
			card.put("po", this.postOffice);
			if (this.district == null) {
				this.district = "";
			}
			card.put("dist", this.district);
			if (this.state == null) {
				this.state = "";
			}
			card.put("state", this.state);
			if (this.postalCode == null) {
				this.postalCode = "";
			}
			card.put("pc", this.postalCode);
			JSONArray savedJSONArray;
			// An empty store string means nothing has been saved yet, so a new array is started
			// instead of parsing.
			String allSaved = this.savedStore.readAll();
			if (allSaved.length() > 0) {
				savedJSONArray = new JSONArray(allSaved);
			}else{
				savedJSONArray = new JSONArray();
			}
			// a card with the same uid is stored only once
			if (savedJSONArray.length() > 0) {
				// Example: the store holds [{"uid":"1234",...}] and this.uid is "1234". The loop
				// matches at i=0 and returns to the home layout without writing.
				for (int i = 0; i < savedJSONArray.length(); i++) {
					if (this.uid.equals(savedJSONArray.getJSONObject(i).getString("uid"))) {
						showHomeLayout();
						return;
					}
				}
			}
			// The new card is appended and the whole array is written back. If the stored text is
			// malformed, the JSONException skips the write and the details stay on screen.
			savedJSONArray.put(card);
			this.savedStore.writeAll(savedJSONArray.toString());
			showHomeLayout();
		} catch (JSONException jex) {
			jex.printStackTrace();
		}
	}

	// Shows the interstitial only when one is already loaded. Otherwise it starts a load, so
	// nothing is shown on this call and a later call can show the ad.
	private void showAdThenContinue() {
		if (this.interAds == null || !this.interAds.isLoaded()) {
			loadInterstitial();
		} else {
			this.interAds.show();
		}
	}

	final void loadInterstitial() {
		// Skips the request while an ad is still loaded and unused, so repeated calls do not
		// replace it.
		if (!this.interAds.isLoaded()) {
			this.interAds.loadAd(new AdRequest.Builder().tagForChildDirectedTreatment(true).build());
		}
	}

	private void showPermissionDialog() {
		// Full-screen dialog with a transparent background. Touches outside do not close it, so
		// the user must pick Later or Allow. Both button listeners receive the dialog.
		Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.permission_dialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(false);
		Button laterButton = (Button) dialog.findViewById(R.id.buttonLater);
		Button allowButton = (Button) dialog.findViewById(R.id.buttonDoes);
		laterButton.setOnClickListener(new DismissDialogListener(this, dialog));
		allowButton.setOnClickListener(new AllowClickListener(this, dialog));
		dialog.show();
	}

	// Shows the scanned fields in place of the home layout; each view is blanked first so a field
	// missing from the new scan does not keep the previous scan's value.
	public void showFields() {
		this.slashLayout.setVisibility(View.GONE);
		this.infoScrollView.setVisibility(View.VISIBLE);
		this.buttonsLayout.setVisibility(View.VISIBLE);
		this.uidView.setText("");
		this.nameView.setText("");
		this.genderView.setText("");
		this.dobView.setText("");
		this.careOfView.setText("");
		this.vtcView.setText("");
		this.postOfficeView.setText("");
		this.districtView.setText("");
		this.stateView.setText("");
		this.postalCodeView.setText("");
		TextHelper.setText(this.uidView, this.uid);
		TextHelper.setText(this.nameView, this.name);
		TextHelper.setText(this.genderView, this.gender);
		TextHelper.setText(this.dobView, this.yearOfBirth);
		TextHelper.setText(this.careOfView, this.careOf);
		TextHelper.setText(this.vtcView, this.vtc);
		TextHelper.setText(this.districtView, this.district);
		TextHelper.setText(this.stateView, this.state);
		TextHelper.setText(this.postalCodeView, this.postalCode);
		TextHelper.setText(this.postOfficeView, this.postOffice);
	}

	// Walks the parser events of the scanned text and copies the attributes of a
	// PrintLetterBarcodeData start tag into the fields. For an absent attribute, getAttributeValue
	// returns null, which saveEntry later stores as "". Other tags are ignored.
	protected void parseXmlData(String bundle) {
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			// With namespaces off, attributes are looked up by plain name with a null namespace,
			// as below.
			parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
			StringReader sr = new StringReader(bundle.replace("</?xml version=\"1.0\" encoding=\"UTF-8\"?>", "").trim());
			parser.setInput(sr);
			int eventType = parser.getEventType();
			// If several PrintLetterBarcodeData tags appear, the last one wins. If none appears,
			// the fields keep their earlier values and are shown again.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
					case XmlPullParser.END_DOCUMENT:
					case XmlPullParser.END_TAG:
						break;
					case XmlPullParser.START_TAG:
						if ("PrintLetterBarcodeData".equals(parser.getName())) {
							this.uid = parser.getAttributeValue(null, "uid");
							this.name = parser.getAttributeValue(null, "name");
							this.gender = parser.getAttributeValue(null, "gender");
							this.yearOfBirth = parser.getAttributeValue(null, "yob");
							this.careOf = parser.getAttributeValue(null, "co");
							this.vtc = parser.getAttributeValue(null, "vtc");
							this.postOffice = parser.getAttributeValue(null, "po");
							this.district = parser.getAttributeValue(null, "dist");
							this.state = parser.getAttributeValue(null, "state");
							this.postalCode = parser.getAttributeValue(null, "pc");
							break;
						}
						break;
					default:
						break;
				}
				eventType = parser.next();
			}
			// Reached only when the whole text parsed. A parser or IO error prints the trace and
			// leaves the current layout as it was.
			showFields();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		}
	}

	public void showHomeLayout() {
		this.slashLayout.setVisibility(View.VISIBLE);
		this.infoScrollView.setVisibility(View.GONE);
		this.buttonsLayout.setVisibility(View.GONE);
	}

	@SuppressLint({"NewApi"})
	public boolean checkStoragePermission() {
		// Below API 23 this returns true at once, because permissions are granted at install.
		// Otherwise it requests the missing permission with code 1 and returns false, so the
		// caller does nothing on this tap and the user must tap again after granting.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
				return false;
			}
		}
		return true;
	}

	@SuppressLint({"NewApi"})
	public boolean checkCameraPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 1);
				return false;
			}
		}
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// parseActivityResult returns null for a request that did not come from
			// IntentIntegrator, which leads to the toast. Any exception from parsing is caught
			// here and printed.
			IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
			if (result != null) {
				parseXmlData(result.getContents());
				return;
			}
			Toast.makeText(getApplicationContext(), "No scan data received!", Toast.LENGTH_SHORT).show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	@SuppressLint({"InlinedApi"})
	public void onBackPressed() {
		try {
			// Online, back opens Activity_ExitApps and finishes this screen. Offline, a
			// confirmation dialog appears: Yes finishes the activity through FinishDialogListener
			// and No only cancels the dialog.
			if (NetworkChecker.isConnected(getApplicationContext())) {
				Intent intent = new Intent(this, Activity_ExitApps.class);
				// The second setFlags replaces the first, so only FLAG_ACTIVITY_CLEAR_TOP is in effect.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("Are you sure want to Exit ?");
				builder.setCancelable(true);
				builder.setPositiveButton("Yes", new FinishDialogListener(this));
				builder.setNegativeButton("No", new CancelDialogListener(this));
				builder.create().show();
			}
		} catch (Exception ex) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitys_slash);
		// The interstitial must be constructed and given its unit id and listener before
		// loadInterstitial runs, because that call uses interAds directly.
		this.interAds = new InterstitialAd(this);
		this.interAds.setAdUnitId(getString(R.string.ads_interstial));
		this.interAds.setAdListener(new AdClosedListener(this));
		loadInterstitial();
		try {
			TextView headerText = (TextView) findViewById(R.id.txtHeaders);
			if (NetworkChecker.isConnected(getApplicationContext())) {
				this.bannerAd = (AdView) findViewById(R.id.bannerAds);
				headerText.setVisibility(View.GONE);
				this.bannerAd.setVisibility(View.VISIBLE);
				this.bannerAd.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).tagForChildDirectedTreatment(true).build());
			} else {
				this.bannerAd = (AdView) findViewById(R.id.bannerAds);
				headerText.setVisibility(View.VISIBLE);
				this.bannerAd.setVisibility(View.GONE);
				// A height of 0 collapses the ad slot offline, so the header text shows in its
				// place.
				this.bannerAd.getLayoutParams().height = 0;
			}
		} catch (Exception ex) {
			
		}
		
		try {
			this.adWebView = (WebView) findViewById(R.id.adsWebView);
			if (NetworkChecker.isConnected(getApplicationContext())) {
				this.adWebView.getSettings().setJavaScriptEnabled(true);
				this.adWebView.getSettings().setLoadWithOverviewMode(true);
				this.adWebView.getSettings().setUseWideViewPort(true);
				this.adWebView.getSettings().setDomStorageEnabled(true);
				// Uses the same base address as Activity_ExitApps, with a different path.
				this.adWebView.loadUrl(AadharCardAdapter.decryptString(NetworkChecker.baseUrl) + "start/prankapps.html");
				this.adWebView.setBackgroundColor(Color.TRANSPARENT);
				this.adWebView.setVisibility(View.VISIBLE);
			} else {
				this.adWebView.setVisibility(View.GONE);
			}
		} catch (Exception ex2) {
		}
		
		// The tiles' listeners forward to scanAadharCard and openSavedList. The save and cancel
		// buttons forward to saveEntry and showHomeLayout through listeners bound below.
		this.scannerLayout = (RelativeLayout) findViewById(R.id.relativeScanner);
		this.savedLayout = (RelativeLayout) findViewById(R.id.relativeSaved);
		this.scannerLayout.setOnClickListener(new ScanClickListener(this));
		this.savedLayout.setOnClickListener(new SavedListClickListener(this));
		this.qrCodeView = (ImageView) findViewById(R.id.imageViewQrCode);
		this.uidView = (TextView) findViewById(R.id.txtUserIds);
		this.nameView = (TextView) findViewById(R.id.txtUserNames);
		this.genderView = (TextView) findViewById(R.id.txtGender);
		this.dobView = (TextView) findViewById(R.id.txtDateOfBirth);
		this.careOfView = (TextView) findViewById(R.id.txtDistrict);
		this.vtcView = (TextView) findViewById(R.id.txtTehsildar);
		this.postOfficeView = (TextView) findViewById(R.id.txtBloodGroup);
		this.districtView = (TextView) findViewById(R.id.txtDistrict2);
		this.stateView = (TextView) findViewById(R.id.txtState);
		this.postalCodeView = (TextView) findViewById(R.id.txtShowImages);
		this.cancelButton = (Button) findViewById(R.id.buttonCancel);
		this.infoScrollView = (ScrollView) findViewById(R.id.infoScrollViews);
		this.slashLayout = (LinearLayout) findViewById(R.id.linearSlash);
		this.buttonsLayout = (LinearLayout) findViewById(R.id.linearButtons);
		this.saveButton = (Button) findViewById(R.id.buttonSaved);
		this.saveButton.setOnClickListener(new SaveButtonClickListener(this));
		this.cancelButton.setOnClickListener(new ShowHomeClickListener(this));
		this.savedStore = new SavedDataStore(this);
	}

	@Override
	public void onDestroy() {
		if (this.bannerAd != null) {
			this.bannerAd.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (this.bannerAd != null) {
			this.bannerAd.pause();
		}
		super.onPause();
	}

	@Override
	@SuppressLint({"NewApi"})
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first result is checked. Camera and storage requests both use code 1, so
		// denying either one shows the same dialog. A grant does nothing further, and the user
		// taps the tile again.
		if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
			showPermissionDialog();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (this.bannerAd != null) {
			this.bannerAd.resume();
		}
	}

	public void openSavedList(View view) {
		try {
			// The saved list is started first, then the interstitial is shown over it if one is
			// ready.
			if (checkStoragePermission()) {
				startActivity(new Intent(this, Activity_SaveAadhar.class));
				showAdThenContinue();
			}
		} catch (Exception ex) {
		}
	}

	// Needs both the camera permission and a network connection. The scanner's result returns
	// through onActivityResult. Without a connection a toast is shown instead.
	public void scanAadharCard(View view) {
		try {
			if (checkCameraPermission()) {
				if (NetworkChecker.isConnected(getApplicationContext())) {
					new IntentIntegrator(this).initiateScan();
				} else {
					Toast.makeText(getApplicationContext(), "Please Cheack Your Data Connection !!!\n\n\u0915\u0943\u092a\u092f\u093e \u0905\u092a\u0928\u0947 \u0921\u0947\u091f\u093e \u0915\u0928\u0947\u0915\ufffd?\u0936\u0928 \u0915\u0940 \u091c\u093e\u0902\u091a \u0915\u0930\u0947\u0902\u201a !!!", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception ex) {
		}
	}
}
