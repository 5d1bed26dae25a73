package com.cyvara.russia.helpers;

/**
 * Callbacks for parsed text results and for a failed channel link.
 */
public interface TeleListener {
    void onTeleParsed(String j);
    void onGLParsed(String j);
    void onChannelLinkFailure();
}
