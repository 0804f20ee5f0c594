package io.swagger.client.model;

/** Request of /login/mobile. */
public class ShopneyMobileLoginDto {
}
