/*
 * Callback reporting a network operation's success, or failure with a message.
 */
package com.cyvara.russia.listeners;

public interface NetworkListener
{
    void onSuccess();
    void onError(String errorMessage);
}
