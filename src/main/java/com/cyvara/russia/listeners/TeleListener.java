/*
 * Callback receiving one of two returned URLs, or a link failure signal.
 */
package com.cyvara.russia.listeners;

public interface TeleListener {
    void onTeleParsed(String returnedURL);
    void onGLParsed(String returnedURL);
    void onChannelLinkFailure();
}
