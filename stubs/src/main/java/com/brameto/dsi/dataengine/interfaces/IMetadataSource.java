// Stands in for the SQL engine SDK's IMetadataSource.
package com.brameto.dsi.dataengine.interfaces;

import com.brameto.dsi.dataengine.utilities.DataWrapper;
import com.brameto.dsi.dataengine.utilities.MetadataSourceColumnTag;
import com.brameto.support.exceptions.ErrorException;

/**
 * A source of metadata rows, read one row and one column at a time.
 */
public interface IMetadataSource
{
    void close();

    void closeCursor() throws ErrorException;

    /**
     * Puts the value of a column of the current row into the wrapper.
     * @return true when more of a character value remains past bufferLength
     */
    boolean getMetadata(MetadataSourceColumnTag tag, long offset, long bufferLength, DataWrapper dataWrapper)
        throws ErrorException;

    boolean hasMoreRows() throws ErrorException;

    boolean moveToNextRow();
}
