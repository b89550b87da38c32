/*
 * Exposes a field value fetched through a data holder as a formula node whose declared type is
 * DATE. rebuildParamethers must run first, because it creates the single-path delegate that every
 * other call except formTree and getExpressionDataType forwards to. The delegate remembers the one
 * field child and its field name. bindTree then makes the delegate fetch its holder from the
 * DataContext by name. Each getValue call tells the holder which field to read and returns what
 * the holder gives back.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.util.Date;
import java.util.Iterator;

public class GetDate851PathExpression extends PathExpression {
    /** Standard text presentation of this formula */
    public static final String FORMULA_NAME = "getdate851";
    private static final long serialVersionUID = -3489364416415500483L;
    protected ExpressionDataType type = null;
    /**
     * Keeps the constructor name so rebuildParamethers can hand it to the delegate, which uses it
     * in bindTree to find its holder in the context.
     */
    private String name = null;
    /** Delegate, holding the real functions */
    private GetDate851Delegate delegate = null;

    public GetDate851PathExpression(String name) {
        super(name);
        this.name = name;
    }

    public Iterator getChildrenIterator() {
        return delegate.getChildrenIterator();
    }

    public void rebuildParamethers(ExpressionAST[] children)
            throws ANTLRAdaptor.ASTBuildingException {
        // Exactly one child is accepted; zero or two children throw IllegalArgumentException
        // rather than an ASTBuildingException.
        if (children.length == 1) {
            delegate = new SinglePathDelegate(name);
            delegate.rebuildParamethers(children);
        } else {
            throw new IllegalArgumentException(" wrong list of children for \"getday851\". Size = " + children.length);
        }
    }

    public void bindTree(DataContext context) throws FieldNotFoundException {
        delegate.bindTree(context);
    }

    public void formTree(DataContext context) throws FieldNotFoundException {
        return;
    }

    public boolean isFormed() {
        return delegate.isFormed();
    }

    public ExpressionDataType getExpressionDataType() {
        return ExpressionDataType.DATE;
    }

    public Object getValue(boolean isNullAllowed) throws NullValueException,
            WrongExpressionTypeException {
        // Always asks the delegate with true, whatever isNullAllowed the caller passed.
        Object result = delegate.getValue(true);
        // A null or non-Date result passes straight through, and a Date comes back as the same
        // object after the cast.
        if (result == null || !(result instanceof Date)) {
            return result;
        } else {
            try {
                return (Date) result;
            }
            catch (NumberFormatException nfe) {
                throw new NullValueException("Service for getday851 returns wrong format: " + result + " " +
                        nfe.getMessage());
            }
        }
    }

    /**
     * Base for delegates that holds the state they share: the field child, its field name and the
     * holder found at bind time.
     */
    abstract static class GetDate851Delegate extends PathExpression {
        private static final long serialVersionUID = -6090413141528508809L;
        protected FieldHolderExpression valueField = null;
        protected String valueFieldName = null;
        protected boolean isFormed = false;
        protected GetDate851ValueHolder holder = null;

        public GetDate851Delegate(String name) {
            super(name);
        }

        public void formTree(DataContext context) throws FieldNotFoundException {
            return;
        }

        public void bindTree(DataContext context) throws FieldNotFoundException {
            // The cast requires whatever the context registered under this name to implement
            // GetDate851ValueHolder.
            holder = (GetDate851ValueHolder) context.getDataValueHolder(name);
        }

        public ExpressionDataType getExpressionDataType() {
            // The delegate reports FLOAT, but callers see DATE because the outer
            // getExpressionDataType never consults it.
            return ExpressionDataType.FLOAT;
        }
    }

    static class SinglePathDelegate extends GetDate851Delegate {
        private static final long serialVersionUID = 3686440162132036638L;

        public SinglePathDelegate(String name) {
            super(name);
        }

        public void rebuildParamethers(ExpressionAST[] children) {
            // The single child must be a FieldHolderExpression, or this cast throws
            // ClassCastException.
            valueField = (FieldHolderExpression) children[0];
            valueFieldName = valueField.getFieldName();
        }

        public Iterator getChildrenIterator() {
            return new SingleIterator();
        }

        public void formTree(DataContext context) throws FieldNotFoundException {
            return;
        }

        public boolean isFormed() {
            // Always false, so the outer isFormed, which forwards here, reports the expression as
            // not formed.
            return false;
        }

        /**
         * Delegate local routines to holder
         */
        public Object getValue(boolean isNullAllowed) throws NullValueException,
                WrongExpressionTypeException {
            // The field to read is set on the holder on every call, just before reading, so the
            // value always belongs to this expression's field.
            holder.setValueField(valueFieldName);

            return holder.getValue();
        }

        class SingleIterator implements Iterator<ExpressionAST> {
            /** Indicating whether we on first step or not */
            private boolean hasNext = true;

            /**
             * @see java.util.Iterator#hasNext()
             */
            public boolean hasNext() {
                return hasNext;
            }

            /**
             * @see java.util.Iterator#next()
             */
            public ExpressionAST next() {
                // After the one child has been returned, next yields null instead of throwing
                // NoSuchElementException.
                ExpressionAST result = null;
                if (hasNext) {
                    result = valueField;
                    hasNext = false;
                }
                return result;
            }

            /**
             * @see java.util.Iterator#remove()
             */
            public void remove() {
                throw new UnsupportedOperationException(
                        " GetFieldParamsIterator does not support \"remove\" operation");
            }
        }
    }

    /**
     * Of these setters, the shown code calls only setValueField, and only just before getValue.
     */
    public interface GetDate851ValueHolder extends SetableDataValueHolder {
        void setKeyField(String fieldname);

        void setValueField(String fieldname);

        void setKeyValueField(String fieldname);

        void setCondition(String condition);

        Object getValue() throws NullValueException;
    }
}
