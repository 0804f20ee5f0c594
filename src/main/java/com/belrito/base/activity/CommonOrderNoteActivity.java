/*
 * Lets the user edit the note on the application's current checkout. onCreate prefills the field
 * from that checkout. Saving sends the new text as a checkout update and shows a progress view
 * until the callback's result is handed to the UI thread.
 */
package com.belrito.base.activity;

/** Edits the checkout's order note. */
public class CommonOrderNoteActivity extends BelritoBaseActivity {
    public static final int CODE = 0;

    /** Visible while the note is being saved. */
    public android.view.View progressView;
    public android.widget.EditText noteEditText;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(app.R.layout.activity_order_note);
        progressView = findViewById(app.R.id.orderNoteProgressView);
        noteEditText = findViewById(app.R.id.orderNoteEditText);
        // The checkout is read from the shared application instance; with no checkout, or a
        // checkout without a note, the field stays empty.
        api.ApiModels.Checkout checkout = com.belrito.BelritoApplication.instance.checkout;
        if (checkout != null && checkout.getNote() != null)
            noteEditText.setText(checkout.getNote());
        findViewById(app.R.id.orderNoteCloseButton).setOnClickListener(new app.callbacks3.ViewClickListener(this, 1));
        findViewById(app.R.id.orderNoteSaveButton).setOnClickListener(v -> saveNote());
    }

    /**
     * Saves the note on the checkout (checkoutAttributesUpdateV2, answered through UpdateNoteCallback);
     * OrderNoteResultRunnable 0 closes the screen with RESULT_OK or shows why it failed.
     */
    public void saveNote() {
        api.ApiModels.Checkout checkout = com.belrito.BelritoApplication.instance.checkout;
        // Without a checkout nothing is sent and the progress view stays hidden.
        if (checkout == null)
            return;
        progressView.setVisibility(android.view.View.VISIBLE);
        // Only the note attribute is set on the update input. The field text is sent untrimmed, so
        // an empty field sends an empty note.
        api.ApiModels.ApiRequest request = app.shopify.CheckoutGraphQlService.buildCheckoutMutation(checkout.getId(),
                new api.ApiModels.CheckoutUpdateInput().set("note", noteEditText.getText().toString()));
        // The result is posted with runOnUiThread, so the runnable handles it on the main thread
        // whichever thread the callback arrives on.
        com.belrito.BelritoApplication.instance.getGraphClient().mutateGraph(request).enqueue(new app.shopify.UpdateNoteCallback(request,
                (success, args) -> runOnUiThread(new app.callbacks3.OrderNoteResultRunnable(this, success, args, 0))));
    }
}
