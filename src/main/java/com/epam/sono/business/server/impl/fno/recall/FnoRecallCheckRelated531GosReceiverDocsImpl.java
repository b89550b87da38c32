/*
 * Recall chain step that blocks recalling a gos-receiver calculation when a declaration exists for
 * the same report year, contract number and contract date. It first filters by document kind and
 * subtype. It then asks DocumentRelationService for documents related to the parent, or to the
 * document itself when there is no parent. Each related document whose fields match is rebuilt
 * from its stored properties, and the step sets an error key on the outcome once one is classified
 * as a declaration.
 */
package com.epam.sono.business.server.impl.fno.recall;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentProperty;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.server.api.DocumentRelationService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.fno.recall.FnoRecallCheckRelated531GosReceiverDocs;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.RecallIncome;
import com.epam.sono.business.server.impl.fno.check.params.RecallOutcome;
import com.epam.sono.business.server.util.Fno531DocumentData;
import com.epam.sono.business.server.util.RelatedDocInfo;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Checks if ФНО 531-1 gos.receiver has related Declaration for the same year and contract parameters.
 *
 * @see FnoRecallCheckRelated531GosReceiverDocs
 */
public class FnoRecallCheckRelated531GosReceiverDocsImpl extends AbstractChainService<RecallIncome, RecallOutcome> implements FnoRecallCheckRelated531GosReceiverDocs<RecallIncome, RecallOutcome> {
    @Override
    protected void execute(RecallIncome income, RecallOutcome outcome) throws ChainExecutionException {
        Document incomeDoc = income.getDocument();
        Fno531DocumentData fno531DocumentData = new Fno531DocumentData(incomeDoc);

        if (!fno531DocumentData.isGosReceiver()) {
            return;
        }

        TabDeclarationType incomeDocType = incomeDoc.getDeclarationType();
        // Without a declaration type or subtype list there is nothing to classify, so the recall
        // is allowed.
        if (incomeDocType == null || incomeDoc.getDeclarationSubTypes() == null) {
            return;
        }

        List<Long> incomeTypeIds = new ArrayList<>();
        for (TabDeclarationType declarationType : incomeDoc.getDeclarationSubTypes()) {
            incomeTypeIds.add(declarationType.getId());
        }
        // Only calculations are checked; declarations and other kinds return without a lookup.
        if (!fno531DocumentData.isCalculation()) {
            return;
        }

        // The check goes on when any subtype is primary, regular or liquidation, or the type
        // itself is additional; otherwise the step returns without an error.
        if (!incomeTypeIds.contains(DeclarationTypeEnum.PRIMARY.getTypeId()) &&
                !incomeTypeIds.contains(DeclarationTypeEnum.REGULAR.getTypeId()) &&
                !incomeTypeIds.contains(DeclarationTypeEnum.LIQUIDATION.getTypeId()) &&
                !incomeDocType.isAdditional()) {
            return;
        }

        // Relations are looked up from the parent document when one is set, and from the income
        // document otherwise.
        Document mainDoc = incomeDoc;
        if(incomeDoc.getParentDocument()!=null){
            mainDoc = incomeDoc.getParentDocument();
        }

        Collection<RelatedDocInfo> relatedDocInfosAllTaxOrg = getService(DocumentRelationService.class).findRelatedTypesAndStatuses(mainDoc, false, true);

        boolean isFound = false;
        for (RelatedDocInfo relatedDocInfo : relatedDocInfosAllTaxOrg) {
            // A null report year never matches, while contract number and date count as equal when
            // both are null or both hold equal values.
            boolean isYearCurrent = incomeDoc.getReportYear() != null && incomeDoc.getReportYear().equals(
                    relatedDocInfo.getYear());

            boolean isContractNumberEqual = incomeDoc.getContractNumberStr() == null && relatedDocInfo.getContractNum() == null
                    || incomeDoc.getContractNumberStr() != null && incomeDoc.getContractNumberStr().equals(
                    relatedDocInfo.getContractNum());

            boolean isContractDateEqual = incomeDoc.getContractDate() == null && relatedDocInfo.getContractDate() == null
                    || incomeDoc.getContractDate() != null && incomeDoc.getContractDate().equals(relatedDocInfo.getContractDate());

            if (!isYearCurrent || !isContractNumberEqual || !isContractDateEqual) {
                continue;
            }

            // Only related documents matching all three fields are loaded, each by its id.
            Document relatedDoc = createDocumentByRelatedDocInfo(relatedDocInfo);
            Fno531DocumentData relatedFno531DocumentData = new Fno531DocumentData(relatedDoc);

            //found a related doc of type DECLARATION
            if (relatedFno531DocumentData.isDeclaration()) {
                isFound = true;
                break;
            }
        }
        // The error key is set at most once even if several declarations match, because the loop
        // stops at the first one.
        if (isFound) {
            outcome.setErrorKey(ExceptionKeyHolder.MESSAGE_RECALL_FNO_531_DECLARATION_FOUND);
        }
    }

    /**
     * Builds a Document with only the id and property map set, which Fno531DocumentData then uses
     * to classify the related document.
     */
    private Document createDocumentByRelatedDocInfo(RelatedDocInfo relatedDocInfo) {
        Map<String, DocumentProperty> relatedDocProperties = getDocumentProperties(relatedDocInfo.getId());

        Document doc = new Document();
        doc.setId(relatedDocInfo.getId());
        doc.setDocProps(relatedDocProperties);

        return doc;
    }

    private Map<String,DocumentProperty> getDocumentProperties(Long id) {
        return getService(DocumentService.class).findDocumentPropertiesByDocId(id);
    }
}
