// Stand-in for the QuickJS Java wrapper's JSCallFunction (com.whl.quickjs), run on Mozilla Rhino.
package com.whl.quickjs.wrapper;

/** A Java function that scripts can call; set it as a property and it shows up in JS as a function. */
public interface JSCallFunction {
    Object call(Object... args);
}
