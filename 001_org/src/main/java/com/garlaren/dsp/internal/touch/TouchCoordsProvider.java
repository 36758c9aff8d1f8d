/*
 * Lets callers read a view's recorded touch data as a string-keyed map.
 */
package com.garlaren.dsp.internal.touch;

import java.util.Map;

public interface TouchCoordsProvider {
    Map<String, Object> getTouchCoordsMap();
}
