/*
 * Callbacks returning a resolved URL from either of two parsers, or a link failure.
 */
package com.cyvara.russia.helpers;

public interface TeleListener {
    void onTeleParsed(String returnedURL);
    void onGLParsed(String returnedURL);
    void onChannelLinkFailure();
}
