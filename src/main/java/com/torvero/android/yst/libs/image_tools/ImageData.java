package com.torvero.android.yst.libs.image_tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 看图界面的数据: 本地图片路径, 对应的网络地址, 先显示第几张.
 */
public class ImageData implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<String> imageList = new ArrayList<String>();
    public List<String> imageList_Url = new ArrayList<String>();
    public int index;

    public int getIndex() {
        return index;
    }
}
