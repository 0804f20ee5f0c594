package io.swagger.client.model;

/** An integration of the app (read by ProductMapper.mapIntegrations). */
public class IntegrationDto {
}
