package com.belrito.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;

import com.belrito.base.view.BelritoTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import analytics.AppUtils;
import events.VariantDeselectEvent;
import events.VariantSelectEvent;
import model.Product;
import models.SelectedOption;
import models.Variant;

/**
 * Variant selection of a product detail: the chosen option values, the variant they match, and
 * the views that show that variant's price, stock and add-to-cart state. A product with one
 * variant has it chosen from the start. Choosing or clearing a variant is announced on the bus
 * (VariantSelectEvent / VariantDeselectEvent).
 */
public class CommonVariant {
    public final Context context;
    public final Product product;
    public BelritoTextView addToCartView;
    public BelritoTextView salePriceView;
    public BelritoTextView unitPriceView;
    public BelritoTextView priceView;
    public BelritoTextView variantQuantityView;
    public ImageView variantQuantityIcon;
    public BelritoTextView vendorView;
    public boolean showLowStock;
    public View stockLayout;
    /** "type1" for the block selector (a row of option buttons per option), null for the dropdown. */
    public String variantLayoutType;
    /** The chosen value by option name. */
    public final Map<String, String> selectedOptions = new LinkedHashMap<>();
    public Variant selectedVariant;

    public CommonVariant(Context context, Product product) {
        this.context = context;
        this.product = product;
    }

    /** Chooses the value of the option and updates the selection. */
    public void selectOption(String name, String value) {
        selectedOptions.put(name, value);
        updateSelection();
    }

    /** The variant whose option values are all chosen, or null; a product's only variant is always chosen. */
    public Variant findSelectedVariant() {
        List<Variant> variants = product.getVariants();
        if (variants == null || variants.isEmpty())
            return null;
        // A single variant is chosen whatever options are selected, even none.
        if (variants.size() == 1)
            return variants.get(0);
        for (Variant variant : variants) {
            List<SelectedOption> options = variant.getSelectedOptions();
            // The number of chosen options must equal the variant's count, so a partial or extra
            // choice matches nothing. A variant with no options never matches when there are
            // several.
            if (options == null || options.isEmpty() || options.size() != selectedOptions.size())
                continue;
            boolean all = true;
            for (SelectedOption option : options)
                all &= option.getValue() != null && option.getValue().equals(selectedOptions.get(option.getName()));
            if (all)
                return variant;
        }
        return null;
    }

    /** Matches the chosen values to a variant, shows its state and announces the choice. */
    public void updateSelection() {
        selectedVariant = findSelectedVariant();
        if (vendorView != null)
            vendorView.setText(product.getVendor());
        if (selectedVariant == null) {
            if (stockLayout != null)
                stockLayout.setVisibility(View.GONE);
            // Clearing is announced at once; only a found variant is announced through the main
            // looper below.
            EventBus.getDefault().post(new VariantDeselectEvent());
            return;
        }
        if (salePriceView != null && selectedVariant.getPrice() != null)
            salePriceView.setText(AppUtils.formatPrice(selectedVariant.getCurrency(), selectedVariant.getPrice()));
        boolean available = selectedVariant.isAvailableForSale();
        if (addToCartView != null)
            addToCartView.setEnabled(available);
        if (variantQuantityView != null) {
            String message = selectedVariant.getInventoryMessage();
            // Sold out wins over the stock message, which shows only with showLowStock and a
            // non-empty message.
            variantQuantityView.setText(!available ? context.getString(app.R.string.product_list_text_sold_out)
                    : showLowStock && !TextUtils.isEmpty(message) ? message : "");
            if (stockLayout != null)
                stockLayout.setVisibility(TextUtils.isEmpty(variantQuantityView.getText()) ? View.GONE : View.VISIBLE);
        }
        // Announced from the main looper: a product's only variant is chosen while its screen is
        // being created, before the screen listens to the bus (from onStart).
        final VariantSelectEvent selected = new VariantSelectEvent(selectedVariant);
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> EventBus.getDefault().post(selected));
    }

    /** The dropdown selector: one list of the product's variants (by title) added to the layout. */
    public void buildVariantLayout(FrameLayout layout) {
        // A product without variants gets an empty list.
        final List<Variant> variants = product.getVariants() != null ? product.getVariants() : new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (Variant variant : variants)
            titles.add(variant.getTitle());
        Spinner spinner = new Spinner(context);
        spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, titles));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Cleared first, so options of the variant chosen before do not stay behind.
                selectedOptions.clear();
                List<SelectedOption> options = variants.get(position).getSelectedOptions();
                if (options != null)
                    for (SelectedOption option : options)
                        selectedOptions.put(option.getName(), option.getValue());
                updateSelection();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        layout.addView(spinner);
        // Shows the state before the user picks anything.
        updateSelection();
    }
}
