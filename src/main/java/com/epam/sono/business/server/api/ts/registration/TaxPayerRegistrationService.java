package com.epam.sono.business.server.api.ts.registration;

import com.epam.sono.business.server.api.Service;
import com.epam.soto.persistence.entity.data.RegistrationType;
import com.epam.soto.persistence.entity.data.TaxPayerRegistrationInfo;

import java.util.List;

/**
 * Service for working with tax payer registration info.
 */
public interface TaxPayerRegistrationService extends Service {

    /**
     * Get tax payer registration type by unp and tax department
     * code.
     *
     * @param taxPayerId tax payer unp
     * @param cno tax department code
     * @return tax payer registration type
     */
    RegistrationType getRegistrationType(String taxPayerId, String cno);

    /**
     * Get established actual registration for taxpayers.
     *
     * @param taxPayerIds tax payer ids
     * @return tax payer current registration info
     */
    List<TaxPayerRegistrationInfo> getTaxPayerActualRegistrationInfo(List<String> taxPayerIds);

    /**
     * Update established actual registration for tax payers.
     *
     * @param taxPayerRegistrationInfos tax payers registration info
     * @return tax payer new registration info
     */
    List<TaxPayerRegistrationInfo> updateTaxPayerActualRegistrationInfo(
            List<TaxPayerRegistrationInfo> taxPayerRegistrationInfos
    );
}
