package com.belrito.base.activity;

import android.os.Bundle;

import com.belrito.base.fragment.CommonEditProfileFragment;

import app.R;
import app.callbacks3.ActivityClickListener2;

/**
 * A profile row's screen ("from" names the row): the profile ("TYPE_PROFILE") shows the
 * edit-profile form. The back button closes it (ActivityClickListener2 0).
 */
public class CommonProfileDetailActivity extends BelritoBaseActivity {
    public String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_detail);
        from = getIntent().getStringExtra("from");
        findViewById(R.id.profileDetailBack).setOnClickListener(new ActivityClickListener2(this, 0));
        // Only "TYPE_PROFILE" gets content, and only on first creation; after recreation the
        // fragment is restored. commitNow puts the form in place before onCreate returns.
        if (savedInstanceState == null && "TYPE_PROFILE".equals(from))
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.profileDetailContainer, new CommonEditProfileFragment()).commitNow();
    }
}
