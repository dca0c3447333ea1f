/*
 * Immutable pairing of loaded text content with its path; content must be non-null, while path may
 * be null.
 */
package resources;

public class Resource {

  public final String content;
  public final String path;

  public Resource(String content, String path) {
    if (content == null) {
      throw new IllegalArgumentException("The resource content must not be null");
    }

    this.content = content;
    this.path = path;
  }

  public String getPath() {
    return this.path;
  }

  public String getContent() {
    return this.content;
  }
}
