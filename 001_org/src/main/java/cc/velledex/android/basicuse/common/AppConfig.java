package cc.velledex.android.basicuse.common;

/**
 * 应用配置，见{@link cc.velledex.android.basicuse.config.AppConfig}。
 */
public class AppConfig extends cc.velledex.android.basicuse.config.AppConfig {
}
