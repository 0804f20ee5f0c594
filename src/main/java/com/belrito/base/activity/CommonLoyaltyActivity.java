package com.belrito.base.activity;

import android.os.Bundle;

import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;
import com.belrito.base.fragment.loyalty.SmileIOFragment;

import app.R;
import model.FeatureFlags;

/** The loyalty program screen (opened from a loyalty showcase or the profile): Smile.io's page when the "smile" integration is active, else LoyaltyLion's. */
public class CommonLoyaltyActivity extends BelritoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loyalty);
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and replacing it again would discard its state.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().replace(R.id.container,
                    FeatureFlags.isIntegrationActive("smile") ? new SmileIOFragment() : new LoyaltyLionFragment()).commitAllowingStateLoss();
    }
}
