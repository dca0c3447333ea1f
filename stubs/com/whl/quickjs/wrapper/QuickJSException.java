// Stand-in for the QuickJS Java wrapper's QuickJSException (com.whl.quickjs), run on Mozilla Rhino.
package com.whl.quickjs.wrapper;

/** An error thrown by a script (syntax, runtime or `throw`) as it reaches Java. */
public class QuickJSException extends RuntimeException {

    QuickJSException(String message, Throwable cause) {
        super(message, cause);
    }
}
