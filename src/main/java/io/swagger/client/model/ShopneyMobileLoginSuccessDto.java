package io.swagger.client.model;

/** Response of /login/mobile. */
public class ShopneyMobileLoginSuccessDto {
}
