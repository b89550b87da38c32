/*
 * Checks an incoming primary or regular declaration that carries patent start and end fields
 * against the taxpayer's special tax modes and against related documents, adding error messages to
 * the outcome. execute loads the related documents' types once and passes that collection first to
 * the primary or regular check and then to the period-intersection check. The intersection check
 * runs only while the outcome still reports chain success. Tax modes come from a named query keyed
 * by taxpayer and tax organisation and are wrapped in StmHelper. Patent dates are read either by
 * parsing the document XML or through DocumentPropertyHelper, and messages are localized with
 * getLocale.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.common.util.FnoCheckUtil;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.tax.payer.SpecialTaxModeImported;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.server.api.DocumentRelationService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.LogService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckRelated911Docs;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.FnoPropertyEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.integration.StmHelper;
import com.epam.sono.business.server.util.DocumentPropertyHelper;
import com.epam.sono.business.server.util.RelatedDocInfo;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FnoCheckRelated911DocsImpl extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome>
    implements FnoCheckRelated911Docs<CheckAcceptFnoIncome, CheckFnoOutcome> {

    private static final Logger LOG = Logger.getLogger(FnoCheckRelated911DocsImpl.class);

    public FnoCheckRelated911DocsImpl() {
    }

    /**
     * Runs only for documents whose type has the primary flag and at least one declaration
     * subtype; otherwise it returns without touching the outcome. A type that is neither primary
     * nor regular skips straight to the intersection check.
     */
    @Override
    protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
        Document incomeDoc = income.getDocument();
        TabDeclarationType incomeDocType = incomeDoc.getDeclarationType();
        if (incomeDocType == null || !incomeDocType.getPrimaryFlag() || incomeDoc.getDeclarationSubTypes() == null
                || incomeDoc.getDeclarationSubTypes().size() <= 0) {
            return;             // для данного признака документа проверка не предусмотрена
        }

        // The same collection is reused by both checks below, so the related types and statuses
        // are queried once per call.
        final Collection<RelatedDocInfo> relatedDocs = getService(DocumentRelationService.class)
                .findRelatedTypesAndStatuses(incomeDoc, false, false);

        if (incomeDocType.isPrimary()) {
            checkPrimary(relatedDocs, income, outcome);
        } else if (incomeDocType.isRegular()) {
            checkRegular(relatedDocs, income, outcome);
        }

        // If the outcome no longer reports chain success after the primary or regular check, the
        // intersection check is skipped and adds no second message.
        if (!outcome.isChainSuccess()) {
            return;
        }

        // isPrimary only selects which tag, PRIMARY or REGULAR, the intersection message is
        // attached to.
        checkDocIntersections(relatedDocs, income, outcome, incomeDocType.isPrimary());

    }

    private void checkRegular(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income,
            CheckFnoOutcome outcome) {
        // A regular document passes this check when the payer has an active patent tax mode as of
        // the current date.
        StmHelper stmHelper = getStmHelper(income.getDocument().getPayerIin(),
                income.getDocument().getTaxOrg(),
                new Date());

        final SpecialTaxModeImported patentMode = stmHelper.getActivePatentStmStart();
        final Date docPeriodPatentEndDate = getFieldValue(income.getDocument(),
                FnoPropertyEnum.FNO_911_00_PATENT_END_DATE.getName());

        // Without an active patent mode, the different-mode error goes under the REGULAR tag and
        // the payer's modes are written to LogService. A logging failure is caught and sent to
        // LOG, so the error message still stays in the outcome.
        if (patentMode == null) {
            outcome.addCheckErrorMessage(DeclarationTypeEnum.REGULAR.getTagName(),
                    CommonBundleHolder.getMessageExtended(AppKeyHolder.FNO_VALIDATE_911_TP_HAS_DIFFERENT_SNR,
                            getLocale()));
            try {
                getService(LogService.class).logMsg("--------- NO PATENT SNR [" + income.getDocument().getPayerIin()
                        + "] " + stmHelper.stmsToString());
            } catch (Exception exc) {
                LOG.error(exc.getMessage(), exc);
            }
            return;
        }
    }

    /**
     * Do comparing TaxMode with Primary declaration
     * @param relatedDocInfos - related docs
     * @param income - current document
     * @param outcome - current outcome
     */
    private void checkPrimary(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income,
            CheckFnoOutcome outcome) {
        // Tax modes are evaluated as of the current date, not a date taken from the document.
        StmHelper stmHelper = getStmHelper(income.getDocument().getPayerIin(),
                income.getDocument().getTaxOrg(),
                new Date());

        // Both dates come from parsing the document XML, and either is null if the field is
        // missing or reading it fails.
        final Date patentStartDate = getFieldValue(income.getDocument(),
                FnoPropertyEnum.FNO_911_00_PATENT_START_DATE.getName());
        final Date patentFinishDate = getFieldValue(income.getDocument(),
                FnoPropertyEnum.FNO_911_00_PATENT_END_DATE.getName());

        final SpecialTaxModeImported patentMode = stmHelper.getActivePatentStmStart();

        // Without an active patent mode, a payer under the general mode fails only when the
        // earliest allowed start for a special mode falls after the declared patent start,
        // compared by day. For example, an earliest start of 15.03 against a patent start of 01.03
        // compares positive and adds the error, while a patent start of 15.03 or later passes. A
        // payer with neither mode gets the different-mode error and has its modes logged. In every
        // case the duplicate-primary check below is skipped.
        if (patentMode == null) {
            if (stmHelper.hasActiveGeneralMode()) {
                Date earliestStartDate = stmHelper.getEarliestDayToStartStm();
                if (earliestStartDate != null && DateUtil.compareWithoutTime(earliestStartDate, patentStartDate) > 0) {
                    outcome.addCheckErrorMessage(DeclarationTypeEnum.PRIMARY.getTagName(),
                            CommonBundleHolder.getMessageExtended(
                                    AppKeyHolder.FNO_VALIDATE_911_TP_HAS_GENERAL_LESS_THAN_ONE_YEAR, getLocale()));
                }
            } else {
                outcome.addCheckErrorMessage(DeclarationTypeEnum.PRIMARY.getTagName(),
                        CommonBundleHolder.getMessageExtended(
                                AppKeyHolder.FNO_VALIDATE_911_TP_HAS_DIFFERENT_SNR, getLocale()));

                try {
                    getService(LogService.class).logMsg("--------- NO PATENT SNR [" + income.getDocument().getPayerIin()
                            + "] " + stmHelper.stmsToString());
                } catch (Exception exc) {
                    LOG.error(exc.getMessage(), exc);
                }
            }
            return;
        }

        // The window runs from the active mode's action date to the end date declared in this
        // document. Any related PRIMARY document whose patent interval intersects it adds the
        // already-has-primary error.
        DateInterval snrInterval = new DateInterval(patentMode.getActionDate(), patentFinishDate);
        if (hasDocByType(snrInterval, relatedDocInfos, DeclarationTypeEnum.PRIMARY)) {
            outcome.addCheckErrorMessage(DeclarationTypeEnum.PRIMARY.getTagName(),
                    CommonBundleHolder.getMessageExtended(
                            AppKeyHolder.FNO_VALIDATE_911_TP_HAS_PRIMARY_ALREADY, getLocale()));
        }
    }

    /**
     * A NoObjectException from the taxpayer lookup is rethrown unchecked, so an unknown payer
     * propagates out of execute instead of adding a message.
     */
    private StmHelper getStmHelper(String iin, TaxOrg taxOrg, Date documentAcceptDate) {
        TaxPayer taxPayer = null;
        try {
            taxPayer = getService(TaxPayerRegistryService.class).findTaxPayerByBin(iin);
        } catch (NoObjectException e) {
            throw new RuntimeException(e);
        }

        // Loads the payer's special tax modes registered with the document's tax organisation.
        // StmHelper then evaluates them relative to documentAcceptDate.
        List<SpecialTaxModeImported> stms = getEntityManager()
                .createNamedQuery("SpecialTaxMode.findTaxModesByTaxPayerInKno")
                .setParameter("taxPayerId", taxPayer.getId())
                .setParameter("taxDepartmentId", taxOrg.getId())
                .getResultList();

        return new StmHelper(stms, documentAcceptDate);
    }

    /**
     * Check exists 911 documents of given types into taxModeInterval
     * @param taxRegimeInterval - Patent interval
     * @param relatedDocInfos - Relation to search
     * @param types - Types of related documents to check
     * @return true if exists
     */
    private boolean hasDocByType(DateInterval taxRegimeInterval,
            Collection<RelatedDocInfo> relatedDocInfos, DeclarationTypeEnum... types) {
        // A related document qualifies when its type IDs contain any of the requested types, and
        // only qualifying documents are loaded. The first one whose patent interval intersects
        // taxRegimeInterval under hasIntersectionConsiderEnds returns true. An empty collection or
        // no types gives false.
        for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
            boolean containsType  = false;
            for (DeclarationTypeEnum type : types) {
                if (relatedDocInfo.getTypeIds().contains(type.getTypeId())) {
                    containsType = true;
                }
            }

            if (!containsType) {
                continue;
            }

            Document relatedDocument = getService(DocumentService.class).findDocumentById(relatedDocInfo.getId());

            DateInterval relatedPatentInterval = DocumentPropertyHelper.getDateIntervalValue(relatedDocument,
                    FnoPropertyEnum.FNO_911_00_PATENT_START_DATE, FnoPropertyEnum.FNO_911_00_PATENT_END_DATE);

            if (relatedPatentInterval.hasIntersectionConsiderEnds(taxRegimeInterval)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Checks documents on intersection of periods
     * @param relatedDocInfos Информация о связанных документах
     * @param income Текущий документ
     */
    protected void checkDocIntersections(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income,
            CheckFnoOutcome outcome, boolean isPrimary) {
        // The tag follows the incoming document's kind, whatever kind the related document is.
        String fieldName = isPrimary ? DeclarationTypeEnum.PRIMARY.getTagName() : DeclarationTypeEnum.REGULAR.getTagName();

        Document document =  income.getDocument();

        // The interval is built from the incoming document's own patent start and end properties.
        DateInterval incomePatentInterval = DocumentPropertyHelper.getDateIntervalValue(document,
                FnoPropertyEnum.FNO_911_00_PATENT_START_DATE, FnoPropertyEnum.FNO_911_00_PATENT_END_DATE);

        for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
            final boolean hasRelatedPrimary = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
            final boolean hasRelatedRegular = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());

            Document relatedDocument = getService(DocumentService.class).findDocumentById(relatedDocInfo.getId());

            // Only related documents typed primary or regular take part.
            if (!hasRelatedPrimary && !hasRelatedRegular) {
                continue;
            }

            DateInterval relatedPatentInterval = DocumentPropertyHelper.getDateIntervalValue(relatedDocument,
                    FnoPropertyEnum.FNO_911_00_PATENT_START_DATE, FnoPropertyEnum.FNO_911_00_PATENT_END_DATE);

            // An intersecting related interval is CURRENT; otherwise one that is before() the
            // incoming interval is PREVIOUS, and anything else is NEXT. For example, with an
            // incoming interval of 01.01.2021–31.12.2021, a related 01.01.2020–31.12.2020 interval
            // is PREVIOUS and ignored, while 01.01.2022–31.12.2022 is NEXT and rejected.
            FnoCheckUtil.PeriodRelative patentPeriodRelative
                    = relatedPatentInterval.hasIntersectionConsiderEnds(incomePatentInterval)
                    ? FnoCheckUtil.PeriodRelative.CURRENT
                    : relatedPatentInterval.before(incomePatentInterval)
                            ? FnoCheckUtil.PeriodRelative.PREVIOUS
                            : FnoCheckUtil.PeriodRelative.NEXT;

            // The first CURRENT or NEXT match adds one message and ends the scan, and PREVIOUS
            // entries are passed over, so at most one message is added per call.
            switch (patentPeriodRelative) {
            case CURRENT:
                outcome.addCheckErrorMessage(fieldName,
                        CommonBundleHolder.getMessageExtended(
                                AppKeyHolder.FNO_VALIDATE_911_TP_HAS_PRIMARY_ALREADY, getLocale()));
                return; // Первый нашедшийся документ считаем достаточным
            case NEXT:
                outcome.addCheckErrorMessage(fieldName,
                        CommonBundleHolder.getMessageExtended(
                                AppKeyHolder.FNO_VALIDATE_911_TP_HAS_ACCEPTED_FNO_FOR_NEXT_PERIOD, getLocale()));
                return;
            case PREVIOUS:
                // it's all right
                break;
            }
        }
    }

    /**
     * Returns null in local configuration or when there is no current setting or language type;
     * otherwise it returns the setting's language locale. The result goes straight to
     * getMessageExtended.
     */
    protected Locale getLocale() {
        Locale loc = null;
        if (!ServerConfiguration.isLocal() && getCurrentSetting() != null && getCurrentSetting().getLangType() != null) {
            loc = getCurrentSetting().getLangType().getLocale();
        }
        return loc;
    }

    /**
     * Encodes the stored XML as UTF-8, parses it with FnoDataService and walks forms, sheet
     * groups, sheets and fields in order. The first field with the given name is parsed in the
     * DD_MM_YYYY_DOTS format and returned. Returns null when no field matches. Any exception
     * thrown while reading or parsing is logged with the document id and also yields null.
     */
    private Date getFieldValue(Document document, final String fieldName) {
        try {
            byte[] docData = document.getDocData().getBytes("UTF-8");
            FnoData data = getService(FnoDataService.class).getFnoDataByXml(docData);

            for (FormData formData : data.getFormDatas()) {
                for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
                    for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
                        for (FieldData fieldData : sheetData.getFieldDatas()) {
                            if (fieldName.equals(fieldData.getName())) {
                                return DateUtil.parseDateNew(fieldData.getData(),
                                        DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
                            }
                        }
                    }
                }
            }
        } catch (Exception exc) {
            LOG.error("Failed to extract submit date from doc {}", exc, document.getId());
        }

        return null;
    }
}
