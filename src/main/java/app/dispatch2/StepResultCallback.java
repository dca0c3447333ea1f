/*
 * A single-method callback through which a step hands back its named results.
 */
package app.dispatch2;

import java.util.HashMap;

/**
 * Receives a step's result fields as a map keyed by name, for example "token".
 */
public interface StepResultCallback {

    void onResult(HashMap map);
}
