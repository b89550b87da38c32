/*
 * Models a sum in the script expression tree whose meaning is settled late. Children are collected
 * as they are parsed, then the node becomes either a string concatenation or a numeric
 * add/subtract node held in realOperation. Evaluation, typing and child iteration are all passed
 * on to that node. formTree makes the choice by scanning child types, unless putChild already
 * forced a numeric sum during parsing because of a negative operand or a comparison child.
 * setIsNegative must be called before the children it affects are added, since NumericSum files
 * each child into its positive or negative list as it arrives.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SumExpression extends MultichildrenExpressionAST
{
    private static final long serialVersionUID = -2835779450757148672L;

    /**
     * Null until formTree or putChild picks the concrete operation; getValue dereferences it, so
     * the node must be formed (see isFormed) before it is evaluated.
     */
    private MultichildrenExpressionAST realOperation = null;
    
    /**
     * Set once putChild has built a numeric sum, so formTree keeps it instead of rescanning child
     * types.
     */
    private boolean wasRecognizedOnParsing = false;
    
    /**
     * Walks the positive operands first, then the negative ones.
     */
    public static class SumIterator extends ASTIterator
    {
        private Iterator positiveIterator = null;
        
        private Iterator negativeIterator = null;
        
        /**
         * Starts at the positive iterator and switches once to the negative one; it never switches
         * back.
         */
        private Iterator currentIterator = null;
        
        protected SumIterator( Iterator positive, Iterator negative )
        {
            positiveIterator = positive;
            negativeIterator = negative;
            currentIterator = positiveIterator;
        }
        
        /**
         * Only hasNext calls this, and next does not switch by itself, so at the boundary a caller
         * must call hasNext before next to reach the negative operands.
         */
        private boolean changeToNegative()
        {
            currentIterator = negativeIterator;
            return currentIterator.hasNext();
        }
        
        public boolean hasNext()
        {
            return currentIterator.hasNext() || changeToNegative();
        }
        
        public Object next()
        {
            return currentIterator.next();
        }
        
        /**
         * Read this after next and before the following hasNext, because hasNext may switch to the
         * negative part and change the answer for the element just returned.
         */
        public boolean isPositive()
        {
            return currentIterator == positiveIterator;
        }
    }

    
    /**
     * Used as the negative half before the sum is formed; it passes everything to the EndState set
     * in the constructor.
     */
    static class StubIterator extends ASTIterator
    {
        StubIterator()
        {
            state = new EndState();
        }
        
        public boolean hasNext()
        {
            return state.hasNext();
        }
        
        public Object next()
        {
            return state.next();
        }
    }

    /**
     * Numeric add/subtract node: children are split into a positive and a negative list by the
     * sign flag in force when each is added, and getValue returns the positive total minus the
     * negative total.
     */
    public static class NumericSum extends SumExpression
    {
        private static final long serialVersionUID = 3349406333483540253L;

        private ArrayList positive = new ArrayList();
        
        private ArrayList negative = new ArrayList();
        
        /**
         * Applies to every child added after it is set, until it is changed again.
         */
        private boolean negativeState = false;
        
        public NumericSum()
        {}
        
        public NumericSum( List list )
        {
            initialOrder = list;
        }
        
        /**
         * Keeps Double values and BigDecimal values in separate totals so BigDecimal precision is
         * kept; INTEGER children become Double when they are Integer or Long, and any other value,
         * including null, adds nothing.
         */
        private Number sumList( List list ) throws NullValueException, 
                                                   WrongExpressionTypeException
        {
            Iterator iterator = list.iterator();
            Expression current = null;
            Object currentObject = null;
            double result = 0;
            BigDecimal decimalResult = new BigDecimal( 0 );
            while( iterator.hasNext() )
            {
                current = (Expression) iterator.next(); 
                ExpressionDataType type = current.getExpressionDataType();
                // Any type other than FLOAT or INTEGER aborts the whole sum with
                // WrongExpressionTypeException.
                if( type.compareTo( ExpressionDataType.FLOAT ) != 0 )
                {
                    if( type.compareTo( ExpressionDataType.INTEGER ) != 0 )
                        throw new WrongExpressionTypeException( " Wrong type of factor. Actual type:" + type );
                    
                    // Children are asked with isNullAllowed true; a null result fails the
                    // instanceof checks below and adds nothing.
                    Number value = (Number) current.getValue( true );
                    if( value instanceof Integer )
                        currentObject = new Double( ((Integer) value ).intValue() );
                    else if( value instanceof Long )
                        currentObject = new Double( ((Long) value ).longValue() );
                    else
                        currentObject = null;
                } 
                else
                    currentObject = current.getValue(true);
                
                if( currentObject != null && currentObject instanceof Double )
                    result = result + ((Double) currentObject).doubleValue();
                else if( currentObject != null && currentObject instanceof BigDecimal )
                    decimalResult = decimalResult.add( (BigDecimal) currentObject );
            }
            
            // Gives a Double when the BigDecimal total compares equal to zero, otherwise the
            // BigDecimal total plus any double total. compareTo ignores scale, so 0.00 also counts as zero.
            return decimalResult.compareTo( new BigDecimal( 0 ) ) == 0 ? (Number) new Double( result ) : (Number) ( result == 0 ? decimalResult : decimalResult.add( BigDecimal.valueOf( result ) ) );
        }
        
        /**
         * The isNullAllowed argument is not used here.
         */
        public Object getValue( boolean isNullAllowed  ) throws NullValueException, 
                                                   WrongExpressionTypeException
        {
            Number positivePart = sumList( positive );
            Number negativePart = sumList( negative );
            // A BigDecimal side stays exact when the other side is also BigDecimal or is zero;
            // every other mix goes through BigDecimal.valueOf and back to double. Example:
            // positive 0.1 and negative 0.3 as doubles subtract in BigDecimal to -0.2, not the
            // plain-double -0.19999999999999998.
            if( positivePart instanceof BigDecimal && negativePart instanceof BigDecimal )
                return ((BigDecimal) positivePart).subtract( (BigDecimal) negativePart );
            else if( positivePart instanceof BigDecimal && negativePart.doubleValue() == 0 )
                return positivePart;
            else if( positivePart.doubleValue() == 0 && negativePart instanceof BigDecimal )
                return ((BigDecimal) negativePart).negate();
            else
                return BigDecimal.valueOf( positivePart.doubleValue() ).subtract( BigDecimal.valueOf( negativePart.doubleValue() ) ).doubleValue();
        }
        
        public boolean isFormed()
        {
            return true;
        }
        
        public void setIsNegative( boolean isNegative )
        {
            negativeState = isNegative;
        }
        
        /**
         * Records the child in initialOrder in arrival order, and also in the list chosen by
         * negativeState.
         */
        public void putChild( ExpressionAST expr )
        {
            initialOrder.add( expr );
            if( negativeState )
                negative.add(expr);
            else
                positive.add(expr);
        }
        
        /**
         * Walks positives then negatives, not arrival order, so SumIterator.isPositive gives each
         * child's sign.
         */
        public Iterator getChildrenIterator()
        {
            return new SumIterator( positive.iterator(), negative.iterator() );
        }
        
        public ExpressionDataType getExpressionDataType()
        {
            return ExpressionDataType.FLOAT;
        }
    }
    
    /**
     * String form of the sum, chosen by formTree when a child has STRING type; it joins every
     * child's value in list order.
     */
    public static class ConcatenationExpression extends MultichildrenExpressionAST
    {
        private static final long serialVersionUID = -4729975065485092315L;

        ConcatenationExpression( List order )
        {
            initialOrder = order;
        }
        
        private String concatList( List list ) throws NullValueException, 
        WrongExpressionTypeException
        {
            StringBuffer buffer = new StringBuffer();
            Iterator iterator = list.iterator();
            ExpressionAST next = null;
            while( iterator.hasNext() )
            {
                next = (ExpressionAST) iterator.next();
                // Values are read with isNullAllowed false and joined with no separator as
                // toString renders them, so children "a" and 1 give "a1".
                buffer.append( next.getValue( false ).toString() );
            }
            
            return buffer.toString();
        }
        
        public Object getValue( boolean isNullAllowed  ) throws NullValueException, 
                                           WrongExpressionTypeException 
        {
            return concatList(initialOrder);
        }
        
        public boolean isFormed()
        {
            return true;
        }
        
        /**
         * Ignores new children: formTree passes the enclosing sum's own initialOrder object, not a
         * copy, and values are read from that list only.
         */
        public void putChild( ExpressionAST expr )
        {
            
        }
        
        public ExpressionDataType getExpressionDataType()
        {
            return ExpressionDataType.STRING;
        }
    }
    
    /**
     * Negative sign requested before the numeric sum exists. createNumSumOperation applies and
     * clears it, and putChild treats a pending value as a signal to build the numeric sum at once.
     */
    private boolean isCreateOnNegative = false;
    
    public Object getValue( boolean isNullAllowed ) throws NullValueException, WrongExpressionTypeException
    {
        // Always passes isNullAllowed false, whatever the caller gave.
        return realOperation.getValue( false );
    }
    
    public void formTree( DataContext context ) throws FieldNotFoundException
    {
        super.formTree(context);
        // Skipped when putChild already built a numeric sum, so the sign split made during parsing
        // is kept.
        if( !wasRecognizedOnParsing )
        {
            Iterator interator = initialOrder.iterator();
            boolean isString = false;
            while( !isString && interator.hasNext() )
            {
                ExpressionAST next = (ExpressionAST) interator.next();
                ExpressionDataType type = next.getExpressionDataType();
                // Children with no type yet do not count; one STRING child is enough to make the
                // whole sum a concatenation. Example: types INTEGER, null, STRING give a
                // ConcatenationExpression, while INTEGER and FLOAT give a NumericSum.
                if( type == null )
                    continue;
                
                isString = type.compareTo( ExpressionDataType.STRING ) == 0;
                if( isString )
                {
                    realOperation = new ConcatenationExpression( initialOrder );
                    break;
                }
            }
            if( !isString )
                createNumSumOperation();
        }
    }
    
    public boolean isFormed()
    {
        return realOperation != null;
    }
    
    public void setIsNegative( boolean isNegative )
    {
        // Before the operation exists the sign is stored; afterwards it goes straight to the
        // operation, cast as a NumericSum.
        if( realOperation != null )
            ((NumericSum)realOperation).setIsNegative(isNegative);
        else
            isCreateOnNegative = isNegative;
    }
    
    /**
     * The stored sign is set only after the existing children are copied, so those stay positive
     * and only later children take it.
     */
    private void createNumSumOperation()
    {
        makeNumSum();
        ((NumericSum)realOperation).setIsNegative( isCreateOnNegative );
        isCreateOnNegative = false;
    }
    
    /**
     * Re-adds every child collected so far to a fresh NumericSum; with its default sign they all
     * land in the positive list.
     */
    private void makeNumSum()
    {
        realOperation = new NumericSum();
        Iterator alreadyReaded = initialOrder.iterator();
        ExpressionAST child = null;
        while( alreadyReaded.hasNext() )
        {
            child = (ExpressionAST) alreadyReaded.next();
            realOperation.putChild(child);
        }
    }
    
    public void putChild( ExpressionAST expr )
    {
        // A pending negative sign means a subtraction was seen while parsing, so the numeric sum
        // is built first and this child then lands in its negative list.
        if( isCreateOnNegative )
        {
            wasRecognizedOnParsing = true;
            createNumSumOperation();
        }
        super.putChild(expr);
        if( realOperation != null )
            realOperation.putChild(expr);
        else if( expr instanceof ComparisonExpression )
        {
            // A comparison child also fixes the sum as numeric during parsing, so formTree will
            // not rescan it.
            wasRecognizedOnParsing = true;
            makeNumSum();
        }
    }
    
    public Iterator getChildrenIterator()
    {
        // Before forming, all children are walked as positive, followed by the stub.
        if( realOperation != null )
            return realOperation.getChildrenIterator();
        else 
            return new SumIterator( initialOrder.iterator() , new StubIterator() );
    }
    
    public ExpressionDataType getExpressionDataType()
    {
        // A sum that is not yet formed reports STRING.
        if( realOperation == null )
            return ExpressionDataType.STRING;
        else
            return realOperation.getExpressionDataType();
    }
}
