// Stands in for the SQL engine SDK's DSIDriver.
package com.brameto.dsi.core.impl;

/**
 * Holds the message source of the SDK.
 */
public abstract class DSIDriver
{
    public static final DSIMessageSource s_DSIMessages = new DSIMessageSource();
}
