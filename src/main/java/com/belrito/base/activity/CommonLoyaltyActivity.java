package com.belrito.base.activity;

/** The loyalty program screen (opened from a loyalty showcase or the profile). */
public class CommonLoyaltyActivity extends BelritoBaseActivity {

    // Members are added below this line as the screens and tasks that use them come in.
}
