/*
 * Collects error messages from chain checks and reports success only while none was added.
 * getReasons joins the messages with ". ", so ["A", "B"] gives "A. B" and no errors give an empty
 * string.
 */
package com.epam.sono.business.server.impl.fno.patent;

import com.epam.sono.business.server.api.chain.ChainOutcomeMarker;

import java.util.ArrayList;
import java.util.List;

public class CheckPatentOutcome implements ChainOutcomeMarker {
    private List<String> checkErrors = new ArrayList<String>();

    public void addError(String error) {
        checkErrors.add(error);
    }


    public boolean isChainSuccess() {
        return checkErrors.isEmpty();
    }

    public String getReasons() {
        StringBuffer str = new StringBuffer();
        for (String error : checkErrors) {
            if (str.length() > 0) {
                str.append(". ");
            }
            str.append(error);
        }
        return str.toString();
    }
}
