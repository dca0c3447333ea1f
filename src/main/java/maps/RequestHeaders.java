package maps;

import java.util.HashMap;

/**
 * The HTTP headers of one request, by name.
 */
public final class RequestHeaders extends HashMap<String, String> {
}
