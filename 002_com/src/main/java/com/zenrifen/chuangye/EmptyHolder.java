/*
 * Declares an abstract class with no members.
 */
package com.zenrifen.chuangye;

public abstract class EmptyHolder {}
