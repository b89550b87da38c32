/*
 * Fails a suspension document when the payer lacks accepted declarations that its tax regime calls
 * for in the year of the document's accept date. The payer is found by IIN, then by RNN; with
 * neither, or with no document data, the check stops without an error. For the 5-year case with
 * part A fully filled, the payer's special tax modes are read at the accept date and select which
 * of the 910, 200, 220 and 240 declarations must exist. The VAT 300 liquidation rule then runs for
 * every document with data. Each failed requirement throws FnoCheckException, which execute turns
 * into a single error message.
 */
package com.epam.sono.business.server.impl.fno.check.suspension;

import com.epam.sono.business.common.util.DocumentStatusUtil;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.stm.SnrModeEnum;
import com.epam.sono.business.entity.tax.payer.LawyerTypeEnum;
import com.epam.sono.business.entity.tax.payer.SpecialTaxModeImported;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.server.api.ComplexVatRegistrationService;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.fno.check.suspension.Fno001CheckTaxAccounting;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.integration.StmHelper;
import com.epam.sono.business.server.util.SuspensionDocumentData;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.TaxPeriodUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.localization.resources.Fno001ValidateKeyHolder;
import com.epam.sono.business.util.logging.Logger;

import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;

/**
 * Fno001CheckTaxAccounting check service implementation
 */
public class Fno001CheckTaxAccountingImpl extends
        AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome> implements Fno001CheckTaxAccounting<CheckAcceptFnoIncome, CheckFnoOutcome> {

    private static final Logger LOGGER = Logger.getLogger(Fno001CheckTaxAccountingImpl.class);

    /**
     * Check modes for checkIsDocumentPrimaryForDate; its switch matches the literals 0, 1 and 2,
     * so changing a value here needs the matching case changed as well.
     */
    private static final int WITH_LIQUIDATION = 0;
    private static final int WITHOUT_LIQUIDATION = 1;
    private static final int ONLY_LIQUIDATION = 2;

    @Override
    protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome)
            throws ChainExecutionException {
        // Tries the IIN first and falls back to the RNN; the result is null only when both lookups
        // fail, and then no error is added.
        TaxPayer taxPayer = findTaxPayer(income.getDocument());

        if (taxPayer == null) {
            return;
        }

        try {
            SuspensionDocumentData documentData = new SuspensionDocumentData(income, getService(
                    FnoDataService.class), LOGGER);

            // Without document data the flags cannot be read, so the check ends without an error.
            if (documentData.getData() == null) {
                LOGGER.error("Incoming Fno is empty!");
                return;
            }

            // The accept date drives every later step: the helper's notion of active modes, the
            // report year of the queried declarations, the period test and the VAT quarter.
            Date documentAcceptDate = documentData.getDocument().getAcceptDate();

            // The regime-based declaration checks run only for the 5-year case with part A fully
            // filled; the VAT 300 rule below sits outside this block.
            if (documentData.isST_73_5YEARS() && documentData.isAFullyFilled()) {
                List<SpecialTaxModeImported> stms = getEntityManager()
                        .createNamedQuery("SpecialTaxMode.findTaxModesByTaxPayer")
                        .setParameter("taxPayerId", taxPayer.getId())
                        .getResultList();

                // Unlike the STM check, which uses today's date, modes are judged active at the
                // accept date here.
                StmHelper stmHelper = new StmHelper(stms, documentAcceptDate);

                // An active MODE_2 requires a 910 covering the accept date.
                if (stmHelper.hasActiveStmsIncludingGiven(SnrModeEnum.MODE_2)) {
                    checkIsFNO910AcceptedForDate(taxPayer, documentAcceptDate);
                } else {
                    LOGGER.debug("No SNR MODE_2 for TaxPayer BIN = " + taxPayer.getIinBin());
                }

                // The general mode adds the 200 requirement, and for individual businessmen also
                // the 220.
                if (stmHelper.hasActiveGeneralMode()) {
                    checkIsFNO200And220AcceptedForDate(taxPayer, documentAcceptDate);
                } else {
                    LOGGER.debug("No SNR MODE_4 for TaxPayer BIN = " + taxPayer.getIinBin());
                }

                // Runs whatever modes are active; it applies only to natural persons with a lawyer
                // type other than NONE and returns false for anyone else.
                checkIsFNO200And240AcceptedInCurrentPeriod(taxPayer, documentAcceptDate);
            }
            checkIsFno300AcceptedForDismissalVatRegistration(taxPayer, documentAcceptDate);

        } catch (FnoCheckException e) {
            outcome.addCheckErrorMessage(
                    CommonBundleHolder.getMessage(Fno001ValidateKeyHolder.ABSENCE_TAX_ACCOUNTING));
        } catch (BusinessException e) {
            throw new ChainExecutionException(e);
        }
    }

    /**
     * Returns check result for liquidation ФНО300 when the VAT unregistration date is in the quarter of the
     * accept date
     *
     * @param taxPayer        taxPayer from incoming document
     * @param documentAcceptDate document accept date from incoming document
     *
     * @return true if accepted, false if the check does not apply
     */
    private boolean checkIsFno300AcceptedForDismissalVatRegistration(TaxPayer taxPayer, Date documentAcceptDate) throws FnoCheckException {
        VatRegistration tpVatReg = getTaxPayerVatRegistration(taxPayer.getIinBin());
        // Applies only when the payer has a VAT registration whose unregistration date lies in the
        // quarter of the accept date; otherwise it returns false and adds nothing.
        if (tpVatReg != null && tpVatReg.getUnRegistrationDate() != null) {
            if (!isDateIncludedInDocPeriod(tpVatReg.getUnRegistrationDate(),
                    TaxPeriodUtil.getQuarterOfDate(documentAcceptDate))) {
                return false;
            }
            // ONLY_LIQUIDATION behaves like WITH_LIQUIDATION in the period test; the liquidation
            // filter itself comes from the 300 query, which keeps only liquidation-type documents
            // or primary documents with a liquidation subtype.
            if (!checkIsDocumentPrimaryForDate(getFNO300AcceptedList(taxPayer.getRnn(), documentAcceptDate),
                    ONLY_LIQUIDATION, documentAcceptDate)) {
                LOGGER.debug("FNO300 accepted liquidation is NOT exist in current period!");
                throw new FnoCheckException();
            }
            return true;
        }
        return false;
    }

    /**
     * Returns check result for ФНО 200.00 и ФНО 240.00
     *
     * @param taxPayer        taxPayer from incoming document
     * @param documentAcceptDate document accept date from incoming document
     *
     * @return true if accepted, false if the check does not apply
     */
    private boolean checkIsFNO200And240AcceptedInCurrentPeriod(TaxPayer taxPayer,
            Date documentAcceptDate) throws FnoCheckException {
        // Both declarations are required; 200 is checked first, so a payer missing both fails on
        // 200 and the 240 query is never run.
        if (taxPayer.getType().equals(TaxPayerTypeEnum.NATURAL_PERSON) &&
                taxPayer.getLawyerType() != null &&
                !taxPayer.getLawyerType().equals(LawyerTypeEnum.NONE)) {
            if (!checkIsDocumentPrimaryForDate(getFNO200AcceptedList(taxPayer.getRnn(),
                    documentAcceptDate), WITH_LIQUIDATION, documentAcceptDate)) {
                LOGGER.debug("FNO200 accepted is not exist at all in current period!");
                throw new FnoCheckException();
            }
            if (!checkIsDocumentPrimaryForDate(getFNO240AcceptedList(taxPayer.getRnn(),
                    documentAcceptDate), WITH_LIQUIDATION, documentAcceptDate)) {
                LOGGER.debug("FNO240 accepted is not exist at all in current period!");
                throw new FnoCheckException();
            }
            return true;
        }
        return false;
    }

    /**
     * Returns check result for ФНО 200.00 и ФНО 220.00
     *
     * @param taxPayer        taxPayer from incoming document
     * @param documentAcceptDate document accept date from incoming document
     *
     * @return true if accepted, false if the check does not apply
     */
    private boolean checkIsFNO200And220AcceptedForDate(TaxPayer taxPayer, Date documentAcceptDate)
            throws FnoCheckException {
        // Juridical persons and individual businessmen need an accepted 200 covering the accept
        // date; individual businessmen also need a 220. Other payer types return false without
        // querying.
        if (taxPayer.getType().equals(TaxPayerTypeEnum.JURIDICAL_PERSON) ||
                taxPayer.getType().equals(TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN)) {
            if (!checkIsDocumentPrimaryForDate(getFNO200AcceptedList(taxPayer.getRnn(),
                    documentAcceptDate), WITH_LIQUIDATION, documentAcceptDate)) {
                LOGGER.debug("All decTypes FNO200 accepted is not exist in current period!");
                throw new FnoCheckException();
            }
            if (taxPayer.getType().equals(TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN) &&
                    !checkIsDocumentPrimaryForDate(getFNO220AcceptedList(taxPayer.getRnn(),
                            documentAcceptDate), WITH_LIQUIDATION, documentAcceptDate)) {
                LOGGER.debug("All decTypes FNO220 accepted is not exist in current period for "
                        + "INDIVIDUAL_BUSINESSMAN!");
                throw new FnoCheckException();
            }

            return true;
        }
        return false;
    }

    /**
     * Returns check result for ФНО 910.00
     *
     * @param taxPayer        taxPayer from incoming document
     * @param documentAcceptDate document accept date from incoming document
     *
     * @return true if accepted
     */
    private boolean checkIsFNO910AcceptedForDate(TaxPayer taxPayer, Date documentAcceptDate)
            throws FnoCheckException {
        // Once called, a 910 covering the accept date is required regardless of payer type.
        if (!checkIsDocumentPrimaryForDate(getFNO910AcceptedList(taxPayer.getRnn(),
                documentAcceptDate), WITH_LIQUIDATION, documentAcceptDate)) {
            LOGGER.debug("All decTypes FNO910 accepted is not exist in current period for "
                    + "STM MODE_2");
            throw new FnoCheckException();
        }

        return true;
    }

    /**
     * Returns false for a null or empty list. Modes 0 and 2 return true as soon as any document's
     * period, placed in the accept date's year, contains the accept date; an unknown mode returns
     * false.
     */
    private boolean checkIsDocumentPrimaryForDate(List<DocumentLight> docList, int check,
            Date documentAcceptDate) {
        if (docList == null || docList.isEmpty()) {
            return false;
        }
        boolean result = false;
        switch (check) {
            case 0: // with liquidation
                for (DocumentLight doc : docList) {
                    if (isDateIncludedInDocPeriod(documentAcceptDate, doc.getDocPeriod())) {
                        result = true;
                        break;
                    }
                }
                break;
            // Scanned in list order: a covering non-liquidation document sets true, but a covering
            // liquidation document ends the scan with false even after an earlier match. For
            // example, [covering regular, covering liquidation] gives false, while [covering
            // regular, non-covering liquidation] gives true.
            case 1: // without liquidation
                for (DocumentLight doc : docList) {
                    if (isDateIncludedInDocPeriod(documentAcceptDate, doc.getDocPeriod())) {
                        if (doc.getDeclarationType().isLiquidation()) {
                            result = false;
                            break;
                        } else {
                            result = true;
                        }
                    }
                }
                break;
            case 2: // only liquidation
                for (DocumentLight doc : docList) {
                    if (isDateIncludedInDocPeriod(documentAcceptDate, doc.getDocPeriod())) {
                        result = true;
                        break;
                    }
                }
                break;
            default:
                break;
        }
        return result;
    }

    private boolean isDateIncludedInDocPeriod(Date date, DateInterval interval) {
        return interval.isDateInInterval(date);
    }

    /**
     * Builds the interval from the period's start and end strings joined with the year of the date
     * being tested. A null period stands for the whole year, so it becomes 01.01.Y to 31.12.Y,
     * where Y is that year. Likewise a period of 01.04 to 30.06 becomes 01.04.Y to 30.06.Y, so
     * period strings are expected in the same day.month form as these literals.
     */
    private boolean isDateIncludedInDocPeriod(Date date, TabDocPeriod period) {
        String periodStartDate;
        String periodEndDate;
        if (period == null) {
            LOGGER.debug("TabDocPeriod is NULL. Setting entire year period!");
            periodStartDate = "01.01";
            periodEndDate = "31.12";
        } else {
            periodStartDate = period.getStartDate();
            periodEndDate = period.getEndDate();
        }
        return isDateIncludedInDocPeriod(date, new DateInterval(
                DateFormat.parse(periodStartDate + "." + DateUtil.getYear(date)),
                DateFormat.parse(periodEndDate + "." + DateUtil.getYear(date))));

    }

    /**
     * Each of these four lookups returns accepted primary or regular declarations of one form for
     * the payer's RNN in the accept date's year.
     */
    private List<DocumentLight> getFNO910AcceptedList(String rnn, Date documentAcceptDate) {
        return getFNOAcceptedForYearList(FnoCodeEnum.FNO_910_00, rnn, documentAcceptDate,
                DeclarationTypeEnum.PRIMARY.getTypeId(), DeclarationTypeEnum.REGULAR.getTypeId());
    }

    private List<DocumentLight> getFNO200AcceptedList(String rnn, Date documentAcceptDate) {
        return getFNOAcceptedForYearList(FnoCodeEnum.FNO_200_00, rnn, documentAcceptDate,
                DeclarationTypeEnum.PRIMARY.getTypeId(), DeclarationTypeEnum.REGULAR.getTypeId());
    }

    private List<DocumentLight> getFNO220AcceptedList(String rnn, Date documentAcceptDate) {
        return getFNOAcceptedForYearList(FnoCodeEnum.FNO_220_00, rnn, documentAcceptDate,
                DeclarationTypeEnum.PRIMARY.getTypeId(), DeclarationTypeEnum.REGULAR.getTypeId());
    }

    private List<DocumentLight> getFNO240AcceptedList(String rnn, Date documentAcceptDate) {
        return getFNOAcceptedForYearList(FnoCodeEnum.FNO_240_00, rnn, documentAcceptDate,
                DeclarationTypeEnum.PRIMARY.getTypeId(), DeclarationTypeEnum.REGULAR.getTypeId());
    }

    /**
     * The VAT 300 lookup takes no declaration-type list; it relies on the liquidation filter of
     * getFNOAcceptedForYearListWithSubTypes instead.
     */
    private List<DocumentLight> getFNO300AcceptedList(String rnn, Date documentAcceptDate) {
        return getFNOAcceptedForYearListWithSubTypes(FnoCodeEnum.VAT_DECLARATION_300, rnn,
                documentAcceptDate);
    }

    /**
     * A missing registration is logged and returned as null, which makes the VAT 300 rule not
     * apply.
     */
    private VatRegistration getTaxPayerVatRegistration(String iinBin) {
        try {
            return getService(ComplexVatRegistrationService.class)
                    .findVatRegistrationByIinBin(iinBin);
        } catch (NoObjectException e) {
            LOGGER.error("VatRegistration is not found by PayerIin", e);
            return null;
        }
    }

    /**
     * Joins the document version to its form code, status and declaration type. It keeps documents
     * in any accepted status whose report year equals the accept date's year, whose form code and
     * payer RNN match, and whose declaration type id is one of declTypes.
     */
    private List<DocumentLight> getFNOAcceptedForYearList(FnoCodeEnum fnoCode, String rnn,
            Date documentAcceptDate, Long... declTypes) {

        Criteria criteria = getSession().createCriteria(DocumentLight.class);
        criteria.createAlias("docVersion", "ver");
        criteria.createAlias("ver.doc", "docCode");
        criteria.createAlias("docStatus", "status");
        criteria.createAlias("declarationType", "decType");
        criteria.add(Restrictions.in("status.id", DocumentStatusUtil.getAllAcceptedStatuses()));
        // The report year is matched to the accept date's year, so declarations of other years
        // never count even if their period would contain the date.
        criteria.add(Restrictions.eq("reportYear", DateUtil.getYear(documentAcceptDate)));
        criteria.add(Restrictions.eq("docCode.code", fnoCode.getCode()));
        criteria.add(Restrictions.eq("payerRnn", rnn));
        criteria.add(Restrictions.in("decType.id", declTypes));

        return criteria.list();
    }

    private List<DocumentLight> getFNOAcceptedForYearListWithSubTypes(FnoCodeEnum fnoCode,
            String rnn, Date documentAcceptDate) {

        Criteria criteria = getSession().createCriteria(DocumentLight.class);
        criteria.createAlias("docVersion", "ver");
        criteria.createAlias("ver.doc", "docCode");
        criteria.createAlias("docStatus", "status");
        criteria.createAlias("declarationType", "decType");
        // createAlias joins the subtype collection with a left outer join, so documents without
        // subtypes are kept when their own type is LIQUIDATION. A document may also appear once
        // per subtype, which is harmless for the any-match check.
        criteria.createAlias("declarationSubTypes", "decSubTypes", Criteria.LEFT_JOIN);
        criteria.add(Restrictions.in("status.id", DocumentStatusUtil.getAllAcceptedStatuses()));
        criteria.add(Restrictions.eq("reportYear", DateUtil.getYear(documentAcceptDate)));
        criteria.add(Restrictions.eq("docCode.code", fnoCode.getCode()));
        criteria.add(Restrictions.eq("payerRnn", rnn));
        // Keeps a document whose own type is LIQUIDATION, or whose type is PRIMARY and which has a
        // LIQUIDATION subtype.
        criteria.add(Restrictions.disjunction()
                .add(Restrictions.eq("decType.id", DeclarationTypeEnum.LIQUIDATION.getTypeId()))
                .add(Restrictions.conjunction()
                        .add(Restrictions.eq("decType.id",
                                DeclarationTypeEnum.PRIMARY.getTypeId()))
                        .add(Restrictions.eq("decSubTypes.id",
                                DeclarationTypeEnum.LIQUIDATION.getTypeId()))));

        return criteria.list();
    }

    /**
     * Each failed lookup is only logged, so a payer unknown by IIN is still found by RNN.
     */
    private TaxPayer findTaxPayer(Document document) {
        try {
            return getService(TaxPayerRegistryService.class)
                    .findTaxPayerByBin(document.getPayerIin());
        } catch (NoObjectException e) {
            LOGGER.error("TaxPayer is not found by Iin = {} because {}",
                    document.getPayerIin(), e);
        }
        try {
            return getService(TaxPayerRegistryService.class)
                    .findTaxPayerByRnn(document.getPayerRnn());
        } catch (NoObjectException e) {
            LOGGER.error("TaxPayer is not found by Rnn = {} because {}",
                    document.getPayerRnn(), e);
        }
        return null;
    }
}
