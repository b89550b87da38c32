package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.util.Stack;

/**
 * Stub to replace DataValueHolder.
 * <p/>
 * It used as plug for classes that should create something when entering some data. For example, expression
 * parser creates ValueExpressions and add holder. But holder can bne unaccessible in this moment. So,
 * expression got this "stub" instead.
 *
 */
public class StubHolder implements DataValueHolder, TunableDataHolder {

    ExpressionDataType type = null;

    /**
     * A stub that reaches evaluation always reads as a null value.
     */
    public Object getValue() throws NullValueException {
        throw new NullValueException(" stub ");
    }

    public ExpressionDataType getValueType() {
        // Null until tuneDataType is called.
        return type;
    }

    public void tuneDataType(ExpressionDataType type) {
        this.type = type;
    }

    public static class Factory implements ValueHolderFactory {
        /**
         * The stack is ignored; every call returns a new, untyped stub.
         */
        public DataValueHolder createHolder(Stack dataElement) {
            return new StubHolder();
        }
    }


}
