/*
 * Builds the value list for one option name from the product's variants, then binds a RecyclerView
 * adapter over it. Each row compares its value with commonVariant.selectedOptions to pick its
 * colour. A tap records the choice through selectOption and rebinds every row, so the colour moves
 * to the new value. The row view is attached to mainLayout at most once and is hidden when the
 * option has no values.
 */
package base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.CommonVariant;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.List;

import analytics.AppUtils;
import app.R;
import model.ProductVariantType;
import models.SelectedOption;
import models.Variant;

/**
 * Fills one option row of the block variant selector: a button per value of the option (in the
 * order the variants carry them), the chosen one in the theme colour; a tap chooses the value. The
 * row is added to the main layout.
 */
public final class VariantTypeRunnable implements Runnable {
    public final RecyclerView recyclerView;
    public final CommonVariant commonVariant;
    public final ProductVariantType variantType;
    public final LinearLayout mainLayout;
    public final LinearLayout item;

    public VariantTypeRunnable(RecyclerView recyclerView, CommonVariant commonVariant, ProductVariantType variantType, LinearLayout mainLayout, LinearLayout item) {
        this.recyclerView = recyclerView;
        this.commonVariant = commonVariant;
        this.variantType = variantType;
        this.mainLayout = mainLayout;
        this.item = item;
    }

    @Override
    public void run() {
        final String name = variantType.getName();
        // Values are kept distinct, in order of first appearance: sizes S, M, S, L across four
        // variants give [S, M, L].
        final List<String> values = new ArrayList<>();
        if (commonVariant.product.getVariants() != null) {
            for (Variant variant : commonVariant.product.getVariants()) {
                if (variant.getSelectedOptions() == null)
                    continue;
                // Option names must match exactly, including case; a null value can still be
                // added, but only once.
                for (SelectedOption option : variant.getSelectedOptions())
                    if (option.getName() != null && option.getName().equals(name) && !values.contains(option.getValue()))
                        values.add(option.getValue());
            }
        }
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_variant_value, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                String value = values.get(position);
                BelritoTextView text = holder.itemView.findViewById(R.id.variantValueTv);
                text.setText(value);
                // A null value is never shown as chosen.
                boolean chosen = value != null && value.equals(commonVariant.selectedOptions.get(name));
                text.setTextColor(chosen ? AppUtils.getThemeColor() : 0xFF424242);
                // notifyDataSetChanged rebinds all rows, and that is what turns the previously
                // chosen value back to grey (0xFF424242).
                holder.itemView.setOnClickListener(v -> {
                    commonVariant.selectOption(name, value);
                    notifyDataSetChanged();
                });
            }

            @Override
            public int getItemCount() {
                return values.size();
            }
        });
        // Without this check, running again on the same item would add a view that already has a
        // parent, which Android rejects.
        if (item.getParent() == null)
            mainLayout.addView(item);
        // The row is hidden when no variant carries this option.
        item.setVisibility(values.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
