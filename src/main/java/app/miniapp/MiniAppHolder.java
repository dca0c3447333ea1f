/*
 * miniAppName is a plain public field with no default, so it stays null until a caller assigns it.
 */
package app.miniapp;

import androidx.fragment.app.Fragment;

/**
 * The main-content fragment of a running mini app. Leaving it for another tab asks first
 * (DispatchTask kind 19), and ExitMiniAppClickListener destroys the mini app named miniAppName.
 */
public class MiniAppHolder extends Fragment {

    public String miniAppName;
}
