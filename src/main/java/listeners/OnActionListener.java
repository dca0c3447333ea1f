package listeners;

/**
 * Listener a host may set with TrendingDaldeNixView.setOnActionListener; the view keeps none and
 * calls nothing on it.
 */
public interface OnActionListener {
}
