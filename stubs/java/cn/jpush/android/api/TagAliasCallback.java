/* Plain stand-in of the JPush client API: the answer to setting an alias or tags. */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
