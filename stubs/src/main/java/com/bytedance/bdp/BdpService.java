package com.bytedance.bdp;

/** Stand-in for the runtime's service marker. */
public interface BdpService {
}
