/*
 * Holds the integer IDs of the strokeColor and strokeWidth attributes as static fields.
 */
package com.zenrifen.chuangye;

/** Attribute resources */
public final class R$attr {
    private R$attr() {}
    public static int strokeColor = 0x7f04056b;
    public static int strokeWidth = 0x7f04056c;
}
