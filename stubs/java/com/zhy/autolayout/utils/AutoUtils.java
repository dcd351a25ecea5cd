// Stand-in for zhy AutoLayout (com.zhy.autolayout) in this project, not the vendor's code.
// Screen-size scaling of a view's dimensions; the stand-in leaves views at their layout sizes.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {
    public static void auto(View view) {
    }
}
