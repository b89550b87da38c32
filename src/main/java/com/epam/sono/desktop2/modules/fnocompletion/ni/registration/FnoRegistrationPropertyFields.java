package com.epam.sono.desktop2.modules.fnocompletion.ni.registration;

/**
 * Enumeration of the property fields that located at the 0.* section of the specific fno.xml file.
 */
public enum FnoRegistrationPropertyFields {

    /**
     * Each string must equal the field name in the 0.* section of fno.xml, because components are
     * looked up by this name.
     */
    OUTSIDE_OF_CONTRACT("vne"),
    UNDER_CONTRACT("po"),
    CONTRACT_NUMBER("num"),
    CONTRACT_DATE("date_"),
    STRUCTURAL("structural"),
    STR_OBJECT("str_object"),
    UL_OBJECT("ul_object"),
    RNN_STR("rnn_str"),
    IIN_STR("iin_str"),
    RNN_FIL("rnn_fil"),
    IIN_FIL("iin_fil");

    private String fieldName;

    private FnoRegistrationPropertyFields(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldName() {
        return fieldName;
    }
}
