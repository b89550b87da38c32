/*
 * Verifies a taxpayer's INIS registration for an accepted document. It runs only when the document
 * requires payer registration and its report year is 2009, or it has no year and its code is one
 * of the two VAT repayment codes. Check ids configured for the form narrow the search. An error is
 * added on the rnn field when no active registration exists in the document's tax department. For
 * advocates, notaries, private law officials, professional mediators and individual businessmen
 * lacking their matching sojourn registration type, checkActiveRegistrationInOtherTaxOrg runs a
 * secondary lookup in other departments.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.TabDoc;
import com.epam.sono.business.entity.tax.payer.LawyerTypeEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistration;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;
import com.epam.sono.business.server.api.InisRegistrationCheckService;
import com.epam.sono.business.server.api.fno.check.FnoCheckInisRegistration;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.util.InisRegistrationUtils;
import com.epam.sono.business.util.logging.Logger;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FnoCheckInisRegistrationImpl extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome> implements
        FnoCheckInisRegistration<CheckAcceptFnoIncome, CheckFnoOutcome> {
    private static final Logger LOG = Logger.getLogger(FnoCheckInisRegistrationImpl.class);
    /**
     * A single message is shared by both failure paths, so the outcome does not say which of the
     * two checks failed.
     */
    private static final String INIS_REGISTRATION_ERROR = "Ошибка при проверке регистрационного учета налогоплательщика";

    @Override
    protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
        Document doc = income.getDocument();
        // The code is taken from the form referenced by the document version and is compared with
        // the two VAT repayment codes below.
        String code = doc.getDocVersion().getDoc().getCode();

        // A document with no report year passes here only if its code is VAT_REPAYMENT_332 or
        // VAT_REPAYMENT_333, while any document with a year passes this part.
        if (InisRegistrationUtils.isPayerRegistrationRequired(doc) && (doc.getReportYear() != null || FnoCodeEnum.VAT_REPAYMENT_332.getCode().equals(code)
                || FnoCodeEnum.VAT_REPAYMENT_333.getCode().equals(code))) {
            // Of the documents that have a year, only 2009 continues. For example, a year of 2010
            // drops to the final debug line and no error is added.
            if (doc.getReportYear() == null || doc.getReportYear().equals(2009)) { // only if year 2009
                TabDoc tabDoc = doc.getDocVersion().getDoc();
                InisRegistrationCheckService service = getService(InisRegistrationCheckService.class);
                LOG.debug("Trying to find INIS registration checks for FNO: {}", tabDoc.getCode());
                List<Long> checkIds = service.findInisRegistrationCheckIdsByTabDoc(tabDoc);
                // Forms with no configured check ids return early with no error, so the check is
                // opt-in per form.
                if (checkIds.isEmpty()) { // for all fnos without tab_doc_inis_registration_check records
                    LOG.debug("INIS registration check skipped: no check ids found");
                    return;
                }
                String rnn = doc.getPayerRnn();
                String departmentCode = doc.getTaxOrg().getDepartmentCode();
                LOG.debug("Start checking INIS registration...");
                LOG.debug("  Tax payer RNN: {}", rnn);
                LOG.debug("  Tax department: {}", departmentCode);
                // Only registrations in the document's own tax department, and only of the
                // configured check ids, are searched for the payer's RNN.
                List<InisRegistration> registrations = service.findActiveInisRegistrations(rnn, departmentCode,
                        checkIds);
                // An empty result fails the check outright, and no secondary lookup is made.
                if (registrations.isEmpty()) {  // not found active INIS registration for tax payer
                    LOG.debug("INIS registration check for RNN {}: FAILED. Reason: active INIS registration(s) NOT FOUND!!!",
                        rnn);
                    outcome.addCheckErrorMessage("rnn", INIS_REGISTRATION_ERROR);
                } else {    // active registrations found
                    // The payer type and lawyer type are read from the first registration's tax
                    // payer only.
                    TaxPayer taxPayer = registrations.get(0).getTaxPayer();
                    LOG.debug("  Tax payer type: {}", taxPayer.getType().toString());
                    // The set gathers the registration types of all active registrations found, so
                    // the sojourn tests below look across every one of them.
                    Set<InisRegistrationTypeEnum> regTypes = new HashSet<InisRegistrationTypeEnum>();
                    LOG.debug("  Active INIS registration(s) for RNN {}:", rnn);
                    for (InisRegistration r : registrations) {
                        LOG.debug("   registration: type={}, tax department={}", r.getRegistrationType().toString(), r
                                .getTaxDepartment().getDepartmentCode());
                        regTypes.add(r.getRegistrationType());
                    }
                    // Juridical persons need no further checks once an active registration exists.
                    if (!TaxPayerTypeEnum.JURIDICAL_PERSON.equals(taxPayer.getType())) {
                        // A non-null lawyer type selects the lawyer branch, and at most one of the
                        // four tests below fires. If the payer already holds the sojourn type
                        // matching their lawyer type, nothing more is checked.
                        if (taxPayer.getLawyerType() != null) { // lawyer
                            if (LawyerTypeEnum.ADVOCATE.equals(taxPayer.getLawyerType())
                                    && !regTypes.contains(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_ADVOCATE)) {
                                checkActiveRegistrationInOtherTaxOrg(income, outcome,
                                        InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_ADVOCATE, service);
                            } else if (LawyerTypeEnum.NOTARY.equals(taxPayer.getLawyerType())
                                    && !regTypes.contains(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_NOTARY)) {
                                checkActiveRegistrationInOtherTaxOrg(income, outcome,
                                        InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_NOTARY, service);
                            } else if (LawyerTypeEnum.PRIVATE_LAW_OFFICIAL.equals(taxPayer.getLawyerType())
                                    && !regTypes
                                            .contains(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_PRIVATE_LAW_OFFICIAL)) {
                                checkActiveRegistrationInOtherTaxOrg(income, outcome,
                                        InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_PRIVATE_LAW_OFFICIAL, service);
                            } else if (LawyerTypeEnum.PROFESSIONAL_MEDIATOR.equals(taxPayer.getLawyerType())
                                    && !regTypes
                                            .contains(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_PROFESSIONAL_MEDIATOR)) {
                                checkActiveRegistrationInOtherTaxOrg(income, outcome,
                                        InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_PROFESSIONAL_MEDIATOR, service);
                            }
                        } else { // not lawyer
                            // Together these conditions admit only individual businessmen lacking
                            // the individual-businessman sojourn type. Natural persons who are not
                            // lawyers pass without further checks.
                            if (!TaxPayerTypeEnum.NATURAL_PERSON.equals(taxPayer.getType())
                                    && TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.equals(taxPayer.getType())
                                    && !regTypes.contains(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN)) { // individual businessman
                                checkActiveRegistrationInOtherTaxOrg(income, outcome,
                                        InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN, service);
                            }
                        }
                    }
                }
                // Returning here keeps the "skipped" debug line below from being logged after a
                // check has actually run.
                return;
            }
        }
        // This is reached whenever the registration requirement, the year or the code condition
        // above does not hold.
        LOG.debug("INIS registration check skipped: report year is not 2009");
    }

    /**
     * check for case when active INIS registration is found only in other tax department
     */
    private void checkActiveRegistrationInOtherTaxOrg(CheckAcceptFnoIncome income, CheckFnoOutcome outcome,
            InisRegistrationTypeEnum registrationType, InisRegistrationCheckService service) {
        // The payer RNN and department code are read again from the document, so the lookup uses
        // the same identity as the first search.
        Document doc = income.getDocument();
        TabDoc tabDoc = doc.getDocVersion().getDoc();
        String rnn = doc.getPayerRnn();
        String departmentCode = doc.getTaxOrg().getDepartmentCode();
        LOG.debug("Trying to find another active INIS registration(s) (not in tax department {})...", departmentCode);
        // The check ids are narrowed to those configured for this form and this one sojourn
        // registration type.
        List<Long> sojournIds = service.findInisRegistrationCheckIdsByTabDocAndRegistrationType(tabDoc, registrationType);
        // If no ids match, the other-department lookup is never called and the payer passes. The
        // error is added only when an active registration of that type exists in a department
        // other than the document's.
        if (!sojournIds.isEmpty()
                && service.isActiveInisRegistrationsInOtherTaxDepartmentsExists(rnn, departmentCode, sojournIds)) {
            LOG.debug(
                    "INIS registration {} check for RNN {}: FAILED. Reason: another active registration(s) (not in tax department {}) found.",
                    registrationType.toString(), rnn, departmentCode);
            outcome.addCheckErrorMessage("rnn", INIS_REGISTRATION_ERROR);
        } else {
            LOG.debug("INIS registration for RNN {} is OK", rnn);
        }
    }

}
