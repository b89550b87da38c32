/*
 * Collects recall data through setters and turns it into two objects: search parameters for
 * finding the documents a recall targets, and a Recall entity to store. Both builders read the
 * same fields, but each uses only part of them: registration number and RNN go only to the search,
 * while error, payer, post stamp and notice data go only to the Recall. The declaration type list
 * and tax period must be set before building search parameters, and the reason and type list must
 * be set before the reason check, because those methods dereference them.
 */
package com.epam.sono.business.common.util.recall;

import com.epam.sono.business.entity.fnodata.DocumentSearchForRecallParameters;
import com.epam.sono.business.entity.fnodata.FnoRecallByChangeParamsEnum;
import com.epam.sono.business.entity.inis.recall.Recall;
import com.epam.sono.business.entity.inis.recall.RecallReasonEnum;
import com.epam.sono.business.entity.inis.recall.RecallSourceEnum;
import com.epam.sono.business.entity.inis.recall.RecallStatusEnum;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.util.TaxPeriod;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecallHelper {
    private RecallSourceEnum source;
    private String regNumber;
    private String rnn;
    private String innBin;
    private Date noticeDate;
    private String noticeNumber;
    private String formCode;
    /**
     * Enum-level declaration types that drive the liquidation flag, the type id list and the
     * reason check; they are separate from declarationTypes, which only reaches the Recall as its
     * declaration subtypes.
     */
    private List<DeclarationTypeEnum> declTypes;
    private String taxOrgCode;
    private TaxPeriod taxPeriod;
    private RecallReasonEnum reason;
    private String taxInspector;
    private String taxDepHead;
    private String taxInspectorThatEntered;
    private String errorDescr;
    private String payerName;
    private String payerDirectorName;
    private Date recallPlaceDate;
    private Date createDate;
    private Date postStampDate;
    private Set<TabDeclarationType> declarationTypes;
    /**
     * Extra values keyed by change parameter, filled one entry at a time through putNewValue and
     * read back through getNewValues; neither builder method copies them into its result.
     */
    private Map<com.epam.sono.business.entity.fnodata.FnoRecallByChangeParamsEnum, String> newValues;

    public RecallHelper() {
        // Created here so putNewValue can be called right away; a key put twice keeps only the
        // last value.
        newValues = new HashMap<com.epam.sono.business.entity.fnodata.FnoRecallByChangeParamsEnum, String>();
    }

    public void setRecallSource(RecallSourceEnum source) {
        this.source = source;
    }

    public void setRegisterNumber(String regNumber) {
        this.regNumber = regNumber;
    }

    public void setRnn(String rnn) {
        this.rnn = rnn;
    }

    public void setFormCode(String formCode) {
        this.formCode = formCode;
    }

    public void setDeclTypes(List<DeclarationTypeEnum> declTypes) {
        this.declTypes = declTypes;
    }

    public void setTaxOrgCode(String taxOrgCode) {
        this.taxOrgCode = taxOrgCode;
    }

    public void setTaxPeriod(TaxPeriod taxPeriod) {
        this.taxPeriod = taxPeriod;
    }

    public void setRecallReason(RecallReasonEnum reason) {
        this.reason = reason;
    }

    public void setTaxInspector(String taxInspector) {
        this.taxInspector = taxInspector;
    }

    public void setTaxDepHead(String taxDepHead) {
        this.taxDepHead = taxDepHead;
    }

    public void setTaxInspectorThatEntered(String taxInspectorThatEntered) {
        this.taxInspectorThatEntered = taxInspectorThatEntered;
    }

    public void setErrorDescr(String errorDescr) {
        this.errorDescr = errorDescr;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public void setPayerDirectorName(String payerDirectorName) {
        this.payerDirectorName = payerDirectorName;
    }

    public void setRecallPlaceDate(Date recallPlaceDate) {
        this.recallPlaceDate = recallPlaceDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public void setPostStampDate(Date postStampDate) {
        this.postStampDate = postStampDate;
    }

    public void putNewValue(com.epam.sono.business.entity.fnodata.FnoRecallByChangeParamsEnum key, String value) {
        this.newValues.put(key, value);
    }

    public void setDeclarationTypes(Set<TabDeclarationType> declarationTypes) {
        this.declarationTypes = declarationTypes;
    }

    public DocumentSearchForRecallParameters createDocumentSearchForRecallParameters() {
        DocumentSearchForRecallParameters searchParameters = new DocumentSearchForRecallParameters();
        // Starts as false and becomes true once any selected type is LIQUIDATION; the break stops
        // at the first match because one is enough.
        searchParameters.setLiquidation(false);
        for (DeclarationTypeEnum type : this.declTypes) {
            if (DeclarationTypeEnum.LIQUIDATION.equals(type)) {
                searchParameters.setLiquidation(true);
                break;
            }
        }
        searchParameters.setRegNumber(regNumber);
        searchParameters.setRnn(rnn);
        searchParameters.setIin(innBin);
        searchParameters.setFnoCode(formCode);
        searchParameters.setCurrentDepartmentCode(taxOrgCode);
        // The ids follow the order of declTypes and keep duplicates; an empty type list gives an
        // empty id list.
        List<Long> selectedTypeIds = new LinkedList<Long>();
        for (DeclarationTypeEnum selected : this.declTypes) {
            selectedTypeIds.add(selected.getTypeId());
        }
        searchParameters.setDeclarationTypeIds(selectedTypeIds);
        searchParameters.setMonth(taxPeriod.getMonth());
        searchParameters.setQuarter(taxPeriod.getQuarter());
        searchParameters.setHalfYear(taxPeriod.getHalfYear());
        // The year is converted with Integer.valueOf only when present, so a period without a year
        // yields a null tax year instead of a failure.
        searchParameters.setTaxYear(taxPeriod.getYear() != null ? Integer.valueOf(taxPeriod.getYear()) : null);
        searchParameters.setReason(reason);
        searchParameters.setSource(source);
        searchParameters.setRecallPlaceDate(recallPlaceDate);
        searchParameters.setCreateDate(createDate);
        return searchParameters;
    }

    /**
     * Builds a new Recall from the collected fields on each call; the status is always PROCESSED,
     * and the notice number and date become the notification-fail number and date.
     */
    public Recall getRecallInstance() {
        Recall recall = new Recall();
        recall.setSource(source);
        recall.setReason(reason);
        recall.setTaxInspector(taxInspector);
        recall.setCreateDate(createDate);
        recall.setTaxDepartmentHead(taxDepHead);
        recall.setTaxInspectorThatEntered(taxInspectorThatEntered);
        recall.setBinInn(innBin);
        recall.setStatus(RecallStatusEnum.PROCESSED);
        recall.setErrorDescr(errorDescr);
        recall.setPayerName(payerName);
        recall.setPayerDirectorName(payerDirectorName);
        recall.setRecallPlaceDate(recallPlaceDate);
        recall.setPostStampDate(postStampDate);
        recall.setTaxDepartmentCode(taxOrgCode);
        recall.setFnoCode(formCode);
        recall.setDeclarationSubTypes(declarationTypes);
        recall.setNotificationFailNumber(noticeNumber);
        recall.setNotificationFailDate(noticeDate);
        return recall;
    }

    /**
     * True unless the reason has the same recall id as RECALL_REACTIVATION_BEFORE_TAX_CHECK and
     * declTypes lacks LIQUIDATION. For example, that reason with types [LIQUIDATION] passes, while
     * the same reason with an empty list fails; any other reason passes whatever the types.
     * Because the comparison goes through getRecallId, the reason must be non-null.
     */
    public boolean isValidRecallReason() {
        return !reason.getRecallId().equals(RecallReasonEnum.RECALL_REACTIVATION_BEFORE_TAX_CHECK.getRecallId()) ||
                declTypes.contains(DeclarationTypeEnum.LIQUIDATION);
    }

    public void setInnBin(String innBin) {
        this.innBin = innBin;
    }

    public void setNoticeDate(Date noticeDate) {
        this.noticeDate = noticeDate;
    }

    public void setNoticeNumber(String noticeNumber) {
        this.noticeNumber = noticeNumber;
    }

    /**
     * Returns the field itself, so the caller sees later putNewValue entries and its own changes
     * reach this helper.
     */
    public Map<com.epam.sono.business.entity.fnodata.FnoRecallByChangeParamsEnum, String> getNewValues() {
        return newValues;
    }
}
