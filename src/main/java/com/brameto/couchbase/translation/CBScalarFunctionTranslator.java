package com.brameto.couchbase.translation;

import com.brameto.sqlengine.aeprocessor.aetree.value.AEScalarFn;
import com.brameto.support.exceptions.ErrorException;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Translates a scalar function into N1QL syntax: NAME(arg, ...).
 */
public class CBScalarFunctionTranslator
{
    /*
     * The functions that N1QL has with the same arguments under another name.
     */
    private static final Map<String, String> s_n1qlNames = new HashMap<String, String>();
    static
    {
        // Keys are upper case because the lookup upper-cases the name first; a lower-case key here
        // would never match.
        s_n1qlNames.put("UCASE", "UPPER");
        s_n1qlNames.put("LCASE", "LOWER");
        s_n1qlNames.put("CEILING", "CEIL");
        // Each name is looked up once, so LOG(x) becomes LN(x) while LOG10(x) becomes LOG(x) and
        // is not mapped again to LN.
        s_n1qlNames.put("LOG", "LN");
        s_n1qlNames.put("LOG10", "LOG");
        s_n1qlNames.put("RAND", "RANDOM");
        s_n1qlNames.put("TRUNCATE", "TRUNC");
    }

    private CBAENodeVisitor m_visitor;

    /**
     * @param visitor
     *        the visitor that translates the arguments
     */
    public CBScalarFunctionTranslator(CBAENodeVisitor visitor)
    {
        m_visitor = visitor;
    }

    /**
     * @return the function in N1QL syntax, each argument translated by the visitor
     * @throws ErrorException
     */
    public String translateScalarFunction(AEScalarFn scalarFn) throws ErrorException
    {
        String name = scalarFn.getName();
        // Locale.ROOT keeps the upper-casing independent of the default locale; unmapped names are
        // emitted with their original spelling and case.
        String n1qlName = s_n1qlNames.get(name.toUpperCase(Locale.ROOT));
        return (null == n1qlName ? name : n1qlName) + "(" + scalarFn.getArguments().acceptVisitor(m_visitor) + ")";
    }
}
