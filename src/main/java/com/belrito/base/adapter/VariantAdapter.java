package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.CommonVariant;
import com.belrito.base.model.Media;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import analytics.AppUtils;
import app.R;
import app.callbacks3.VariantClickListener;
import app.listeners.VariantSelectClickListener;
import images.ImageLoader;
import io.realm.RealmList;
import model.Product;
import model.ProductVariantInfo;
import models.SelectedOption;
import models.Variant;

/**
 * The choose-variant screen's option chooser: a row per option of the product, its name and its
 * values (VariantItemAdapter). A tapped value (VariantSelectClickListener) is chosen in place of
 * its option's other value, or cleared; the values that no variant for sale has together with the
 * other chosen values are dimmed. The chosen values go to the screen's CommonVariant, which finds
 * the variant and shows its price; the photo shows the variant's image and opens the photo viewer
 * at it (VariantClickListener).
 */
public class VariantAdapter extends RecyclerView.Adapter<VariantAdapter.OptionHolder> {
    public final Context context;
    public final Product product;
    public final CommonVariant commonVariant;
    /** The chosen values, the values still for sale with them, and the chosen value by option name (the CommonVariant's). */
    public List<ProductVariantInfo> selectedValues = new ArrayList<>();
    public RealmList<ProductVariantInfo> availableValues = new RealmList<>();
    public final Map<String, String> selectedOptions;
    /** The product's media and the one the photo shows. */
    public final RealmList<Media> mediaItems = new RealmList<>();
    public Media selectedMedia;
    public final ImageView photoView;
    /** The options' names and their values' adapters, in the variants' order. */
    public final ArrayList<String> names = new ArrayList<>();
    public final ArrayList<VariantItemAdapter> itemAdapters = new ArrayList<>();

    public VariantAdapter(Context context, CommonVariant commonVariant, ImageView photoView) {
        this.context = context;
        this.commonVariant = commonVariant;
        this.product = commonVariant.product;
        this.selectedOptions = commonVariant.selectedOptions;
        this.photoView = photoView;
        // A LinkedHashMap keeps options, and so the rows, in the order each name first appears
        // across the variants.
        LinkedHashMap<String, List<ProductVariantInfo>> options = new LinkedHashMap<>();
        for (Variant variant : product.getVariants() != null ? product.getVariants() : new ArrayList<Variant>())
            for (ProductVariantInfo info : variant.getOptions()) {
                // Each value is kept once per option, compared by its string. The first variant's
                // ProductVariantInfo is the one kept. Selection and availability later hold these
                // same objects, so contains in onBindViewHolder matches them.
                List<ProductVariantInfo> values = options.computeIfAbsent(info.getName(), name -> new ArrayList<>());
                boolean known = false;
                for (ProductVariantInfo value : values)
                    known |= value.getValue().equals(info.getValue());
                if (!known)
                    values.add(info);
            }
        for (Map.Entry<String, List<ProductVariantInfo>> option : options.entrySet()) {
            names.add(option.getKey());
            itemAdapters.add(new VariantItemAdapter(this, option.getValue()));
        }
        mediaItems.addAll(product.getMediaList());
        // A product without media has no photo; showMedia then loads nothing.
        selectedMedia = mediaItems.isEmpty() ? null : mediaItems.get(0);
        // With no options the photo listener still gets an adapter, an empty one.
        VariantItemAdapter photoAdapter = itemAdapters.isEmpty() ? new VariantItemAdapter(this, new ArrayList<>()) : itemAdapters.get(0);
        photoView.setOnClickListener(new VariantClickListener(photoAdapter, mediaItems, new int[1], 1));
        // Nothing is chosen yet, so at first every value that some variant for sale has is
        // enabled.
        showMedia();
        updateAvailability();
    }

    /** The photo: the chosen variant's image when the product's media has it, else the one shown. */
    public void showMedia() {
        Variant variant = commonVariant.selectedVariant;
        // Only the variant's first image is looked for, by exact URL. When no media matches,
        // selectedMedia keeps its previous value and the photo stays as it was.
        if (variant != null && variant.getImages() != null && !variant.getImages().isEmpty())
            for (Media media : mediaItems)
                if (media.getUrl().equals(variant.getImages().get(0).url))
                    selectedMedia = media;
        if (selectedMedia != null)
            ImageLoader.with(context).load(selectedMedia.getUrl()).into(photoView);
    }

    /** The values that some variant for sale has together with the other options' chosen values; every row is drawn again. */
    public void updateAvailability() {
        RealmList<ProductVariantInfo> available = new RealmList<>();
        for (VariantItemAdapter item : itemAdapters)
            for (ProductVariantInfo value : item.values)
                for (Variant variant : product.getVariants()) {
                    // A value's own option's chosen value is skipped, so the other values of that
                    // option stay tappable. Example: with Color=Red and Size=M chosen, Size L is
                    // enabled if a variant for sale is Red with L, whatever M.
                    boolean matches = variant.isAvailableForSale() && value.getValue().equals(optionValue(variant, value.getName()));
                    for (ProductVariantInfo chosen : selectedValues)
                        matches &= chosen.getName().equals(value.getName()) || chosen.getValue().equals(optionValue(variant, chosen.getName()));
                    if (matches) {
                        available.add(value);
                        // One matching variant is enough, and stopping here also keeps the value
                        // from being added twice.
                        break;
                    }
                }
        // Swapped as a whole, and only then are the rows redrawn against it.
        availableValues = available;
        for (VariantItemAdapter item : itemAdapters)
            item.notifyDataSetChanged();
    }

    /**
     * null when the variant has no option of that name, so it never equals a value's string.
     */
    static String optionValue(Variant variant, String name) {
        if (variant.getSelectedOptions() != null)
            for (SelectedOption option : variant.getSelectedOptions())
                if (name.equals(option.getName()))
                    return option.getValue();
        return null;
    }

    public static class OptionHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final RecyclerView values;

        public OptionHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.variantTypeTv);
            values = itemView.findViewById(R.id.variantInfoRv);
        }
    }

    @NonNull
    @Override
    public OptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        OptionHolder holder = new OptionHolder(LayoutInflater.from(context).inflate(R.layout.item_variant_type_1, parent, false));
        // Each option row shows its values in a horizontal list.
        holder.values.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull OptionHolder holder, int position) {
        holder.name.setText(names.get(position));
        // names and itemAdapters share positions; itemAdapters also lets updateAvailability redraw
        // every row.
        holder.values.setAdapter(itemAdapters.get(position));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    /** One option's values; outer and variantAdapter are the chooser it belongs to. */
    public static class VariantItemAdapter extends RecyclerView.Adapter<VariantItemAdapter.VariantItemHolder> {
        public final VariantAdapter variantAdapter, outer;
        public final Context context;
        public final List<ProductVariantInfo> values;

        public VariantItemAdapter(VariantAdapter variantAdapter, List<ProductVariantInfo> values) {
            this.variantAdapter = this.outer = variantAdapter;
            this.context = variantAdapter.context;
            this.values = values;
        }

        public static class VariantItemHolder extends RecyclerView.ViewHolder {
            public final TextView contentView;

            public VariantItemHolder(View itemView) {
                super(itemView);
                contentView = itemView.findViewById(R.id.variantValueTv);
            }
        }

        /** Chooses the value for its option or clears it; the screen's variant and the photo follow. */
        public void setSelected(ProductVariantInfo value, Boolean selected) {
            if (selected) {
                variantAdapter.selectedValues.add(value);
                variantAdapter.commonVariant.selectOption(value.getName(), value.getValue());
            } else {
                // The option leaves the shared selectedOptions map, and then CommonVariant
                // recomputes its variant from that map.
                variantAdapter.selectedValues.remove(value);
                variantAdapter.selectedOptions.remove(value.getName());
                variantAdapter.commonVariant.updateSelection();
            }
            // Runs for both paths so the photo follows the variant CommonVariant now holds.
            // Availability is left to updateAvailability.
            variantAdapter.showMedia();
        }

        public void updateAvailability() {
            variantAdapter.updateAvailability();
        }

        @NonNull
        @Override
        public VariantItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VariantItemHolder(LayoutInflater.from(context).inflate(R.layout.item_variant_value, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VariantItemHolder holder, int position) {
            ProductVariantInfo value = values.get(position);
            // Compares the same objects updateAvailability added from values.
            boolean available = variantAdapter.availableValues.contains(value);
            holder.contentView.setText(value.getValue());
            // The chosen value is drawn in the theme colour, the others in a fixed opaque dark
            // grey.
            holder.contentView.setTextColor(variantAdapter.selectedValues.contains(value) ? AppUtils.getThemeColor() : 0xFF424242);
            holder.contentView.setEnabled(available);
            holder.contentView.setAlpha(available ? 1f : 0.4f);
            holder.itemView.setOnClickListener(new VariantSelectClickListener(this, value, holder));
        }

        @Override
        public int getItemCount() {
            return values.size();
        }
    }
}
