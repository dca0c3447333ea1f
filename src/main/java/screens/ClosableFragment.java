package screens;

import androidx.fragment.app.Fragment;

/**
 * A screen whose close button ends its activity (app.comments.ActionClickListener action 1).
 */
public class ClosableFragment extends Fragment {
}
