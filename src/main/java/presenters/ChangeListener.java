package presenters;

/**
 * Listener a host sets on the SDK's mini-app list views (TrendingDaldeNixView.setChangeListener,
 * AppListActivity.pendingStates); it declares no callbacks, so state changes reach it as no-ops.
 */
public class ChangeListener {
}
