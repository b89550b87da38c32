package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * This path is for parsing <b>is_fno()</b>. It connects to services for
 * determining if FNO was submitted, according to
 * declaration code
 * 
 */
public class IsFNOPathExpression extends PathExpression {

    private static final long serialVersionUID = -3166745394198845299L;
    /** Element corresponding to first argument in a formula */
    private StringValueExpression declarationCode = null;
    /** Element containing data to be inserted in the syntax tree */
    private IsFNOValueHolder valueElement = null;

    /** Standard text presentation of this formula */
    public static final String FORMULA_NAME = "is_fno";

    protected ExpressionDataType type = null;

    /**
     * Constructor
     */
    public IsFNOPathExpression(String name) {
        super(name);
    }

    @Override
    public Iterator getChildrenIterator() {
        return new IsFNOParamsIterator();
    }

    /**
     * Only the first child, the declaration code, is used. It must be a StringValueExpression.
     */
    @Override
    public void rebuildParamethers(ExpressionAST[] children) {
        declarationCode = (StringValueExpression) children[0];

    }

    /**
     * Does not read the type, so the holder receives the type already set, null if formTree has
     * not run.
     */
    @Override
    public void bindTree(DataContext context) throws FieldNotFoundException {
        valueElement = (IsFNOValueHolder) context.getDataValueHolder(name);
        if (valueElement == null) {
            throw new FieldNotFoundException("path for " + name
                    + " was not found.");
        }

        /*
         * For better conception all sets are hiding in thisMethod
         */
        tuneValueHolder();
    }

    /**
     * Takes the result type from the holder. isFormed depends on it being non-null.
     */
    @Override
    public void formTree(DataContext context) throws FieldNotFoundException {

        valueElement = (IsFNOValueHolder) context.getDataValueHolder(name);
        if (valueElement == null) {
            throw new FieldNotFoundException("path for " + name
                    + " was not found.");
        }

        // obtain data type and set it
        type = valueElement.getValueType();
        tuneValueHolder();

    }

    @Override
    public boolean isFormed() {
        return type != null;
    }

    public ExpressionDataType getExpressionDataType() {
        return type;
    }

    /**
     * formTree must have set the type first. Only STRING and INTEGER are supported, and INTEGER
     * expects the holder to return numeric text. Any other type throws NullValueException.
     */
    public Object getValue(boolean isNullAllowed) throws NullValueException,
            WrongExpressionTypeException {
        if (type.equals(ExpressionDataType.STRING)) {
            return valueElement.getValue();
        } else if (type.equals(ExpressionDataType.INTEGER)) {
            return Integer.parseInt((String) valueElement.getValue());
        } else {
            throw new NullValueException(" Failed to determ is FNO was submitted. ");
        }
    }

    private void tuneValueHolder() {
        valueElement.setDeclarationCode((String) declarationCode.getValue(false));
        valueElement.setDataType(type);
    }

    /**
     * Interface for holder. We create separate interface not only to be able to
     * use <code>setDeclarationCode<code> method for tuning objects creation and configuring,
     * but also possibility have <code>getValue</code> nethods to force
     * throwing <code>NullValueException</code> to inner elements of 
     * expression's tree, allowing this way to look for errors inside expression
     * and provide more detailed mesage.
     *  
     */
    public interface IsFNOValueHolder extends SetableDataValueHolder {

        void setDeclarationCode(String declarationCode);

        Object getValue() throws NullValueException;
    }

    /**
     * Yields only the declaration code, then throws NoSuchElementException.
     */
    class IsFNOParamsIterator implements Iterator<ExpressionAST> {
        /** Indicate which elements is this one considersed to be */
        private ExpressionAST currentElement = declarationCode;
        /** Counter of steps */
        private int counter = 0;

        /**
         * @see java.util.Iterator#hasNext()
         */
        public boolean hasNext() {
            return counter < 1;
        }

        /**
         * @see java.util.Iterator#next()
         */
        public ExpressionAST next() {
            if (hasNext()) {
                ExpressionAST result = currentElement;
                counter++;
                return result;
            } else {
                throw new NoSuchElementException(" All ilements iterated! ");
            }
        }

        /**
         * @see java.util.Iterator#remove()
         */
        public void remove() {
            throw new UnsupportedOperationException(" GetFieldParamsIterator "
                    + "does not support \"remove\" operation");
        }
    }
}
