// Stands in for the SQL engine SDK's ILogger.
package com.brameto.support;

/**
 * Receives the log lines that LogUtilities writes.
 */
public interface ILogger
{
    /**
     * Writes one log line.
     * @param level the level, such as TRACE, WARNING or ERROR
     * @param message the text of the line
     */
    void log(String level, String message);
}
