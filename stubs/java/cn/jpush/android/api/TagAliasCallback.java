// Stand-in for JPush (cn.jpush.android.api) in this project, not the vendor's code.
// Result of setting the push alias and tags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
