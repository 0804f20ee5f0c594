package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.belrito.base.CommonVariant;
import com.belrito.base.adapter.VariantAdapter;
import com.belrito.base.view.BelritoTextView;

import analytics.AppUtils;
import analytics.BasketUtils;
import app.R;
import app.callbacks3.ActionClickListener4;
import app.callbacks3.ActivityClickListener3;
import app.callbacks3.EmptyClickListener;
import app.callbacks3.MenuClickListener;
import app.callbacks3.MultiActionClickListener2;
import io.realm.Realm;
import model.Product;

/**
 * The variant and quantity chooser shown before adding a product ("productId" extra) to the
 * basket: the product's photo and options (VariantAdapter), a quantity (+ / −, never below 1), add
 * to basket, and the basket button to go on to the basket.
 */
public class ChooseVariantActivity extends BelritoBaseActivity {
    public static final int CODE = 0;
    /** The chosen quantity, as text. */
    public TextView quantityText;
    public Product product;
    public CommonVariant commonVariant;
    public VariantAdapter variantAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_variant);
        // Without a stored product the screen closes, and nothing below runs. Every later line
        // assumes product is non-null.
        product = BasketUtils.findProduct(Realm.getDefaultInstance(), getIntent().getStringExtra("productId"));
        if (product == null) {
            finish();
            return;
        }
        findViewById(R.id.chooseVariantBackIv).setOnClickListener(new ActionClickListener4(this, 0));
        findViewById(R.id.chooseVariantBasketIv).setOnClickListener(new ActivityClickListener3(this, 0));
        // taps on the sheet itself do nothing (they don't reach what lies under it)
        findViewById(R.id.chooseVariantContentLy).setOnClickListener(EmptyClickListener.instance);
        quantityText = findViewById(R.id.chooseVariantAmountTv);
        // The add button parses this text with Integer.parseInt, so it must always hold a whole
        // number. It starts at 1.
        quantityText.setText("1");
        findViewById(R.id.chooseVariantPlusIv).setOnClickListener(new MenuClickListener(this, 0));
        findViewById(R.id.chooseVariantMinusIv).setOnClickListener(new MultiActionClickListener2(this, 0));
        ((TextView) findViewById(R.id.chooseVariantTitleTv)).setText(product.getTitle());
        BelritoTextView price = findViewById(R.id.chooseVariantPriceTv);
        // The product's own price text wins when non-empty; otherwise the numeric price is
        // formatted in its currency.
        price.setText(!TextUtils.isEmpty(product.getPriceText()) ? product.getPriceText() : AppUtils.formatPrice(product.getCurrency(), product.getPrice()));
        BelritoTextView add = findViewById(R.id.chooseVariantAddTv);
        commonVariant = new CommonVariant(this, product);
        // The views are handed over before updateSelection, so the first selection already shows
        // on them.
        commonVariant.addToCartView = add;
        commonVariant.salePriceView = price;
        // the options' values are chosen through the chooser, which hands them to commonVariant
        commonVariant.updateSelection();
        variantAdapter = new VariantAdapter(this, commonVariant, findViewById(R.id.chooseVariantIv));
        androidx.recyclerview.widget.RecyclerView options = findViewById(R.id.chooseVariantLy);
        options.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this));
        options.setAdapter(variantAdapter);
        // The variant and quantity are read at tap time, not when the listener is set.
        // "ChooseVariant" names the source of the add.
        add.setOnClickListener(v -> AppUtils.addToCart(this, product, commonVariant.selectedVariant, null,
                Integer.parseInt(quantityText.getText().toString()), null, null, null, "ChooseVariant"));
    }
}
