package com.bytedance.android.live.base.api;

/**
 * Stand-in for the live plugin's room service: the host calls its extension methods by name.
 */
public interface IOuterLiveRoomService {

    Object callExpandMethod(String methodName, Object... args);
}
