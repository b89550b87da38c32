/*
 * Evaluates the for_each formula by passing its string arguments, a form code, an aggregation
 * expression and an optional aggregation type, to a ForEachValueHolder looked up under this
 * expression's name, and returning what that holder computes. bindTree configures the holder and
 * has to run before getValue. formTree does nothing, and the expression always reports itself
 * formed.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Implemantation path for "for_each" comand.
 * Command allow to call to another MDO and aggregate certain fields in that data.
 */
public class ForEachPathExpression extends PathExpression {
    public static final String FORMULA_NAME = "for_each";
    public static final String AGG_TYPE_SUM = "sum";
    private static final long serialVersionUID = 989116142158592255L;

    private StringValueExpression fnoCode;
    private StringValueExpression aggExpr;
    private StringValueExpression aggType;

    private ForEachValueHolder valueHolder;

    public ForEachPathExpression(String name) {
        super(name);
    }

    @Override
    public Iterator<ExpressionAST> getChildrenIterator() {
        return Arrays.<ExpressionAST>asList(fnoCode, aggExpr, aggType).iterator();
    }

    @Override
    public void rebuildParamethers(ExpressionAST[] arguments) throws ANTLRAdaptor.ASTBuildingException {
        fnoCode = (StringValueExpression) arguments[0];
        aggExpr = (StringValueExpression) arguments[1];
        // The third argument is optional; when it is absent or null, aggType stays null and the
        // children iterator yields null as its third element.
        if (arguments.length >= 3 && arguments[2] != null) aggType = (StringValueExpression) arguments[2];
    }

    @Override
    public void bindTree(DataContext context) throws FieldNotFoundException {
        valueHolder = (ForEachValueHolder) context.getDataValueHolder(name);
        // Without a type argument the holder is configured with AGG_TYPE_SUM, "sum".
        valueHolder.configure(fnoCode.getValue(false).toString(),
                aggExpr.getValue(false).toString(),
                aggType == null ? AGG_TYPE_SUM : aggType.getValue(false).toString());
    }

    @Override
    public void formTree(DataContext context) {
    }

    @Override
    public boolean isFormed() {
        return true;
    }

    @Override
    public ExpressionDataType getExpressionDataType() {
        return ExpressionDataType.FLOAT;
    }

    @Override
    public Object getValue(boolean isNullAllowed) throws NullValueException {
        Object result = valueHolder.getValue();
        // A null aggregate is passed through only when the caller allows null.
        if (!isNullAllowed && result == null) {
            throw new NullValueException("Function 'for_each' returns a null value.");
        }
        return result;
    }

    public interface ForEachValueHolder extends DataValueHolder {
        void configure(String fnoCode, String aggExpr, String aggType);
    }
}
