/*
 * Immutable holder pairing a Payload with the MenuPresenter it targets and an int mode.
 */
package app.tasks;

import app.parcel.Payload;

public final class TaskHolder {

    public final Payload config;
    public final MenuPresenter target;
    public final int mode;

    public TaskHolder(Payload payload, MenuPresenter presenter, int mode) {
        this.config = payload;
        this.target = presenter;
        this.mode = mode;
    }

}
