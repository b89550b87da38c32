/*
 * Collects recall data through setters, then builds from that state a TSRecall entity and a
 * DocumentSearchForTSRecallParameters object, and passes both to TsRecallDelegate, either to check
 * the recall or to perform it. Both calls rebuild both objects from the current fields, so all
 * values must be set before either call. The form code is fixed to FNO 328.00. The payer's RNN is
 * taken as entered when the value is a valid RNN and not a valid BIN; otherwise it is looked up by
 * IIN/BIN in the registry.
 */
package com.epam.sono.desktop2.modules.ts2.recall.register;

import com.epam.sono.app.delegate.RegistryDelegate;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.delegate.ts.TsRecallDelegate;
import com.epam.sono.app.delegate.ts.TsRecallDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.common.validation.BinCheck;
import com.epam.sono.business.common.validation.RnnCheck;
import com.epam.sono.business.entity.fnodata.DocumentCheckFnoTSRecallResult;
import com.epam.sono.business.entity.fnodata.DocumentSearchForTSRecallParameters;
import com.epam.sono.business.entity.guides.SPOZ;
import com.epam.sono.business.entity.inis.recall.RecallReasonEnum;
import com.epam.sono.business.entity.inis.recall.RecallSourceEnum;
import com.epam.sono.business.entity.inis.recall.RecallStatusEnum;
import com.epam.sono.business.entity.inis.recall.RecallTypeEnum;
import com.epam.sono.business.entity.inis.recall.TSRecall;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.FnoCheckException;

import java.util.Date;

public class TSRecallHelper {
    private TsRecallDelegate recallDelegate;
    private RegistryDelegate registryDelegate;
    private RecallSourceEnum source;
    private String regNumber;
    private String rnnOrIinBin;
    private String declarationBuyerNum;
    private Date declarationBuyerDate;
    /**
     * Never changed after construction, so the entity and the search parameters always carry the
     * same form code.
     */
    private String formCode = FnoCodeEnum.FNO_328_00.getCode();
    private String taxOrgCode;
    private RecallReasonEnum reason;
    private SPOZ spoz;
    private String payerName;
    private String payerDirectorName;
    private Date recallPlaceDate;
    private Date commodityMaxAcceptDate; //предельный срок реализации товара
    private boolean isChangeMode; //режим отзыва
    private boolean isProvisionDocuments; // предоставление документов
    private boolean isNotFoundAcceptedByTS; //неустановление места нахождения ТГС
    private boolean isWrongRequisites; // не верные реквизиты ТГС
    private String taxInspector;
    //если  у отзыва уже есть исходящая декларация по регномеру
    private Long newDocId;

    /**
     * Creates its own delegate implementations, so every helper talks to the server through new
     * delegate objects.
     */
    public TSRecallHelper() {
        recallDelegate = new TsRecallDelegateImpl();
        registryDelegate = new RegistryDelegateImpl();
    }

    public void setSource(RecallSourceEnum source) {
        this.source = source;
    }

    public void setRegNumber(String regNumber) {
        this.regNumber = regNumber;
    }

    public String getRegNumber() {
        return this.regNumber;
    }

    public String getRnnOrIinBin() {
        return rnnOrIinBin;
    }

    public void setRnnOrIinBin(String rnnOrIinBin) {
        this.rnnOrIinBin = rnnOrIinBin;
    }

    public void setDeclarationBuyerNum(String declarationBuyerNum) {
        this.declarationBuyerNum = declarationBuyerNum;
    }

    public void setDeclarationBuyerDate(Date declarationBuyerDate) {
        this.declarationBuyerDate = declarationBuyerDate;
    }

    public void setTaxOrgCode(String taxOrgCode) {
        this.taxOrgCode = taxOrgCode;
    }

    public void setReason(RecallReasonEnum reason) {
        this.reason = reason;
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

    public void setChangeMode(boolean isChangeMode) {
        this.isChangeMode = isChangeMode;
    }

    public void setProvisionDocuments(boolean isProvisionDocuments) {
        this.isProvisionDocuments = isProvisionDocuments;
    }

    public void setNewDocId(Long newDocId) {
        this.newDocId = newDocId;
    }

    public void setTaxInspector(String taxInspector) {
        this.taxInspector = taxInspector;
    }

    public SPOZ getSpoz() {
        return spoz;
    }

    public void setSpoz(SPOZ spoz) {
        this.spoz = spoz;
    }

    public void setIsNotFoundAcceptedByTS(boolean isNotFoundAcceptedByTS) {
        this.isNotFoundAcceptedByTS = isNotFoundAcceptedByTS;
    }

    public void setCommodityMaxAcceptDate(Date commodityMaxAcceptDate) {
        this.commodityMaxAcceptDate = commodityMaxAcceptDate;
    }

    public void setIsWrongRequisites(boolean isWrongRequisites) {
        this.isWrongRequisites = isWrongRequisites;
    }

    private TSRecall getRecallInstance() {
        TSRecall recall = new TSRecall();
        recall.setSource(source);
        recall.setReason(reason);
        recall.setSpoz(spoz);
        // The buyer declaration number is trimmed here, so setDeclarationBuyerNum must be called
        // before checkRecallParameters or recall, or this line throws a NullPointerException.
        recall.setDeclarationBuyerNum(declarationBuyerNum.trim());
        recall.setDeclarationBuyerDate(declarationBuyerDate);
        // Every built recall starts in the PROCESSED status, whatever the other fields hold.
        recall.setStatus(RecallStatusEnum.PROCESSED);
        recall.setPayerName(payerName);
        recall.setPayerDirectorName(payerDirectorName);

        // A value that passes both RnnCheck and BinCheck goes to the else branch and is treated as
        // an IIN/BIN.
        if (RnnCheck.isValid(rnnOrIinBin) && !BinCheck.isValid(rnnOrIinBin)) {
            String rnn = rnnOrIinBin;
            recall.setPayerRnn(rnn);
        } else {
            try {
                String iinBin = rnnOrIinBin;
                // The entered value is stored as BinInn and the RNN comes from the registry; this
                // is a server call made again each time the entity is built.
                String rnn = registryDelegate.findTaxPayerRnnByIinBin(iinBin);

                recall.setPayerRnn(rnn);
                recall.setBinInn(iinBin);
            } catch (FnoCheckException e) {
                // ошибка поиска РНН игнорируется, РНН и ИИН/БИН не заполняются
            }
        }

        recall.setRecallPlaceDate(recallPlaceDate);

        recall.setTaxDepartmentCode(taxOrgCode);
        recall.setTaxInspector(taxInspector);

        // The recall is bound to the account logged in when the entity is built, not when the
        // helper was created.
        recall.setAccount(SecurityContext.getInstance().getCurrentAccount());
        recall.setFnoCode(formCode);
        recall.setNewDocId(newDocId);

        // сохранение типа отзыва
        recall.setRecallType(isChangeMode ? RecallTypeEnum.CHANGED : RecallTypeEnum.DELETED);

        return recall;
    }

    /**
     * Builds a fresh entity and search parameters, so any setter called after
     * checkRecallParameters changes what is sent here.
     */
    public void recall() throws BusinessException {
        recallDelegate.recallDocument(getRecallInstance(), getSearchParameters());
    }

    /**
     * Проверка параметров отзыва.
     */
    public DocumentCheckFnoTSRecallResult checkRecallParameters() throws BusinessException {
        // Sends the same pair of objects that recall() would send, so with unchanged fields the
        // check covers exactly what will be recalled.
        return recallDelegate.checkDocumentForRecall(getRecallInstance(), getSearchParameters());
    }

    /**
     * Carries the search and check data only: the buyer declaration fields, payer names,
     * inspector, new document id and change mode go only into the entity, while the provision,
     * not-found, wrong-requisites and commodity date flags go only here.
     */
    private DocumentSearchForTSRecallParameters getSearchParameters() {
        DocumentSearchForTSRecallParameters searchParameters
            = new DocumentSearchForTSRecallParameters();

        searchParameters.setRegNumber(regNumber);
        searchParameters.setFnoCode(formCode);
        searchParameters.setCurrentDepartmentCode(taxOrgCode);
        searchParameters.setReason(reason);
        searchParameters.setSpoz(spoz);
        searchParameters.setSource(source);
        searchParameters.setRecallPlaceDate(recallPlaceDate);
        searchParameters.setProvisionDocuments(isProvisionDocuments);
        searchParameters.setIsNotFoundAcceptedByTS(isNotFoundAcceptedByTS);
        searchParameters.setCommodityMaxAcceptDate(commodityMaxAcceptDate);
        searchParameters.setIsWrongRequisites(isWrongRequisites);
        return searchParameters;
    }
}
