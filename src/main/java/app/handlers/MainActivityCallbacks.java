/*
 * Routes MainActivity's activity-result, bottom-navigation and connectivity callbacks, with one
 * instance per kind. An activity result either puts ProfileFragment in the main content or ends
 * the login flow. A successful login stores the SDK token and builds the main screen, and any
 * other result closes the activity. Tab selections are posted to the UI thread. Connectivity
 * changes show a no-internet sheet, or for kind 1 show or dismiss a single VPN sheet held in
 * DialogHolder's static vpnSheet.
 */
package app.handlers;

import app.ui.dialogs.ContentSheet;

import app.color.DispatchTask;

import ir.briralin.app.R;

import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ir.zennovik.appsansdk.Zennovik;
import ir.briralin.app.activities.MainActivity;
import ir.briralin.app.ui.views.BottomNav;
import ir.briralin.app.ui.views.BottomNavCallback;

import app.ui.dialogs.DialogHolderClearer;
import app.ui.dialogs.NetworkWarningSheet;

import app.vpn.DialogHolder;

import app.scan.ProfileFragment;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.login.handlers.RunnableScheduler;

/**
 * One class serves several callbacks, and kind picks the branch. In onActivityResult, kind 0 expects a
 * Boolean and any other kind an ActivityResult. In onConnectivityChanged, kind 1 runs the VPN
 * checks and the rest show the no-internet warning. onItemSelected ignores kind.
 */
public final class MainActivityCallbacks implements ActivityResultCallback, BottomNavCallback {

    public final MainActivity mainActivity;
    public final int kind;

    public MainActivityCallbacks(MainActivity mainActivity, int i) {
        this.kind = i;
        this.mainActivity = mainActivity;
    }

    @Override
    public void onActivityResult(Object obj) {
        MainActivity mainActivity = this.mainActivity;

        switch (this.kind) {
            case 0:
                // A false result leaves the current main content unchanged.
                Boolean bool = (Boolean) obj;
                int i = MainActivity.DEFAULT_FLAG;
                mainActivity.getClass();

                if (bool) {
                    FragmentManager supportFragmentManager = mainActivity.getSupportFragmentManager();

                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    // commit() schedules the transaction rather than running it, so
                    // ProfileFragment replaces whatever is in main_content only after this
                    // callback returns.
                    transaction.setReorderingAllowed(true);
                    transaction.replace(R.id.main_content, ProfileFragment.class, null);
                    transaction.commit();
                }
                return;

            default:
                ActivityResult activityResult = (ActivityResult) obj;
                int i2 = MainActivity.DEFAULT_FLAG;
                mainActivity.getClass();
                System.out.println("result");

                ((InputMethodManager) mainActivity.getSystemService("input_method")).toggleSoftInput(1, 0);
                // loginRedirected is reset before the result code is checked, so it ends up false
                // whether the login succeeded or was cancelled.
                mainActivity.loginRedirected = false;

                // -1 is Activity.RESULT_OK. The token is stored where
                // ZennovikExtensionImpl.onCreateBind reads it for "sso/token", and this happens
                // before the SDK is initialised. Any other result closes the activity.
                if (activityResult.getResultCode() == -1) {
                    RunnableScheduler.getEmptyInstance().payload = Zennovik.getInstance().getToken();
                    mainActivity.initSdk();
                    // setupMainContent runs only after initSdk. On a cancelled login neither runs
                    // and the activity finishes instead.
                    mainActivity.setupMainContent();
                } else {
                    mainActivity.finish();
                }
        }
    }

    public void onItemSelected(BottomNav.Item item) {
        int i = MainActivity.DEFAULT_FLAG;
        MainActivity mainActivity = this.mainActivity;
        mainActivity.getClass();
        // The selected item is not handled here. It is passed with the value 19 to a DispatchTask
        // posted on the UI thread.
        mainActivity.runOnUiThread(new DispatchTask(mainActivity, 19, item));
    }

    public void onConnectivityChanged(boolean connected) {
        MainActivity mainActivity = this.mainActivity;

        switch (this.kind) {
            case 1:
                int i = MainActivity.DEFAULT_FLAG;
                mainActivity.getClass();

                // A lost connection goes to DialogHolder.onConnectionLost and skips the VPN checks
                // entirely.
                if (!connected) {
                    DialogHolder.onConnectionLost(mainActivity);
                    return;
                }
                if (DialogHolder.isVpnActive(mainActivity)) {
                    // The static vpnSheet is the guard: while it is non-null, further VPN reports
                    // show no second sheet.
                    if (DialogHolder.vpnSheet == null) {
                        ContentSheet contentSheet = new ContentSheet();
                        DialogHolder.vpnSheet = contentSheet;
                        // The dismiss listener is attached before show(), so it is in place for
                        // the first dismissal.
                        contentSheet.onDismissListener = new DialogHolderClearer(0);
                        DialogHolder.vpnSheet.show(mainActivity.getSupportFragmentManager(), "vpn_detected");
                        return;
                    }
                    return;
                }
                // Connected with no VPN: any held VPN sheet is dismissed. vpnSheet is not set to
                // null on this line; that is left to whatever runs on dismissal.
                BottomSheetDialogFragment bottomSheetDialogFragment = DialogHolder.vpnSheet;
                if (bottomSheetDialogFragment != null) {
                    bottomSheetDialogFragment.dismiss();
                }
                return;

            default:
                int i2 = MainActivity.DEFAULT_FLAG;
                mainActivity.getClass();

                // Only a lost connection reaches this sheet. Each such report shows a new
                // NetworkWarningSheet tagged no_internet, and regaining the connection does
                // nothing here.
                if (!connected) {
                    NetworkWarningSheet networkWarningSheet = new NetworkWarningSheet();
                    networkWarningSheet.show(mainActivity.getSupportFragmentManager(), "no_internet");
                }
        }
    }
}
