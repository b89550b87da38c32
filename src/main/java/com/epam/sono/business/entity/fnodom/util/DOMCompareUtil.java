/*
 * Decides whether two DOM model objects match by comparing their properties. Form comparison reads
 * only the large-form flag and, for attachment forms, the cloneable value. Widget comparison
 * checks id, size and position, then descends by the runtime type of the first object. Fields go
 * through the Field, InputField and NumericField checks; view items go through the ViewItem check,
 * then the Circle, Label, Rectangle or Line check. Object properties are compared null-safely and
 * a mismatch returns false at once, while boolean flags are AND-ed into a running result. Each
 * step casts the second object to the type found on the first, so both must share that type.
 */
package com.epam.sono.business.entity.fnodom.util;

import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.InputField;
import com.epam.sono.business.entity.fnodom.fields.NumericField;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Circle;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Label;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Line;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Rectangle;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItem;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Widget;

/**
 * Implements compare methods for the DOM model fields.
 */
public final class DOMCompareUtil {
    /**
     * Returns true for the same reference, including two nulls; a null first argument otherwise
     * throws NullPointerException. No form state other than the large-form flag and the attachment
     * cloneable value is read.
     */
    public static <T extends Form> boolean equals(T obj1, T obj2) {
        if (obj1 == obj2) {
            return true;
        }
        boolean result = true;

        result &= obj1.isLargeForm() == obj2.isLargeForm();

        // The second form is cast unchecked, so it must also be an AttachmentForm. The cloneable
        // values are compared null-safely: null matches only null.
        if(obj1 instanceof AttachmentForm) {
            AttachmentForm ad1 = (AttachmentForm)obj1;
            AttachmentForm ad2 = (AttachmentForm)obj2;

            // compare attachment specific
            if (ad1.isCloneable() != null ? !ad1.isCloneable().equals(ad2.isCloneable())
                    : ad2.isCloneable() != null) {
                return false;
            }
        }

        return result;
    }

    /**
     * Shared widget properties are checked first, and the subtype checks below run only after id,
     * height, width, x and y all match.
     */
    public static <T extends Widget> boolean equals(T obj1, T obj2) {
        if (obj1 == obj2) {
            return true;
        }
        
        boolean result = true;
        // Null-safe pattern used throughout: when obj1's value is null the pair matches only if
        // obj2's is null too, otherwise equals decides. For example, id "a" against null gives
        // false; null against null passes.
        if (obj1.getId() != null ? !obj1.getId().equals(obj2.getId()) : obj2.getId() != null) {
            return false;
        }
        if (obj1.getHeightValue() != null ? !obj1.getHeightValue().equals(obj2.getHeightValue()) : obj2.getHeightValue() != null) {
            return false;
        }
        if (obj1.getWidthValue() != null ? !obj1.getWidthValue().equals(obj2.getWidthValue()) : obj2.getWidthValue() != null) {
            return false;
        }
        if (obj1.getXValue() != null ? !obj1.getXValue().equals(obj2.getXValue()) : obj2.getXValue() != null) {
            return false;
        }
        if (obj1.getYValue() != null ? !obj1.getYValue().equals(obj2.getYValue()) : obj2.getYValue() != null) {
            return false;
        }
        // The cast selects the private Field overload, which is more specific than this generic
        // method, so the call does not come back here.
        if(obj1 instanceof Field) {
            result &= DOMCompareUtil.equals((Field)obj1, (Field)obj2);
        }
        // One object may satisfy both type checks; each result is AND-ed in.
        if(obj1 instanceof ViewItem) {
            result &= DOMCompareUtil.equals((ViewItem)obj1, (ViewItem)obj2);
        }
        
        return result;
    }
    
    /**
     * The default value is matched first under its own rule. Then come the name, hint, label,
     * code, pattern, length, stereotype and type properties, then the four flags, then the
     * InputField check.
     */
    @SuppressWarnings("rawtypes")
    private static boolean equals(Field obj1, Field obj2) {
            boolean result = true;

            //treat null and empty string as equal
            boolean isDefValEmptyEqual =
                    ((obj1.getDefaultValue() == null) || obj1.getDefaultValue().equals("")) &&
                             ((obj2.getDefaultValue() == null) || obj2.getDefaultValue().equals(""));

            // Unless both default values are empty, obj1's value must be non-null and equal
            // obj2's. Traces: null against "" passes through the empty rule; "5" against null
            // fails because "5".equals(null) is false; null against "5" fails because obj1's value
            // is null; "" against "5" fails on equals.
            if (!isDefValEmptyEqual && (obj1.getDefaultValue() == null || !obj1.getDefaultValue().equals(obj2.getDefaultValue()))) {
                    return false;
            }

            if (obj1.getFieldName() != null ? !obj1.getFieldName().equals(obj2.getFieldName()) : obj2.getFieldName() != null) {
                    return false;
            }
            if (obj1.getHint() != null ? !obj1.getHint().equals(obj2.getHint()) : obj2.getHint() != null) {
                    return false;
            }
            if (obj1.getHintCode() != null ? !obj1.getHintCode().equals(obj2.getHintCode()) : obj2.getHintCode() != null) {
                    return false;
            }
            if (obj1.getLabel() != null ? !obj1.getLabel().equals(obj2.getLabel()) : obj2.getLabel() != null) {
                    return false;
            }
            if (obj1.getLabelCode() != null ? !obj1.getLabelCode().equals(obj2.getLabelCode()) : obj2.getLabelCode() != null) {
                    return false;
            }
            if (obj1.getKBK() != null ? !obj1.getKBK().equals(obj2.getKBK()) : obj2.getKBK() != null) {
                    return false;
            }
            if (obj1.getOriginalFieldName() != null ? !obj1.getOriginalFieldName().equals(obj2.getOriginalFieldName()) : obj2.getOriginalFieldName() != null) {
                    return false;
            }
            if (obj1.getPattern() != null ? !obj1.getPattern().equals(obj2.getPattern()) : obj2.getPattern() != null) {
                    return false;
            }
            if (obj1.getMaxLength() != null ? !obj1.getMaxLength().equals(obj2.getMaxLength()) : obj2.getMaxLength() != null) {
                    return false;
            }
            if (obj1.getMinLength() != null ? !obj1.getMinLength().equals(obj2.getMinLength()) : obj2.getMinLength() != null) {
                    return false;
            }
            if (obj1.getStereotype() != null ? !obj1.getStereotype().equals(obj2.getStereotype()) : obj2.getStereotype() != null) {
                    return false;
            }
            if (obj1.getType() != null ? !obj1.getType().equals(obj2.getType()) : obj2.getType() != null) {
                    return false;
            }
            // The flags are accumulated rather than returned early, so the method returns false if
            // any one of the four differs.
            result &= (obj1.isEditable() == obj2.isEditable());
            result &= (obj1.isAutocalc() == obj2.isAutocalc());
            result &= (obj1.isMandatory() == obj2.isMandatory());
            result &= (obj1.isVisible() == obj2.isVisible());

            // The InputField check runs only when the first field is one; the second is cast to
            // match.
            if(obj1 instanceof InputField) {
                    result &= DOMCompareUtil.equals((InputField)obj1, (InputField)obj2);
            }

            return result;
    }
    
    /**
     * Length, reference key and reference column key are compared null-safely. Then the comb,
     * fixed-length, alignment and simple-reference values are compared with == and AND-ed into the
     * result.
     */
    private static boolean equals(InputField obj1, InputField obj2) {
        boolean result = true;
        if (obj1.getLength() != null ? !obj1.getLength().equals(obj2.getLength()) : obj2.getLength() != null) {
            return false;
        }
        if (obj1.getReferenceKey() != null ? !obj1.getReferenceKey().equals(obj2.getReferenceKey()) : obj2.getReferenceKey() != null) {
            return false;
        }
        if (obj1.getReferenceColumnKey() != null ? !obj1.getReferenceColumnKey().equals(obj2.getReferenceColumnKey()) : obj2.getReferenceColumnKey() != null) {
            return false;
        }
        result &= (obj1.isComb() == obj2.isComb());
        result &= (obj1.isLengthFixed() == obj2.isLengthFixed());
        result &= (obj1.getAlignment() == obj2.getAlignment());
        result &= (obj1.isReferenceSimple() == obj2.isReferenceSimple());
        
        // The numeric check adds to the input-field result only for NumericField instances.
        if(obj1 instanceof NumericField) {
            result &= DOMCompareUtil.equals((NumericField)obj1, (NumericField)obj2);
        }
        
        return result;
    }
    
    /**
     * The minimum, maximum and fractional part are compared null-safely; the result is true only
     * when all three match.
     */
    private static boolean equals(NumericField obj1, NumericField obj2) {
        if (obj1.getMin() != null ? !obj1.getMin().equals(obj2.getMin()) : obj2.getMin() != null) {
            return false;
        }
        if (obj1.getMax() != null ? !obj1.getMax().equals(obj2.getMax()) : obj2.getMax() != null) {
            return false;
        }
        if (obj1.getFractionalPart() != null ? !obj1.getFractionalPart().equals(obj2.getFractionalPart()) : obj2.getFractionalPart() != null) {
            return false;
        }
        return true;
    }
    
    /**
     * Type is compared first. Then every shape check whose type the first item matches is applied
     * and AND-ed, so an item matching more than one of Circle, Label, Rectangle and Line must pass
     * each.
     */
    private static boolean equals(ViewItem obj1, ViewItem obj2) {
        boolean result = true;
        if (obj1.getType() != null ? !obj1.getType().equals(obj2.getType()) : obj2.getType() != null) {
            return false;
        }
        if(obj1 instanceof Circle) {
            result &= DOMCompareUtil.equals((Circle)obj1, (Circle)obj2);            
        }
        if(obj1 instanceof Label) {
            result &= DOMCompareUtil.equals((Label)obj1, (Label)obj2);         
        }
        if(obj1 instanceof Rectangle) {
            result &= DOMCompareUtil.equals((Rectangle)obj1, (Rectangle)obj2);         
        }
        if(obj1 instanceof Line) {
            result &= DOMCompareUtil.equals((Line)obj1, (Line)obj2);          
        }
        return result;
    }
    
    /**
     * Circle, Rectangle and Line are compared on the same three properties: brush color, border
     * color and border width.
     */
    private static boolean equals(Circle obj1, Circle obj2) {
        if (obj1.getBrushColor() != null ? !obj1.getBrushColor().equals(obj2.getBrushColor()) : obj2.getBrushColor() != null) {
            return false;
        }
        if (obj1.getBorderColor() != null ? !obj1.getBorderColor().equals(obj2.getBorderColor()) : obj2.getBorderColor() != null) {
            return false;
        }
        if (obj1.getBorderWidth() != null ? !obj1.getBorderWidth().equals(obj2.getBorderWidth()) : obj2.getBorderWidth() != null) {
            return false;
        }
        return true;
    }
    
    /**
     * A label is compared on its value, its value code, and its horizontal and vertical alignment,
     * all null-safe.
     */
    private static boolean equals(Label obj1, Label obj2) {
        if (obj1.getValue() != null ? !obj1.getValue().equals(obj2.getValue()) : obj2.getValue() != null) {
            return false;
        }
        if (obj1.getValueCode() != null ? !obj1.getValueCode().equals(obj2.getValueCode()) : obj2.getValueCode() != null) {
            return false;
        }
        if (obj1.getAlignment() != null ? !obj1.getAlignment().equals(obj2.getAlignment()) : obj2.getAlignment() != null) {
            return false;
        }
        if (obj1.getVAlignment() != null ? !obj1.getVAlignment().equals(obj2.getVAlignment())
                : obj2.getVAlignment() != null) {
            return false;
        }
        return true;
    }
    
    /**
     * Same three checks as for a circle: brush color, border color and border width.
     */
    private static boolean equals(Rectangle obj1, Rectangle obj2) {
        if (obj1.getBrushColor() != null ? !obj1.getBrushColor().equals(obj2.getBrushColor()) : obj2.getBrushColor() != null) {
            return false;
        }
        if (obj1.getBorderColor() != null ? !obj1.getBorderColor().equals(obj2.getBorderColor()) : obj2.getBorderColor() != null) {
            return false;
        }
        if (obj1.getBorderWidth() != null ? !obj1.getBorderWidth().equals(obj2.getBorderWidth()) : obj2.getBorderWidth() != null) {
            return false;
        }
        return true;
    }
    /**
     * Lines use the same brush color, border color and border width checks as circles and
     * rectangles.
     */
    private static boolean equals(Line obj1, Line obj2) {
        if (obj1.getBrushColor() != null ? !obj1.getBrushColor().equals(obj2.getBrushColor()) : obj2.getBrushColor() != null) {
            return false;
        }
        if (obj1.getBorderColor() != null ? !obj1.getBorderColor().equals(obj2.getBorderColor()) : obj2.getBorderColor() != null) {
            return false;
        }
        if (obj1.getBorderWidth() != null ? !obj1.getBorderWidth().equals(obj2.getBorderWidth()) : obj2.getBorderWidth() != null) {
            return false;
        }
        return true;
    }
}
