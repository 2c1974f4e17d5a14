// Stands in for the SQL engine SDK's LogUtilities.
package com.brameto.support;

import java.util.Arrays;

/**
 * Writes function entrances, warnings and errors to an ILogger.
 */
public final class LogUtilities
{
    private LogUtilities()
    {
    }

    /**
     * Logs the entrance of the calling function with its arguments.
     */
    public static void logFunctionEntrance(ILogger logger, Object... args)
    {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        logger.log("TRACE", caller.getClassName() + "." + caller.getMethodName() + Arrays.toString(args));
    }

    public static void logWarning(Exception exception, ILogger logger)
    {
        logger.log("WARNING", exception.toString());
    }

    public static void logWarning(String message, ILogger logger)
    {
        logger.log("WARNING", message);
    }

    public static void logError(Exception exception, ILogger logger)
    {
        logger.log("ERROR", exception.toString());
    }
}
