/*
 * Runs one mini app screen. onCreate reads the app name, session id and root tag from the intent
 * extras and makes sure the Zennovik singleton exists, either by initializing it or by restoring
 * it from saved state. It then builds the toolbar from ZennovikConfig and adds the first
 * InstantFragment. Later sessions are added to the placeholder over the hidden current fragment,
 * and goBackToSession reverses that. Back presses, new intents, activity results and permission
 * answers go to the MiniApp looked up by appName on each call, to listeners keyed by request code,
 * or to the permission queue and PermissionManager.
 */
package ir.zennovik.appsansdk.activities;

import app.views.ViewFinder;

import androidx.activity.result.ActivityResultLauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.balysv.materialmenu.MaterialMenuView;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.ZennovikActivityResult;
import ir.zennovik.appsansdk.ZennovikConfig;
import ir.zennovik.appsansdk.ZennovikPreferencesProvider;
import ir.zennovik.appsansdk.PermissionManager;
import ir.zennovik.appsansdk.ResourceIds;
import ir.zennovik.appsansdk.UnAuthException;
import ir.zennovik.appsansdk.elements.Page;
import ir.zennovik.appsansdk.elements.ParentElement;
import ir.zennovik.appsansdk.fragments.InstantFragment;
import ir.zennovik.appsansdk.models.Icon;
import ir.zennovik.appsansdk.models.structure.ZennovikActivityInterface;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.models.structure.ZennovikSessionInterface;
import ir.zennovik.appsansdk.models.structure.MiniApp;
import ir.zennovik.appsansdk.tools.debugging.DebugDialog;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;
import ir.zennovik.appsansdk.utils.ShareUtils;
import ir.zennovik.appsansdk.utils.permission.ZennovikPermissionQueueProvider;
import ir.zennovik.appsansdk.utils.permission.PermissionRequestInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts one mini app (chosen by the appName extra) and shows its sessions as InstantFragment
 * instances in fl_instant_fragment_placeholder. Requires Zennovik to be initialized, or restorable
 * from saved state, before any view work.
 */
public class ZennovikAndroidActivity extends AppCompatActivity
        implements InstantFragment.OnFragmentInteractionListener, ZennovikActivityInterface {

    /**
     * Intent extra keys read in onCreate; onNewIntent reads only the session id key.
     */
    public static final String BUNDLE_KEY_APP_NAME = "appName";
    public static final String BUNDLE_KEY_SESSION_ID = "sessionId";
    public static final String BUNDLE_KEY_ROOT_TAG_NAME = "rootTagName";
    /**
     * Debug dialog
     */
    private DebugDialog debugDialog = null;
    /**
     * Key passed to Zennovik on every getApp call; onCreate replaces it from the extras, and a
     * missing key there makes it null.
     */
    private String appName = "";
    /**
     * Session shown by the next setFragment; set from the extras, from the saved "activeSession"
     * value, or by onNewIntent.
     */
    private String sessionId = "";
    private String rootTagName = null;

    private TextView tvTitle;
    private ProgressBar pbProgress;
    private ImageButton ibDebug;
    private ImageButton ibMore;
    private ImageButton ibToolbar;
    private Toolbar toolbar;
    private View appbar;
    /**
     * Maps a request code to its listener until onActivityResult answers it; a second registration
     * under the same code replaces the first.
     */
    private HashMap<Integer, ZennovikActivityResult> waitingForResultMap = new HashMap<>();

    @Override
    public void addWaitingForResult(int requestCode, ZennovikActivityResult onResultListener) {
        // Only registers the listener; the caller must start the activity itself with this request
        // code.
        waitingForResultMap.put(requestCode, onResultListener);

    }

    @Override
    public void addWaitingForResult(Intent intent, int requestCode, ZennovikActivityResult onResultListener) {
        waitingForResultMap.put(requestCode, onResultListener);
        startActivityForResult(intent, requestCode);
    }

    private ActivityResultLauncher launcher;

    private void addConnectivityReceiver() {
        new IntentFilter().addAction("android.net.conn.CONNECTIVITY_CHANGE");
    }

    /**
     * Looks the app up again on every call, so it returns null if Zennovik no longer holds an app
     * under appName.
     */
    private MiniApp getApp() {
        return Zennovik.getInstance().getMiniApp(appName);
    }

    /**
     * hide keyboard
     */
    public static void hideKeyboard(Activity mActivity) {
        // The token comes from the focused view, so nothing happens when no view in the window has
        // focus.
        View view = mActivity.getWindow().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    boolean connected = true;

    private void hideToolbar() {
        setToolbarMode(ZennovikConfig.ToolbarMode.hidden);
    }

    private void showProgressBar() {
        pbProgress.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        pbProgress.setVisibility(View.GONE);
    }


    /**
     * Assigned by the comment menu item right before showCommentDialog reads it.
     */
    private Dialog dialog;

    ProgressDialog progressDialog;

    /** For click listeners outside the activity (app.comments.ActionClickListener action 15). */
    public static void showToolbarTemporarily(ZennovikAndroidActivity activity, View view) {
        activity.showToolbarTemporarily(view);
    }

    /** For long-click listeners outside the activity (app.offers.ui.ItemLongClickListener). */
    public static boolean handleLongClick(ZennovikAndroidActivity activity, View view) {
        return activity.onMenuLongClick(view);
    }

    private void showToolbarTemporarily(final View view) {

        // The hide is posted on the view given, not on the toolbar. Each call posts its own hide,
        // so earlier posts still run: taps at 0 s and 3 s hide the toolbar at 5 s.
        setToolbarMode(ZennovikConfig.ToolbarMode.visible);
        view.postDelayed(
                this::hideToolbar
                , 5000);
    }

    /**
     * Returns true so the long click is consumed and no plain click follows it, whether or not a
     * listener is set.
     */
    private boolean onMenuLongClick(View v) {
        if (Zennovik.getInstance().getOnMenuLongClickListener() != null) {
            Zennovik.getInstance().getOnMenuLongClickListener().run(getApp());
        }
        return true;
    }

    /**
     * Restores the Zennovik singleton and its apps from the bundle written in onSaveInstanceState.
     */
    private void loadFromSavedInstance(Bundle savedInstanceState) {
        Zennovik.loadInstance(savedInstanceState, this);
    }

    /**
     * Does nothing when the session for sessionId is not in the app. When a fragment is already
     * shown, it is hidden in the same transaction, so goBackToSession can show it again.
     */
    private void setFragment(Fragment newFragment) {
        // Requires getApp() to be non-null. No transaction adds to the back stack, so back
        // handling stays with MiniApp.onBack.
        if (getApp().getSession(sessionId) == null) return;
        hideKeyboard(this);
        if (getCurrentActiveFragment() == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Slides in from the left and out to the right; pop animations are 0 because nothing
            // is popped.
            transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, 0, 0);
            // add the fragment to the placeholder
            transaction.add(ResourceIds.id.fl_instant_fragment_placeholder, newFragment, null);
            transaction.commit();
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, 0, 0);
            // The old fragment is only hidden, so it keeps its state and goBackToSession can show
            // it again.
            transaction.hide(getCurrentActiveFragment());
            transaction.add(ResourceIds.id.fl_instant_fragment_placeholder, newFragment, null);
            transaction.commit();
        }

    }

    private Dialog showCommentDialog() {
        // Back dismisses the dialog and removes this listener, so the key is consumed only once
        // per showing.
        dialog.setOnKeyListener((di, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.setOnKeyListener(null);
                dialog.dismiss();
                return true;
            }
            return false;
        });
        return dialog;
    }

    /**
     * Upload methods
     */
    private void upload(Bitmap uploadedImage) {
    }

    @Override
    public void cancelProgress() {
        // Posting to the UI thread lets sessions call this from background threads; on the UI
        // thread it runs at once.
        runOnUiThread(
                this::hideProgressBar
        );
    }

    public
    Icon getApplet() {
        // Returns a new, empty Icon on each call.
        return new Icon();
    }

    @Override
    public
    Context getContext() {
        return this;
    }

    public
    InstantFragment getCurrentActiveFragment() {
        // The fragment shown in the placeholder (a page left by back stays there, hidden); null
        // while none is, which setFragment and onCreate rely on.
        InstantFragment shown = null;
        for (Fragment fragment : getSupportFragmentManager().getFragments())
            if (fragment instanceof InstantFragment && !fragment.isHidden()) shown = (InstantFragment) fragment;
        return shown;
    }

    @Override
    public
    void goBackToSession(ZennovikSession session) {

        ZennovikSessionInterface sessionInterface = session.getSessionInterface();
        // Only fragment-backed sessions are switched here; the title update and onShown still run
        // for the others.
        if (sessionInterface instanceof Fragment) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Uses the opposite slide direction to setFragment, so going back looks like a return.
            transaction.setCustomAnimations(ResourceIds.anim.slide_in_right, ResourceIds.anim.slide_out_left, 0, 0);
            transaction.hide(getCurrentActiveFragment());
            transaction.show((Fragment) sessionInterface);
            transaction.commit();
        }

        if (getApp() != null) {
            // A session without its own title shows the app title.
            setTitle(session.getTitle() != null ? session.getTitle() : getApp().getTitle());
        }

        session.onShown();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The listener gets only the data intent, not resultCode, and is removed after one call,
        // so a second result under the same code is ignored.
        if (waitingForResultMap.get(requestCode) != null) {
            waitingForResultMap.get(requestCode).onResult(data);
            waitingForResultMap.remove(requestCode);
        }

    }

    @Override
    public void onBackPressed() {
        if (getApp() != null) {
            // The app decides what back means, for example going back to an earlier session; the
            // activity finishes only when the app is gone.
            getApp().onBack();
        } else {
            this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView.
        ViewFinder.attach(this);
        setContentView(ResourceIds.layout.activity_instant);
        tvTitle = findViewById(ResourceIds.id.tv_instant_app_title);
        pbProgress = findViewById(ResourceIds.id.pb_instant);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getString returns null for a missing key, so rootTagName stays null unless the
            // caller supplies it.
            appName = extras.getString(BUNDLE_KEY_APP_NAME);
            sessionId = extras.getString(BUNDLE_KEY_SESSION_ID);
            rootTagName = extras.getString(BUNDLE_KEY_ROOT_TAG_NAME);


        }

        if (!Zennovik.isInitialized()) {
            try {
                // On UnAuthException the activity finishes before any view setup, so nothing below
                // runs.
                Zennovik.with(this, "").initialize();
            } catch (UnAuthException e) {
                finish();
                return;
            }
        }

        if (Zennovik.getInstance() == null) {
            loadFromSavedInstance(savedInstanceState);
        }
        MiniApp app = getApp();


        // After process death the app may be missing even with Zennovik present. The saved state
        // is loaded again, and "activeSession" then overrides the session id from the extras.
        if (app == null && savedInstanceState != null) {
            loadFromSavedInstance(savedInstanceState);
            app = getApp();
            sessionId = savedInstanceState.getString("activeSession");
        }
        if (app == null) {
            finish();
            return;
        }
        // Links the app to this activity so its sessions can call back through
        // ZennovikActivityInterface.
        app.setZennovikActivity(this);

        if (Zennovik.getInstance().getConfig() == null || !Zennovik.getInstance().getConfig().isCustomToolbarEnabled())
            tvTitle.setText(getApp().getTitle());

        ibDebug = findViewById(ResourceIds.id.ib_debug);

        if (app.isShowDebugOptions()) {
            ibDebug.setVisibility(View.VISIBLE);
        } else {
            ibDebug.setVisibility(View.GONE);
        }

        ibDebug.setOnClickListener(v -> {
            debugDialog = DebugDialog.newInstance(appName);
            debugDialog.show(getSupportFragmentManager(), "debug_dialog");
        });
        // Clears the log kept by ZennovikLogManager, which DebugDialog is given appName to show.
        ZennovikLogManager.getInstance().reset();

        ibMore = findViewById(ResourceIds.id.ib_more);
        toolbar = findViewById(ResourceIds.id.tb_instant);
        appbar = findViewById(ResourceIds.id.ab_instant);

        // Colored before any custom view is added, so the app color shows behind a custom toolbar
        // too.
        toolbar.setBackgroundColor(getApp().getAppColor());
        if (Zennovik.getInstance().getConfig() != null && Zennovik.getInstance().getConfig().isCustomToolbarEnabled()) {
            toolbar.removeAllViews();
            // The adapter's view replaces all of the toolbar's default children, including the
            // title and back button.
            toolbar.addView(Zennovik.getInstance().getConfig().getCustomToolbarAdapter().onCreateView(getLayoutInflater(), toolbar, getApp()));
            // reset the toolbar's content insets to zero
            toolbar.setContentInsetsAbsolute(0, 0);
            // Zeroed insets and padding let the custom view fill the full toolbar width.
            toolbar.setPadding(0, 0, 0, 0);
        }
        if (Zennovik.getInstance().getConfig().isShowMenu())
            ibMore.setVisibility(View.VISIBLE);
        else
            ibMore.setVisibility(View.GONE);
        ibMore.setOnClickListener(v -> {

            PopupMenu popup = new PopupMenu(ZennovikAndroidActivity.this, v);
            // try to force the popup menu to show item icons
            try {
                // Finds PopupMenu's private mPopup helper by name and calls its
                // setForceShowIcon(true) so menu items show their icons.
                Field[] fields = PopupMenu.class.getDeclaredFields();
                for (Field field : fields) {
                    if ("mPopup".equals(field.getName())) {
                        field.setAccessible(true);
                        Object menuPopupHelper = field.get(popup);
                        Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                        Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                        setForceIcons.invoke(menuPopupHelper, true);
                        break;
                    }
                }
            } catch (Exception e) {
                // Any reflection failure is only printed, and the menu still opens without icons.
                e.printStackTrace();
            }
            popup.getMenuInflater().inflate(ResourceIds.menu.instant_popup_menu, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Built fresh on each click from the current app, to describe it for sharing.
                    Icon applet = new Icon();
                    applet.setName(getApp().getTitle());
                    applet.setProductSpecId(getApp().getSpecId());
                    applet.setOfferId(getApp().getOfferId());

                    if (item.getItemId() == ResourceIds.id.menu_share) {
                        // The stored code may be null when none was saved; it is passed on to the
                        // share message as is.
                        String usrIntCode = ZennovikPreferencesProvider
                                .get(ZennovikAndroidActivity.this, "instatapp")
                                .getString("usrIntCode", null);

                        ShareUtils.shareApp(ZennovikAndroidActivity.this, ShareUtils.generateShareMessage(applet, usrIntCode));
                    }
                    else if (item.getItemId() == ResourceIds.id.menu_comment) {

                        // A new Dialog is made on each tap, and showCommentDialog must run after
                        // this assignment.
                        dialog = new Dialog(ZennovikAndroidActivity.this);
                        showCommentDialog().show();

                    } else if (item.getItemId() == ResourceIds.id.menu_back_to_instapp) {
                        ZennovikAndroidActivity.this.finish();
                    }
                    // Returns false for every item, including the ones handled above.
                    return false;
                }
            });
            // show the popup anchored to the clicked view
            // Repeated taps while the menu is open do not open a second popup.
            popup.show();
        });
        ibMore.setOnLongClickListener(
                this::onMenuLongClick
        );
        // Set after the custom view is added, so the action bar uses the finished toolbar.
        setSupportActionBar(toolbar);

        // The back button and mini toolbar button exist only in the default toolbar layout. Under
        // a custom toolbar, ibToolbar stays null, and setToolbarMode skips it.
        if (!Zennovik.getInstance().getConfig().isCustomToolbarEnabled()) {
            MaterialMenuView mmMiniApp = (MaterialMenuView) toolbar.findViewById(ResourceIds.id.mm_instant);
            // Routes the toolbar back button through the same path as the system back key.
            mmMiniApp.setOnClickListener(v -> onBackPressed());
            if (Zennovik.getInstance().getConfig().isShowBack()) {
                mmMiniApp.setVisibility(View.VISIBLE);

            } else
                mmMiniApp.setVisibility(View.GONE);
        }

        if (!Zennovik.getInstance().getConfig().isCustomToolbarEnabled()) {
            ibToolbar = findViewById(ResourceIds.id.ib_toolbar);
            ibToolbar.setOnClickListener(this::showToolbarTemporarily);
            if (Zennovik.getInstance().getConfig().isShowMiniToolbar()) {
                ibToolbar.setVisibility(View.VISIBLE);
            } else {
                ibToolbar.setVisibility(View.GONE);
            }
        }

        // appbar and ibToolbar are already set here, which setToolbarMode needs.
        setToolbarMode(Zennovik.getInstance().getConfig().getDefaultToolbarMode());

        // After recreation the fragment manager has already restored the fragments, so this adds a
        // first fragment only when none is visible.
        if (getCurrentActiveFragment() == null) {
            setFragment(InstantFragment.newInstance(sessionId, appName, rootTagName));
        }

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        if (getApp() != null) {
            // Destroys the app after super whenever this activity is destroyed.
            getApp().destroy();
        }
    }


    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With a session id, a new fragment is added for it; without one, the intent goes to the
        // current session, or to the last one if that is not found.
        if (intent.getExtras().getString(ZennovikAndroidActivity.BUNDLE_KEY_SESSION_ID) != null) {
            sessionId = intent.getExtras().getString(ZennovikAndroidActivity.BUNDLE_KEY_SESSION_ID);
            setFragment(InstantFragment.newInstance(sessionId, appName, rootTagName));
        } else {
            ZennovikSession session = getApp().getSession(sessionId);
            if (session == null) {
                session = getApp().getLastSession();
            }
            if (session == null) {
                ZennovikLogManager.getInstance().addError("failed to call on new intent: session does not exist.");
                return;
            }
            ParentElement sessionInterface = session.getParentElement();
            // Only Page parents get the intent; other parent elements ignore it.
            if (sessionInterface instanceof Page) {
                ((Page) sessionInterface).onNewIntent(intent);
            }
        }

    }

    @Override
    public void onPause() {

        super.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Requests made through the queue are answered here and removed; any other code is passed
        // to PermissionManager.
        PermissionRequestInfo permissionRequestInfo = ZennovikPermissionQueueProvider.getInstance().findPermissionRequestByCode(requestCode);
        if (permissionRequestInfo != null) {
            // Only the first result decides: with two permissions where the first is granted and
            // the second denied, onGranted runs.
            if (grantResults.length > 0
                    && grantResults[0]
                    == PackageManager.PERMISSION_GRANTED) {
                if (permissionRequestInfo.onGranted != null) {
                    permissionRequestInfo.onGranted.run();
                }
            } else {
                if (permissionRequestInfo.onDenied != null) {
                    permissionRequestInfo.onDenied.run();
                }
            }
            ZennovikPermissionQueueProvider.getInstance().removePermissionRequestInfo(permissionRequestInfo);
        } else {
            PermissionManager.getInstance().notifyPermissionAnswered(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        // Resumes the app only if it still exists, for example after returning from another
        // activity.
        if (getApp() != null) getApp().resume();
        addConnectivityReceiver();

        Intent intent = getIntent();


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Zennovik instance = Zennovik.getInstance();
        // Saved under appName before super, so loadFromSavedInstance can find it in onCreate.
        if (instance != null)
            instance.saveInstanceState(appName, outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {

        super.onStop();
    }

    @Override
    public void setStatusbarColor(int statusbarColor) {
        getWindow().setStatusBarColor(statusbarColor);
    }

    @Override
    public void setTitle(String title) {
        // Under a custom toolbar the title view is not used, and the adapter shows the title
        // instead.
        if (!Zennovik.getInstance().getConfig().isCustomToolbarEnabled())
            tvTitle.setText(title);
        else
            Zennovik.getInstance().getConfig().getCustomToolbarAdapter().updateTitle(title);
    }

    @Override
    public void setToolbarColor(int newToolbarColor) {
        // Only the toolbar changes; the status bar color is set separately through
        // setStatusbarColor.
        toolbar.setBackgroundColor(newToolbarColor);
    }

    public void setToolbarMode(ZennovikConfig.ToolbarMode toolbarMode) {
        switch (toolbarMode) {
            case visible:
                //if appbar don't visible
                if (appbar.getVisibility() != View.VISIBLE) {
                    // INVISIBLE rather than GONE keeps the mini button's space in the layout while
                    // the bar shows.
                    if (ibToolbar != null) ibToolbar.setVisibility(View.INVISIBLE);

                    appbar.setVisibility(View.VISIBLE);
                    // Starts from transparent and fades to opaque, and translationY 0 slides the
                    // bar back from where hiding left it.
                    appbar.setAlpha(0);
                    appbar.animate()
                            .translationY(0)
                            .alpha(1)
                            .setListener(null);
                }
                break;
            case hidden:
                //if toolbar is visible
                if (appbar.getVisibility() != View.GONE) {
                    if (ibToolbar != null) ibToolbar.setVisibility(View.VISIBLE);
                    appbar.animate()
                            .translationY(-appbar.getHeight())
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    // GONE is set only after the slide ends, so the bar stays
                                    // visible while it moves.
                                    appbar.setVisibility(View.GONE);
                                }
                            });

                }
                break;
        }

    }

    @Override
    public void showProgress() {
        runOnUiThread(
                this::showProgressBar
        );
    }

}
