package com.brameto.couchbase.core;

import com.brameto.dsi.core.impl.DSIMessageSource;

/**
 * The driver. Holds the message source from which the driver's exceptions are made.
 */
public class CBJDBCDriver
{
    /**
     * The driver's message source.
     */
    public static final DSIMessageSource s_DriverMessages = new DSIMessageSource();
}
