/*
 * Checks, as one link of a check chain, that the payer of a submitted document holds an active
 * registration type at the document's tax department that matches the payer's kind. Active
 * registration types are fetched first by the payer's RNN and department code. Only when some
 * exist is the payer loaded, and its type (and, for natural persons, its lawyer type) is mapped to
 * the one or two registration types that let it pass. Every failure adds the same message under
 * the "rating_auth_code" key to the outcome, and a pass returns with nothing added.
 */
package com.epam.sono.business.server.impl.fno.check.suspension;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.tax.payer.LawyerTypeEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.fno.check.suspension.Fno001CheckTaxOrg;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.localization.resources.Fno001ValidateKeyHolder;
import com.epam.sono.business.util.logging.Logger;

import java.util.List;

/**
 * Проверка наличия у налогоплательщика активного типа регистрации по месту пребывания
 * в налоговом органе документа, соответствующего типу налогоплательщика.
 */
public class Fno001CheckTaxOrgImpl extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome> implements Fno001CheckTaxOrg<CheckAcceptFnoIncome, CheckFnoOutcome> {

    /**
     * Resolved once when the class loads, so all three failure paths share one message text taken
     * from the bundle at that moment.
     */
    public static final String INVALID_REGTYPE_BY_TAXORG = CommonBundleHolder.getMessage(Fno001ValidateKeyHolder.INVALID_REGTYPE_BY_TAXORG);
    private static final Logger LOG = Logger.getLogger(Fno001CheckTaxOrgImpl.class);

    @Override
    protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {

        Document document = income.getDocument();

        TaxPayerRegistryService service = getService(TaxPayerRegistryService.class);
        // A null or empty list means no active registration at this department, and both cases
        // fall through to the error at the end of the method.
        List<InisRegistrationTypeEnum> regTypes = service.findActiveInisRegistrationTypesByRnnAndTaxDepCode(document.getPayerRnn(), document.getTaxOrg().getDepartmentCode());

        if (regTypes != null && !regTypes.isEmpty()) {
            TaxPayer taxPayer = null;
            try {
                // Lookup is by the document's IIN, unlike the registration search above, which
                // uses the RNN.
                taxPayer = service.findTaxPayerByBin(document.getPayerIin());
            } catch (NoObjectException e) {
                LOG.error("Taxpayer not found for payerIin = {}, {}", document.getPayerIin(), e);
                outcome.addCheckErrorMessage("rating_auth_code", INVALID_REGTYPE_BY_TAXORG);
                return;
            }

            // Each branch returns on success. A payer type not listed here, or a listed type
            // without the needed registration, drops through to the error after the chain. For
            // example, a juridical person whose list holds only ACCORDING_TO_SOJOURN_OF_NOTARY
            // fails.
            if (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(taxPayer.getType())) {
                if (regTypes.contains(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN)) {
                    return;
                }
            } else if (TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.equals(taxPayer.getType())) {
                if (regTypes.contains(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN)) {
                    return;
                }
            } else if (TaxPayerTypeEnum.NATURAL_PERSON.equals(taxPayer.getType())) {
                // A natural person with no lawyer type passes without any registration type being
                // checked, as long as the list is non-empty.
                if(taxPayer.getLawyerType() == null) {
                    return;
                }else if ( LawyerTypeEnum.ADVOCATE.equals(taxPayer.getLawyerType())) {
                    if (regTypes.contains(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_ADVOCATE)) {
                        return;
                    }
                } else if ( LawyerTypeEnum.NOTARY.equals(taxPayer.getLawyerType())) {
                    if (regTypes.contains(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_NOTARY)) {
                        return;
                    }
                } else if ( LawyerTypeEnum.PRIVATE_LAW_OFFICIAL.equals(taxPayer.getLawyerType())) {
                    if (regTypes.contains(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_PRIVATE_LAW_OFFICIAL)) {
                        return;
                    }
                } else if ( LawyerTypeEnum.PROFESSIONAL_MEDIATOR.equals(taxPayer.getLawyerType())) {
                    if (regTypes.contains(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_PROFESSIONAL_MEDIATOR)) {
                        return;
                    }
                } else if ( LawyerTypeEnum.ADVOCATE_AND_NOTARY.equals(taxPayer.getLawyerType())) {
                    if (regTypes.contains(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_NOTARY)
                            || regTypes.contains(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_ADVOCATE)) {
                        return;
                    }
                }
            }


            // Reached for any unmatched combination, including lawyer types not handled above.
            LOG.debug("ACCORDING_TO_SOJOURN is not defined for TaxPayerType = {}. RegTypes = {}", taxPayer.getType(), regTypes);
            outcome.addCheckErrorMessage("rating_auth_code", INVALID_REGTYPE_BY_TAXORG);
            return;
        }

        // Reached only when the active registration list is null or empty.
        outcome.addCheckErrorMessage("rating_auth_code", INVALID_REGTYPE_BY_TAXORG);
        LOG.debug("No active regTypes for payerRnn = {}", document.getPayerRnn());
    }
}
