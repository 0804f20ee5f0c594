package com.belrito.base.activity;

import android.view.View;

import model.Product;

/**
 * The product description tab screen (minimal so far: MultiActionRunnable2 0 hides its loading
 * view and hands it the product found by handle).
 */
public class DetailTabDescriptionActivity extends BelritoBaseActivity {
    public View loadingView;
    public Product product;

    public void showProduct(Product product) {
        this.product = product;
    }
}
