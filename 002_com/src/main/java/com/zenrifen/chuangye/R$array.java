/*
 * Holds the integer ID of the ai_home_prompts array resource; the class has no instances.
 */
package com.zenrifen.chuangye;

/** Array resources */
public final class R$array {
    private R$array() {}
    public static int ai_home_prompts = 0x7f030001;
}
