package app.fragments;

import androidx.fragment.app.Fragment;

/**
 * The screen the header's first button puts into the action container.
 */
public class ActionFragment extends Fragment {
}
