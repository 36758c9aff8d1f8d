package com.bykv.vk.openvk;

/**
 * Stand-in for the config of the VF ad SDK (the Oppo channel build of the Pangle ad SDK).
 */
public class TTVfConfig {
}
