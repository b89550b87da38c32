package com.epam.sono.business.common.util;

import com.epam.sono.business.entity.fnodom.Form;

import java.util.Comparator;

/**
 * FormComparator class compares two forms
 */
public class FormComparator implements Comparator<Form> {

    /**
     * Compare two forms and return result
     * @param o1 Form
     * @param o2 Form
     * @return int
     */
    @Override
    public int compare(Form o1, Form o2) {
        // Null codes sort before any non-null code and equal each other. Other codes compare as
        // strings, so "10" sorts before "9".
        String formCode1 = o1.getCode();
        String formCode2 = o2.getCode();

        if (formCode1 == null) {
            return formCode2 == null ? 0 : -1;
        }

        if (formCode2 == null) {
            return 1;
        }

        return formCode1.compareTo(formCode2);
    }

}
