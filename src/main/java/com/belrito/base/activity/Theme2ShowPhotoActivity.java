package com.belrito.base.activity;

/** Shows one photo full screen (the "photoUrl" extra; "from" names the opening screen). */
public class Theme2ShowPhotoActivity extends BelritoBaseActivity {

    // Members are added below this line as the screens and tasks that use them come in.
}
