package io.swagger.client.model;

/** A support chat conversation. */
public class Chat {
}
