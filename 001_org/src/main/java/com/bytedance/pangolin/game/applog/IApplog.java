package com.bytedance.pangolin.game.applog;

/**
 * 宿主自己的 applog；配置里给出时 SDK 不再启动 AppLog
 */
public interface IApplog {
}
