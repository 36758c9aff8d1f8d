package cc.velledex.android.basicuse.http;

/**
 * 应用配置，见{@link cc.velledex.android.basicuse.config.AppConfig}。
 */
public class UrlResolver extends cc.velledex.android.basicuse.config.AppConfig {
}
