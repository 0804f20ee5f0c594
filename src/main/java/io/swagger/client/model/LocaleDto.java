package io.swagger.client.model;

/** A locale of /api/config/locales. */
public class LocaleDto {
}
