/*
 * Builds a lookup table from schema-validation error codes, such as CVC-ELT.1, to the
 * CvcTypeKeyHolder constant that holds the localization key for that code. The code strings are
 * kept in public static fields. getInstance creates the map on its first call, fills it from those
 * fields through fillCvcMap, and returns that same map on every later call. Because the map is a
 * LinkedHashMap, iterating it follows the order of the puts in fillCvcMap. The map holds 39
 * entries, one per code field, and XSD_ERROR_LOCALIZATION_UNDEFINED is the only enum constant left
 * without one.
 */
package com.epam.soto.localization.impl.enums.cvc;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CvcTypesMap {

  /**
   * Map lookups compare codes with String.equals, which is case-sensitive, so a search for
   * cvc-elt.1 misses. These fields are not final. fillCvcMap reads their values only during the
   * first getInstance call, so reassigning a field after that call leaves the map as it was.
   */
  public static String CVC_ATTRIBUTE_3 = "CVC-ATTRIBUTE.3";
  public static String CVC_ATTRIBUTE_4 = "CVC-ATTRIBUTE.4";
  public static String CVC_COMPLEX_TYPE_3_1 = "CVC-COMPLEX-TYPE.3.1";
  public static String CVC_COMPLEX_TYPE_3_2_1 = "CVC-COMPLEX-TYPE.3.2.1";
  public static String CVC_COMPLEX_TYPE_3_2_2 = "CVC-COMPLEX-TYPE.3.2.2";
  public static String CVC_COMPLEX_TYPE_4 = "CVC-COMPLEX-TYPE.4";
  public static String CVC_COMPLEX_TYPE_5_1 = "CVC-COMPLEX-TYPE.5.1";
  public static String CVC_COMPLEX_TYPE_5_2 = "CVC-COMPLEX-TYPE.5.2";
  public static String CVC_ELT_3_1 = "CVC-ELT.3.1";
  public static String CVC_DATA_TYPE_VALID_1_2_1 = "CVC-DATATYPE-VALID.1.2.1";
  public static String CVC_DATA_TYPE_VALID_1_2_2 = "CVC-DATATYPE-VALID.1.2.2";
  public static String CVC_DATA_TYPE_VALID_1_2_3 = "CVC-DATATYPE-VALID.1.2.3";
  public static String CVC_COMPLEX_TYPE_2_1 = "CVC-COMPLEX-TYPE.2.1";
  public static String CVC_COMPLEX_TYPE_2_4_D = "CVC-COMPLEX-TYPE.2.4.D";
  public static String CVC_ELT_3_2_1 = "CVC-ELT.3.2.1";
  public static String CVC_ELT_5_2_2_1 = "CVC-ELT.5.2.2.1";
  public static String CVC_TYPE_3_1_2 = "CVC-TYPE.3.1.2";
  public static String CVC_COMPLEX_TYPE_2_2 = "CVC-COMPLEX-TYPE.2.2";
  public static String CVC_COMPLEX_TYPE_2_3 = "CVC-COMPLEX-TYPE.2.3";
  public static String CVC_ELT_1 = "CVC-ELT.1";
  public static String CVC_ELT_5_2_2_2_1 = "CVC-ELT.5.2.2.2.1";
  public static String CVC_ELT_5_2_2_2_2 = "CVC-ELT.5.2.2.2.2";
  public static String CVC_COMPLEX_TYPE_2_4_A = "CVC-COMPLEX-TYPE.2.4.A";
  public static String CVC_TYPE_3_1_3 = "CVC-TYPE.3.1.3";
  public static String CVC_COMPLEX_TYPE_2_4_B = "CVC-COMPLEX-TYPE.2.4.B";
  public static String CVC_COMPLEX_TYPE_2_4_C = "CVC-COMPLEX-TYPE.2.4.C";
  public static String CVC_TYPE_3_1_1 = "CVC-TYPE.3.1.1";
  public static String CVC_ENUMERATION_VALID = "CVC-ENUMERATION-VALID";
  public static String CVC_FRACTION_DIGITS_VALID = "CVC-FRACTIONDIGITS-VALID";
  public static String CVC_LENGTH_VALID = "CVC-LENGTH-VALID";
  public static String CVC_MIN_LENGTH_VALID = "CVC-MINLENGTH-VALID";
  public static String CVC_MAX_EXCLUSIVE_VALID = "CVC-MAXEXCLUSIVE-VALID";
  public static String CVC_MAX_INCLUSIVE_VALID = "CVC-MAXINCLUSIVE-VALID";
  public static String CVC_MAX_LENGTH_VALID = "CVC-MAXLENGTH-VALID";
  public static String CVC_MIN_EXCLUSIVE_VALID = "CVC-MINEXCLUSIVE-VALID";
  public static String CVC_MIN_INCLUSIVE_VALID = "CVC-MININCLUSIVE-VALID";
  public static String CVC_PATTERN_VALID = "CVC-PATTERN-VALID";
  public static String CVC_TOTAL_DIGITS_VALID = "CVC-TOTALDIGITS-VALID";
  /**
   * The only code without the CVC prefix. It maps to XSD_ERROR_LOCALIZATION_VARIOUS.
   */
  public static String VARIOUS = "VARIOUS";
  /**
   * Null until the first getInstance call. The field is public, so setting it back to null makes
   * the next getInstance build and fill a new map. Assigning some other map makes getInstance
   * return that map without filling it.
   */
  public static Map<String, CvcTypeKeyHolder> cvcMapInstance;
  
  
  /**
   * Every call returns the same mutable map, so a put or remove by one caller is seen by all later
   * callers. For example, get("CVC-PATTERN-VALID") gives XSD_ERROR_LOCALIZATION_CVC_PATTERN_VALID,
   * whose key is XsdErrorLocalization.CVC-PATTERN-VALID. A code with no entry gives null.
   */
  public static Map<String, CvcTypeKeyHolder> getInstance() {
      // The null check makes creation and filling happen only on a call that finds no map, which
      // is normally the first call.
      if (cvcMapInstance == null) {
          cvcMapInstance = new LinkedHashMap<String, CvcTypeKeyHolder>();
          // The map is filled before it is returned, so even the first caller receives all 39
          // entries.
          fillCvcMap(cvcMapInstance);
      }
      return cvcMapInstance;
  }
  
  /**
   * The parameter has the same name as the static field and hides it inside this method. Entries
   * go into whichever map is passed in. Map.put replaces the value when a code repeats, so a
   * second put for the same code would silently override the first. Every code here is distinct.
   */
  private static void fillCvcMap(Map<String, CvcTypeKeyHolder> cvcMapInstance) {
      cvcMapInstance.put(CVC_ATTRIBUTE_3, CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_CVC_ATTRIBUTE_3);
      cvcMapInstance.put(CVC_ATTRIBUTE_4, CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_CVC_ATTRIBUTE_4);
      cvcMapInstance.put(CVC_COMPLEX_TYPE_3_1, CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_CVC_COMPLEX_TYPE_3_1);
      cvcMapInstance.put(CVC_COMPLEX_TYPE_3_2_1, CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_CVC_COMPLEX_TYPE_3_2_1);
      cvcMapInstance.put(CVC_COMPLEX_TYPE_3_2_2, CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_CVC_COMPLEX_TYPE_3_2_2);
      cvcMapInstance.put(CVC_COMPLEX_TYPE_4, CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_CVC_COMPLEX_TYPE_4);
      cvcMapInstance.put(CVC_COMPLEX_TYPE_5_1, CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_CVC_COMPLEX_TYPE_5_1);
      cvcMapInstance.put(CVC_COMPLEX_TYPE_5_2, CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_CVC_COMPLEX_TYPE_5_2);
      cvcMapInstance.put(CVC_ELT_3_1, CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_CVC_ELT_3_1);
      cvcMapInstance.put(CVC_DATA_TYPE_VALID_1_2_1, CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_CVC_DATA_TYPE_VALID_1_2_1);
      cvcMapInstance.put(CVC_DATA_TYPE_VALID_1_2_2, CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_CVC_DATA_TYPE_VALID_1_2_2);
      cvcMapInstance.put(CVC_DATA_TYPE_VALID_1_2_3, CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_CVC_DATA_TYPE_VALID_1_2_3);
      cvcMapInstance.put(CVC_COMPLEX_TYPE_2_1, CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_CVC_COMPLEX_TYPE_2_1);
      cvcMapInstance.put(CVC_COMPLEX_TYPE_2_4_D, CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_CVC_COMPLEX_TYPE_2_4_D);
      cvcMapInstance.put(CVC_ELT_3_2_1, CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_CVC_ELT_3_2_1);
      cvcMapInstance.put(CVC_ELT_5_2_2_1, CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_CVC_ELT_5_2_2_1);
      cvcMapInstance.put(CVC_TYPE_3_1_2, CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_CVC_TYPE_3_1_2);
      cvcMapInstance.put(CVC_COMPLEX_TYPE_2_2, CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_CVC_COMPLEX_TYPE_2_2);
      cvcMapInstance.put(CVC_COMPLEX_TYPE_2_3, CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_CVC_COMPLEX_TYPE_2_3);
      cvcMapInstance.put(CVC_ELT_1, CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_CVC_ELT_1);
      cvcMapInstance.put(CVC_ELT_5_2_2_2_1, CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_CVC_ELT_5_2_2_2_1);
      cvcMapInstance.put(CVC_ELT_5_2_2_2_2, CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_CVC_ELT_5_2_2_2_2);
      cvcMapInstance.put(CVC_COMPLEX_TYPE_2_4_A, CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_CVC_COMPLEX_TYPE_2_4_A);
      cvcMapInstance.put(CVC_TYPE_3_1_3, CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_CVC_TYPE_3_1_3);
      cvcMapInstance.put(CVC_COMPLEX_TYPE_2_4_B, CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_CVC_COMPLEX_TYPE_2_4_B);
      cvcMapInstance.put(CVC_COMPLEX_TYPE_2_4_C, CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_CVC_COMPLEX_TYPE_2_4_C);
      cvcMapInstance.put(CVC_TYPE_3_1_1, CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_CVC_TYPE_3_1_1);
      cvcMapInstance.put(CVC_ENUMERATION_VALID, CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_CVC_ENUMERATION_VALID);
      cvcMapInstance.put(CVC_FRACTION_DIGITS_VALID, CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_CVC_FRACTION_DIGITS_VALID);
      cvcMapInstance.put(CVC_LENGTH_VALID, CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_CVC_LENGTH_VALID);
      cvcMapInstance.put(CVC_MIN_LENGTH_VALID, CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_CVC_MIN_LENGTH_VALID);
      cvcMapInstance.put(CVC_MAX_EXCLUSIVE_VALID, CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_CVC_MAX_EXCLUSIVE_VALID);
      cvcMapInstance.put(CVC_MAX_INCLUSIVE_VALID, CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_CVC_MAX_INCLUSIVE_VALID);
      cvcMapInstance.put(CVC_MAX_LENGTH_VALID, CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_CVC_MAX_LENGTH_VALID);
      cvcMapInstance.put(CVC_MIN_EXCLUSIVE_VALID, CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_CVC_MIN_EXCLUSIVE_VALID);
      cvcMapInstance.put(CVC_MIN_INCLUSIVE_VALID, CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_CVC_MIN_INCLUSIVE_VALID);
      cvcMapInstance.put(CVC_PATTERN_VALID, CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_CVC_PATTERN_VALID);
      cvcMapInstance.put(CVC_TOTAL_DIGITS_VALID, CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_CVC_TOTAL_DIGITS_VALID);
      // The fill ends here with no put for XSD_ERROR_LOCALIZATION_UNDEFINED, so that constant is
      // never reachable through the map.
      cvcMapInstance.put(VARIOUS, CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_VARIOUS);
  }
}
