package com.belrito.base.activity;

/** Edits the checkout's order note. */
public class CommonOrderNoteActivity extends BelritoBaseActivity {
    public static final int CODE = 0;

    // Members are added below this line as the screens and tasks that use them come in.
}
