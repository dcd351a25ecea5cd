package com.torvero.lzzs.util.commom;

import android.view.View;

/**
 * Click on row position of a popup list (DialogUtils.pullPopupWindow).
 */
public interface RecyclerOnItemClick {
    void setOnItemClick(View view, int position);
}
