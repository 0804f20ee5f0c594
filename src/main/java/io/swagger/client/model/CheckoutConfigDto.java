package io.swagger.client.model;

/** Native checkout settings (read by ProductMapper.toCheckoutConfig). */
public class CheckoutConfigDto {
}
