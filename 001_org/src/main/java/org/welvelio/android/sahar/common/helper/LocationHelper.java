package org.welvelio.android.sahar.common.helper;

/**
 * 与 common.config.LocationHelper 相同（另一个包名）。
 */
public class LocationHelper extends org.welvelio.android.sahar.common.config.LocationHelper {
}
