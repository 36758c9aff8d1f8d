package cc.velledex.android.basicuse.util;

/**
 * 文件名、类型和删除，见{@link cc.velledex.android.basicuse.utils.FileUtils}。
 */
public class FileUtils extends cc.velledex.android.basicuse.utils.FileUtils {
}
