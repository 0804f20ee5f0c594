/*
 * Toggles one variant option value when it is tapped. An unselected value replaces any earlier
 * selection that has the same option name and is then marked selected. A selected value is marked
 * unselected, and a VariantDeselectEvent is posted. In both cases, availability is recomputed and
 * the list is redrawn.
 */
package app.listeners;

import android.view.View;

import com.belrito.base.adapter.VariantAdapter;

import model.ProductVariantInfo;

import io.realm.RealmList;

import events.VariantDeselectEvent;

public final class VariantSelectClickListener implements View.OnClickListener {
    public final VariantAdapter.VariantItemAdapter adapter;
    public final ProductVariantInfo variant;
    public final VariantAdapter.VariantItemAdapter.VariantItemHolder holder;

    public VariantSelectClickListener(VariantAdapter.VariantItemAdapter variantItemAdapter, ProductVariantInfo productVariantInfo, VariantAdapter.VariantItemAdapter.VariantItemHolder variantItemHolder) {
        this.adapter = variantItemAdapter;
        this.variant = productVariantInfo;
        this.holder = variantItemHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VariantAdapter.VariantItemAdapter variantItemAdapter = this.adapter;
        ProductVariantInfo productVariantInfo = this.variant;
        VariantAdapter.VariantItemAdapter.VariantItemHolder variantItemHolder = this.holder;
        // The available values are reset to a new empty list on every tap, before either branch
        // runs.
        variantItemAdapter.variantAdapter.availableValues = new RealmList<>();
        // Membership depends on how ProductVariantInfo defines equality.
        if (!variantItemAdapter.variantAdapter.selectedValues.contains(productVariantInfo)) {
            // Drop the earlier selection that shares this value's name
            for (ProductVariantInfo next : variantItemAdapter.variantAdapter.selectedValues) {
                if (!next.getName().equals(productVariantInfo.getName())) {
                    continue;
                }
                // The removal inside the for-each loop is followed at once by break, so the
                // iterator never advances after the change. At most one earlier value with this
                // name is dropped.
                variantItemAdapter.variantAdapter.selectedValues.remove(next);
                // When that removal leaves no selected values, selectedOptions is cleared as well.
                if (variantItemAdapter.variantAdapter.selectedValues.size() == 0) {
                    variantItemAdapter.variantAdapter.selectedOptions.clear();
                }
                break;
            }
            // The tapped row is enabled and set to full opacity before it is marked selected.
            variantItemHolder.contentView.setEnabled(true);
            variantItemHolder.contentView.setAlpha(1.0f);
            variantItemAdapter.setSelected(productVariantInfo, Boolean.TRUE);
            variantItemAdapter.updateAvailability();
        } else {
            // The event is posted before the value is unmarked and availability is recomputed.
            org.greenrobot.eventbus.EventBus.getDefault().post(new VariantDeselectEvent());
            variantItemAdapter.setSelected(productVariantInfo, Boolean.FALSE);
            variantItemAdapter.updateAvailability();
        }
        // All rows are redrawn after every tap to show the new selected and available state.
        variantItemAdapter.notifyDataSetChanged();
    }
}
