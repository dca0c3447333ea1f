/*
 * Base for one schema step that takes a database from startVersion to endVersion; each subclass
 * applies its changes in migrate.
 */
package app.db.migration;

import androidx.sqlite.db.framework.b_2;

public abstract class Migration {
    public final int startVersion;
    public final int endVersion;

    public Migration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    public abstract void migrate(b_2 database);
}
