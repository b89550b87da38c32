/*
 * Narrows the list of related declarations before handing it to the inherited checks. Each
 * override copies the incoming collection into a new ArrayList, applies filters that remove
 * entries through iterators, and then calls the superclass method with the reduced list. Every
 * check applies the period-presence filter and the user-type and document-type filter. The
 * primary-and-liquidation check and the liquidation check also drop documents tied to a different
 * contract. Classifying each related document requires loading its properties through
 * DocumentService.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentProperty;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckRelated531Docs;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.util.Fno531DocumentData;
import com.epam.sono.business.server.util.PeriodContainer;
import com.epam.sono.business.server.util.RelatedDocInfo;
import com.epam.sono.business.util.DateUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Implementation of {@link FnoCheckRelated531Docs}.
 */
public class FnoCheckRelated531DocsImpl extends FnoCheckRelatedOtherDocsImpl
        implements FnoCheckRelated531Docs<CheckAcceptFnoIncome, CheckFnoOutcome> {

    @Override
    protected void checkPrimaryDocs(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income, CheckFnoOutcome outcome) {
        // The copy receives all iterator removals, so the collection the caller passed in is left
        // unchanged.
        relatedDocInfos = new ArrayList<>(relatedDocInfos);
        Document document = income.getDocument();
        // The period filter runs first, so fewer related documents reach the next filter, which
        // does one property lookup per document.
        filterByPeriods(relatedDocInfos, document);
        filterByUserTypeAndDocType(relatedDocInfos, document);
        super.checkPrimaryDocs(relatedDocInfos, income, outcome);
    }

    @Override
    protected void checkRegularDocs(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income, CheckFnoOutcome outcome) {
        relatedDocInfos = new ArrayList<>(relatedDocInfos);
        Document document = income.getDocument();
        filterByPeriods(relatedDocInfos, document);
        filterByUserTypeAndDocType(relatedDocInfos, document);
        super.checkRegularDocs(relatedDocInfos, income, outcome);
    }

    @Override
    protected void checkPrimaryAndLiqudationDocs(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income, CheckFnoOutcome outcome) {
        relatedDocInfos = new ArrayList<>(relatedDocInfos);
        Document document = income.getDocument();
        filterByPeriods(relatedDocInfos, document);
        filterByUserTypeAndDocType(relatedDocInfos, document);
        // Only these two checks drop current-period liquidations and previous-period primary or
        // regular declarations that belong to a different contract.
        filterLiquidationCurrentPeriodAnotherContract(relatedDocInfos, document);
        filterPrimaryRegularPreviousPeriodAnotherContract(relatedDocInfos, document);
        super.checkPrimaryAndLiqudationDocs(relatedDocInfos, income, outcome);
    }

    @Override
    protected void checkLiquidationDocs(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income, CheckFnoOutcome outcome) {
        relatedDocInfos = new ArrayList<>(relatedDocInfos);
        Document document = income.getDocument();
        filterByPeriods(relatedDocInfos, document);
        filterByUserTypeAndDocType(relatedDocInfos, document);
        filterLiquidationCurrentPeriodAnotherContract(relatedDocInfos, document);
        filterPrimaryRegularPreviousPeriodAnotherContract(relatedDocInfos, document);
        super.checkLiquidationDocs(relatedDocInfos, income, outcome);
    }

    private void filterByPeriods(Collection<RelatedDocInfo> relatedDocInfos, Document document) {
        Iterator<RelatedDocInfo> iterator = relatedDocInfos.iterator();
        while (iterator.hasNext()) {
            RelatedDocInfo relatedDocInfo = iterator.next();
            // Uses the raw report year with no start-date fallback. If the income document has no
            // report year, this filter removes nothing.
            boolean isYearCurrent = document.getReportYear() != null && document.getReportYear().equals(relatedDocInfo.getYear());
            // Removes a related document from the same year when exactly one of the two documents
            // has a period. For example, if the income document has no period and the related one
            // has a period, the related document is dropped.
            if (isYearCurrent &&
                    (document.getDocPeriod() != null && relatedDocInfo.getPeriodId() == null
                            || document.getDocPeriod() == null && relatedDocInfo.getPeriodId() != null)) {
                iterator.remove();
            }
        }
    }

    private void filterByUserTypeAndDocType(Collection<RelatedDocInfo> relatedDocInfos, Document document) {
        Fno531DocumentData fno531DocumentData = new Fno531DocumentData(document);
        Iterator<RelatedDocInfo> iterator = relatedDocInfos.iterator();
        while (iterator.hasNext()) {
            RelatedDocInfo relatedDocInfo = iterator.next();
            // Builds a Document holding only the related document's id and properties, so it can
            // be wrapped in Fno531DocumentData the same way as the income document.
            Document documentByRelatedDocInfo = createDocumentByRelatedDocInfo(relatedDocInfo);
            Fno531DocumentData fno531RelatedDocumentData = new Fno531DocumentData(documentByRelatedDocInfo);
            // A user type counts as the same only when both documents have the same flag set. If
            // neither document has either flag, the related document is removed.
            boolean isUserTypeSame = fno531DocumentData.isNedroUser() && fno531RelatedDocumentData.isNedroUser()
                    || fno531DocumentData.isGosReceiver() && fno531RelatedDocumentData.isGosReceiver();
            boolean isDocTypeSame = fno531DocumentData.isCalculation() && fno531RelatedDocumentData.isCalculation()
                    || fno531DocumentData.isDeclaration() && fno531RelatedDocumentData.isDeclaration();
            if (!(isUserTypeSame && isDocTypeSame)) {
                iterator.remove();
            }
        }
    }

    private void filterLiquidationCurrentPeriodAnotherContract(Collection<RelatedDocInfo> relatedDocInfos, Document document) {
        Integer documentYear = document.getReportYear();
        if(documentYear == null){
            documentYear = DateUtil.getYear(document.getPeriodStartDate());
        }
        PeriodContainer incomePeriodContainer = new PeriodContainer(document.getDocPeriod(), documentYear);
        Iterator<RelatedDocInfo> iterator = relatedDocInfos.iterator();
        while (iterator.hasNext()) {
            RelatedDocInfo relatedDocInfo = iterator.next();
            Integer relatedDocYear = relatedDocInfo.getYear();
            if(relatedDocYear == null){
                relatedDocYear = DateUtil.getYear(relatedDocInfo.getPeriodStartDate());
            }
            // The year falls back to the period start date, matching the comparison used by the
            // inherited checks.
            boolean isCurrentPeriod = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocYear) == 0;
            boolean isRelatedLiquid = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());
            boolean isContractNumberEqual = isContractNumberEqual(document, relatedDocInfo);
            boolean isContractDateEqual = isContractDateEqual(document, relatedDocInfo);
            // A contract differs if either its number or its date differs. For example, a
            // same-period liquidation with an equal number but a different date is removed, while
            // a same-period primary with the same mismatch is kept.
            if (isCurrentPeriod && !(isContractDateEqual && isContractNumberEqual)) {
                if (isRelatedLiquid) {
                    iterator.remove();
                }
            }
        }
    }

    private void filterPrimaryRegularPreviousPeriodAnotherContract(Collection<RelatedDocInfo> relatedDocInfos, Document document) {
        Integer documentYear = document.getReportYear();
        if(documentYear == null){
            documentYear = DateUtil.getYear(document.getPeriodStartDate());
        }
        PeriodContainer incomePeriodContainer = new PeriodContainer(document.getDocPeriod(), documentYear);
        Iterator<RelatedDocInfo> iterator = relatedDocInfos.iterator();
        while (iterator.hasNext()) {
            RelatedDocInfo relatedDocInfo = iterator.next();
            Integer relatedDocYear = relatedDocInfo.getYear();
            if(relatedDocYear == null){
                relatedDocYear = DateUtil.getYear(relatedDocInfo.getPeriodStartDate());
            }
            // A positive comparison means the related document's period is earlier than the income
            // document's.
            boolean isPreviousPeriod = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocYear) > 0;
            boolean isRelatedPrimary = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
            boolean isRelatedRegular = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());
            boolean isRelatedLiquid = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());
            boolean isContractNumberEqual = isContractNumberEqual(document, relatedDocInfo);
            boolean isContractDateEqual = isContractDateEqual(document, relatedDocInfo);
            if (isPreviousPeriod && !(isContractDateEqual && isContractNumberEqual)) {
                // A document that is also typed LIQUIDATION is kept even when it is primary or
                // regular.
                if (!isRelatedLiquid && (isRelatedPrimary || isRelatedRegular)) {
                    iterator.remove();
                }
            }
        }
    }

    private boolean isContractNumberEqual(Document document, RelatedDocInfo relatedDocInfo) {
        // Treats two null contract numbers as equal. A null income number against a non-null
        // related number gives false.
        return document.getContractNumberStr() == null && relatedDocInfo.getContractNum() == null
                || document.getContractNumberStr() != null && document.getContractNumberStr().equals(relatedDocInfo.getContractNum());
    }

    private boolean isContractDateEqual(Document document, RelatedDocInfo relatedDocInfo) {
        return document.getContractDate() == null && relatedDocInfo.getContractDate() == null
                || document.getContractDate() != null && document.getContractDate().equals(relatedDocInfo.getContractDate());
    }

    /**
     * Performs one property lookup per related document.
     */
    private Document createDocumentByRelatedDocInfo(RelatedDocInfo relatedDocInfo) {
        Map<String, DocumentProperty> relatedDocProperties = getDocumentProperties(relatedDocInfo.getId());
        Document doc = new Document();
        doc.setId(relatedDocInfo.getId());
        doc.setDocProps(relatedDocProperties);
        return doc;
    }

    private Map<String, DocumentProperty> getDocumentProperties(Long id) {
        // The service comes from the inherited getService and returns the related document's
        // properties keyed by name.
        return this.<DocumentService>getService(DocumentService.class).findDocumentPropertiesByDocId(id);
    }
}
