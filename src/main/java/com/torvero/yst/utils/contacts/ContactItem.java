package com.torvero.yst.utils.contacts;

import android.content.Context;

/**
 * 一个要存入通讯录的联系人: 名字和电话.
 */
public class ContactItem {
    public final Context context;
    public final String name;
    public final String tel;

    public ContactItem(Context context, String name, String tel) {
        this.context = context;
        this.name = name;
        this.tel = tel;
    }
}
