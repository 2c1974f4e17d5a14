// Stands in for the SQL engine SDK's AEDefaultVisitor.
package com.brameto.sqlengine.aeprocessor.aetree;

import com.brameto.sqlengine.aeprocessor.aetree.bool.AEAnd;
import com.brameto.sqlengine.aeprocessor.aetree.bool.AEComparison;
import com.brameto.sqlengine.aeprocessor.aetree.bool.AEInPredicate;
import com.brameto.sqlengine.aeprocessor.aetree.bool.AELikePredicate;
import com.brameto.sqlengine.aeprocessor.aetree.bool.AENot;
import com.brameto.sqlengine.aeprocessor.aetree.bool.AENullPredicate;
import com.brameto.sqlengine.aeprocessor.aetree.bool.AEOr;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AEAggregate;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AEDistinct;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AEExcept;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AEJoin;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AEProject;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AESelect;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AESort;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AETable;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AETop;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AEUnion;
import com.brameto.sqlengine.aeprocessor.aetree.statement.AEQuery;
import com.brameto.sqlengine.aeprocessor.aetree.value.AEAdd;
import com.brameto.sqlengine.aeprocessor.aetree.value.AEColumnReference;
import com.brameto.sqlengine.aeprocessor.aetree.value.AEConcat;
import com.brameto.sqlengine.aeprocessor.aetree.value.AEDivide;
import com.brameto.sqlengine.aeprocessor.aetree.value.AEGeneralAggrFn;
import com.brameto.sqlengine.aeprocessor.aetree.value.AELiteral;
import com.brameto.sqlengine.aeprocessor.aetree.value.AEMultiply;
import com.brameto.sqlengine.aeprocessor.aetree.value.AENegate;
import com.brameto.sqlengine.aeprocessor.aetree.value.AEProxyColumn;
import com.brameto.sqlengine.aeprocessor.aetree.value.AERename;
import com.brameto.sqlengine.aeprocessor.aetree.value.AEScalarFn;
import com.brameto.sqlengine.aeprocessor.aetree.value.AESearchedCase;
import com.brameto.sqlengine.aeprocessor.aetree.value.AESearchedWhenClause;
import com.brameto.sqlengine.aeprocessor.aetree.value.AESimpleCase;
import com.brameto.sqlengine.aeprocessor.aetree.value.AESimpleWhenClause;
import com.brameto.sqlengine.aeprocessor.aetree.value.AESubtract;
import com.brameto.sqlengine.aeprocessor.aetree.value.AEValueExprList;
import com.brameto.support.exceptions.ErrorException;

/**
 * Visits the nodes of an AE tree: each visit gives defaultVisit(node) unless a subclass overrides it.
 */
public abstract class AEDefaultVisitor<T>
{
    public T visit(AEAdd node) throws ErrorException
    {
        return defaultVisit(node);
    }

    public T visit(AEAggregate node) throws ErrorException
    {
        return defaultVisit(node);
    }

    public T visit(AEAnd node) throws ErrorException
    {
        return defaultVisit(node);
    }

    public T visit(AEColumnReference node) throws ErrorException
    {
        return defaultVisit(node);
    }

    public T visit(AEComparison node) throws ErrorException
    {
        return defaultVisit(node);
    }

    public T visit(AEConcat node) throws ErrorException
    {
        return defaultVisit(node);
    }

    public T visit(AEDistinct node) throws ErrorException
    {
        return defaultVisit(node);
    }

    public T visit(AEDivide node) throws ErrorException
    {
        return defaultVisit(node);
    }

    public T visit(AEExcept node) throws ErrorException
    {
        return defaultVisit(node);
    }

    public T visit(AEGeneralAggrFn node) throws ErrorException
    {
        return defaultVisit(node);
    }

    public T visit(AEInPredicate node) throws ErrorException
    {
        return defaultVisit(node);
    }

    public T visit(AEJoin node) throws ErrorException
    {
        return defaultVisit(node);
    }

    public T visit(AELikePredicate node) throws ErrorException
    {
        return defaultVisit(node);
    }

    public T visit(AELiteral node) throws ErrorException
    {
        return defaultVisit(node);
    }

    public T visit(AEMultiply node) throws ErrorException
    {
        return defaultVisit(node);
    }

    public T visit(AENegate node) throws ErrorException
    {
        return defaultVisit(node);
    }

    public T visit(AENot node) throws ErrorException
    {
        return defaultVisit(node);
    }

    public T visit(AENullPredicate node) throws ErrorException
    {
        return defaultVisit(node);
    }

    public T visit(AEOr node) throws ErrorException
    {
        return defaultVisit(node);
    }

    public T visit(AEProject node) throws ErrorException
    {
        return defaultVisit(node);
    }

    public T visit(AEProxyColumn node) throws ErrorException
    {
        return defaultVisit(node);
    }

    public T visit(AEQuery node) throws ErrorException
    {
        return defaultVisit(node);
    }

    public T visit(AERename node) throws ErrorException
    {
        return defaultVisit(node);
    }

    public T visit(AEScalarFn node) throws ErrorException
    {
        return defaultVisit(node);
    }

    public T visit(AESearchedCase node) throws ErrorException
    {
        return defaultVisit(node);
    }

    public T visit(AESearchedWhenClause node) throws ErrorException
    {
        return defaultVisit(node);
    }

    public T visit(AESelect node) throws ErrorException
    {
        return defaultVisit(node);
    }

    public T visit(AESimpleCase node) throws ErrorException
    {
        return defaultVisit(node);
    }

    public T visit(AESimpleWhenClause node) throws ErrorException
    {
        return defaultVisit(node);
    }

    public T visit(AESort node) throws ErrorException
    {
        return defaultVisit(node);
    }

    public T visit(AESubtract node) throws ErrorException
    {
        return defaultVisit(node);
    }

    public T visit(AETable node) throws ErrorException
    {
        return defaultVisit(node);
    }

    public T visit(AETop node) throws ErrorException
    {
        return defaultVisit(node);
    }

    public T visit(AEUnion node) throws ErrorException
    {
        return defaultVisit(node);
    }

    public T visit(AEValueExprList node) throws ErrorException
    {
        return defaultVisit(node);
    }

    public T visit(AENodeList<? extends IAENode> node) throws ErrorException
    {
        return defaultVisit(node);
    }

    /**
     * @return the result of visiting a node whose visit is not overridden
     */
    protected abstract T defaultVisit(IAENode node) throws ErrorException;
}
