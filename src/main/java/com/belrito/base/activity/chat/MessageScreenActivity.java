package com.belrito.base.activity.chat;

import com.belrito.base.activity.BelritoBaseActivity;

/**
 * The chat message screen (minimal so far: opened with its "type" and "productId" extras).
 */
public class MessageScreenActivity extends BelritoBaseActivity {
}
