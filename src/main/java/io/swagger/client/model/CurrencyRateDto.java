/*
 * Request body built by chaining: a(amount), b(from) and c(to) each store one value and return
 * this, as in new CurrencyRateDto().a(amount).b(from).c(to). Unset fields stay null.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Request of /api/location/currency/rate. */
public class CurrencyRateDto {
    @SerializedName("amount")
    private Double amount = null;

    @SerializedName("from")
    private String from = null;

    @SerializedName("to")
    private String to = null;

    public CurrencyRateDto a(Double amount) {
        this.amount = amount;
        return this;
    }

    public CurrencyRateDto b(String from) {
        this.from = from;
        return this;
    }

    public CurrencyRateDto c(String to) {
        this.to = to;
        return this;
    }
}
