package com.bytedance.bdp;

/** Stand-in for the runtime's app entry of a plug-in. */
public class BdpApp {
}
