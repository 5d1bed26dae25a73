/*
 * Stand-in for com.ironsource.mediationsdk.logger.IronSourceError: the ad network is not rebuilt;
 * the app only names this type in a callback that nothing calls.
 */
package com.ironsource.mediationsdk.logger;

/**
 * Empty, unlike the real class, which carries an error code and message.
 */
public class IronSourceError {
}
