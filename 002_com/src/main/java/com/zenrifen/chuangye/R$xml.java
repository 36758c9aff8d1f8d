/*
 * Holds the integer IDs of the XML resources file_paths and network_security_config.
 */
package com.zenrifen.chuangye;

/** XML resources */
public final class R$xml {
    private R$xml() {}
    public static int file_paths = 0x7f160003;
    public static int network_security_config = 0x7f160009;
}
