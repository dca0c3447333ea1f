package com.whl.quickjs.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.compress.CompressErrorRunnable;

import org.junit.Test;

/** The script engine stand-in, driven through the compressor's error delivery. */
public class QuickJSContextTest {

    @Test
    public void compressErrorReachesTheScriptCallbackAndScriptErrorsReachJava() {
        QuickJSContext context = QuickJSContext.create();
        JSFunction onError = (JSFunction) context.evaluate(
                "var seen = []; (function(e) { seen.push((e instanceof Error) + ':' + e.message); })");

        new CompressErrorRunnable(context, onError, 2).run();
        assertEquals("true:Unsupported image file type in Compressor.compress", context.evaluate("seen.join()"));

        JSFunction failing = (JSFunction) context.evaluate("(function(e) { throw new TypeError(e.message); })");
        QuickJSException thrown = assertThrows(QuickJSException.class,
                () -> new CompressErrorRunnable(context, failing, 9).run());
        assertTrue(thrown.getMessage(), thrown.getMessage().startsWith("TypeError: image data can not be null"));
        context.destroy();
    }
}
