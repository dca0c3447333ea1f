/*
 * String-keyed map of arbitrary values that keeps HashMap's behaviour unchanged.
 */
package ir.zennovik.appsansdk_web.webinterface;

import java.util.HashMap;

public class ZennovikWebFormData extends HashMap<String, Object> {
}
