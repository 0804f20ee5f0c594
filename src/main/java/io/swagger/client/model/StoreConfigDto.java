package io.swagger.client.model;

/** Multi-store settings. */
public class StoreConfigDto {
}
