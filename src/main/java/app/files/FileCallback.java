/*
 * Receives the file affected by an add, remove or change.
 */
package app.files;

import java.io.File;

public interface FileCallback {
    void onFileAdded(File file);
    void onFileRemoved(File file);
    void onFileChanged(File file);
}
