package com.belrito.base.activity;

import android.view.View;

/** The native checkout; its steps are fragments (CommonShippingFragment first). */
public class CommonCheckoutActivity extends BelritoBaseActivity {
    public View progressView;

    /** Where the checkout was opened from ("" once it is no longer tied to another flow). */
    public String source;
    /** The loading overlay shown while a checkout step's request runs. */
    public View progressLayout;

    /** Opened from the account's address book ("fromAccount"): a saved address returns there (AccountCheckoutTask). */
    public boolean returnOnSave;

    /**
     * "shipping" (AccountCheckoutTask, once a signed-in customer's first address is saved from the
     * checkout's address list): the checkout goes on with it, as the checkout's shipping address,
     * its rates and then the summary.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(events.NavigateEvent event) {
        // Only the address book's new-address flow goes on to shipping. A finishing activity and
        // any other title are ignored.
        if (!"shipping".equals(event.title) || isFinishing() || !"addressCreate".equals(from))
            return;
        com.belrito.base.fragment.CommonShippingFragment step = (com.belrito.base.fragment.CommonShippingFragment) getSupportFragmentManager().findFragmentById(app.R.id.checkoutStepContainer);
        if (step == null)
            return;
        // from changes before the save, so a later "shipping" event fails the check above and does
        // not save the address twice.
        from = "address";
        step.saveShippingAddress();
    }
    /** What the checkout was opened for: "addressCreate" is the address book's new address (the address step's form alone). */
    public String from;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(app.R.layout.activity_checkout);
        from = getIntent().getStringExtra("from");
        returnOnSave = getIntent().getBooleanExtra("fromAccount", false);
        // Both fields refer to the same overlay view.
        progressView = progressLayout = findViewById(app.R.id.checkoutProgressLayout);
        // commitNow adds the step at once, so findFragmentById in onEvent finds it as soon as
        // onCreate returns.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .replace(app.R.id.checkoutStepContainer, new com.belrito.base.fragment.CommonShippingFragment()).commitNow();
    }
}
