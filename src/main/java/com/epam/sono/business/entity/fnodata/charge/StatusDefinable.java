/*
 * Exposes an identifiable record's document status, registry and charge document ids, plus an
 * error message.
 */
package com.epam.sono.business.entity.fnodata.charge;

import com.epam.sono.business.entity.Identifiable;

public interface StatusDefinable extends Identifiable {

    Long getDocStatusId();

    Long getRegistryId();

    Long getChargeDocumentID();

    String getErrorMessage();
}
