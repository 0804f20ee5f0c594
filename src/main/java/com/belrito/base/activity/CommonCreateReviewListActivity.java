package com.belrito.base.activity;

/** Writing a review of a product (started with the "productId" extra). */
public class CommonCreateReviewListActivity extends BelritoBaseActivity {

    // Members are added below this line as the screens and tasks that use them come in.
}
