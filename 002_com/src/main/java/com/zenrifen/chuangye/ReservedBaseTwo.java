/*
 * Empty abstract class with no members, offering nothing to inherit.
 */
package com.zenrifen.chuangye;

public abstract class ReservedBaseTwo {
}
