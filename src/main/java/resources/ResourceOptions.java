/*
 * Resource loader that also exposes settable retry count, timeout and buffer size.
 */
package resources;

public interface ResourceOptions extends ResourceLoader {

  public int getRetryCount();

  public void setRetryCount(int retryCount);

  public int getTimeout();

  public void setTimeout(int timeout);

  public int getBufferSize();

  public void setBufferSize(int bufferSize);
}
