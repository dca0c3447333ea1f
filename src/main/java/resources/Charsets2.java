/*
 * Holds a shared UTF-8 Charset constant, looked up once by name.
 */
package resources;

import java.nio.charset.Charset;

public final class Charsets2 {
  public static final Charset UTF_8 = Charset.forName("UTF-8");
}
