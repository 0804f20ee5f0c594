/*
 * a() returns the rate as a Double, which is null when the response lacks it.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Response of /api/location/currency/rate. */
public class CurrencyRateResponseDto {
    @SerializedName("rate")
    private Double rate = null;

    public Double a() {
        return rate;
    }
}
