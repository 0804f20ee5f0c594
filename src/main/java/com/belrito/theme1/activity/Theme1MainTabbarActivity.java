package com.belrito.theme1.activity;

import com.belrito.base.activity.ThemeBaseActivity;

/** The start page with a tab bar instead of the side menu (the "TAB_BAR" menu style). */
public class Theme1MainTabbarActivity extends ThemeBaseActivity {

    // Members are added below this line as the screens and tasks that use them come in.
}
