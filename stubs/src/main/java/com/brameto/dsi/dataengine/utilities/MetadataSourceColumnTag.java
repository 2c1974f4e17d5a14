// Stands in for the SQL engine SDK's MetadataSourceColumnTag.
package com.brameto.dsi.dataengine.utilities;

/**
 * The columns of the metadata result sets.
 */
public enum MetadataSourceColumnTag
{
    CATALOG_NAME,
    SCHEMA_NAME,
    TABLE_NAME,
    PROCEDURE_NAME,
    COLUMN_NAME,
    DATA_TYPE,
    DATA_TYPE_NAME,
    COLUMN_SIZE,
    BUFFER_LENGTH,
    DECIMAL_DIGITS,
    NUM_PREC_RADIX,
    NULLABLE,
    REMARKS,
    COLUMN_DEF,
    SQL_DATA_TYPE,
    SQL_DATETIME_SUB,
    CHAR_OCTET_LENGTH,
    ORDINAL_POSITION,
    IS_NULLABLE,
    USER_DATA_TYPE,
    IS_AUTOINCREMENT,
    IS_GENERATEDCOLUMN,
    NUM_INPUT_PARAMS,
    NUM_OUTPUT_PARAMS,
    NUM_RESULT_SETS,
    PROCEDURE_TYPE,
    SPECIFIC_NAME,
    PROCEDURE_COLUMN_TYPE,
    IS_RESULT_SET
}
