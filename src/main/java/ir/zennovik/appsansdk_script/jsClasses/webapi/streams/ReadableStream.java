/*
 * Declares a stream type that holds no state and defines no methods.
 */
package ir.zennovik.appsansdk_script.jsClasses.webapi.streams;

public class ReadableStream  {

}
