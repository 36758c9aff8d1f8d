/*
 * Empty abstract base with no members or behaviour of its own.
 */
package com.zenrifen.chuangye;

public abstract class ContentHolderBase {
}
