/*
 * Holds one presenter reference and adds nothing beyond that link.
 */
package presenters;

/**
 * Registers a presenter with AppConfig, whose state changes reload it (AppConfig.setState).
 */
public final class SessionRecord {
    public final AppListPresenter presenter;

    public SessionRecord(AppListPresenter presenter) {
        this.presenter = presenter;
    }
}
