package com.belrito.base.activity;

/** Shows one photo full screen (the "photoUrl" extra; "from" names the opening screen). */
public class Theme2ShowPhotoActivity extends BelritoBaseActivity {
}
