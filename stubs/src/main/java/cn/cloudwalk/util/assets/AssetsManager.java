package cn.cloudwalk.util.assets;

import android.content.Context;

import cn.cloudwalk.util.util.IOUtils;

import java.io.File;
import java.io.IOException;

/** Stand-in for the CloudWalk SDK's asset copier: copies an asset file or folder into a folder. */
public class AssetsManager {

    public static void copyAsset(Context context, AssetFile asset, File destDir) {
        String[] children;
        try {
            children = context.getAssets().list(asset.path);
        } catch (IOException e) {
            return;
        }
        if (children == null || children.length == 0) {
            IOUtils.copyAssetsToDest(context, asset.path, new File(destDir, asset.path).getPath());
            return;
        }
        for (String child : children) {
            copyAsset(context, new AssetFile(asset.path + "/" + child), destDir);
        }
    }
}
