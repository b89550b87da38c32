package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * This path is for parsing <b>get_field(, )</b>. It connects to services for
 * getting field from database, according to declaration code and field name
 * 
 */
public class GetFieldPathExpression extends PathExpression {

    /** Standard text presentation of this formula */
    public static final String FORMULA_NAME = "get_field";
    private static final long serialVersionUID = -8619660338459025974L;
    /** Element corresponding to first argument in a formula */
    private StringValueExpression declarationCode = null;
    /** Element corresponding to second argument in a formula */
    private StringValueExpression fieldName = null;
    /** Element containing data to be inserted in the syntax tree */
    private GetFieldValueHolder valueElement = null;
    protected ExpressionDataType type = null;

    /**
     * Constructor
     */
    public GetFieldPathExpression(String name) {
        super(name);
    }

    public Iterator getChildrenIterator() {
        return new GetFieldParamsIterator();
    }

    /**
     * Expects at least two StringValueExpression children: declaration code first, field name
     * second. Any further children are ignored.
     */
    public void rebuildParamethers(ExpressionAST[] children) {
        declarationCode = (StringValueExpression) children[0];
        fieldName = (StringValueExpression) children[1];
    }

    /**
     * Unlike formTree, this does not read the type, so the holder receives whatever type is
     * already set, null if formTree has not run.
     */
    public void bindTree(DataContext context) throws FieldNotFoundException {

        valueElement = (GetFieldValueHolder) context.getDataValueHolder(name);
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
     * Takes the result type from the holder. isFormed is true only if this gives a non-null type.
     */
    public void formTree(DataContext context) throws FieldNotFoundException {

        valueElement = (GetFieldValueHolder) context.getDataValueHolder(name);
        if (valueElement == null) {
            throw new FieldNotFoundException("path for " + name
                    + " was not found.");
        }

        // obtain data type and set it
        type = valueElement.getValueType();
        tuneValueHolder();
    }

    public boolean isFormed() {
        return type != null;
    }

    public ExpressionDataType getExpressionDataType() {
        return type;
    }

    /**
     * formTree must have set the type first. For FLOAT and INTEGER the holder must return numeric
     * text, e.g. "3.5" gives 3.5. Other text throws NumberFormatException.
     */
    public Object getValue(boolean isNullAllowed) throws NullValueException,
            WrongExpressionTypeException {
        if (type.equals(ExpressionDataType.STRING)) {
            return valueElement.getValue();
        } else if (type.equals(ExpressionDataType.FLOAT)) {
            return Double.parseDouble((String) valueElement.getValue());
        } else if (type.equals(ExpressionDataType.INTEGER)) {
            return Integer.parseInt((String) valueElement.getValue());
        } else if (type.equals(ExpressionDataType.DATE)) {
            return valueElement.getValue();
        } else {
            throw new NullValueException(" Value was not found. ");
        }
    }

    /**
     * Both arguments are read with nulls disallowed and pushed to the holder, together with the
     * current type.
     */
    private void tuneValueHolder() {
        valueElement.setDeclarationCode((String) declarationCode.getValue(false));
        valueElement.setFieldName((String) fieldName.getValue(false));
        valueElement.setDataType(type);
    }

    /**
     * Interface for holder. We create separate interface not only to be able to
     * use <code>setDeclarationCode<code> and <code>setFieldName</code> 
     * methods for tuning objects creation and configuring,
     * but also possibility have <code>getValue</code> nethods to force
     * throwing <code>NullValueException</code> to inner elements of 
     * expression's tree, allowing this way to look for errors inside expression
     * and provide more detailed mesage.
     *  
     */
    public interface GetFieldValueHolder extends SetableDataValueHolder {

        void setDeclarationCode(String declarationCode);

        void setFieldName(String fieldName);

        Object getValue() throws NullValueException;
    }

    /**
     * Yields the declaration code, then the field name, then throws NoSuchElementException.
     */
    class GetFieldParamsIterator implements Iterator<ExpressionAST> {
        /** Indicate which elements is this one considersed to be */
        private ExpressionAST currentElement = declarationCode;
        /** Counter of steps */
        private int counter = 0;

        /**
         * @see java.util.Iterator#hasNext()
         */
        public boolean hasNext() {
            return counter < 2;
        }

        /**
         * @see java.util.Iterator#next()
         */
        public ExpressionAST next() {
            if (hasNext()) {
                ExpressionAST result = currentElement;
                if (counter == 0) {
                    currentElement = fieldName;
                }
                counter++;
                return result;
            } else {
                throw new NoSuchElementException(" All elements iterated! ");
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
