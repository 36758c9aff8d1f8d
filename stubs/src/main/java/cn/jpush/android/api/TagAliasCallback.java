package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for the JPush SDK's alias callback (not served).
 */
public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
