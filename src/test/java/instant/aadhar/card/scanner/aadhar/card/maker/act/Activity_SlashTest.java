/*
 * Robolectric tests of the main screen, Activity_Slash, and the exit screen. They drive the screen
 * with clicks, faked scanner results, permission answers and back presses. They then check view
 * visibility, toasts, dialogs, started intents and what SavedDataStore holds. Being offline is
 * simulated by clearing the active network. A scanner app is made available by registering a
 * ResolveInfo for the ZXing SCAN intent. Several tests reuse one activity across many steps, so
 * each step depends on the state the step before left behind.
 */
package instant.aadhar.card.scanner.aadhar.card.maker.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import instant.aadhar.card.scanner.aadhar.card.maker.R;
import instant.aadhar.card.scanner.aadhar.card.maker.util.SavedDataStore;

import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Activity_SlashTest {
    static final String CAMERA = "android.permission.CAMERA";
    static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * A scanned card with all ten attributes; scanShowsTheCardInPlaceOfTheHomeLayout expects each
     * of them in its own view.
     */
    static final String CARD = "</?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<PrintLetterBarcodeData uid=\"123456789012\""
            + " name=\"Asha Devi\" gender=\"F\" yob=\"1990\" co=\"D/O Ram Lal\" vtc=\"Rampur\" po=\"Rampur PO\""
            + " dist=\"Lucknow\" state=\"Uttar Pradesh\" pc=\"226001\"/>";

    final Application app = RuntimeEnvironment.getApplication();

    /**
     * A null active network makes NetworkChecker.isConnected return false, since it needs a
     * non-null network that reports itself connected.
     */
    static void offline(Context context) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Runs work queued on the main looper, so dialog button actions finish before the asserts.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    static Activity_Slash start() {
        return Robolectric.buildActivity(Activity_Slash.class).setup().get();
    }

    // Starts the scanner for a result and hands back the given contents as its result.
    void scan(Activity_Slash activity, String contents) {
        // The click must start the SCAN intent. receiveResult then returns the contents to the
        // activity for that same request, so the screen treats them as scan data.
        activity.findViewById(R.id.relativeScanner).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.zxing.client.android.SCAN", request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", contents).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
    }

    /**
     * Without this entry nothing resolves the SCAN intent, and the screen shows an alert dialog
     * instead of starting a scan.
     */
    void registerScanner() {
        ResolveInfo scanner = new ResolveInfo();
        scanner.activityInfo = new ActivityInfo();
        scanner.activityInfo.packageName = "com.google.zxing.client.android";
        scanner.activityInfo.name = "CaptureActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.google.zxing.client.android.SCAN").addCategory(Intent.CATEGORY_DEFAULT), scanner);
    }

    // The main screen with the camera permission and a scanner app.
    Activity_Slash startWithScanner() {
        // Camera permission and the scanner entry must be in place before the activity is built.
        shadowOf(app).grantPermissions(CAMERA);
        registerScanner();
        return start();
    }

    @Test
    public void launcherOpensHomeLayoutWithBannerAndStartPage() throws Exception {
        // The launcher intent for the package must point at Activity_Slash.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Activity_Slash.class.getName(), launch.getComponent().getClassName());
        Activity_Slash activity = Robolectric.buildActivity(Activity_Slash.class, launch).setup().get();

        assertEquals(View.VISIBLE, visibility(activity, R.id.linearSlash));
        assertEquals(View.GONE, visibility(activity, R.id.infoScrollViews));
        assertEquals(View.GONE, visibility(activity, R.id.linearButtons));
        assertEquals(View.VISIBLE, visibility(activity, R.id.bannerAds));
        assertEquals(View.GONE, visibility(activity, R.id.txtHeaders));
        WebView web = activity.findViewById(R.id.adsWebView);
        // Online, which is Robolectric's default, the web view loads the start page under
        // NetworkChecker's base address.
        assertEquals("http://localhost/start/prankapps.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void offlineShowsHeaderAndHidesBannerAndWebViews() {
        // Going offline happens before the activity is built, so the connection check made while
        // it starts already sees no network.
        offline(app);
        Activity_Slash activity = start();
        assertEquals(View.VISIBLE, visibility(activity, R.id.txtHeaders));
        assertEquals(View.GONE, visibility(activity, R.id.bannerAds));
        assertEquals(View.GONE, visibility(activity, R.id.adsWebView));
        // The exit screen also hides its web view when offline.
        Activity_ExitApps exit = Robolectric.buildActivity(Activity_ExitApps.class).setup().get();
        assertEquals(View.GONE, visibility(exit, R.id.adsWebView));
    }

    @Test
    public void scanShowsTheCardInPlaceOfTheHomeLayout() {
        Activity_Slash activity = startWithScanner();
        scan(activity, CARD);

        // The views follow the same id-to-attribute mapping as the rows of the saved list.
        assertEquals(Arrays.asList("123456789012", "Asha Devi", "F", "1990", "D/O Ram Lal", "Rampur", "Rampur PO",
                "Lucknow", "Uttar Pradesh", "226001"), Arrays.asList(text(activity, R.id.txtUserIds),
                text(activity, R.id.txtUserNames), text(activity, R.id.txtGender), text(activity, R.id.txtDateOfBirth),
                text(activity, R.id.txtDistrict), text(activity, R.id.txtTehsildar), text(activity, R.id.txtBloodGroup),
                text(activity, R.id.txtDistrict2), text(activity, R.id.txtState), text(activity, R.id.txtShowImages)));
        assertEquals(View.GONE, visibility(activity, R.id.linearSlash));
        assertEquals(View.VISIBLE, visibility(activity, R.id.infoScrollViews));
        assertEquals(View.VISIBLE, visibility(activity, R.id.linearButtons));
    }

    @Test
    public void scanAsksForCameraNeedsConnectionAndScannerAndIgnoresOtherResults() {
        // With no permission, the click asks for the camera only. Robolectric records that request
        // as a started ACTION_REQUEST_PERMISSIONS activity.
        Activity_Slash activity = start();
        activity.findViewById(R.id.relativeScanner).performClick();
        assertEquals(Arrays.asList(CAMERA), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(CAMERA);
        activity.findViewById(R.id.relativeScanner).performClick();
        // With permission but no scanner app, an alert dialog shows and no intent is started.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        registerScanner();
        // Even with a scanner present, being offline blocks the scan with a toast and no intent.
        offline(app);
        activity.findViewById(R.id.relativeScanner).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please Cheack Your Data Connection !!!"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Request code 7 is not the scan's, so the result is turned away with a toast and the home
        // layout stays.
        activity.onActivityResult(7, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", CARD));
        assertEquals("No scan data received!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, visibility(activity, R.id.linearSlash));
    }

    @Test
    public void cardLackingAFieldLeavesItsViewBlank() {
        Activity_Slash activity = startWithScanner();
        scan(activity, CARD);
        // The second scan lacks a name, so the name view must become empty instead of keeping the
        // first card's name.
        scan(activity, "<PrintLetterBarcodeData uid=\"999988887777\" gender=\"M\"/>");
        assertEquals("999988887777", text(activity, R.id.txtUserIds));
        assertEquals("", text(activity, R.id.txtUserNames));
    }

    @Test
    public void saveStoresEachUidOnceAndCancelStoresNothing() throws Exception {
        Activity_Slash activity = startWithScanner();
        scan(activity, "<PrintLetterBarcodeData uid=\"999988887777\" name=\"Ravi\"/>");
        activity.findViewById(R.id.buttonSaved).performClick();
        assertEquals(View.VISIBLE, visibility(activity, R.id.linearSlash));
        assertEquals(View.GONE, visibility(activity, R.id.infoScrollViews));
        JSONArray saved = new JSONArray(new SavedDataStore(app).readAll());
        assertEquals(1, saved.length());
        // Every one of the ten keys is stored, in this fixed order, with "" for each attribute the
        // scan lacked.
        assertEquals("{\"uid\":\"999988887777\",\"name\":\"Ravi\",\"gender\":\"\",\"yob\":\"\",\"co\":\"\",\"vtc\":\"\","
                + "\"po\":\"\",\"dist\":\"\",\"state\":\"\",\"pc\":\"\"}", saved.getJSONObject(0).toString());

        // Saving the same uid again adds no entry. Cancel after a scan goes back home and stores
        // nothing, so the count stays at 1.
        scan(activity, "<PrintLetterBarcodeData uid=\"999988887777\" name=\"Ravi\"/>");
        activity.findViewById(R.id.buttonSaved).performClick();
        scan(activity, CARD);
        activity.findViewById(R.id.buttonCancel).performClick();
        assertEquals(View.VISIBLE, visibility(activity, R.id.linearSlash));
        assertEquals(View.GONE, visibility(activity, R.id.linearButtons));
        assertEquals(1, new JSONArray(new SavedDataStore(app).readAll()).length());

        // A card with no uid is still saved, as a second entry whose uid is "".
        scan(activity, "<PrintLetterBarcodeData name=\"Ravi\"/>");
        activity.findViewById(R.id.buttonSaved).performClick();
        assertEquals(View.VISIBLE, visibility(activity, R.id.linearSlash));
        assertEquals("", new JSONArray(new SavedDataStore(app).readAll()).getJSONObject(1).getString("uid"));
    }

    @Test
    public void savedAreaOpensTheListOnlyWithStoragePermission() {
        Activity_Slash activity = start();
        // Without write access, the saved area asks for write only. Once write is granted, it
        // opens Activity_SaveAadhar.
        activity.findViewById(R.id.relativeSaved).performClick();
        assertEquals(Arrays.asList(WRITE), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(WRITE);
        activity.findViewById(R.id.relativeSaved).performClick();
        assertEquals(Activity_SaveAadhar.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedPermissionShowsDialogWhoseAllowAsksAgain() {
        Activity_Slash activity = start();
        // A denied camera answer (-1) opens the permission dialog. Its later button only closes it
        // and requests nothing.
        activity.onRequestPermissionsResult(1, new String[]{CAMERA}, new int[]{-1});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.buttonLater).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getLastRequestedPermission());

        activity.onRequestPermissionsResult(1, new String[]{CAMERA}, new int[]{-1});
        dialog = ShadowDialog.getLatestDialog();
        // The allow button closes the dialog and asks for camera and write, the same request
        // AllowClickListener makes.
        dialog.findViewById(R.id.buttonDoes).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList(CAMERA, WRITE), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void backOnlineOpensExitScreenWhoseButtonsCloseOrGoHome() {
        Activity_Slash activity = start();
        // Online, back finishes the main screen and starts the exit screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        Intent exitIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_ExitApps.class.getName(), exitIntent.getComponent().getClassName());

        // The exit screen is built from the intent that back produced, and its web view loads the
        // exit page.
        Activity_ExitApps exit = Robolectric.buildActivity(Activity_ExitApps.class, exitIntent).setup().get();
        WebView web = exit.findViewById(R.id.adsWebView);
        assertEquals("http://localhost/exit/prankapps.html", shadowOf(web).getLastLoadedUrl());
        exit.findViewById(R.id.editAds2).performClick();
        assertTrue(exit.isFinishing());

        // A new exit screen is built because the first one is already finishing. Its editAds3
        // button returns to the main screen and finishes.
        exit = Robolectric.buildActivity(Activity_ExitApps.class, exitIntent).setup().get();
        exit.findViewById(R.id.editAds3).performClick();
        assertEquals(Activity_Slash.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void backOfflineAsksBeforeExit() {
        // Offline, back asks for confirmation. The negative button keeps the activity open and the
        // positive one finishes it. Idling lets the button actions run before the checks.
        offline(app);
        Activity_Slash activity = start();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure want to Exit ?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
