// Stands in for the SQL engine SDK's StringFilter.
package com.brameto.dsi.dataengine.filters;

import com.brameto.dsi.dataengine.utilities.DataWrapper;
import com.brameto.dsi.dataengine.utilities.MetadataSourceColumnTag;

import java.util.regex.Pattern;

/**
 * Matches a string against a name pattern: % stands for any run of characters, _ for one character.
 */
public class StringFilter implements IFilter
{
    private final MetadataSourceColumnTag m_columnTag;

    private final Pattern m_pattern;

    /**
     * @param columnTag the column filtered
     * @param pattern the name pattern; null matches every value
     * @param isCaseInsensitive true to compare ignoring case
     */
    public StringFilter(MetadataSourceColumnTag columnTag, String pattern, boolean isCaseInsensitive)
    {
        m_columnTag = columnTag;
        if (null == pattern)
        {
            m_pattern = null;
            return;
        }
        StringBuilder regex = new StringBuilder();
        for (char c : pattern.toCharArray())
        {
            regex.append('%' == c ? ".*" : '_' == c ? "." : Pattern.quote(String.valueOf(c)));
        }
        m_pattern = Pattern.compile(regex.toString(),
            Pattern.DOTALL | (isCaseInsensitive ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0));
    }

    @Override
    public MetadataSourceColumnTag getColumnTag()
    {
        return m_columnTag;
    }

    @Override
    public boolean filter(DataWrapper value)
    {
        if (null == m_pattern)
        {
            return true;
        }
        return null != value.getObject() && m_pattern.matcher(value.getObject().toString()).matches();
    }
}
