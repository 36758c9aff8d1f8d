package com.bytedance.bdp.service.media.image.model;

/**
 * Stand-in for the mini-game platform's image load request.
 */
public class ImageRequest {
}
