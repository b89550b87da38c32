/*
 * Constant presets, one FieldStereotypeSettings object each, that FieldStereotype.initData reads
 * and copies into each new instance. The first argument of each is a Unicode-escaped display name,
 * which becomes a FieldStereotype's name and therefore its equality key. Every preset here is
 * non-mandatory and passes empty strings for the pattern and all five error messages.
 * FieldStereotypeSettings has no setters, so these shared objects cannot be changed through it.
 */
package com.epam.sono.app.model.repdesigner.stereotype;

public interface FieldStereotypeConst {
    /**
     * Like most presets here, this one has isLengthFixed false and min and max lengths of 0.
     */
    FieldStereotypeSettings TEXT_EMPTY_SETTINGS = 
        new FieldStereotypeSettings("\u0422\u0435\u043a\u0441\u0442: \u041f\u0443\u0441\u0442\u043e\u0439",
                                    false, false, 0, 0, "", "", "", "", "", "");

    FieldStereotypeSettings TEXT_FIO_SETTINGS = 
        new FieldStereotypeSettings("\u0422\u0435\u043a\u0441\u0442: \u0424.\u0418.\u041e.",
                                    false, false, 0, 0, "", "", "", "", "", "");

    FieldStereotypeSettings NUMERIC_EMPTY_SETTINGS = 
        new FieldStereotypeSettings("\u0427\u0438\u0441\u043b\u043e: \u041f\u0443\u0441\u0442\u043e\u0439",
                                    false, false, 0, 0, "", "", "", "", "", "");

    /**
     * The only preset here with isLengthFixed true; its min and max lengths are both 12.
     */
    FieldStereotypeSettings NUMERIC_RNN_SETTINGS = 
        new FieldStereotypeSettings("\u0427\u0438\u0441\u043b\u043e: \u0420\u041d\u041d",
                                    false, true, 12, 12, "", "", "", "", "", "");

    FieldStereotypeSettings NUMERIC_OKED_SETTINGS = 
        new FieldStereotypeSettings("\u0427\u0438\u0441\u043b\u043e: \u041e\u041a\u042d\u0414",
                                    false, false, 0, 0, "", "", "", "", "", "");

    FieldStereotypeSettings NUMERIC_TCCODE_SETTINGS = 
        new FieldStereotypeSettings("\u0427\u0438\u0441\u043b\u043e: \u041a\u041e\u0413\u0414",
                                    false, false, 0, 0, "", "", "", "", "", "");

    FieldStereotypeSettings NUMERIC_SUM_SETTINGS = 
        new FieldStereotypeSettings("\u0427\u0438\u0441\u043b\u043e: \u0421\u0443\u043c\u043c\u0430",
                                    false, false, 0, 0, "", "", "", "", "", "");

    FieldStereotypeSettings NUMERIC_PERCENT_SETTINGS = 
        new FieldStereotypeSettings("\u0427\u0438\u0441\u043b\u043e: \u041f\u0440\u043e\u0446\u0435\u043d\u0442",
                                    false, false, 0, 0, "", "", "", "", "", "");

    FieldStereotypeSettings DATE_EMPTY_SETTINGS = 
        new FieldStereotypeSettings("\u0414\u0430\u0442\u0430: \u041f\u0443\u0441\u0442\u043e\u0439",
                                    false, false, 0, 0, "", "", "", "", "", "");

    FieldStereotypeSettings DATE_REPORTDATE_SETTINGS = 
        new FieldStereotypeSettings("\u0414\u0430\u0442\u0430: \u0414\u0430\u0442\u0430 \u043f\u043e\u0434\u0430\u0447\u0438",
                                    false, false, 0, 0, "", "", "", "", "", "");

    /**
     * Used by initData's default branch, paired with FieldType.UNKNOWN, for any Stereotype
     * constant without its own case.
     */
    FieldStereotypeSettings DEFAULT_SETTINGS = 
        new FieldStereotypeSettings("\u041f\u0443\u0441\u0442\u043e\u0439",
                                    false, false, 0, 0, "", "", "", "", "", "");

    FieldStereotypeSettings DATE_RECIEVEDATE_SETTINGS = 
        new FieldStereotypeSettings("\u0414\u0430\u0442\u0430: \u0414\u0430\u0442\u0430 \u043f\u0440\u0438\u0435\u043c\u0430",
                                    false, false, 0, 0, "", "", "", "", "", "");

    FieldStereotypeSettings TEXT_INSPECTORFIO_SETTINGS = 
        new FieldStereotypeSettings("\u0422\u0435\u043a\u0441\u0442: \u0424.\u0418.\u041e. \u0438\u043d\u0441\u043f\u0435\u043a\u0442\u043e\u0440\u0430",
                                    false, false, 0, 0, "", "", "", "", "", "");

    /**
     * Min and max lengths are both 2 while isLengthFixed stays false.
     */
    FieldStereotypeSettings NUMERIC_PERIODMONTH_SETTINGS = 
        new FieldStereotypeSettings("\u0427\u0438\u0441\u043b\u043e: \u041e\u0442\u0447\u0435\u0442\u043d\u044b\u0439 \u043c\u0435\u0441\u044f\u0446",
                                    false, false, 2, 2, "", "", "", "", "", "");

    /**
     * Min and max lengths are both 1, with isLengthFixed false.
     */
    FieldStereotypeSettings NUMERIC_PERIODQUARTER_SETTINGS = 
        new FieldStereotypeSettings("\u0427\u0438\u0441\u043b\u043e: \u043e\u0442\u0447\u0435\u0442\u043d\u044b\u0439 \u043a\u0432\u0430\u0440\u0442\u0430\u043b",
                                    false, false, 1, 1, "", "", "", "", "", "");

    /**
     * Min and max lengths are both 1, with isLengthFixed false.
     */
    FieldStereotypeSettings NUMERIC_TYPE_SETTINGS = 
        new FieldStereotypeSettings("\u0427\u0438\u0441\u043b\u043e: \u0412\u0438\u0434 \u0424\u041d\u041e",
                                    false, false, 1, 1, "", "", "", "", "", "");
}
