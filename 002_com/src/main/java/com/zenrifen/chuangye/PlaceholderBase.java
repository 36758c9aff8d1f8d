/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.zenrifen.chuangye;

public abstract class PlaceholderBase {}
