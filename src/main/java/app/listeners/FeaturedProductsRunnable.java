/*
 * Fills a featured-products row once its data is ready. It copies the given product list, sets the
 * header text if one was given, and asks the adapter to bind the copy into the holder's item view.
 */
package app.listeners;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.CommonBasketAdapter2;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class FeaturedProductsRunnable implements Runnable {
    public final CommonBasketAdapter2 adapter;
    public final List list;
    public final String text;
    public final BelritoTextView textView;
    public final CommonBasketAdapter2.FeaturedProductHolder holder;

    public FeaturedProductsRunnable(CommonBasketAdapter2 commonBasketAdapter2, List list, String str, BelritoTextView belritoTextView, CommonBasketAdapter2.FeaturedProductHolder featuredProductHolder) {
        this.adapter = commonBasketAdapter2;
        this.list = list;
        this.text = str;
        this.textView = belritoTextView;
        this.holder = featuredProductHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CommonBasketAdapter2 commonBasketAdapter2 = this.adapter;
        List list = this.list;
        String str = this.text;
        TextView textView = this.textView;
        RecyclerView.ViewHolder viewHolder = this.holder;
        Objects.requireNonNull(commonBasketAdapter2);
        // A fresh list is always passed on, so the adapter never receives null; a null input binds
        // an empty list.
        ArrayList arrayList = new ArrayList();
        if (list != null) {
            arrayList.addAll(list);
        }
        // A null or empty title leaves whatever text the view already shows.
        if (!TextUtils.isEmpty(str)) {
            textView.setText(str);
        }
        // The holder's itemView is the root view that bindBasketWidget fills with the copied list.
        commonBasketAdapter2.bindBasketWidget(arrayList, viewHolder.itemView);
    }
}
