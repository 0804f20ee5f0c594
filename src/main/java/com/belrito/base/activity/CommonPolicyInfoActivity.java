package com.belrito.base.activity;

/**
 * The shop's policy page (MultiActionClickListener 2 closes it). Nothing in this build opens it yet,
 * so it has no content of its own.
 */
public class CommonPolicyInfoActivity extends BelritoBaseActivity {
}
