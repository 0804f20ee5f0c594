/*
 * Pages through a stored product's images full-screen and reports, on back, which page was
 * showing. onCreate looks the product up in Realm and builds a pager whose pages are plain
 * ImageViews filled by ImageLoader. It then jumps to the requested page. onBackPressed reads the
 * pager's current page into the result.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrito.base.model.Media;

import java.util.List;

import analytics.BasketUtils;
import app.R;
import images.ImageLoader;
import io.realm.Realm;
import model.Product;

/**
 * The full-screen photo viewer of a product detail (PhotoClickListener, request code 1): the
 * product's media ("productId") paged from "position". Going back returns the page last shown as
 * "lastPosition", where the detail's pager then goes.
 */
public class CommonShowPhotoActivity extends BelritoBaseActivity {
    public static final int CODE = 0;
    public ViewPager photoPager;
    public Product product;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_photo);
        // A missing or unknown id finishes the screen at once and leaves photoPager null, which
        // onBackPressed guards against.
        product = BasketUtils.findProduct(Realm.getDefaultInstance(), getIntent().getStringExtra("productId"));
        if (product == null) {
            finish();
            return;
        }
        final List<Media> mediaList = product.getMediaList();
        photoPager = findViewById(R.id.photo_pager);
        photoPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mediaList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its ImageView itself, so a view matches only the
                // object it was returned as.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(CommonShowPhotoActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.with(CommonShowPhotoActivity.this).load(mediaList.get(position).getUrl()).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removing the view undoes the addView in instantiateItem, so the container does
                // not keep pages the pager has dropped.
                container.removeView((View) object);
            }
        });
        // Jumps without a scroll animation; with no "position" extra it opens on the first page.
        photoPager.setCurrentItem(getIntent().getIntExtra("position", 0), false);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the screen; for example, opened at
        // 2 and swiped forward twice, it returns lastPosition 4.
        if (photoPager != null)
            setResult(RESULT_OK, new Intent().putExtra("lastPosition", photoPager.getCurrentItem()));
        super.onBackPressed();
    }
}
