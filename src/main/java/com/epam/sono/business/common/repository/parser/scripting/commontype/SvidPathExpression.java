/*
 * Reduces a field value to a one-letter class, "C" or "N", based on its digits. A STRING value is
 * used as it is, and any other value is read as a Number and written as a whole decimal number.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

/**
 * @ formula name : svid
 * 
 * */

public class SvidPathExpression extends SingleFieldParametherPath
{
    public static final String FORMULA_NAME = "svid";
    
    private static final long serialVersionUID = 4953166822789929013L;

    
    public SvidPathExpression(String name)
    {
        super(name);
    }
    
    public ExpressionDataType getExpressionDataType()
    {
        return ExpressionDataType.STRING;
    }
    
    public Object getValue(boolean isNullAllowed ) throws NullValueException, WrongExpressionTypeException
    {
        Object rawSVID = singleChild.getValue( false );
        String svidPresentation = null;
        // A non-string value is cast to Number and longValue drops any fraction, so 12345.9 is
        // checked as "12345".
        if( singleChild.getExpressionDataType().compareTo( ExpressionDataType.STRING ) == 0 )
            svidPresentation = (String)rawSVID;
        else
        {
            Number svid = (Number)rawSVID;
            svidPresentation = Long.toString( svid.longValue() );
        }
        
        // Example: "12345" has '3' third and '5' fifth, giving C; "70001" ends in 001, giving C;
        // "12000" gives N. Values shorter than five characters, such as "1234", throw instead.
        if( svidPresentation.length() >= 5 ) 
        {
            char letter3 = svidPresentation.charAt(2);
            char letter5 = svidPresentation.charAt(4);
            String result = null;
            if( letter3 == '3' && letter5 == '5'
                || svidPresentation.endsWith( "001" ) )
                result = "C";
            else
                result = "N";
            
            return result;
        }
        
        throw new WrongExpressionTypeException( " Passed field contains wrong number for 'svid' : " + svidPresentation );
    }

    
}
