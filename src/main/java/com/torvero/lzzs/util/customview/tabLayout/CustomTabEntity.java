package com.torvero.lzzs.util.customview.tabLayout;

/**
 * One tab: its title and the icons shown when it is selected and not selected.
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
