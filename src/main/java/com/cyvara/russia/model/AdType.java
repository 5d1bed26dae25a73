/*
 * Enumerates the two ad providers that a Config can select.
 */
package com.cyvara.russia.model;

public enum AdType {
    IRONSRC,
    FACEBOOK
}
