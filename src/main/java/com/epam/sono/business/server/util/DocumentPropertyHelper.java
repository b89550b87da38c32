/*
 * Works out which payer-category flag of a tax form document is set, checks that mutually
 * exclusive flags are not both set, and reads property values as text, booleans or dates. Each
 * form code (from FnoCodeEnum) maps to its own list of candidate properties.
 * getPayerCategoryProperties and isPayerCategoryFilledCorrectly both build on isPropertyFilled,
 * which treats a property as set only when its value parses to Boolean true. isPropertyExists
 * instead accepts any non-empty value, and getValue and getDateValue read raw values. All members
 * are static; the class holds no state except its logger.
 */
package com.epam.sono.business.server.util;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentProperty;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.fno.FnoPropertyEnum;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;

import java.util.Date;

public class DocumentPropertyHelper {

    private static final Logger LOGGER = Logger.getLogger(DocumentPropertyHelper.class);
    
    /**
     * The private constructor keeps the class from being instantiated, since every member is
     * static.
     */
    private DocumentPropertyHelper() {}
    /**
     * Picks, for the document's form code, the first candidate category property that is set,
     * checking candidates in a fixed priority order. If none is set, it returns the full candidate
     * list as properties to exclude. The result is wrapped in a CriteriaPropertyContainer.
     */
    public static DocumentPropertyCriteriaHelper.CriteriaPropertyContainer getPayerCategoryProperties(Document doc) {
        
        // At most one of these two locals ends up non-null. Both stay null for unknown codes, and
        // for 421, 431 and 510 when no candidate matches, because those branches have no exclusion
        // fallback.
        FnoPropertyEnum propertyName = null;
        FnoPropertyEnum[] excludeProperties = null;
        // The code comes from the document's version's parent doc, so doc, its version and that
        // doc must all be non-null.
        FnoCodeEnum docCode = FnoCodeEnum.getFnoCodeType(doc.getDocVersion().getDoc().getCode());
        
        LOGGER.debug("Check fullness of some check-related properties");
        
        switch (docCode) {
            
            case FNO_100_00:
                // The order of the if/else chain is the priority. If both 7_E and other_135 are
                // true, 7_E is returned and other_135 is ignored.
                if (isPropertyFilled(doc, FnoPropertyEnum.FNO_100_00_7_E)) {
                    
                    propertyName = FnoPropertyEnum.FNO_100_00_7_E;
                } else if (isPropertyFilled(doc, FnoPropertyEnum.FNO_100_00_other_135)) {
                    
                    propertyName = FnoPropertyEnum.FNO_100_00_other_135;
                } else {
                
                    // No candidate is true, so every candidate goes into the exclusion list
                    // instead of a single property name.
                    excludeProperties = new FnoPropertyEnum[] { FnoPropertyEnum.FNO_100_00_7_E,
                        FnoPropertyEnum.FNO_100_00_other_135 };
                }
                break;
            case FNO_101_01:                
                if (isPropertyFilled(doc, FnoPropertyEnum.FNO_101_01_7_D)) {
                    propertyName = FnoPropertyEnum.FNO_101_01_7_D;
                } else if (isPropertyFilled(doc, FnoPropertyEnum.FNO_101_01_7_E)) {
                    propertyName = FnoPropertyEnum.FNO_101_01_7_E;
                } else {
                    excludeProperties = new FnoPropertyEnum[] { FnoPropertyEnum.FNO_101_01_7_D,
                        FnoPropertyEnum.FNO_101_01_7_E };
                }
                break;
            case FNO_101_02:
                
                if (isPropertyFilled(doc, FnoPropertyEnum.FNO_101_02_7_D)) {
                    propertyName = FnoPropertyEnum.FNO_101_02_7_D;
                } else if (isPropertyFilled(doc, FnoPropertyEnum.FNO_101_02_7_E)) {
                    propertyName = FnoPropertyEnum.FNO_101_02_7_E;
                } else {
                    excludeProperties = new FnoPropertyEnum[] { FnoPropertyEnum.FNO_101_02_7_D,
                        FnoPropertyEnum.FNO_101_02_7_E };
                }
                break;
            case FNO_101_03:
                
                if (isPropertyFilled(doc, FnoPropertyEnum.FNO_101_03_7_A)) {
                    propertyName = FnoPropertyEnum.FNO_101_03_7_A;
                } else if (isPropertyFilled(doc, FnoPropertyEnum.FNO_101_03_7_B)) {
                    propertyName = FnoPropertyEnum.FNO_101_03_7_B;
                } else {
                    excludeProperties = new FnoPropertyEnum[] { FnoPropertyEnum.FNO_101_03_7_A,
                        FnoPropertyEnum.FNO_101_03_7_B };
                }
                break;
            case FNO_101_04:
                
                if (isPropertyFilled(doc, FnoPropertyEnum.FNO_101_04_7_A)) {
                    propertyName = FnoPropertyEnum.FNO_101_04_7_A;
                } else if (isPropertyFilled(doc, FnoPropertyEnum.FNO_101_04_7_B)) {
                    propertyName = FnoPropertyEnum.FNO_101_04_7_B;
                } else {
                    excludeProperties = new FnoPropertyEnum[] { FnoPropertyEnum.FNO_101_04_7_A,
                          FnoPropertyEnum.FNO_101_04_7_B };
                }
                break;
            case FNO_200_00:
                
                // Single-candidate forms either return that one property or exclude it alone.
                if (isPropertyFilled(doc, FnoPropertyEnum.FNO_200_00_7_B)) {
                    propertyName = FnoPropertyEnum.FNO_200_00_7_B;
                } else {
                    excludeProperties = new FnoPropertyEnum[] { FnoPropertyEnum.FNO_200_00_7_B };
                }
                break;
            case FNO_210_00:
                
                if (isPropertyFilled(doc, FnoPropertyEnum.FNO_210_00_7_B)) {
                    propertyName = FnoPropertyEnum.FNO_210_00_7_B;
                } else {
                    excludeProperties = new FnoPropertyEnum[] { FnoPropertyEnum.FNO_210_00_7_B };
                }
                break;
            case VAT_DECLARATION_300:
                
                // Three candidates are checked in this order. For example, with CI and CII both
                // true and A false, CI is returned.
                if (isPropertyFilled(doc, FnoPropertyEnum.FNO_300_00_7_A)) {
                    propertyName = FnoPropertyEnum.FNO_300_00_7_A;
                } else if (isPropertyFilled(doc, FnoPropertyEnum.FNO_300_00_7_CI)) {
                    propertyName = FnoPropertyEnum.FNO_300_00_7_CI;
                } else if (isPropertyFilled(doc, FnoPropertyEnum.FNO_300_00_7_CII)) {
                    propertyName = FnoPropertyEnum.FNO_300_00_7_CII;
                } else {
                    excludeProperties = new FnoPropertyEnum[] {
                        FnoPropertyEnum.FNO_300_00_7_A,
                        FnoPropertyEnum.FNO_300_00_7_CI,
                        FnoPropertyEnum.FNO_300_00_7_CII };
                }
                break;
            case FNO_700_00:
                
                if (isPropertyFilled(doc, FnoPropertyEnum.FNO_700_00_7_A)) {
                    propertyName = FnoPropertyEnum.FNO_700_00_7_A;
                } else if (isPropertyFilled(doc, FnoPropertyEnum.FNO_700_00_7_D)) {
                    propertyName = FnoPropertyEnum.FNO_700_00_7_D;
                } else {
                    excludeProperties = new FnoPropertyEnum[] {
                        FnoPropertyEnum.FNO_700_00_7_A,
                        FnoPropertyEnum.FNO_700_00_7_D };
                }
                break;
            case FNO_701_00:
                
                if (isPropertyFilled(doc, FnoPropertyEnum.FNO_701_00_7_A)) {
                    propertyName = FnoPropertyEnum.FNO_701_00_7_A;
                } else {
                    excludeProperties = new FnoPropertyEnum[] { FnoPropertyEnum.FNO_701_00_7_A };
                }
                break;
            case FNO_701_01:
                
                // Four candidates are checked, the 7_x flags before the 10_x flags. If only 10_D
                // is true, the first three checks fail and 10_D is returned.
                if (isPropertyFilled(doc, FnoPropertyEnum.FNO_701_01_7_A)) {
                    propertyName = FnoPropertyEnum.FNO_701_01_7_A;
                } else if (isPropertyFilled(doc, FnoPropertyEnum.FNO_701_01_7_D)) {
                    propertyName = FnoPropertyEnum.FNO_701_01_7_D;
                } else if (isPropertyFilled(doc, FnoPropertyEnum.FNO_701_01_10_A)) {
                    propertyName = FnoPropertyEnum.FNO_701_01_10_A;
                } else if (isPropertyFilled(doc, FnoPropertyEnum.FNO_701_01_10_D)) {
                    propertyName = FnoPropertyEnum.FNO_701_01_10_D;
                } else {
                    excludeProperties = new FnoPropertyEnum[] { FnoPropertyEnum.FNO_701_01_7_A,
                        FnoPropertyEnum.FNO_701_01_7_D,
                        FnoPropertyEnum.FNO_701_01_10_A,
                        FnoPropertyEnum.FNO_701_01_10_D };
                }
                break;
            case FNO_851_00:
                if (isPropertyFilled(doc, FnoPropertyEnum.FNO_851_00_7_A)) {
                    propertyName = FnoPropertyEnum.FNO_851_00_7_A;
                } else {
                    excludeProperties = new FnoPropertyEnum[] { FnoPropertyEnum.FNO_851_00_7_A };
                }
                break;
            // This chain has no else branch, so when nothing matches, both the property and the
            // exclusion list stay null.
            case FNO_421_00:
                if (isPropertyFilled(doc, FnoPropertyEnum.FNO_421_00_structural)) {
                    propertyName = FnoPropertyEnum.FNO_421_00_structural;
                } else if (isPropertyFilled(doc, FnoPropertyEnum.FNO_421_00_str_object)) {
                    propertyName = FnoPropertyEnum.FNO_421_00_str_object;
                } else if (isPropertyFilled(doc, FnoPropertyEnum.FNO_421_00_ul_object)) {
                    propertyName = FnoPropertyEnum.FNO_421_00_ul_object;
                }
                break;
            case FNO_431_00:
                if (isPropertyFilled(doc, FnoPropertyEnum.FNO_431_00_structural)) {
                    propertyName = FnoPropertyEnum.FNO_431_00_structural;
                } else if (isPropertyFilled(doc, FnoPropertyEnum.FNO_431_00_ul_object)) {
                    propertyName = FnoPropertyEnum.FNO_431_00_ul_object;
                } else if (isPropertyFilled(doc, FnoPropertyEnum.FNO_431_00_str_object)) {
                    propertyName = FnoPropertyEnum.FNO_431_00_str_object;
                }
                break;
            case FNO_510_00:
                // These date fields are tested with isPropertyExists rather than isPropertyFilled,
                // so any non-empty value qualifies. A date string would never parse to Boolean
                // true. The first non-empty date in the listed order wins, and there is no
                // exclusion fallback.
                if (isPropertyExists(doc, FnoPropertyEnum.FNO_510_00_WINNER_DATE)) {
                    
                    propertyName = FnoPropertyEnum.FNO_510_00_WINNER_DATE;
                } else if (isPropertyExists(doc, FnoPropertyEnum.FNO_510_00_CONVERSATION_DATE)) {
                    propertyName = FnoPropertyEnum.FNO_510_00_CONVERSATION_DATE;
                } else if (isPropertyExists(doc, FnoPropertyEnum.FNO_510_00_LETTER_DATE)) {
                    propertyName = FnoPropertyEnum.FNO_510_00_LETTER_DATE;
                } else if (isPropertyExists(doc, FnoPropertyEnum.FNO_510_00_LICENCE_DATE)) {
                    propertyName = FnoPropertyEnum.FNO_510_00_LICENCE_DATE;
                }
                break;
            case FNO_230_00:
                // The month field is also checked for presence, not for a true value. If it is
                // empty or absent, it is excluded.
                if (isPropertyExists(doc, FnoPropertyEnum.FNO_230_00_MONTH_FIELD)) {
                    propertyName = FnoPropertyEnum.FNO_230_00_MONTH_FIELD;
                } else {
                    excludeProperties = new FnoPropertyEnum[] { FnoPropertyEnum.FNO_230_00_MONTH_FIELD };
                }
                break;
            // Codes not listed fall through with only a debug message, and the caller receives a
            // container with both values null.
            default:
                LOGGER.debug("  Unknown code of decalaration -> Check settings please");
                break;
            
        }
        return new DocumentPropertyCriteriaHelper.CriteriaPropertyContainer(propertyName, excludeProperties);
    }

    /**
     * Returns false only when two flags that must not both be set are both true for the document's
     * code. Every other case returns true, including codes with no rule, such as 100_00, 200_00
     * and 300.
     */
    public static boolean isPayerCategoryFilledCorrectly(Document doc) {
                
        FnoCodeEnum docCode = FnoCodeEnum.getFnoCodeType(doc.getDocVersion().getDoc().getCode());
        
        LOGGER.debug("Check correctness of filled category-properties");
        
        switch (docCode) {
            
            // Each listed form has one pair of mutually exclusive flags. Setting just one of them,
            // or neither, is accepted.
            case FNO_101_01:                
                if (isPropertyFilled(doc, FnoPropertyEnum.FNO_101_01_7_D) &&
                    isPropertyFilled(doc, FnoPropertyEnum.FNO_101_01_7_E)) {
                    return false;
                }
                break;
            case FNO_101_02:
                
                if (isPropertyFilled(doc, FnoPropertyEnum.FNO_101_02_7_D) &&
                    isPropertyFilled(doc, FnoPropertyEnum.FNO_101_02_7_E)) {
                    return false;
                }
                break;
            case FNO_101_03:
                
                if (isPropertyFilled(doc, FnoPropertyEnum.FNO_101_03_7_A) &&
                    isPropertyFilled(doc, FnoPropertyEnum.FNO_101_03_7_B)) {
                    return false;
                }
                break;
            case FNO_101_04:
                
                if (isPropertyFilled(doc, FnoPropertyEnum.FNO_101_04_7_A) &&
                    isPropertyFilled(doc, FnoPropertyEnum.FNO_101_04_7_B)) {
                    return false;
                }
                break;
            case FNO_700_00:
                
                if (isPropertyFilled(doc, FnoPropertyEnum.FNO_700_00_7_A) &&
                    isPropertyFilled(doc, FnoPropertyEnum.FNO_700_00_7_D)) {
                    return false;
                }
                break;
            case FNO_701_00:
                
                if (isPropertyFilled(doc, FnoPropertyEnum.FNO_701_00_7_A) &&
                    isPropertyFilled(doc, FnoPropertyEnum.FNO_701_00_7_D)) {
                    return false;
                }
                break;
            case FNO_701_01:
                
                // The two pairs are checked independently. 7_A with 10_D set is accepted, but 7_A
                // with 7_D set is rejected.
                if ((isPropertyFilled(doc, FnoPropertyEnum.FNO_701_01_7_A) &&
                    isPropertyFilled(doc, FnoPropertyEnum.FNO_701_01_7_D)) ||
                    (isPropertyFilled(doc, FnoPropertyEnum.FNO_701_01_10_A) &&
                    isPropertyFilled(doc, FnoPropertyEnum.FNO_701_01_10_D))) {
                    return false;
                }
                break;
            // Unknown codes are logged and treated as correct.
            default:
                LOGGER.debug("  Unknown code of decalaration -> Check settings please");
                break;
        }
        
        return true;
    }

    /**
     * True only when the property exists, its value is non-empty and Boolean.valueOf returns true
     * for it. Boolean.valueOf accepts "true" in any letter case. For example, "TRUE" gives true,
     * while "1", "yes" or "false" give false.
     */
    public static boolean isPropertyFilled(Document doc, FnoPropertyEnum property) {
        DocumentProperty docProperty = doc.getProperty(property.getName());
        return (docProperty != null) && !StringUtil.isEmptyString(docProperty.getPropertyValue()) && Boolean.valueOf(docProperty.getPropertyValue());
    }
    
    /**
     * Precondition: the property must exist, for example as checked by isPropertyExists. The
     * result of getProperty is dereferenced directly, although isPropertyFilled shows that it can
     * be null.
     */
    public static String getValue(Document doc, FnoPropertyEnum property) {
        
        return doc.getProperty(property.getName()).getPropertyValue();
    }
    
    /**
     * Parses the raw value in the dot-separated day.month.year format, for example "15.03.2017".
     * It has the same existence precondition as getValue.
     */
    public static Date getDateValue(Document doc, FnoPropertyEnum property) {
        return DateUtil.parseDate(getValue(doc, property), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
    }
    
    /**
     * Unlike isPropertyFilled, any non-empty value counts. A property holding "false" exists, but
     * it is not filled.
     */
    public static boolean isPropertyExists(Document doc, FnoPropertyEnum property) {
        DocumentProperty documentProperty = doc.getProperty(property.getName());
        return documentProperty != null && !StringUtil.isEmptyString(documentProperty.getPropertyValue());
    }
    
    /**
     * Both ends are read through getDateValue, so both properties must exist. The interval's start
     * is the first property and its end is the second.
     */
    public static DateInterval getDateIntervalValue (Document doc, FnoPropertyEnum propertyStart, FnoPropertyEnum propertyEnd) {
        
        return new DateInterval(getDateValue(doc, propertyStart), getDateValue(doc, propertyEnd));
    }
    
}
