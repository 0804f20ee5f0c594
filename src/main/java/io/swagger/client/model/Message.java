package io.swagger.client.model;

/** A support chat message. */
public class Message {
}
