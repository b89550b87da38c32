/*
 * Implements the "sum_if" formula as a float-valued node that forwards its work to a delegate
 * picked in rebuildParamethers. A third argument that is a ValueHolderExpression selects a
 * delegate that passes a fixed condition value; any other third argument selects one that passes a
 * condition field name. Both delegates read key and value field names from the first two
 * arguments. In getValue they configure the PagesumValueHolder fetched in their own bindTree and
 * return its result. rebuildParamethers must run first, because getChildrenIterator, isFormed and
 * getValue all call the delegate.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.apache.log4j.Logger;

/**
 * Conditional sum formula; the work is delegated according to the kind of the third argument.
 *
 */
public class CCondSumPathExpression extends PathExpression {
    
    private static final long serialVersionUID = 6786634626578887445L;

    private static Logger log =
         Logger.getLogger(CCondSumPathExpression.class);
    
    public static final String FORMULA_NAME = "sum_if";
    
    protected ExpressionDataType type = null;
    
    private String name = null;
    
    /**
     * Set only by rebuildParamethers; it is null before that call.
     */
    private CondsumDelegate delegate = null;
    
    public CCondSumPathExpression(String name) {
        super(name);
        this.name = name;
    }
    
    @Override
    public Iterator getChildrenIterator() {
        return delegate.getChildrenIterator();
    }
    
    @Override
    public void rebuildParamethers(ExpressionAST[] children) throws ANTLRAdaptor.ASTBuildingException {
        log.error("Rebuild parameters");
        // An inert placeholder that returns null values and no iterator. It stays the delegate
        // only if the steps below throw, for instance when fewer than two children make
        // children[2] out of range.
        delegate = new TwoArgumentDelegate(name) {
            
            private static final long serialVersionUID = 4781635862922834960L;

            @Override
            public Iterator getChildrenIterator() {
                return null;
            }

            @Override
            public boolean isFormed() {
                return false;
            }

            @Override
            public Object getValue(boolean isNullAllowed) throws NullValueException,
                    WrongExpressionTypeException {                
                return null;
            } 
        };
        // The two-argument form leaves the value field empty: sum_if(a, b) becomes {a, null, b},
        // so b is treated as the third, condition argument and the delegate's value field name
        // stays null.
        if (children.length == 2) {
            log.error("children[0]: " + children[0]);
            log.error("children[1]: " + children[1]);
            children = new ExpressionAST[] {children[0], null, children[1]};
        }
        // instanceof is false for null, so a null third argument takes the field-name branch.
        if (children[2] instanceof ValueHolderExpression) {
            log.error("delegate is VSPE");
            delegate = new ValueSpecifiedPagesumPathExpression(name);
        } else {
            log.error("delegate id FSPE");
            delegate = new FieldSpecifiedPagesumPathExpression(name);
        }
        // The chosen delegate copies its names from the possibly widened array.
        delegate.rebuildParamethers(children);
    }

    @Override
    public void bindTree(DataContext context) throws FieldNotFoundException {
        
    }

    @Override
    public boolean isFormed() {
        // Both concrete delegates return false, so after rebuildParamethers this is false.
        return delegate.isFormed();
    }

    @Override
    public ExpressionDataType getExpressionDataType() {
        // Fixed to FLOAT whatever the delegate reports.
        return ExpressionDataType.FLOAT;
    }

    /* (non-Javadoc)
     * @see com.epam.sono.business.common.repository.parser.scripting.commontype.Expression#getValue()
     */
    @Override
    public Object getValue(boolean isNullAllowed) throws NullValueException, WrongExpressionTypeException {
        // Nulls are always allowed from the delegate, whatever isNullAllowed says. A String result
        // is parsed, so "12.5" gives 12.5 and "abc" raises NullValueException carrying the text;
        // other results, null included, pass through unchanged.
        Object result = delegate.getValue(true);
        if (result != null && result instanceof String) {   
            try {
                return new Double((String)result);
            } catch (NumberFormatException nfe) {
                throw new NullValueException("Service for pagesum returns wrong format: " + result + " " + nfe.getMessage());
            }
        } else {
            return result;
        }
    }

    @Override
    public void formTree(DataContext context) throws FieldNotFoundException {
        
    }

    /**
     * The data holder the delegates fill before asking for the sum: always the key field and value
     * field, then either a key-value field name or a literal condition.
     */
    public interface PagesumValueHolder extends SetableDataValueHolder {
    
    public void setKeyField(String fieldName);
    
    public void setValueField(String fieldName);
    
    public void setKeyValueField(String fieldName);
    
    public void setCondition(String condition);
    
    public Object getValue() throws NullValueException;
       
    }
    
    /**
     * Shared base of the delegates, holding the value field, its name and the holder bound from
     * the context.
     */
    abstract static class CondsumDelegate extends PathExpression {

        private static final long serialVersionUID = -2397723464731343370L;
        
        protected FieldHolderExpression valueField = null;
        
        protected String valueFieldName = null;
        
        protected boolean isFormed = false;
        
        protected PagesumValueHolder holder = null;

        public CondsumDelegate(String name) {
            super(name);
        }

        /*
         * (non-Javadoc)
         *
         * @see com.epam.sono.business.common.repository.parser.scripting.commontype.AST#formTree()
         */
        @Override
        public void formTree(DataContext context) throws FieldNotFoundException {

        }

        /*
         * (non-Javadoc)
         *
         * @see com.epam.sono.business.common.repository.parser.scripting.commontype.AST#bindTree()
         */
        @Override
        public void bindTree(DataContext context) throws FieldNotFoundException {
            // The context must hold a PagesumValueHolder under this node's name, or the cast
            // fails. holder stays null until this runs, and getValue needs it.
            holder = (PagesumValueHolder) context.getDataValueHolder(super.name);
        }

        @Override
        public ExpressionDataType getExpressionDataType() {
            return ExpressionDataType.FLOAT;
        }
        
    }
    
    /**
     * The class implements delegate for pagesum(field, field, field) method.
     *  
     *
     */
    static class FieldSpecifiedPagesumPathExpression extends TwoArgumentDelegate {

        private static final long serialVersionUID = 5227226915040156034L;
        
        /**
         * Field name of the third argument, passed to the holder as the key-value field.
         */
        private String selectionConditionFieldName = null;
        
        protected FieldHolderExpression selectionConditionField = null;
        
        
        
        public FieldSpecifiedPagesumPathExpression(String name) {
            super(name);
        }
        
        /**
         * children[2] must be a non-null FieldHolderExpression here, because getFieldName is
         * called on it after the superclass has read slots 0 and 1.
         */
        public void rebuildParamethers(ExpressionAST[] children) {
            log.error("rebuild parameters");
            // The superclass reads slots 0 and 1 before slot 2 is read here.
            super.rebuildParamethers(children);            
            selectionConditionField = (FieldHolderExpression)children[2];
            selectionConditionFieldName = selectionConditionField.getFieldName();
            log.error("selC" + selectionConditionFieldName);
        }
        
        /*
         * (non-Javadoc)
         *
         * @see com.epam.sono.business.common.repository.parser.scripting.commontype.AST#getChildrenIterator()
         */
        @Override
        public Iterator getChildrenIterator() {
            return new FieldIterator();
        }  
        
        /**
         * Yields the key field, the value field and then the selection field.
         */
        class FieldIterator extends PagesumParamsIterator {
            
            FieldIterator() {
                super();
            }

            protected ExpressionAST getThird() {
                return selectionConditionField;
            }
        }
        
        /**
         * Always false for this delegate.
         */
        @Override
        public boolean isFormed() {
                return false;
        }
        
        @Override
        public ExpressionDataType getExpressionDataType() {
            return null;
        }

        /*
         * (non-Javadoc)
         *
         * @see com.epam.sono.business.common.repository.parser.scripting.commontype.Expression#getValue()
         */
        @Override
        public Object getValue(boolean isNullAllowed) throws NullValueException,
                WrongExpressionTypeException {
            // The setters run before holder.getValue so the holder sums with this call's field
            // names.
            holder.setKeyField(keyFieldName);
            holder.setValueField(valueFieldName);
            holder.setKeyValueField(selectionConditionFieldName );
            return holder.getValue();
        }
        
    }
    
    static class ValueSpecifiedPagesumPathExpression extends TwoArgumentDelegate {

        private static final long serialVersionUID = -6534661393256255456L;
        
        /**
         * Text of the third argument's value, captured once in rebuildParamethers.
         */
        private String conditionValue = null;
        
        private ValueHolderExpression selectionCondition = null;

        public ValueSpecifiedPagesumPathExpression(String name) {
            super(name);
        }

        /*
         * (non-Javadoc)
         *
         * @see com.epam.sono.business.common.repository.parser.scripting.commontype.AST#getChildrenIterator()
         */
        @Override
        public Iterator getChildrenIterator() {
            return new ValueIterator();
        }

        class ValueIterator extends PagesumParamsIterator{

            ValueIterator() {
               super(); 
            }
            
            protected ExpressionAST getThird() {
                return selectionCondition;
            }        
        }    
        
        @Override
        public boolean isFormed() {
            return false;
        }

        @Override
        public ExpressionDataType getExpressionDataType() {
            return null;
        }

        /*
         * (non-Javadoc)
         *
         * @see com.epam.sono.business.common.repository.parser.scripting.commontype.Expression#getValue()
         */
        @Override
        public Object getValue(boolean isNullAllowed) throws NullValueException,
        WrongExpressionTypeException {
            // Same sequence as the field variant, except that the literal condition replaces the
            // key-value field.
            holder.setKeyField(keyFieldName);
            holder.setValueField(valueFieldName);
            holder.setCondition(conditionValue);
            return holder.getValue();        
        }
        
        public void rebuildParamethers(ExpressionAST[] children) {
            super.rebuildParamethers(children);
            selectionCondition  = (ValueHolderExpression)children[2];
            // The third argument is evaluated here, once, with nulls allowed. Its value must be
            // non-null for toString, and getValue later sends this stored text rather than a fresh
            // evaluation.
            conditionValue = selectionCondition.getValue(true).toString();
        }
        
        
    }





    /**
     * Reads the first two arguments: slot 0 as the key field and slot 1 as the optional value
     * field.
     */
    abstract static class TwoArgumentDelegate extends CondsumDelegate {

        private static final long serialVersionUID = 6266930252852977525L;
        
        private FieldHolderExpression keyField = null;
        
        protected String keyFieldName = null;
        
        public TwoArgumentDelegate(String name) {
            
            super(name);
        }
        
        /**
         * Rebuild parameters because, concrete implementation can implement methods: 
         *  pagesum(field, field, field);
         *  pagesum(field, field, value).
         */
        public void rebuildParamethers(ExpressionAST[] children) {
            // Slot 0 must be a non-null FieldHolderExpression because getFieldName is called on
            // it; slot 1 may be null.
            this.keyField = (FieldHolderExpression)children[0];
            this.valueField = (FieldHolderExpression)children[1];
            this.keyFieldName = keyField.getFieldName();
            log.error("keyField " + keyFieldName);
            // A null slot 1, as in the two-argument form, leaves valueFieldName null.
            if (valueField != null) {
                valueFieldName = valueField.getFieldName();
            }
            log.error("valueFieldName: " + valueFieldName);
           
        }
        
        /**
         * An inner class over the enclosing delegate's fields; it always yields exactly three
         * elements, some of which may be null.
         */
        abstract class PagesumParamsIterator implements Iterator<ExpressionAST> {
            
            /**
             * Captured when the iterator is created, so create it only after rebuildParamethers
             * has set keyField.
             */
            private ExpressionAST currentElement = keyField;
            
            private int counter = 0;
            
            public boolean hasNext() {
                return counter < 3;
            }

            /**
             * Each call returns the element prepared by the previous call and then prepares the
             * next one. Counter 0 returns the key field and loads the value field; 1 returns the
             * value field and loads getThird(); 2 returns the third; a fourth call throws. In the
             * two-argument form this yields key, null, condition.
             */
            public ExpressionAST next() {
                if (hasNext()) {
                    ExpressionAST result = currentElement;
                    if(counter == 0) {
                        currentElement = valueField;    
                    } else if(counter == 1) {
                        currentElement = getThird();
                    }
                    counter ++;
                    return result;
                } else {
                    throw new NoSuchElementException(" All ilements iterated! ");
                }    
            }

            public void remove() {
                throw new UnsupportedOperationException(
                        " GetFieldParamsIterator does not support \"remove\" operation");
            }
            
            /**
             * The third element; it is called only on the second next(), so it reflects the field
             * at that moment.
             */
            protected abstract ExpressionAST getThird();
        }    
    }

}
