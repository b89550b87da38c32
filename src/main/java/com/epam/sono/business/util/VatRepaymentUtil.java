/*
 * Evaluates VAT repayment form fields by name. isCheckField resolves a value through two maps:
 * fields turns a logical field name into a key, and fieldsMap turns that key into the entered
 * string. The field-09 checks pass both maps to StringUtil.
 */
package com.epam.sono.business.util;

import java.util.Map;

public final class VatRepaymentUtil {
    private static final String FIELD_300_09_001_01 = "field_300_09_001_01";
    private static final String FIELD_300_09_001_02 = "field_300_09_001_02";
    private static final String FIELD_300_09_001_03 = "field_300_09_001_03";
    private static final String TRUE = "true";

    public static boolean isOneOfFields09(Map<String, String> fieldsMap, Map<String, String> fields) {
        // && binds tighter than ||, so each field is tested as its own pair. The result is true as
        // soon as any one of the three fields passes both StringUtil checks.
        return !StringUtil.isEmptyStringOrZero(fieldsMap, fields, FIELD_300_09_001_01) && StringUtil.isMoreZero(
                fieldsMap, fields, FIELD_300_09_001_01) ||
                !StringUtil.isEmptyStringOrZero(fieldsMap, fields, FIELD_300_09_001_02) && StringUtil.isMoreZero(
                        fieldsMap, fields, FIELD_300_09_001_02) ||
                !StringUtil.isEmptyStringOrZero(fieldsMap, fields, FIELD_300_09_001_03) && StringUtil.isMoreZero(
                        fieldsMap, fields, FIELD_300_09_001_03);
    }

    public static boolean isNoOfFields09(Map<String, String> fieldsMap, Map<String, String> fields) {
        return StringUtil.isEmptyStringOrZero(fieldsMap, fields, FIELD_300_09_001_01) &&
                StringUtil.isEmptyStringOrZero(fieldsMap, fields, FIELD_300_09_001_02) &&
                StringUtil.isEmptyStringOrZero(fieldsMap, fields, FIELD_300_09_001_03);
    }

    public static boolean isCheckField(Map<String, String> fieldsMap, Map<String, String> fields, String field) {
        // The match is trimmed and case-insensitive, so " TRUE " counts as checked, while "yes" or
        // an empty value does not.
        return !StringUtil.isEmptyString(fieldsMap.get(fields.get(field))) && TRUE.compareToIgnoreCase(
                fieldsMap.get(fields.get(field)).trim()) == 0;
    }
}
