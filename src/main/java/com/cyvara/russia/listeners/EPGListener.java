/*
 * Callback receiving a channel, title and time, or an error message.
 */
package com.cyvara.russia.listeners;

public interface EPGListener
{
    void onEPGFound(String channel, String title, Double time);
    void onError(String errorMessage);
}
