/*
 * Hosts one page of a mini app inside an Android fragment. newInstance stores the session id, the
 * app name and an optional root tag name as arguments, and onCreate reads them back. onCreateView
 * looks up the app and session, registers the fragment as the session's interface, renders the
 * page and notifies extensions. The page and session then receive the fragment's pause, resume and
 * destroy callbacks. While attached, an activity that implements OnFragmentInteractionListener
 * receives the URIs passed to onButtonPressed.
 */
package ir.zennovik.appsansdk.fragments;

import listeners.GlobalLayoutHandler;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.ZennovikExtension;
import ir.zennovik.appsansdk.ZennovikRenderer;
import ir.zennovik.appsansdk.R;
import ir.zennovik.appsansdk.elements.Page;
import ir.zennovik.appsansdk.elements.ParentElement;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.models.structure.ZennovikSessionInterface;
import ir.zennovik.appsansdk.models.structure.MiniApp;

public class InstantFragment extends Fragment implements ZennovikSessionInterface {

    private static final String ARG_SESSION_ID = "code";
    private static final String ARG_APP_NAME = "appName";
    private static final String ARG_PAGE_ID = "pageId";
    private static final String ARG_ROOT_TAG = "rootTagName";
    private String sessionId = "";
    private String appName = "";
    /**
     * Used when the arguments carry no root tag name.
     */
    private String rootTagName = "page";
    private ZennovikSession session;

    private Page currentPage;
    private RelativeLayout parentLayout;
    private CoordinatorLayout coordinatorLayout;
    private MiniApp app;
    private OnFragmentInteractionListener mListener;

    public InstantFragment() {
    }

    public static InstantFragment newInstance(String sessionId, String appName) {
        return newInstance(sessionId, appName, null);
    }

    public static InstantFragment newInstance(String sessionId, String appName, String rootTagName) {
        InstantFragment fragment = new InstantFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SESSION_ID, sessionId);
        args.putString(ARG_APP_NAME, appName);
        // Leaving the key out when the name is null lets onCreate keep the default root tag
        // instead of reading back null.
        if (rootTagName != null)
            args.putString(ARG_ROOT_TAG, rootTagName);
        fragment.setArguments(args);
        return fragment;
    }

    public CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public Page getCurrentPage() {
        return currentPage;
    }

    @Override
    public ParentElement getCurrentParentElement() {
        return getCurrentPage();
    }

    public RelativeLayout getParentLayout() {
        return parentLayout;
    }

    /**
     * Needs the session set by onCreateView; before that runs, or when the session lookup returned
     * null, session is null.
     */
    public ZennovikRenderer getRenderer() {
        return session.getRenderer();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is only picked up when the host context implements the interface; otherwise
        // onButtonPressed does nothing.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            sessionId = getArguments().getString(ARG_SESSION_ID);
            appName = getArguments().getString(ARG_APP_NAME);
            if (getArguments().containsKey(ARG_ROOT_TAG)) {
                rootTagName = getArguments().getString(ARG_ROOT_TAG);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_instant, container, false);
        parentLayout = view.findViewById(R.id.ll_instant_app);
        coordinatorLayout = view.findViewById(R.id.coordinatorLayout);

        try {
            app = Zennovik.getInstance().getMiniApp(appName);
            session = app.getSession(sessionId);
            // An unknown session ends setup early: no page is rendered, extensions are not
            // notified and no layout listener is added.
            if (session == null) {
                return view;
            }
            // Set before renderPage runs, so it is in place while the page is built.
            session.setSessionInterface(this);
            currentPage = session.getRenderer().renderPage(session.getTarget(), this, rootTagName);
            // A page that asks for a cleared back stack gets it before session.onShown runs.
            if (currentPage.isClearBackStack()) {
                app.clearBackStack();
            }
            session.onShown();
        } catch (Exception e) {
            new AlertDialog.Builder(getContext())
                    .setTitle("خطا")
                    .setMessage(e.getMessage())
                    .show();
            e.printStackTrace();
        }
        // Extensions are called even when rendering failed, so they may receive a null
        // currentPage; they are skipped when app is null because the lookup failed.
        for (ZennovikExtension extension : Zennovik.getInstance().getExtensions())
            if (extension != null && app != null)
                extension.onPageCreated(currentPage, app.getZennovikActivity());

        view.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutHandler());

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // currentPage is null when the session was missing or rendering failed, so each lifecycle
        // forward checks it first.
        if (getCurrentPage() != null)
            getCurrentPage().onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a detached fragment does not forward URIs to its old host.
        mListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getCurrentPage() != null)
            getCurrentPage().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getCurrentPage() != null)
            getCurrentPage().onResume();
        // The session is resumed after the page.
        if (session != null)
            session.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
