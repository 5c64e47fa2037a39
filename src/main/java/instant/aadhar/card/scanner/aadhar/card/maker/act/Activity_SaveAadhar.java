/*
 * Lists the cards saved by Activity_Slash, which SavedDataStore keeps as one JSON array string.
 * The @ArrayValues annotation makes PermissionActivity.onCreate request storage read and write
 * access on API 23 and above. The result of that request comes back through the three callbacks
 * below. onCreate shows a banner ad when online, then fills the ListView through AadharCardAdapter
 * or shows the empty message. removeCard rewrites the store without the matching uid.
 */
package instant.aadhar.card.scanner.aadhar.card.maker.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import instant.aadhar.card.scanner.aadhar.card.maker.R;
import instant.aadhar.card.scanner.aadhar.card.maker.util.SavedDataStore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ArrayValues(values = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})
public class Activity_SaveAadhar extends PermissionActivity {
	
	public static String pageKey = "apps";

	private ArrayList<JSONObject> savedList;

	private ListView savedListView;

	private SavedDataStore savedStore;

	private JSONArray savedArray;

	private TextView emptyTextView;

	private AdView bannerAd;

	// PermissionActivity calls this once per granted permission. If both listed permissions are
	// granted, the toast appears twice.
	@Override
	public void onPermissionGranted(String[] permissions, int[] grantResults) {
		Toast.makeText(this, "Permission Granted", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPermissionDenied(String[] permissions, int[] grantResults) {
		Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPermissionPermanentlyDenied(String[] permissions, int[] grantResults) {
	}

	// The banner's lifecycle follows the activity's lifecycle. bannerAd is only assigned inside
	// onCreate's try block, so each call checks it for null first.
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
	public void onResume() {
		super.onResume();
		if (this.bannerAd != null) {
			this.bannerAd.resume();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs first, so any missing storage permissions are requested before the
		// store is read below.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitys_creation);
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
				// Setting the height to 0 collapses the empty ad slot offline, so the header text
				// takes its place.
				this.bannerAd.getLayoutParams().height = 0;
			}
		} catch (Exception ex) {
		}
		this.emptyTextView = (TextView) findViewById(R.id.emptyTextView);
		this.savedListView = (ListView) findViewById(R.id.savedListViews);
		this.savedStore = new SavedDataStore(this);
		String allSaved = this.savedStore.readAll();
		// There are three outcomes. An empty store, or a parsed array of length 0 such as "[]",
		// shows the empty message. A non-empty array builds the list and returns. A JSONException
		// only prints the trace, so neither view's visibility changes.
		if (allSaved.length() > 0) {
			try {
				this.savedArray = new JSONArray(allSaved);
				if (this.savedArray.length() >= 1) {
					this.savedList = new ArrayList<>();
					for (int i = 0; i < this.savedArray.length(); i++) {
						this.savedList.add(this.savedArray.getJSONObject(i));
					}
					this.savedListView.setAdapter(new AadharCardAdapter(this, this.savedList));
					return;
				}
				this.emptyTextView.setVisibility(View.VISIBLE);
				this.savedListView.setVisibility(View.GONE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			this.emptyTextView.setVisibility(View.VISIBLE);
			this.savedListView.setVisibility(View.GONE);
		}
	}

	// Copies every entry whose "uid" differs from the given uid into a new array and writes that
	// array back. This removes all duplicates of that uid together. Example: with stored uids
	// "1","2","1" and uid "1", only "2" is kept. An entry without a "uid" key makes getString
	// throw, so nothing is written. An empty store does nothing.
	public void removeCard(String uid) {
		int i = 0;
		String allSaved = this.savedStore.readAll();
		try {
			if (allSaved.length() > 0) {
				JSONArray savedCards = new JSONArray(allSaved);
				JSONArray keptCards = new JSONArray();
				while (i < savedCards.length()) {
					if (!uid.equals(savedCards.getJSONObject(i).getString("uid"))) {
						keptCards.put(savedCards.getJSONObject(i));
					}
					i++;
				}
				this.savedStore.writeAll(keptCards.toString());
				// When the last card is removed, the list is swapped for the empty message,
				// matching what onCreate shows for "[]".
				if (keptCards.length() < 1) {
					this.emptyTextView.setVisibility(View.VISIBLE);
					this.savedListView.setVisibility(View.GONE);
				}
			}
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
	}
}
