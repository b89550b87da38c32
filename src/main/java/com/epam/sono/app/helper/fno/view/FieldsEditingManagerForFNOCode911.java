/*
 * Decides field editability for this form through three conditions that must all allow the field:
 * the inherited rule, a flag-gated pair of patent date fields, and a set of names keyed by
 * version. The validated-anyway set is built eagerly in the static block and wrapped as
 * unmodifiable. The five disabled-field sets are filled lazily, behind isEmpty guards in
 * initFnoCodeDisabledFields, and are shared as statics by every instance.
 */
package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class FieldsEditingManagerForFNOCode911 extends AbstractFieldsEditingManager {
    /**
     * Holds the two patent date fields. They are blocked only when needToDisableFields() returns
     * true, whatever the version.
     */
    private static Set<String> FNO_911_DISABLED_FIELDS = new HashSet<String>();
    private static Set<String> FNO_911_v20_DISABLED_FIELDS = new HashSet<String>();
    private static Set<String> FNO_911_v21_DISABLED_FIELDS = new HashSet<String>();
    private static Set<String> FNO_911_v22_DISABLED_FIELDS = new HashSet<String>();
    private static Set<String> FNO_911_v23_DISABLED_FIELDS = new HashSet<String>();

    private static final String PATENT_GIVEN_DATE = "field_911_01_001_1";
    private static final String PATENT_EXPIRE_DATE = "field_911_01_001_2";

    private static final String INCOME_TRADE = "field_911_00_002";
    private static final String IND_TAXES_SUM = "field_911_00_003";
    private static final String SOCIAL_TAXES_SUM = "field_911_00_004";
    private static final String MEDICAL_INSURANCE_SUM = "field_911_00_008";

    private static final String V21_IND_INCOME_TAX_SUM = "field_911_00_006";
    private static final String FORM_911_V21_MEDICAL_INSURANCE_SUM = "field_911_00_010";
    private static final String field_911_00_005 = "field_911_00_005";

    private static final String PATENT_OKVED_CODE = "field_911_01_002_1";
    private static final String PATENT_KIND_OF_ACTIVITY_CODE = "field_911_01_004_1";

    private static final String PATENT_AREA = "area";
    private static final String PATENT_TOWN = "town";
    private static final String PATENT_SELO = "field_911_01_003_3";
    private static final String PATENT_STREET = "street";
    private static final String PATENT_HOUSE = "house";
    private static final String PATENT_FLAT = "flat";

    /**
     * Twelve names: six address parts, the two patent code fields, field_911_00_006, and the
     * income and tax sums 002, 003 and 004. It is built in the static block, so it is ready before
     * any instance exists.
     */
    private static Set<String> FNO_911_VALIDATED_ANYWAY_FIELDS = null;

    static {
        final HashSet<String> fields = new HashSet<String>();

        fields.add(PATENT_AREA);
        fields.add(PATENT_TOWN);
        fields.add(PATENT_SELO);
        fields.add(PATENT_STREET);
        fields.add(PATENT_HOUSE);
        fields.add(PATENT_FLAT);
        fields.add(V21_IND_INCOME_TAX_SUM);

        fields.add(PATENT_OKVED_CODE);
        fields.add(PATENT_KIND_OF_ACTIVITY_CODE);

        fields.add(INCOME_TRADE);
        fields.add(IND_TAXES_SUM);
        fields.add(SOCIAL_TAXES_SUM);

        FNO_911_VALIDATED_ANYWAY_FIELDS = Collections.unmodifiableSet(fields);
    }

    public FieldsEditingManagerForFNOCode911(final EditorMode mode, final boolean isMop) {
        super(mode, isMop);
    }

    @Override
    protected void initFnoCodeDisabledFields() {
        // Each guard fills its set only on the first call, so repeated construction never adds to
        // a set twice.
        if (FNO_911_DISABLED_FIELDS.isEmpty()) {
            FNO_911_DISABLED_FIELDS.add(PATENT_GIVEN_DATE);
            FNO_911_DISABLED_FIELDS.add(PATENT_EXPIRE_DATE);
        }

        if (FNO_911_v20_DISABLED_FIELDS.isEmpty()) {
            FNO_911_v20_DISABLED_FIELDS.add(INCOME_TRADE);
            FNO_911_v20_DISABLED_FIELDS.add(IND_TAXES_SUM);
            FNO_911_v20_DISABLED_FIELDS.add(SOCIAL_TAXES_SUM);
            FNO_911_v20_DISABLED_FIELDS.add(MEDICAL_INSURANCE_SUM);
        }

        if (FNO_911_v21_DISABLED_FIELDS.isEmpty()) {
            FNO_911_v21_DISABLED_FIELDS.add(INCOME_TRADE);
            FNO_911_v21_DISABLED_FIELDS.add(IND_TAXES_SUM);
            FNO_911_v21_DISABLED_FIELDS.add(SOCIAL_TAXES_SUM);
            FNO_911_v21_DISABLED_FIELDS.add(V21_IND_INCOME_TAX_SUM);
            FNO_911_v21_DISABLED_FIELDS.add(FORM_911_V21_MEDICAL_INSURANCE_SUM);
        }

        // Unlike the version-21 set, this one leaves out 003, 004 and 010 and adds
        // field_911_00_005.
        if (FNO_911_v22_DISABLED_FIELDS.isEmpty()) {
            FNO_911_v22_DISABLED_FIELDS.add(INCOME_TRADE);
            FNO_911_v22_DISABLED_FIELDS.add(V21_IND_INCOME_TAX_SUM);
            FNO_911_v22_DISABLED_FIELDS.add(field_911_00_005);
        }

        if (FNO_911_v23_DISABLED_FIELDS.isEmpty()) {
            FNO_911_v23_DISABLED_FIELDS.add(INCOME_TRADE);
            FNO_911_v23_DISABLED_FIELDS.add(IND_TAXES_SUM);
        }
    }

    @Override
    public boolean isEditable(final String fieldName) {
        // The middle clause lets a patent date field through whenever needToDisableFields() is
        // false. When that method returns true, the clause refuses only the two date fields.
        return super.isEditable(fieldName) &&
                (!needToDisableFields() || !FNO_911_DISABLED_FIELDS.contains(fieldName)) &&
                !needToDisabledFieldsByVersion(fieldName);
    }

    /**
     * The date fields are not included here. Names such as field_911_00_005, 008 and 010 match
     * only after initFnoCodeDisabledFields has filled the version sets; before that, only the
     * twelve static names match.
     */
    public static boolean isValidatedAnyway(final String fieldName) {
        return FNO_911_VALIDATED_ANYWAY_FIELDS.contains(fieldName) ||
                FNO_911_v20_DISABLED_FIELDS.contains(fieldName) ||
                FNO_911_v21_DISABLED_FIELDS.contains(fieldName) ||
                FNO_911_v22_DISABLED_FIELDS.contains(fieldName) ||
                FNO_911_v23_DISABLED_FIELDS.contains(fieldName);
    }

    /**
     * Versions 20, 21 and 22 each use their own set, any version above 22 uses the v23 set, and
     * versions below 20 block nothing. For example, at version 25 fields 002 and 003 are blocked
     * but 004 is editable; at version 22, fields 002, 005 and 006 are blocked.
     */
    private boolean needToDisabledFieldsByVersion(final String fieldName) {
        if (getVersion() == 20 && FNO_911_v20_DISABLED_FIELDS.contains(fieldName)) {
            return true;
        }

        if (getVersion() == 21 && FNO_911_v21_DISABLED_FIELDS.contains(fieldName)) {
            return true;
        }

        if (getVersion() == 22 && FNO_911_v22_DISABLED_FIELDS.contains(fieldName)) {
            return true;
        }

        if (getVersion() > 22 && FNO_911_v23_DISABLED_FIELDS.contains(fieldName)) {
            return true;
        }

        return false;
    }
}
