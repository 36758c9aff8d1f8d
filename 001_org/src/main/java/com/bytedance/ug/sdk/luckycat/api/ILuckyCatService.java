package com.bytedance.ug.sdk.luckycat.api;

/**
 * LuckyCat SDK 对宿主公开的服务；内部服务 LuckyCatInnerService 在它之上扩展
 */
public interface ILuckyCatService {
}
