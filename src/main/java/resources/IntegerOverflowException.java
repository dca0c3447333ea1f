/*
 * Exception with the fixed message "Integer overflow", passed to errors.BaseException.
 */
package resources;

public class IntegerOverflowException extends errors.BaseException {

  public IntegerOverflowException() {
    super("Integer overflow");
  }
}
