package com.torriza.serviceframework;

/**
 * Anchor of the message bundle Resources.properties that stands beside this class; hand it to
 * itec.util.Messages.getMessages.
 */
public class Resources {
}
