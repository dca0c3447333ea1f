/*
 * Contract for reading the resource at a URL, reporting read failures as IOException.
 */
package resources;

import java.io.IOException;
import java.net.URL;

public interface ResourceLoader {

  Resource load(URL url) throws IOException;
}
