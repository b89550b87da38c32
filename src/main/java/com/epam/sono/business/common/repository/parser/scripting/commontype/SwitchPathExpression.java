/*
 * Implements the "switch" formula, an expression whose children alternate condition and value and
 * end with a default. Its value is the value paired with the first condition that evaluates to a
 * number with an intValue above zero. The outer class only checks the child count, builds a
 * three-, four- or ten-branch variant with the same name, and hands every later call to that
 * variant. Each variant keeps its children in named fields and forms, binds, iterates and
 * evaluates them in the order condition, value, condition, value, with the default last.
 * rebuildParamethers therefore has to come before formTree, bindTree, getChildrenIterator and
 * getValue.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.util.Arrays;
import java.util.Iterator;

/**
 * @ formula name "switch"
 * */

public class SwitchPathExpression extends PathExpression
{
    /**
     * Public name of the formula, the same word given in the class tag.
     */
    public static final String FORMULA_NAME = "switch";
    
    /**
     * Fixed serialization id. Changing it makes previously serialized switch expressions fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 4493021310233268285L;
    
    /**
     * Every other method forwards to this delegate, so rebuildParamethers must run before any of
     * them.
     */
    private PathExpression delegate;
    
    /**
     * Copy of the constructor argument, kept so that rebuildParamethers can give the delegate the
     * same name.
     */
    private String name = null;
    
    /**
     * Creates no delegate. The variant is chosen later, from the number of children passed to
     * rebuildParamethers.
     */
    public SwitchPathExpression(String name)
    {
        // The name goes to the PathExpression constructor for this object and, through the name
        // field, to whichever variant is built later.
        super(name);
        this.name = name;
    }
    
    public Iterator getChildrenIterator()
    {
        // Before rebuildParamethers, delegate is still null and this call throws
        // NullPointerException, as do the other forwarding methods.
        return delegate.getChildrenIterator();
    }
    
    /**
     * The child count picks the variant: 7 is three condition/value pairs plus a default, 9 is
     * four pairs plus a default, and 21 is ten pairs plus a default. The chosen delegate checks
     * the count again and stores the children.
     */
    public void rebuildParamethers( ExpressionAST[] children ) throws ANTLRAdaptor.ASTBuildingException
    {
        // Checked before length is read, so a null array gives an ASTBuildingException instead of
        // a NullPointerException.
        if( children == null )
            throw new ANTLRAdaptor.ASTBuildingException( " Array of children is empty" );
        
        // Any other count is rejected here. For example, 8 children fail with a message ending
        // "actual:8", and delegate keeps whatever value it had before the call.
        if( children.length != 7 && children.length != 9 && children.length != 21 )
            throw new ANTLRAdaptor.ASTBuildingException( " Wrong quantiry of paramethers. Expected:7, 9 or 21, actual:" + children.length );
        
        // Only 7, 9 and 21 select a delegate, and at most one of these checks can match.
        if( children.length == 7 )
            delegate = new ThreeSwitchPathExpression( name );
        
        // Nine children means four pairs at indexes 0 to 7 and the default at index 8.
        if( children.length == 9 )
            delegate = new FourSwitchPathExpression( name );
        
        // Twenty-one children means ten pairs at indexes 0 to 19 and the default at index 20.
        if( children.length == 21 )
            delegate = new TwenSwitchPathExpression( name );
        
        // A second call replaces the delegate with a fresh variant, so the children stored by the
        // earlier call are dropped.
        delegate.rebuildParamethers(children);
    }
    
    public boolean isFormed()
    {
        // Every variant answers false here whatever children it holds, so the switch never reports
        // itself as formed.
        return delegate.isFormed();
    }
    
    public void formTree( DataContext context ) throws FieldNotFoundException
    {
        // Only the variant's children are formed. PathExpression.formTree is not called for this
        // object itself.
        delegate.formTree(context);
    }
    
    public void bindTree( DataContext context ) throws FieldNotFoundException
    {
        // Binding is forwarded the same way, again without calling PathExpression.bindTree on this
        // object.
        delegate.bindTree(context);
    }
    
    public Object getValue( boolean isNullAllowed ) throws NullValueException, WrongExpressionTypeException
    {
        // isNullAllowed is passed through unchanged to the variant, which hands it to each
        // condition and value it evaluates.
        return delegate.getValue(isNullAllowed);
    }
    
    public ExpressionDataType getExpressionDataType()
    {
        // Every variant reports STRING, even when the selected value produces a number.
        return delegate.getExpressionDataType();
    }
    
    /**
     * Three condition/value pairs and a default, laid out as condition, value, condition, value,
     * and so on, with the default last.
     */
    static class ThreeSwitchPathExpression extends PathExpression
    { 
        /**
         * Serialization id of this variant, separate from the outer class id.
         */
        private static final long serialVersionUID = 8407326825066341119L;
        
        /**
         * Tested first. Its Number value decides whether value_one is returned.
         */
        private ExpressionAST condition_one = null;
        
        private ExpressionAST condition_two = null;
        
        private ExpressionAST condition_three = null;
        
        /**
         * Evaluated only when condition_one yields an intValue above zero.
         */
        private ExpressionAST value_one = null;
        
        private ExpressionAST value_two = null;
        
        private ExpressionAST value_three = null;
        
        /**
         * Returned when none of the three conditions matches, and evaluated only in that case.
         */
        private ExpressionAST defaultValue = null;
        
        public ThreeSwitchPathExpression( String name )
        {
            super( name );
        }
        
        public ExpressionDataType getExpressionDataType()
        {
            // Fixed result, not derived from the stored values or the default.
            return ExpressionDataType.STRING;
        }
        
        /**
         * Yields the children in the same order rebuildParamethers reads them: each condition
         * before its value, and the default last.
         */
        public Iterator getChildrenIterator()
        {
            // Builds a fresh fixed-size list on each call, so the iterator does not support
            // remove. Before rebuildParamethers it yields seven nulls.
            return Arrays.asList( new ExpressionAST[] { condition_one, 
                                                        value_one, 
                                                        condition_two, 
                                                        value_two, 
                                                        condition_three,
                                                        value_three,
                                                        defaultValue } ).iterator();
        }
        
        public boolean isFormed()
        {
            // Always false, whether or not formTree has run.
            return false;
        }

        /**
         * The fields are set only by rebuildParamethers, which has to run first. Forming and
         * binding follow the same order as the children.
         */
        public void formTree( DataContext context ) throws FieldNotFoundException
        {
            // An exception from any child ends the sequence, leaving the children after it
            // unformed.
            condition_one.formTree( context );
            value_one.formTree( context );
            condition_two.formTree( context );
            value_two.formTree( context );
            condition_three.formTree( context );
            value_three.formTree( context );
            defaultValue.formTree( context );
        }

        public void bindTree( DataContext context ) throws FieldNotFoundException
        {
            // Binding stops at the first child that throws FieldNotFoundException, so the children
            // after it stay unbound.
            condition_one.bindTree( context );
            value_one.bindTree( context );
            condition_two.bindTree( context );
            value_two.bindTree( context );
            condition_three.bindTree( context );
            value_three.bindTree( context );
            defaultValue.bindTree( context );
        }

        /**
         * Reads the array at fixed positions. Even indexes hold conditions, odd indexes hold
         * values, and index 6 holds the default.
         */
        public void rebuildParamethers( ExpressionAST[] children ) throws ANTLRAdaptor.ASTBuildingException
        {
            // Repeats the outer null check, so a direct call on this variant fails the same way.
            if( children == null )
                throw new ANTLRAdaptor.ASTBuildingException( " Array of children is empty" );
        
            // Exactly seven. A count of 9 or 21 is rejected here even though the outer class
            // accepts it.
            if( children.length != 7 )
                throw new ANTLRAdaptor.ASTBuildingException( " Wrong quantiry of paramethers. Expected:7, actual:" + children.length );
            
            condition_one = children[ 0 ];
            value_one = children[ 1 ];
            condition_two = children[ 2 ];
            value_two = children[ 3 ];
            condition_three = children[ 4 ];
            value_three = children[ 5 ];
            // The default is the last element, since the length is fixed at 7.
            defaultValue = children[ 6 ];
        }

        /**
         * Conditions are tried in order, and only the branch of the first match is evaluated. A
         * condition matches when its value, cast to Number, gives an intValue above zero, so 0.9,
         * 0 and negative numbers do not match. When nothing matches, the default is returned.
         */
        public Object getValue( boolean isNullAllowed ) throws NullValueException, WrongExpressionTypeException
        {
            // Example: conditions giving 0, 2.5 and 1 make condition_one fail (intValue 0) and
            // condition_two match (intValue 2), so value_two is returned and condition_three is
            // never evaluated. A Long such as 4294967296 has intValue 0 and does not match. A
            // condition that yields something other than a Number throws ClassCastException, and
            // one that yields null throws NullPointerException on intValue.
            if( ((Number) condition_one.getValue( isNullAllowed )).intValue() > 0 )
                return value_one.getValue( isNullAllowed );
            else if( ((Number) condition_two.getValue( isNullAllowed )).intValue() > 0 )
                return value_two.getValue( isNullAllowed );
            else if( ((Number) condition_three.getValue( isNullAllowed )).intValue() > 0 )
                return value_three.getValue( isNullAllowed );
            else
                return defaultValue.getValue( isNullAllowed );
        }
    }

    /**
     * Four condition/value pairs and a default, in the same alternating layout as the three-branch
     * variant.
     */
    static class FourSwitchPathExpression extends PathExpression
    { 
        /**
         * Serialization id of the four-branch variant.
         */
        private static final long serialVersionUID = 2455880999209272909L;
        
        /**
         * Tested first, by the same intValue rule as in the three-branch variant.
         */
        private ExpressionAST condition_one = null;
        
        private ExpressionAST condition_two = null;
        
        private ExpressionAST condition_three = null;
        
        /**
         * Checked last before the default. It is reached only when the first three conditions all
         * give an intValue of 0 or less.
         */
        private ExpressionAST condition_four = null;
        
        private ExpressionAST value_one = null;
        
        private ExpressionAST value_two = null;
        
        private ExpressionAST value_three = null;

        /**
         * Evaluated only when condition_four is the first condition with an intValue above zero.
         */
        private ExpressionAST value_four = null;
        
        /**
         * Stored from index 8 and returned when none of the four conditions matches.
         */
        private ExpressionAST defaultValue = null;
        
        public FourSwitchPathExpression( String name )
        {
            super( name );
        }
        
        public ExpressionDataType getExpressionDataType()
        {
            // Reported whatever the types of the stored values are.
            return ExpressionDataType.STRING;
        }
        
        /**
         * Yields the children in the same order as the rebuildParamethers input, with the default
         * last.
         */
        public Iterator getChildrenIterator()
        {
            // Nine elements. Before rebuildParamethers they are all null, and the list behind the
            // iterator does not support remove.
            return Arrays.asList( new ExpressionAST[] { condition_one, 
                                                        value_one, 
                                                        condition_two, 
                                                        value_two, 
                                                        condition_three,
                                                        value_three,
                                                        condition_four,
                                                        value_four,
                                                        defaultValue } ).iterator();
        }
        
        public boolean isFormed()
        {
            // The same constant false as the other variants.
            return false;
        }

        public void formTree( DataContext context ) throws FieldNotFoundException
        {
            // Children are formed in child order, and the first FieldNotFoundException stops the
            // rest. Before rebuildParamethers, condition_one is null and this line throws
            // NullPointerException.
            condition_one.formTree( context );
            value_one.formTree( context );
            condition_two.formTree( context );
            value_two.formTree( context );
            condition_three.formTree( context );
            value_three.formTree( context );
            condition_four.formTree( context );
            value_four.formTree( context );
            defaultValue.formTree( context );
        }

        public void bindTree( DataContext context ) throws FieldNotFoundException
        {
            // Binding follows the same child order as forming and likewise stops at the first
            // failure.
            condition_one.bindTree( context );
            value_one.bindTree( context );
            condition_two.bindTree( context );
            value_two.bindTree( context );
            condition_three.bindTree( context );
            value_three.bindTree( context );
            condition_four.bindTree( context );
            value_four.bindTree( context );
            defaultValue.bindTree( context );
        }

        /**
         * Even indexes 0 to 6 hold conditions, odd indexes 1 to 7 hold values, and index 8 holds
         * the default.
         */
        public void rebuildParamethers( ExpressionAST[] children ) throws ANTLRAdaptor.ASTBuildingException
        {
            // A null array is reported as an ASTBuildingException, the same as in the outer class.
            if( children == null )
                throw new ANTLRAdaptor.ASTBuildingException( " Array of children is empty" );
        
            // Only 9 passes. The outer class has already sent 7 and 21 to the other variants.
            if( children.length != 9 )
                throw new ANTLRAdaptor.ASTBuildingException( " Wrong quantiry of paramethers. Expected:9, actual:" + children.length );
            
            condition_one = children[ 0 ];
            value_one = children[ 1 ];
            condition_two = children[ 2 ];
            value_two = children[ 3 ];
            condition_three = children[ 4 ];
            value_three = children[ 5 ];
            condition_four = children[ 6 ];
            value_four = children[ 7 ];
            // The default is at index 8, the last element of a nine-element array.
            defaultValue = children[ 8 ];
        }

        /**
         * Returns the first value whose condition gives an intValue above zero. Later conditions
         * are not evaluated. Every condition tried must produce a Number.
         */
        public Object getValue( boolean isNullAllowed ) throws NullValueException, WrongExpressionTypeException
        {
            // Example: conditions giving 0, -3, 0.7 and 4 have intValues 0, -3, 0 and 4, so
            // value_four is returned. A Long of 2147483648 has an intValue of -2147483648 and
            // counts as no match.
            if( ((Number) condition_one.getValue( isNullAllowed )).intValue() > 0 )
                return value_one.getValue( isNullAllowed );
            else if( ((Number) condition_two.getValue( isNullAllowed )).intValue() > 0 )
                return value_two.getValue( isNullAllowed );
            else if( ((Number) condition_three.getValue( isNullAllowed )).intValue() > 0 )
                return value_three.getValue( isNullAllowed );
            else if( ((Number) condition_four.getValue( isNullAllowed )).intValue() > 0 )
                return value_four.getValue( isNullAllowed );
            else
                return defaultValue.getValue( isNullAllowed );
        }
    }

    /**
     * Ten condition/value pairs and a default, in the same alternating layout as the other
     * variants.
     */
    static class TwenSwitchPathExpression extends PathExpression
    { 
        /**
         * Serialization id of the ten-branch variant.
         */
        private static final long serialVersionUID = 2355880999219272909L;

        /**
         * First of ten conditions. Each condition_n guards value_n.
         */
        private ExpressionAST condition_1 = null;
        
        private ExpressionAST condition_2 = null;
        
        private ExpressionAST condition_3 = null;
        
        private ExpressionAST condition_4 = null;
        
        private ExpressionAST condition_5 = null;
        
        private ExpressionAST condition_6 = null;
        
        private ExpressionAST condition_7 = null;

        private ExpressionAST condition_8 = null;

        private ExpressionAST condition_9 = null;

        /**
         * The last condition checked. If it does not match, defaultValue is returned.
         */
        private ExpressionAST condition_10 = null;
        
        private ExpressionAST value_1 = null;
        
        private ExpressionAST value_2 = null;
        
        private ExpressionAST value_3 = null;
        
        private ExpressionAST value_4 = null;
        
        private ExpressionAST value_5 = null;
        
        private ExpressionAST value_6 = null;
        
        private ExpressionAST value_7 = null;
        
        private ExpressionAST value_8 = null;
        
        private ExpressionAST value_9 = null;
        
        private ExpressionAST value_10 = null;
        
        /**
         * Stored from index 20 and used only when all ten conditions fail.
         */
        private ExpressionAST defaultValue = null;
        
        public TwenSwitchPathExpression( String name )
        {
            super( name );
        }
        
        public ExpressionDataType getExpressionDataType()
        {
            // Constant STRING, as in the other variants.
            return ExpressionDataType.STRING;
        }
        
        /**
         * Yields the children in the same order as the rebuildParamethers input: condition_n, then
         * value_n, and the default last.
         */
        public Iterator getChildrenIterator()
        {
            // Twenty-one elements, built fresh on each call. Before rebuildParamethers every one
            // of them is null.
            return Arrays.asList( new ExpressionAST[] { condition_1, 
                                                        value_1, 
                                                        condition_2, 
                                                        value_2, 
                                                        condition_3,
                                                        value_3,
                                                        condition_4,
                                                        value_4,
                                                        condition_5,
                                                        value_5,
                                                        condition_6,
                                                        value_6,
                                                        condition_7,
                                                        value_7,
                                                        condition_8,
                                                        value_8,
                                                        condition_9,
                                                        value_9,
                                                        condition_10,
                                                        value_10,
                                                        defaultValue} ).iterator();
        }
        
        public boolean isFormed()
        {
            // Always false.
            return false;
        }

        /**
         * The fields are null until rebuildParamethers has stored the 21 children.
         */
        public void formTree( DataContext context ) throws FieldNotFoundException
        {
            // Before rebuildParamethers, this line throws NullPointerException at condition_1, so
            // no child is formed. After it, the first child that throws stops the rest.
            condition_1.formTree( context );
            value_1.formTree( context );
            condition_2.formTree( context );
            value_2.formTree( context );
            condition_3.formTree( context );
            value_3.formTree( context );
            condition_4.formTree( context );
            value_4.formTree( context );
            condition_5.formTree( context );
            value_5.formTree( context );
            condition_6.formTree( context );
            value_6.formTree( context );
            condition_7.formTree( context );
            value_7.formTree( context );
            condition_8.formTree( context );
            value_8.formTree( context );
            condition_9.formTree( context );
            value_9.formTree( context );
            condition_10.formTree( context );
            value_10.formTree( context );
            defaultValue.formTree( context );
        }

        public void bindTree( DataContext context ) throws FieldNotFoundException
        {
            // Same order as formTree. The first child that throws stops the remaining bindings.
            condition_1.bindTree( context );
            value_1.bindTree( context );
            condition_2.bindTree( context );
            value_2.bindTree( context );
            condition_3.bindTree( context );
            value_3.bindTree( context );
            condition_4.bindTree( context );
            value_4.bindTree( context );
            condition_5.bindTree( context );
            value_5.bindTree( context );
            condition_6.bindTree( context );
            value_6.bindTree( context );
            condition_7.bindTree( context );
            value_7.bindTree( context );
            condition_8.bindTree( context );
            value_8.bindTree( context );
            condition_9.bindTree( context );
            value_9.bindTree( context );
            condition_10.bindTree( context );
            value_10.bindTree( context );
            defaultValue.bindTree( context );
        }

        /**
         * Condition n sits at index 2(n-1) and value n at index 2(n-1)+1, so condition_10 is at
         * 18, value_10 at 19 and the default at 20.
         */
        public void rebuildParamethers( ExpressionAST[] children ) throws ANTLRAdaptor.ASTBuildingException
        {
            // A null array is reported as an ASTBuildingException rather than failing on length.
            if( children == null )
                throw new ANTLRAdaptor.ASTBuildingException( " Array of children is empty" );
        
            // Only 21 passes here.
            if( children.length != 21 )
                throw new ANTLRAdaptor.ASTBuildingException( " Wrong quantiry of paramethers. Expected:21, actual:" + children.length );
            
            // The children are stored by reference in the fields, and the array itself is not
            // kept.
            condition_1 = children[ 0 ];
            value_1 = children[ 1 ];
            condition_2 = children[ 2 ];
            value_2 = children[ 3 ];
            condition_3 = children[ 4 ];
            value_3 = children[ 5 ];
            condition_4 = children[ 6 ];
            value_4 = children[ 7 ];
            condition_5 = children[ 8 ];
            value_5 = children[ 9 ];
            condition_6 = children[ 10 ];
            value_6 = children[ 11 ];
            condition_7 = children[ 12 ];
            value_7 = children[ 13 ];
            condition_8 = children[ 14 ];
            value_8 = children[ 15 ];
            condition_9 = children[ 16 ];
            value_9 = children[ 17 ];
            condition_10 = children[ 18 ];
            value_10 = children[ 19 ];
            // Index 20 is the last position of the 21-element array.
            defaultValue = children[ 20 ];
        }
        
        /**
         * Conditions are checked from 1 to 10. The first whose intValue is above zero selects its
         * value, and the rest are not evaluated. If none matches, the default is returned.
         */
        public Object getValue( boolean isNullAllowed ) throws NullValueException, WrongExpressionTypeException
        {
            // Example: if conditions 1 to 6 give 0 and condition_7 gives 3, value_7 is returned
            // and conditions 8 to 10 are never evaluated. When all ten give an intValue of 0 or
            // less, every condition is evaluated before the default is.
            if( ((Number) condition_1.getValue( isNullAllowed )).intValue() > 0 )
                return value_1.getValue( isNullAllowed );
            else if( ((Number) condition_2.getValue( isNullAllowed )).intValue() > 0 )
                return value_2.getValue( isNullAllowed );
            else if( ((Number) condition_3.getValue( isNullAllowed )).intValue() > 0 )
                return value_3.getValue( isNullAllowed );
            else if( ((Number) condition_4.getValue( isNullAllowed )).intValue() > 0 )
                return value_4.getValue( isNullAllowed );
            else if( ((Number) condition_5.getValue( isNullAllowed )).intValue() > 0 )
                return value_5.getValue( isNullAllowed );
            else if( ((Number) condition_6.getValue( isNullAllowed )).intValue() > 0 )
                return value_6.getValue( isNullAllowed );
            else if( ((Number) condition_7.getValue( isNullAllowed )).intValue() > 0 )
                return value_7.getValue( isNullAllowed );
            else if( ((Number) condition_8.getValue( isNullAllowed )).intValue() > 0 )
                 return value_8.getValue( isNullAllowed );
            else if( ((Number) condition_9.getValue( isNullAllowed )).intValue() > 0 )
                 return value_9.getValue( isNullAllowed );
            else if( ((Number) condition_10.getValue( isNullAllowed )).intValue() > 0 )
                 return value_10.getValue( isNullAllowed );
            else
                return defaultValue.getValue( isNullAllowed );
        }
    }
}
