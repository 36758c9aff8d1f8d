package com.bytedance.bdp;

/** Stand-in for the header of a downloaded package. */
public class PkgHeaderInfo {
}
