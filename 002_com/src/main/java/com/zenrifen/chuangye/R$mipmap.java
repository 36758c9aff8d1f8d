/*
 * Holds the integer ID of the fish_logo mipmap resource; the class has no instances.
 */
package com.zenrifen.chuangye;

/** Mipmap resources */
public final class R$mipmap {
    private R$mipmap() {}
    public static int fish_logo = 0x7f100020;
}
