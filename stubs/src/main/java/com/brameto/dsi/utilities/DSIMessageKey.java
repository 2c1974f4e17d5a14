// Stands in for the SQL engine SDK's DSIMessageKey.
package com.brameto.dsi.utilities;

/**
 * The message keys of the SDK.
 */
public enum DSIMessageKey
{
    INVALID_METADATA_COLUMN_TAG
}
