package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Native checkout settings (read by ProductMapper.toCheckoutConfig). */
public class CheckoutConfigDto {
    /** Whether the checkout's address list offers local pick-up besides shipping. */
    @SerializedName("pickUpEnabled")
    private Boolean pickUpEnabled = null;
    /** Whether the checkout has a payment step (its tab keeps its place in the step bar). */
    @SerializedName("paymentEnabled")
    private Boolean paymentEnabled = null;

    /**
     * Absent or null in the JSON counts as false, so callers never unbox a null.
     */
    public boolean isPickUpEnabled() {
        return Boolean.TRUE.equals(pickUpEnabled);
    }

    public boolean isPaymentEnabled() {
        return Boolean.TRUE.equals(paymentEnabled);
    }

    /** The payment options stored with the app config (BasketUtils.getCheckoutSettings sets them; not part of this JSON). */
    public transient java.util.List<entities.PaymentOption> paymentOptions;

    /**
     * Gson skips the transient field, so this stays null until code sets it.
     */
    public java.util.List<entities.PaymentOption> getPaymentOptions() {
        return paymentOptions;
    }
}
