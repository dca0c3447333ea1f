/*
 * Lazily creates one process-wide holder around an empty JSON object; current() is synchronized,
 * so concurrent first calls still get the same holder.
 */
package media;

import org.json.JSONObject;

/**
 * The qualifier sent with every interaction request: one JSON object per process, serialised at
 * send time, so entries put into it later go out with the next request.
 */
public final class AudioSinkHolder {
    private static AudioSinkHolder current;
    /**
     * Typed as Object, but it only ever holds the JSONObject passed to the constructor.
     */
    public final Object json;

    public AudioSinkHolder(JSONObject json) {
        this.json = json;
    }

    public static synchronized AudioSinkHolder current() {
        if (current == null) {
            current = new AudioSinkHolder(new JSONObject());
        }
        return current;
    }
}
