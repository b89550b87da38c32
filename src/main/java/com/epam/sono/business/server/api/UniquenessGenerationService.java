package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.util.exception.business.InternalDataException;

/**
 * Service to generate and retrieve from BD pseudo-unique values
 */
public interface UniquenessGenerationService extends Service {

    /**
     * Generates and increase in DB EE agreement no to apply.
     * Generates for tax department with applied code
     *
     * @param taxDepartment tax department
     */
    String generateEEAgreementNumber(TaxDepartment taxDepartment) throws InternalDataException;

    /**
     * Only generateEEAgreementNumber declares a checked exception; this and the other numeric
     * generators declare none, and the VAT request generator yields an Integer rather than a Long.
     */
    Long generateEISRequestBusinessIdentifier();

    /**
     * Generates unique VAT decision number
     */
    Long generateUnregDecisionNumber();

    /**
     * Generates VAT unregistration request decision number
     *
     * @return VAT unregistration request decision number
     */
    Integer generateVatReqUnregDecisionNumber();
}
