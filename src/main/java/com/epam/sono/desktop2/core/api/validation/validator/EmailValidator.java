/*
 * Accepts an email address only when it ends with one of a fixed list of domains and has "@" after
 * at least one character. Each failing rule adds its own message to one map, so both problems can
 * be reported together.
 */
package com.epam.sono.desktop2.core.api.validation.validator;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.core.api.validation.AbstractValidator;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Validation email by domen.
 * 
 */
public class EmailValidator extends AbstractValidator {

    /**
     * Valid domens list.
     * 
     */
    private static final List<String> DOMEN = Arrays.asList(new String[] { "agency-one.example",
            "agency-two.example", "agency-three.example", "agency-four.example",
            "agency-five.example" });

    /**
     * Sample addresses shown in the format message; both use the third domain of the list.
     */
    private static final String SAMPLE1 = "NAMEMAIL@" + DOMEN.get(2);

    private static final String SAMPLE2 = "NAMEMAIL@REGION." + DOMEN.get(2);

    @Override
    public <T> boolean validate(T val) {
        // Null is treated as empty text, which fails both checks.
        String valueS = val != null ? (String) val : "";
        // Insertion order keeps the domain message ahead of the format message when both fail.
        Map<ResourceKeyHolder, Object[]> map = new LinkedHashMap<>();
        if (!isValidDomain(valueS)) {
            map.put(CommonKeyHolder.VALIDATOR_INCORRECT_EMAIL_DOMEN, new Object[] { DOMEN });
        }
        // Fails when "@" is missing (index -1) or is the first character (index 0).
        if (valueS.indexOf("@") <= 0) {
            map.put(CommonKeyHolder.VALIDATOR_INCORRECT_EMAIL_FORMAT, new Object[] { SAMPLE1, SAMPLE2 });
        }
        if (map.size() > 0) {
            setResourceMap(map);
            return false;
        }
        // Success clears the message so an earlier failure is not shown.
        setResourceKey(null);
        return true;
    }

    /**
     * Validate domain of email on valid domain list.
     *
     * @param valueS email value
     * @return <code>true</code> if domain has valid domain else <code>false</code>
     */
    private boolean isValidDomain(String valueS) {
        for (String domain : DOMEN) {
            // This is a plain suffix test, so an address on a subdomain of a listed domain also
            // passes.
            if (valueS.endsWith(domain)) {
                return true;
            }
        }
        return false;
    }

}
