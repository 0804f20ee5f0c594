/*
 * Carries a single barcode string, which Gson writes under "barcode" next to the shared base
 * fields.
 */
package app.analytics;

import com.google.gson.annotations.SerializedName;

public class BarcodePayload extends BasePayload {
    @SerializedName("barcode")
    private String barcode;

    public BarcodePayload(String barcode) {
        this.barcode = barcode;
    }
}
