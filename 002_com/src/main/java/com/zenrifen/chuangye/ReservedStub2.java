/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.zenrifen.chuangye;

public abstract class ReservedStub2 {}
