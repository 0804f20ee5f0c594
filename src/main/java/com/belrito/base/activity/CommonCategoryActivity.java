package com.belrito.base.activity;

import android.os.Bundle;

import analytics.AppUtils;
import app.R;

/** A category's product list on its own screen (the "categoryId" extra, a collection id in either form). */
public class CommonCategoryActivity extends BelritoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // Only on a fresh start; a restored instance keeps its product fragment.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("from", "CATEGORY");
            // The extra may come in either id form; the product fragment gets it in collection-id
            // form.
            args.putString("categoryId", AppUtils.toCollectionId(getIntent().getStringExtra("categoryId")));
            getSupportFragmentManager().beginTransaction().replace(R.id.container, AppUtils.createFragment("PRODUCT", false, this, args)).commitAllowingStateLoss();
        }
    }
}
