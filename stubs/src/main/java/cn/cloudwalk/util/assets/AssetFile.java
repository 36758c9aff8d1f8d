package cn.cloudwalk.util.assets;

/** Stand-in for the CloudWalk SDK's asset entry: a path under the app's assets. */
public class AssetFile {
    public final String path;

    public AssetFile(String path) {
        this.path = path;
    }
}
