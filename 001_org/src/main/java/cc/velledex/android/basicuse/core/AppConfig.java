package cc.velledex.android.basicuse.core;

/**
 * 应用配置，见{@link cc.velledex.android.basicuse.config.AppConfig}。
 */
public class AppConfig extends cc.velledex.android.basicuse.config.AppConfig {
}
