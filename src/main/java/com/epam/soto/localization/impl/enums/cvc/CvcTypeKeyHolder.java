/*
 * Pairs each schema-validation error code handled by the localization layer with the resource key
 * for its message text, exposed through the ResourceKeyHolder contract. CvcTypesMap maps code
 * strings such as CVC-ELT.1 to these constants, and callers read the key through getKey.
 */
package com.epam.soto.localization.impl.enums.cvc;

import com.epam.soto.common.api.localization.ResourceKeyHolder;

public enum CvcTypeKeyHolder implements ResourceKeyHolder {

  /**
   * These two keys write the code with underscores (CVC_ATTRIBUTE_3), while the matching codes in
   * CvcTypesMap use hyphens and dots (CVC-ATTRIBUTE.3). A key therefore cannot always be rebuilt
   * by putting the XsdErrorLocalization prefix in front of a code, so each constant must carry its
   * own key string.
   */
  XSD_ERROR_LOCALIZATION_CVC_ATTRIBUTE_3("XsdErrorLocalization.CVC_ATTRIBUTE_3"),
  XSD_ERROR_LOCALIZATION_CVC_ATTRIBUTE_4("XsdErrorLocalization.CVC_ATTRIBUTE_4"),
  XSD_ERROR_LOCALIZATION_CVC_COMPLEX_TYPE_3_1("XsdErrorLocalization.CVC-COMPLEX-TYPE.3.1"),
  XSD_ERROR_LOCALIZATION_CVC_COMPLEX_TYPE_3_2_1("XsdErrorLocalization.CVC-COMPLEX-TYPE.3.2.1"),
  XSD_ERROR_LOCALIZATION_CVC_COMPLEX_TYPE_3_2_2("XsdErrorLocalization.CVC-COMPLEX-TYPE.3.2.2"),
  XSD_ERROR_LOCALIZATION_CVC_COMPLEX_TYPE_4("XsdErrorLocalization.CVC-COMPLEX-TYPE.4"),
  XSD_ERROR_LOCALIZATION_CVC_COMPLEX_TYPE_5_1("XsdErrorLocalization.CVC-COMPLEX-TYPE.5.1"),
  XSD_ERROR_LOCALIZATION_CVC_COMPLEX_TYPE_5_2("XsdErrorLocalization.CVC-COMPLEX-TYPE.5.2"),
  XSD_ERROR_LOCALIZATION_CVC_ELT_3_1("XsdErrorLocalization.CVC-ELT.3.1"),
  XSD_ERROR_LOCALIZATION_CVC_DATA_TYPE_VALID_1_2_1("XsdErrorLocalization.CVC-DATATYPE-VALID.1.2.1"),
  XSD_ERROR_LOCALIZATION_CVC_DATA_TYPE_VALID_1_2_2("XsdErrorLocalization.CVC-DATATYPE-VALID.1.2.2"),
  XSD_ERROR_LOCALIZATION_CVC_DATA_TYPE_VALID_1_2_3("XsdErrorLocalization.CVC-DATATYPE-VALID.1.2.3"),
  XSD_ERROR_LOCALIZATION_CVC_COMPLEX_TYPE_2_1("XsdErrorLocalization.CVC-COMPLEX-TYPE.2.1"),
  XSD_ERROR_LOCALIZATION_CVC_COMPLEX_TYPE_2_4_D("XsdErrorLocalization.CVC-COMPLEX-TYPE.2.4.D"),
  XSD_ERROR_LOCALIZATION_CVC_ELT_3_2_1("XsdErrorLocalization.CVC-ELT.3.2.1"),
  XSD_ERROR_LOCALIZATION_CVC_ELT_5_2_2_1("XsdErrorLocalization.CVC-ELT.5.2.2.1"),
  XSD_ERROR_LOCALIZATION_CVC_TYPE_3_1_2("XsdErrorLocalization.CVC-TYPE.3.1.2"),
  XSD_ERROR_LOCALIZATION_CVC_COMPLEX_TYPE_2_2("XsdErrorLocalization.CVC-COMPLEX-TYPE.2.2"),
  XSD_ERROR_LOCALIZATION_CVC_COMPLEX_TYPE_2_3("XsdErrorLocalization.CVC-COMPLEX-TYPE.2.3"),
  XSD_ERROR_LOCALIZATION_CVC_ELT_1("XsdErrorLocalization.CVC-ELT.1"),
  XSD_ERROR_LOCALIZATION_CVC_ELT_5_2_2_2_1("XsdErrorLocalization.CVC-ELT.5.2.2.2.1"),
  XSD_ERROR_LOCALIZATION_CVC_ELT_5_2_2_2_2("XsdErrorLocalization.CVC-ELT.5.2.2.2.2"),
  XSD_ERROR_LOCALIZATION_CVC_COMPLEX_TYPE_2_4_A("XsdErrorLocalization.CVC-COMPLEX-TYPE.2.4.A"),
  XSD_ERROR_LOCALIZATION_CVC_TYPE_3_1_3("XsdErrorLocalization.CVC-TYPE.3.1.3"),
  XSD_ERROR_LOCALIZATION_CVC_COMPLEX_TYPE_2_4_B("XsdErrorLocalization.CVC-COMPLEX-TYPE.2.4.B"),
  XSD_ERROR_LOCALIZATION_CVC_COMPLEX_TYPE_2_4_C("XsdErrorLocalization.CVC-COMPLEX-TYPE.2.4.C"),
  XSD_ERROR_LOCALIZATION_CVC_TYPE_3_1_1("XsdErrorLocalization.CVC-TYPE.3.1.1"),
  XSD_ERROR_LOCALIZATION_CVC_ENUMERATION_VALID("XsdErrorLocalization.CVC-ENUMERATION-VALID"),
  XSD_ERROR_LOCALIZATION_CVC_FRACTION_DIGITS_VALID("XsdErrorLocalization.CVC-FRACTIONDIGITS-VALID"),
  XSD_ERROR_LOCALIZATION_CVC_LENGTH_VALID("XsdErrorLocalization.CVC-LENGTH-VALID"),
  XSD_ERROR_LOCALIZATION_CVC_MIN_LENGTH_VALID("XsdErrorLocalization.CVC-MINLENGTH-VALID"),
  XSD_ERROR_LOCALIZATION_CVC_MAX_EXCLUSIVE_VALID("XsdErrorLocalization.CVC-MAXEXCLUSIVE-VALID"),
  XSD_ERROR_LOCALIZATION_CVC_MAX_INCLUSIVE_VALID("XsdErrorLocalization.CVC-MAXINCLUSIVE-VALID"),
  XSD_ERROR_LOCALIZATION_CVC_MAX_LENGTH_VALID("XsdErrorLocalization.CVC-MAXLENGTH-VALID"),
  XSD_ERROR_LOCALIZATION_CVC_MIN_EXCLUSIVE_VALID("XsdErrorLocalization.CVC-MINEXCLUSIVE-VALID"),
  XSD_ERROR_LOCALIZATION_CVC_MIN_INCLUSIVE_VALID("XsdErrorLocalization.CVC-MININCLUSIVE-VALID"),
  XSD_ERROR_LOCALIZATION_CVC_PATTERN_VALID("XsdErrorLocalization.CVC-PATTERN-VALID"),
  XSD_ERROR_LOCALIZATION_CVC_TOTAL_DIGITS_VALID("XsdErrorLocalization.CVC-TOTALDIGITS-VALID"),
  /**
   * Paired in CvcTypesMap with the plain code VARIOUS, which is the only code there without the
   * CVC prefix.
   */
  XSD_ERROR_LOCALIZATION_VARIOUS("XsdErrorLocalization.VARIOUS"),
  /**
   * CvcTypesMap adds no entry for this constant, so looking up any code in that map never returns
   * it.
   */
  XSD_ERROR_LOCALIZATION_UNDEFINED("XsdErrorLocalization.UNDEFINED");
  
  /**
   * Set once by the constructor and never reassigned.
   */
  private String key;

  private CvcTypeKeyHolder(String key) {
      this.key = key;
  }

  @Override
  public String getKey() {
      return this.key;
  }
}
