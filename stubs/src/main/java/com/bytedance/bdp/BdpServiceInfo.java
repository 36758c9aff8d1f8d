package com.bytedance.bdp;

/** Stand-in for the runtime's service entry of a plug-in. */
public class BdpServiceInfo {
}
