package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.math.BigDecimal;
import java.util.Iterator;

/**
 * Implemantation path for "flk_531_03_F" command.
 * Calculation is delegated to a value holder; a string result of the holder
 * is converted into a number.
 */
public class FLK_531_03_F_Expression extends PathExpression {

    /**
     * The formula name that identifies this expression.
     */
    public static final String FORMULA_NAME = "flk_531_03_F";

    protected ExpressionDataType type = null;

    private String name = null;

    /**
     * Created only in rebuildParamethers. getChildrenIterator, bindTree, isFormed and getValue all
     * dereference it, so parameters must be rebuilt before any of them is called.
     */
    private FLK_531_03_F_Delegate delegate = null;

    public FLK_531_03_F_Expression(String name) {
        super(name);
        this.name = name;
    }

    @Override
    public void formTree(DataContext context) throws FieldNotFoundException {
    }

    @Override
    public Iterator getChildrenIterator() {
        return delegate.getChildrenIterator();
    }

    @Override
    public void rebuildParamethers(ExpressionAST[] children) throws ANTLRAdaptor.ASTBuildingException {
        // Each rebuild replaces the delegate with a fresh one, so its holder stays unset until
        // bindTree runs again.
        delegate = new SinglePathDelegate(name);
        delegate.rebuildParamethers(children);
    }

    @Override
    public void bindTree(DataContext context) throws FieldNotFoundException {
        delegate.bindTree(context);
    }

    @Override
    public boolean isFormed() {
        return delegate.isFormed();
    }

    public Object getValue(boolean isNullAllowed) throws NullValueException, WrongExpressionTypeException {
        // Always asks with nulls allowed, so a null from the holder passes through whatever
        // isNullAllowed says.
        Object result = delegate.getValue(true);
        if (result != null && result instanceof String) {
            try {
                // For example, a holder string "12.50" becomes BigDecimal 12.50. Non-string
                // results are returned as they are.
                return new BigDecimal((String) result);
            } catch (NumberFormatException nfe) {
                // An unparsable string is reported as NullValueException, so callers handle it the
                // same way as a missing value.
                throw new NullValueException("Service for flk_531_03_F returns wrong format: " + result + " "
                        + nfe.getMessage());
            }
        }
        return result;
    }

    public ExpressionDataType getExpressionDataType() {
        return ExpressionDataType.FLOAT;
    }

    /**
     * Internal class that binds the data context with a holder
     * implementing <code>FLK_531_03_F_ValueHolder</code> interface.
     * 
     * @see FLK_531_03_F_ValueHolder 
     */
    static abstract class FLK_531_03_F_Delegate extends PathExpression {
        
        protected FieldHolderExpression valueField = null;

        protected String valueFieldName = null;

        protected boolean isFormed = false;

        protected FLK_531_03_F_ValueHolder holder = null;

        public FLK_531_03_F_Delegate(String name) {
            super(name);
        }

        @Override
        public void formTree(DataContext context) throws FieldNotFoundException {
        }
        
        @Override
        public void bindTree(DataContext context) throws FieldNotFoundException {
            // The holder is looked up by this expression's name, not the value field's. It must
            // implement FLK_531_03_F_ValueHolder or the cast throws ClassCastException.
            holder = (FLK_531_03_F_ValueHolder) context.getDataValueHolder(name);
        }

        public ExpressionDataType getExpressionDataType() {
            return ExpressionDataType.FLOAT;
        }
    }

    /**
     * Delegate with a single param - path expression of the value field.
     */
    static class SinglePathDelegate extends FLK_531_03_F_Delegate {

        private static final long serialVersionUID = 3686449962132036638L;

        public SinglePathDelegate(String name) {
            super(name);
        }

        @Override
        public void rebuildParamethers(ExpressionAST[] children) {
            // Only the first child is used. An empty array throws ArrayIndexOutOfBoundsException
            // and a child that is not a field throws ClassCastException.
            valueField = (FieldHolderExpression) children[0];
            valueFieldName = valueField.getFieldName();
        }

        @Override
        public Iterator getChildrenIterator() {
            // A new iterator per call, so every traversal starts at the value field.
            return new SingleIterator();
        }

        /**
         * Does nothing.
         */
        @Override
        public void formTree(DataContext context) throws FieldNotFoundException {
        }
        
        @Override
        public boolean isFormed() {
            // Always reports not formed, whatever binding has happened.
            return false;
        }

        public Object getValue(boolean isNullAllowed) throws NullValueException, WrongExpressionTypeException {
            // The same field name is bound as both value and key before every read, so the holder
            // is reconfigured on each call.
            holder.setValueField(valueFieldName);
            holder.setKeyField(valueFieldName);
            return holder.getValue();
        }

        /**
         * Iterator over the single value field param.
         */
        class SingleIterator implements Iterator<ExpressionAST> {
            private boolean hasNext = true;

            /**
             * @return true until the value field has been returned.
             * @see java.util.Iterator#hasNext()
             */
            public boolean hasNext() {
                return hasNext;
            }

            /**
             * @return the value field on the first call, <code>null</code> afterwards.
             * @see java.util.Iterator#next()
             */
            public ExpressionAST next() {
                ExpressionAST result = null;
                if (hasNext) {
                    result = valueField;
                    hasNext = false;
                }
                return result;
            }

            /**
             * Unsupported operation.
             *
             * @see java.util.Iterator#remove()
             */
            public void remove() {
                throw new UnsupportedOperationException(
                        " GetFieldParamsIterator does not support \"remove\" operation");
            }

        }
    }

    /**
     * Holder for FLK_531_03_F.
     */
    public interface FLK_531_03_F_ValueHolder extends SetableDataValueHolder {
        /**
         * Bind key.
         * 
         * @param keyField fieldName parament.
         */
        void setKeyField(String keyField);

        /**
         * Bind value.
         * 
         * @param valueField fieldName parament.
         */
        void setValueField(String valueField);

        /**
         * Bind key value.
         * 
         * @param keyValueField fieldName parament.
         */
        void setKeyValueField(String keyValueField);

        /**
         * Bind condition.
         * 
         * @param conditionExpression fieldName parament.
         */
        void setCondition(String conditionExpression);

        /**
         * Return calculated value. <code>null</code> can be returned.
         * 
         * @return calculated value.
         */
        Object getValue() throws NullValueException;
    }
}
