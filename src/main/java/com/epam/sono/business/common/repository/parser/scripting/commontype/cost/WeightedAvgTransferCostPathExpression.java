/*
 * Script function get_weighted_avg_transfer_cost, whose value comes from a holder found in the
 * data context under this expression's name. rebuildParamethers reads the four arguments once:
 * three field names from field-holder children, and a fixed condition turned into a string.
 * bindTree then fetches the holder, and getValue hands the four arguments to it before asking it
 * for the value, so both calls must come before getValue. The expression computes nothing itself;
 * its result is whatever the holder returns.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype.cost;

import com.epam.sono.business.common.repository.parser.scripting.commontype.DataContext;
import com.epam.sono.business.common.repository.parser.scripting.commontype.ExpressionAST;
import com.epam.sono.business.common.repository.parser.scripting.commontype.FieldHolderExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.FieldNotFoundException;
import com.epam.sono.business.common.repository.parser.scripting.commontype.NullValueException;
import com.epam.sono.business.common.repository.parser.scripting.commontype.PathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.SetableDataValueHolder;
import com.epam.sono.business.common.repository.parser.scripting.commontype.ValueHolderExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.WrongExpressionTypeException;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.util.Arrays;
import java.util.Iterator;

/**
 * This class is designed for processing next expression :
 * get_weighted_avg_transfer_cost(kbk field, mineral code field, value field, condition value).
 * The value is computed by an WeightedAvgTransferCostValueHolder bound by name.
 */
public class WeightedAvgTransferCostPathExpression extends PathExpression {

    private static final long serialVersionUID = 1L;

    public static final String FORMULA_NAME = "get_weighted_avg_transfer_cost";

    /**
     * Starts empty, so the children iterator yields nothing before rebuildParamethers has run.
     */
    private ExpressionAST[] children = new ExpressionAST[0];
    private String mineralCodeField;
    private String kbkField;
    private String valueField;
    private String conditionValue;
    private WeightedAvgTransferCostValueHolder holder = null;

    public WeightedAvgTransferCostPathExpression(String name) {
        super(name);
    }

    @Override
    public Iterator getChildrenIterator() {
        return Arrays.asList(children).iterator();
    }

    @Override
    public void rebuildParamethers(ExpressionAST[] children) {
        // Exactly four arguments are accepted. Each child must also be of the expected kind, or
        // the casts below throw ClassCastException.
        if (children.length != 4) {
            throw new IllegalArgumentException(" wrong list of children for \"" + FORMULA_NAME + "\". Size = " + children.length);
        }
        this.children = children;
        // The argument order is kbk field, mineral code field, value field, then condition. This
        // differs from get_average_cost, which takes the mineral code field first.
        kbkField = ((FieldHolderExpression) children[0]).getFieldName();
        mineralCodeField = ((FieldHolderExpression) children[1]).getFieldName();
        valueField = ((FieldHolderExpression) children[2]).getFieldName();
        // The condition is evaluated here, once, with null not allowed, and kept as text; a
        // literal 1, for example, is stored as "1".
        conditionValue = String.valueOf(((ValueHolderExpression) children[3]).getValue(false));
    }

    @Override
    public void bindTree(DataContext context) throws FieldNotFoundException {
        holder = (WeightedAvgTransferCostValueHolder) context.getDataValueHolder(name);
    }

    @Override
    public void formTree(DataContext context) throws FieldNotFoundException {
        // nothing to form: the fields are supplied by the child expressions
    }

    @Override
    public boolean isFormed() {
        // Always false, since formTree forms nothing for this function.
        return false;
    }

    public ExpressionDataType getExpressionDataType() {
        return ExpressionDataType.FLOAT;
    }

    public Object getValue(boolean isNullAllowed) throws NullValueException, WrongExpressionTypeException {
        // The arguments are pushed into the holder on every call, just before it is read, so the
        // holder computes with this expression's fields and condition.
        holder.setKbkField(kbkField);
        holder.setMineralCodeField(mineralCodeField);
        holder.setValueField(valueField);
        holder.setConditionValue(conditionValue);
        Object value = holder.getValue();
        // A null result passes only when the caller allows null; otherwise it becomes
        // NullValueException.
        if (!isNullAllowed && value == null) {
            throw new NullValueException(" Function \"" + FORMULA_NAME + "\" returns null.");
        }
        return value;
    }

    /**
     * Holder for get_weighted_avg_transfer_cost.
     */
    public interface WeightedAvgTransferCostValueHolder extends SetableDataValueHolder {

        void setKbkField(String kbkField);

        void setMineralCodeField(String mineralCodeField);

        void setValueField(String valueField);

        void setConditionValue(String conditionValue);

        Object getValue() throws NullValueException;
    }
}
