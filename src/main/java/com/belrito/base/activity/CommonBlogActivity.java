/*
 * Shows one blog: the title view gets the intent's "blogName", and on a first creation a
 * CommonBlogFragment is put in the container with the "blogId" extra passed on as its argument.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.belrito.base.fragment.CommonBlogFragment;

import app.R;

/** A blog opened from a link: its name as the title and its articles (CommonBlogFragment); extras "blogId", "blogName". */
public class CommonBlogActivity extends BelritoBaseActivity {
    public TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog);
        titleView = findViewById(R.id.blogTitle);
        titleView.setText(getIntent().getStringExtra("blogName"));
        // Only on a first creation: after a recreation the fragment manager restores the fragment
        // it already holds, and a new one here would replace it.
        if (savedInstanceState == null) {
            CommonBlogFragment fragment = new CommonBlogFragment();
            Bundle args = new Bundle();
            args.putString("blogId", getIntent().getStringExtra("blogId"));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
        }
    }
}
