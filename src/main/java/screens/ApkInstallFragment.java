package screens;

import androidx.fragment.app.Fragment;

/**
 * A screen whose install button hands an APK saved in the public Downloads folder to the package
 * installer (app.comments.PayloadClickListener action 2, payload: the file name).
 */
public class ApkInstallFragment extends Fragment {
}
