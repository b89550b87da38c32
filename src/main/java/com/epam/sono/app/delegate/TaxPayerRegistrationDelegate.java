/*
 * Declares client-side operations for EE agreements, declaration type lookups by a batch of ids,
 * and list data returned as ListModel pages. It also declares a formatted server time used for EE
 * keys.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreement;
import com.epam.sono.business.util.exception.business.NoObjectException;

import java.io.Serializable;

public interface TaxPayerRegistrationDelegate {

    EEAgreement findEEAgreement(Long id) throws NoObjectException;

    ListModel<Object[]> getDeclarationType(Long [] fnoIds);

    /**
     * The result element type follows the entity class passed in, so callers cast the items to
     * that class.
     */
    ListModel<? extends Serializable> findData(Class<? extends Serializable> clazz, ListProperties listProperties);

    ListModel<? extends Serializable> findDataForExcel(String hql);

    EEAgreement findActiveEEAgreementByTpRnn(String filter, String taxPayerRnn);

    /**
     * The server's current moment as a full date in words of the chosen language, then HH:mm.
     */
    String getEEKeysTime(boolean isKazakh);
}
