package com.cyvara.russia.model;

/**
 * Station.type defaults to ALL.
 */
public enum TabCategory
{
    ALL,
    NEWS,
    ENTERTAINMENT,
    FAVORITES,
    OTHERS,
    ADS
}
