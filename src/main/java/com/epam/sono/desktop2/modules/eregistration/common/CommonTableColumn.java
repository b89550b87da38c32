/*
 * Enum of the column headings used by the electronic-registration tables. Each constant stores its
 * display text, which comes from the message bundle for every constant except ID, which uses the
 * fixed text "ID".
 */
package com.epam.sono.desktop2.modules.eregistration.common;

import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.eregistration.ERegistrationKeyHolder;

public enum CommonTableColumn {

    ID("ID"),
    RNN (GuiBundleHolder.getMessage(ERegistrationKeyHolder.RNN, new Object())),
    PAYER (GuiBundleHolder.getMessage(ERegistrationKeyHolder.PAYER, new Object())),
    CERTIFICATE_SERIES (GuiBundleHolder.getMessage(ERegistrationKeyHolder.CERTIFICATE_SERIES, new Object())),
    CERTIFICATE_NUMBER (GuiBundleHolder.getMessage(ERegistrationKeyHolder.CERTIFICATE_NUMBER, new Object())),
    CERTIFICATE_STATUS (GuiBundleHolder.getMessage(ERegistrationKeyHolder.CERTIFICATE_STATUS, new Object())),
    IIN_BIN (GuiBundleHolder.getMessage(ERegistrationKeyHolder.IIN_BIN, new Object()));

    /**
     * The constructor fills this once, when the enum class loads, so the stored text stays as it
     * was resolved then.
     */
    private String columnName = "";

    private CommonTableColumn(String name) {
        columnName = name;
    }

    public String columnName() {
        return columnName;
    }
}
