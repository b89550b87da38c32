/*
 * Handles the tax-balance check for form 328 declarations against an external balance service.
 * sendCitsRequest stores the form's five budget-code amounts and persists a balance request keyed
 * by a random request id. recieveSaldoResponce later finds the form by that id and weighs the
 * returned balances against this document and other confirmed documents. It then either confirms
 * the declaration, rejects it with a motivated refusal, or records a single repeat marker and does
 * nothing else. Confirm and reject both fill the tax period from the document's month and wrap
 * notification creation in a synchronization record.
 */
package com.epam.sono.business.server.impl.fno.handler.f328;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.f328.F328Form;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.ingoing.cits.CitsSaldoResponce;
import com.epam.sono.business.entity.integration.ingoing.cits.CitsSaldoResponceKBK;
import com.epam.sono.business.entity.integration.outgoing.cits.CitsSaldoRepeatRequest;
import com.epam.sono.business.entity.integration.outgoing.cits.CitsSaldoRequest;
import com.epam.sono.business.entity.integration.outgoing.cits.CitsSaldoRequestKBK;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.synchronization.Synchronization;
import com.epam.sono.business.entity.synchronization.SynchronizationParameters;
import com.epam.sono.business.entity.synchronization.SynchronizationType;
import com.epam.sono.business.entity.synchronization.parameters.NotificationParameter;
import com.epam.sono.business.server.api.SynchronizationService;
import com.epam.sono.business.server.api.fno.handler.f328.F328ProcessFacadeHandler;
import com.epam.sono.business.server.api.ts.notifications.TSNotificationsCreationHelperService;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.server.impl.ts.TSServiceImpl;
import com.epam.sono.business.server.impl.ts.TSServiceLocator;
import com.epam.sono.business.server.impl.ts.api.SotoDeclarationFacadeRemote;
import com.epam.sono.business.util.DateUtil;
import com.epam.soto.persistence.entity.data.Declaration;
import com.epam.soto.persistence.entity.data.DeclarationStatus;
import com.epam.soto.persistence.entity.data.HistoryActionType;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.MotivatedRefusalType;
import com.epam.soto.persistence.entity.data.ProcessDeclarationResult;
import com.epam.soto.persistence.entity.store.DeclarationCITSRequestParameters;
import com.epam.soto.persistence.entity.store.DeclarationCITSResponceParameters;
import com.epam.soto.persistence.entity.store.DeclarationConfirmParameters;
import com.epam.soto.persistence.entity.store.DeclarationOperation;
import com.epam.soto.persistence.entity.store.DeclarationRejectParameters;
import com.epam.soto.persistence.entity.store.DeclarationStoreParameters;
import com.epam.soto.persistence.entity.store.MotivatedRefusalParameters;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.persistence.NoResultException;

/**
 * All state is in the entity manager and the remote declaration facade; the only field is a fixed
 * lookup table filled once at class load.
 */
public class F328ProcessFacadeHandlerImpl extends AbstractService implements F328ProcessFacadeHandler {

    /**
     * Maps period reference ids to calendar months 1 to 12 for fillPeriod; an id missing from this
     * map makes the unboxing in fillPeriod throw a NullPointerException.
     */
    private static final Map<Long, Integer> MONTHS = new HashMap<>();
    static {
        MONTHS.put(TabDocPeriod.JANUARY_MONTH_ID, 1);
        MONTHS.put(TabDocPeriod.FEBRUARY_MONTH_ID, 2);
        MONTHS.put(TabDocPeriod.MARCH_MONTH_ID, 3);
        MONTHS.put(TabDocPeriod.APRIL_MONTH_ID, 4);
        MONTHS.put(TabDocPeriod.MAY_MONTH_ID, 5);
        MONTHS.put(TabDocPeriod.JUNE_MONTH_ID, 6);
        MONTHS.put(TabDocPeriod.JULY_MONTH_ID, 7);
        MONTHS.put(TabDocPeriod.AUGUST_MONTH_ID, 8);
        MONTHS.put(TabDocPeriod.SEPTEMBER_MONTH_ID, 9);
        MONTHS.put(TabDocPeriod.OCTOBER_MONTH_ID, 10);
        MONTHS.put(TabDocPeriod.NOVEMBER_MONTH_ID, 11);
        MONTHS.put(TabDocPeriod.DECEMBER_MONTH_ID, 12);
    }

    /**
     * Must run before a response can be matched: recieveSaldoResponce looks the form up through
     * the request id created here. The form is created or refreshed first, then linked to the
     * request and marked unconfirmed, so an earlier confirmation of the same document is reset.
     */
    @Override
    public void sendCitsRequest(Document doc, FnoData data){
        F328Form form = createF328(data, doc.getId());

        CitsSaldoRequest saldoRequest=new CitsSaldoRequest();
        // The random UUID is the only key linking a later response to this request and its form.
        saldoRequest.setRequestId(UUID.randomUUID().toString());
        saldoRequest.setStatus(StorableStatusEnum.IS_TOTALLY_NEW);
        saldoRequest.setTaxOrg(FnoDataHelper.getFieldValue(data, "rating_auth_code"));
        saldoRequest.setXin(FnoDataHelper.getFieldValue(data, "id_buyer"));
        saldoRequest.setKbks(new ArrayList<>());
        saldoRequest.setSendDate(new Date());
        // The request is persisted before its code rows so that each row can reference an existing
        // request.
        getEntityManager().persist(saldoRequest);
        for (String kbk:KBKS) {
            // Only codes whose cbc_ field holds a non-blank value get a row; codes left empty on
            // the form are not asked about.
            if (isAmountExists(data, "cbc_"+kbk)){
                CitsSaldoRequestKBK requestKBK = new CitsSaldoRequestKBK();
                requestKBK.setRequest(saldoRequest);
                requestKBK.setKbk(kbk);
                getEntityManager().persist(requestKBK);
            }
        }

        form.setCitsSaldoRequest(saldoRequest);
        form.setConfirmed(false);
        getEntityManager().persist(form);

        SotoDeclarationFacadeRemote declarationFacade = TSServiceLocator.createDeclarationFacade();
        Declaration declaration = declarationFacade.findDeclarationByNumber(doc.getRegisterNumber());

        DeclarationCITSRequestParameters parameters = new DeclarationCITSRequestParameters();
        // All five flags are sent as true whether or not a row was created for that code above.
        parameters.setCbc105115Flag(true);
        parameters.setCbc105276Flag(true);
        parameters.setCbc105277Flag(true);
        parameters.setCbc105278Flag(true);
        parameters.setCbc105279Flag(true);
        parameters.setDeclarationId(declaration.getId());
        declarationFacade.processDeclaration(parameters);
    }

    /**
     * Loads the form with the document's id or, when the lookup throws for any reason, builds a
     * new one with that id. It then overwrites all five amounts from the submitted data, so an
     * amount left blank becomes null.
     */
    private F328Form createF328(FnoData dataObject, Long docId) {
        F328Form form =null;
        try {
            form = (F328Form) getEntityManager().createQuery("from F328Form f where f.id=:id").setParameter("id", docId).getSingleResult();
        } catch (Exception e) {}
        if (form==null) {
            form = new F328Form();
            form.setId(docId);
        }
        form.setCbc105115Amount(getAmount(dataObject, "cbc_105115"));
        form.setCbc105276Amount(getAmount(dataObject, "cbc_105276"));
        form.setCbc105277Amount(getAmount(dataObject, "cbc_105277"));
        form.setCbc105278Amount(getAmount(dataObject, "cbc_105278"));
        form.setCbc105279Amount(getAmount(dataObject, "cbc_105279"));

        return form;
    }

    /**
     * getSingleResult throws when no form, or more than one form, carries this request id, and
     * then no status is written for the response.
     */
    @Override
    public void recieveSaldoResponce(CitsSaldoResponce resp) {
        String requestId = resp.getRequestId();
        F328Form form = (F328Form) getEntityManager().createQuery("from F328Form f where f.citsSaldoRequest.requestId=:requestId").setParameter("requestId", requestId).getSingleResult();
        form.setCitsSaldoResponce(resp);


        Amounts docAmount=new Amounts(form);
        Document doc = getEntityManager().find(Document.class, form.getId());

        // A recalled document is only marked processed: no declaration is updated and no
        // notification or repeat marker is created.
        if (DocStatusEnum.RECALLED.getStatusId().equals(doc.getDocStatus().getId())) {
            markAsProcessed(resp);
            return;
        }

        Amounts responceAmounts=new Amounts();
        DeclarationCITSResponceParameters parameters = new DeclarationCITSResponceParameters();
        // Each returned code is copied both into the amounts being checked and into the parameters
        // sent to the facade. Codes outside the five known ones are ignored, and a repeated code
        // keeps its last amount.
        for(int i=0;i<resp.getAmounts().size();i++){
            CitsSaldoResponceKBK citsSaldoResponceKBK = resp.getAmounts().get(i);
            if ("105115".equals(citsSaldoResponceKBK.getKbk())) {
                responceAmounts.setCbc105115(citsSaldoResponceKBK.getAmount());
                parameters.setCbc105115(citsSaldoResponceKBK.getAmount());
            } else if ("105276".equals(citsSaldoResponceKBK.getKbk())) {
                responceAmounts.setCbc105276(citsSaldoResponceKBK.getAmount());
                parameters.setCbc105276(citsSaldoResponceKBK.getAmount());
            } else if ("105277".equals(citsSaldoResponceKBK.getKbk())) {
                responceAmounts.setCbc105277(citsSaldoResponceKBK.getAmount());
                parameters.setCbc105277(citsSaldoResponceKBK.getAmount());
            } else if ("105278".equals(citsSaldoResponceKBK.getKbk())) {
                responceAmounts.setCbc105278(citsSaldoResponceKBK.getAmount());
                parameters.setCbc105278(citsSaldoResponceKBK.getAmount());
            } else if ("105279".equals(citsSaldoResponceKBK.getKbk())) {
                responceAmounts.setCbc105279(citsSaldoResponceKBK.getAmount());
                parameters.setCbc105279(citsSaldoResponceKBK.getAmount());
            }

        }

        // subst is applied with this document's own amounts first; the other confirmed documents
        // are taken into account only if that first result is not insufficient.
        responceAmounts.subst(docAmount);
//смотрим на другие уже подтвержденные
        if (!responceAmounts.isInsufficient()) {
            //находим все подтвержденные декларации
            List<Amounts> sums = getUsedAmounts(doc);

            if (!sums.isEmpty()) {
                // The aggregate query yields a single row of sums, so only the first element is
                // used.
                responceAmounts.subst(sums.get(0));
            }
        }

        if (responceAmounts.isInsufficient()) {
            // needRepeatRequest returns true only on the first insufficient answer for this
            // request id, and then leaves a marker without confirming or rejecting. On the next
            // insufficient answer the marker is removed and the declaration is rejected.
            if (!needRepeatRequest(requestId)) {
                //repeat - только один раз для этой суммы
                //не запускаем повторных запросов и дергаем деклорейшонсервис для иссходящего ТСН
                processDeclaration(doc, parameters, form, true);
            }
        } else {
            try {
                // A sufficient answer clears any marker left by an earlier insufficient one;
                // NoResultException only means no marker existed.
                removeRepeatRequest(requestId);
            } catch (NoResultException nre) {
            }
            processDeclaration(doc, parameters, form, false);
        }

        // Reached by every path that does not throw, including a repeat marker being recorded, so
        // the response is never processed twice.
        markAsProcessed(resp);
    }

    /**
     * Always pushes the returned balances to the declaration first, then branches on rejectFl:
     * true leads to a refusal, false to confirmation and its notifications.
     */
    private void processDeclaration(Document doc, DeclarationCITSResponceParameters parameters, F328Form form,boolean rejectFl) {
        SotoDeclarationFacadeRemote declarationFacade = TSServiceLocator.createDeclarationFacade();
        Declaration declaration = declarationFacade.findDeclarationByNumber(doc.getRegisterNumber());
        parameters.setDeclarationId(declaration.getId());
        declarationFacade.processDeclaration(parameters);
        if (rejectFl) {
            rejectDocumentInsufficientAmount(declaration, doc);
        }
        else {
            createTSNotifications(declaration, doc, declarationFacade, form);
        }
    }

    /**
     * Sums the five amounts over confirmed forms of other documents by the same payer that match
     * the year, version, form code and tech status filters. The current document is excluded by
     * id, so its own amounts are not counted twice.
     */
    private List<Amounts> getUsedAmounts(Document doc) {
        return getEntityManager().createQuery("" +
                "select new com.epam.sono.business.server.impl.fno.handler.f328.Amounts(sum(cbc105115Amount), sum(cbc105276Amount), sum(cbc105277Amount), sum(cbc105278Amount), sum(cbc105279Amount))" +
                " from com.epam.sono.business.entity.f328.F328Form" +
                " where id in (" +
                "  select id" +
                "   from com.epam.sono.business.entity.fnodata.Document" +
                "   where payerRnn = :rnn and" +
                "     id<>:id and" +
                "     reportYear >= 2021 and" +
                "     docVersion.version >= 10 and" +
                "     docVersion.doc.code = '328.00' and" +
                "     docTechStatus.id not in (" +
                "      1," +
                "       9," +
                "       10," +
                "      23," +
                "       40)" +
                "  ) and confirmed = true")
                .setParameter("rnn", doc.getPayerRnn())
                .setParameter("id", doc.getId())
                .getResultList();
    }

    /**
     * Sets the status through a bulk update by id, so it applies even when the response entity is
     * not managed in this context.
     */
    private void markAsProcessed(CitsSaldoResponce resp) {
        getEntityManager().createQuery("update CitsSaldoResponce set processStatus=:stat where id=:id").setParameter("stat", "PROCESSED").setParameter("id", resp.getId()).executeUpdate();
    }

    private void saveError(Exception e, String text, CitsSaldoResponce resp) {
        StringWriter stringWriter = new StringWriter();
        e.printStackTrace(new PrintWriter(stringWriter));
        String descr ;
        if (text==null) {
            descr="";
        } else {
            descr = text+'\n';
        }
        descr+=stringWriter.toString();

        getEntityManager().createQuery("update CitsSaldoResponce set processStatus=:stat, errorDescr=:errorDescr where id=:id").setParameter("stat", "ERROR").setParameter("errorDescr", descr).setParameter("id", resp.getId()).executeUpdate();
    }

    @Override
    public void autoConfirm(Document doc, FnoData dataObject) {
        SotoDeclarationFacadeRemote declarationFacade = TSServiceLocator.createDeclarationFacade();
        Declaration declaration = declarationFacade.findDeclarationByNumber(doc.getRegisterNumber());
        F328Form f328Form = createF328(dataObject, doc.getId());
        f328Form.setConfirmed(true);
        getEntityManager().persist(f328Form);

        createTSNotifications(declaration, doc, declarationFacade,getEntityManager().find(F328Form.class,doc.getId()));
    }

    /**
     * Marks the form confirmed and sends confirm parameters copied from the declaration's own
     * totals, with chargeOnSono set to true. The result's declaration feeds the confirmation
     * notification. The sync is created before that notification and removed after it; a failed
     * createSync returns null, and then removal is skipped.
     */
    private void createTSNotifications(Declaration declaration, Document doc, SotoDeclarationFacadeRemote declarationFacade, F328Form form) {
        form.setConfirmed(true);
        DeclarationConfirmParameters params = new DeclarationConfirmParameters();
        params.setDeclarationId(declaration.getId());
        params.setExciseSum(declaration.getIntExciseSumTotal());
        params.setExciseFreedSum(declaration.getIntExciseFreedSum());
        params.setNdsSum(declaration.getIntNdsSumTotal());
        params.setNdsFreedSum(declaration.getIntNdsFreedSum());
        params.setNdsReckonedSum(declaration.getIntNdsReckonedSum());
        params.setNdsPostponedSum(declaration.getIntNdsPostponedSum());
        params.setNdsWarrantyImportSum(declaration.getNdsWarrantyImportSum());
        params.setNdsConcessionImportSum(declaration.getNdsConcessionImportSum());
        params.setNdsSubsoilImportSum(declaration.getNdsSubsoilUseImportSum());
        params.setNdsOtherImportSum(declaration.getNdsOtherImportSum());
        params.setParentRegNumber(declaration.getIntParentRegNumber());
        params.setChargeOnSono(true);
        fillPeriod(params, doc);
        ProcessDeclarationResult processDeclarationResult = declarationFacade.processDeclaration(params);
        // chargeDecl runs after the confirm call, and it tests the chargeOnSono flag that was set
        // just above.
        chargeDecl(params,declaration);

        Synchronization sync = createSync(declaration, true);
        getService(TSNotificationsCreationHelperService.class).createDeclarationConfirmedNotification(processDeclarationResult.getDeclaration());
        if (sync!=null)
            removeSync(sync);
    }

    /**
     * Sets the charge flag only when the declaration has a period start at or after
     * TSServiceImpl.START_VERSION_2019_DATE. The where clause touches only rows whose flag is
     * still 0, so repeated calls do not change an already flagged row.
     */
    private void chargeDecl(DeclarationConfirmParameters params, Declaration d) {
        Date periodStart = d.getF328TaxPeriodStart();
        if (periodStart!=null && params.isChargeOnSono() && periodStart.compareTo(TSServiceImpl.START_VERSION_2019_DATE)>=0){
            getEntityManager().createNativeQuery("update document set CHARGE_READY_FLAG=1 where CHARGE_READY_FLAG=0 and id = :id")
                    .setParameter("id", d.getDocId())
                    .executeUpdate();
        }
    }


    /**
     * True when the named field exists with a value that is not blank after trimming.
     */
    private boolean isAmountExists(FnoData dataObject, String field) {
        String value = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(dataObject, field));
        return value!=null && value.trim().length()!=0;
    }

    /**
     * Looks only at fields on sheet page_328_01_04 of form form_328_01; if several fields match,
     * the last one wins. A comma decimal separator becomes a dot, so "1234,50" gives 1234.50. A
     * blank or missing value gives null, and non-numeric text makes BigDecimal throw
     * NumberFormatException.
     */
    private BigDecimal getAmount(FnoData dataObject, String field) {
        String value = null;
        for (FormData formData : dataObject.getFormDatas()) {
            if ("form_328_01".equals(formData.getName())) {
                for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
                    for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
                        if ("page_328_01_04".equals(sheetData.getName())) {
                            for (FieldData fieldData : sheetData.getFieldDatas()) {
                                if (fieldData.getName().equals(field)){
                                    value=fieldData.getData();
                                }
                            }
                        }
                    }
                }
            }
        }
        return value!=null && value.trim().length()!=0 ? new BigDecimal(value.replace(',', '.')) : null;
    }

    /**
     * Sets the period from the first to the last day of the document's month. clear() resets all
     * calendar fields, so both dates fall at midnight. getActualMaximum respects the month and
     * year, so February of a leap year ends on the 29th and April ends on the 30th.
     */
    private void fillPeriod(DeclarationStoreParameters storeParameters, Document doc) {
        int year =doc.getReportYear();
        int month = MONTHS.get(doc.getDocPeriod().getId());
        GregorianCalendar cal = (GregorianCalendar)GregorianCalendar.getInstance();
        cal.clear();
        cal.set(Calendar.YEAR, year);
        // Calendar months are zero-based, so month 3 from the table becomes index 2.
        cal.set(Calendar.MONTH, month-1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        storeParameters.setTaxPeriodStart(cal.getTime());
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        storeParameters.setTaxPeriodEnd(cal.getTime());
    }

    /**
     * Rejection used when the balance check stays insufficient after the single repeat allowed by
     * needRepeatRequest.
     */
    private void rejectDocumentInsufficientAmount(Declaration declaration, Document doc) {
        rejectDocument(declaration, doc, MotivatedRefusalType.INCOMPLETE_PAYMENT_OF_TAXES,
                "Сумма сальдо на лицевых счетах меньше суммы начислений");
    }

    /**
     * Public entry that resolves the declaration by registration number and then follows the same
     * refusal path as the balance check.
     */
    @Override
    public void rejectDocument(String regNumber, Document doc, MotivatedRefusalType motivatedRefusalType, String reason) {
        SotoDeclarationFacadeRemote declarationFacade = TSServiceLocator.createDeclarationFacade();
        Declaration declaration = declarationFacade.findDeclarationByNumber(regNumber);
        rejectDocument(declaration, doc, motivatedRefusalType, reason);
    }

    /**
     * Builds the refusal document from the document's tax office and the single given reason. It
     * submits the refusal together with reject parameters for the same period, records a history
     * entry on the returned declaration, and sends the refusal notification inside a sync created
     * with confirmed=false.
     */
    private void rejectDocument(Declaration declaration,
                                Document doc, MotivatedRefusalType motivatedRefusalType,
                                String reason) {
        MotivatedRefusalParameters refusalParameters = new MotivatedRefusalParameters();
        refusalParameters.setDeclarationId(declaration.getId());

        refusalParameters.setFormDate(DateUtil.getDateOnly(new Date()));

        TaxOrg taxOrg = doc.getTaxOrg();
        // The head's full name joins surname, first name and middle name with single spaces,
        // skipping null parts. With surname "S", first name null and middle name "M", the result
        // is "S M"; if all three parts are null, it stays null.
        String leaderName = taxOrg.getLeaderSurname();

        if (taxOrg.getLeaderName() != null) {
            leaderName = (leaderName != null) ? (leaderName + " " + taxOrg.getLeaderName())
                    : taxOrg.getLeaderName();
        }

        if (taxOrg.getLeaderMiddleName() != null) {
            leaderName = (leaderName != null) ? (leaderName + " " + taxOrg.getLeaderMiddleName())
                    : taxOrg.getLeaderMiddleName();
        }

        refusalParameters.setHeadOfTaxDepartmentName(leaderName);
        refusalParameters.setInspectorName("");
        refusalParameters.setKogd(taxOrg.getDepartmentCode());

        ArrayList<MotivatedRefusalType> reasonsOfRefusalList = new ArrayList<>();
        reasonsOfRefusalList.add(motivatedRefusalType);
        refusalParameters.setReasonsOfRefusalList(reasonsOfRefusalList);

        refusalParameters.setIntFnoRegNumber(doc.getRegisterNumber());
        refusalParameters.setViolations(reason);

        DeclarationRejectParameters parameters = new DeclarationRejectParameters();
        parameters.setDeclarationId(declaration.getId());
        parameters.setOperation(DeclarationOperation.REJECT);
        parameters.setParentRegNumber(declaration.getIntParentRegNumber());
        parameters.setRejectReason(reason);
        fillPeriod(parameters, doc);

        SotoDeclarationFacadeRemote declarationFacade = TSServiceLocator.createDeclarationFacade();
        // The declaration returned by the refusal call replaces the local one, so the history
        // entry and the notification use the refreshed state.
        declaration = declarationFacade.processMotivatedRefusal(refusalParameters, parameters);

        declarationFacade.createDeclarationHistory(declaration.getId(), new Date(),
                HistoryActionType.MOTIVATED_REFUSAL_NOTIFICATION_CREATED);

        Synchronization sync = createSync(declaration, false);
        getService(TSNotificationsCreationHelperService.class).createRefusalNotification(declaration);
        if (sync!=null)
            removeSync(sync);
    }

    /**
     * Builds a NOTIFICATION sync for the declaration whose params string has the form
     * "ACCOUNT_ID=64,DECL_STATUS=CONFIRMED", or CONFIRM_REJECTED when confirmed is false.
     */
    private SynchronizationParameters createSyncParameters(Declaration declaration, boolean confirmed) {
        SynchronizationParameters params = new SynchronizationParameters();
        params.setType(SynchronizationType.NOTIFICATION);
        // DECL_ID
        params.setObjectId(declaration.getId());
        // ACCOUNT_ID
        Long accountId = 64L;
        // DECL_STATUS
        DeclarationStatus status = confirmed ?
                DeclarationStatus.CONFIRMED : DeclarationStatus.CONFIRM_REJECTED;
        // The account id is passed as a string because MessageFormat would otherwise format a
        // number with grouping, for example 1234 as "1,234".
        StringBuilder notifParams = new StringBuilder()
                .append(MessageFormat.format("{0}={1}", NotificationParameter.ACCOUNT_ID, accountId.toString()))
                .append(",")
                .append(MessageFormat.format("{0}={1}", NotificationParameter.DECL_STATUS, status));
        params.setParams(notifParams.toString());
        return params;
    }

    /**
     * Any failure is printed and swallowed and null is returned, so callers must tolerate a
     * missing sync.
     */
    public Synchronization createSync(Declaration declaration, boolean confirmed) {
        Synchronization sync = null;
        try {
            SynchronizationParameters syncParams = createSyncParameters(declaration, confirmed);
            sync = getService(SynchronizationService.class).createSync(syncParams);
        } catch (Exception e){
            new Exception("Error while creating sync", e).printStackTrace();
        }
        return sync;
    }

    /**
     * Failures are printed and swallowed, so a sync that cannot be removed does not undo the
     * notification already created.
     */
    private void removeSync(Synchronization sync) {
        try {
            if (sync!=null)
                getService(SynchronizationService.class).removeSync(sync.getId());
        } catch (Exception e){
            new Exception("Error while removing sync", e).printStackTrace();
        }
    }

    /**
     * Returns false if no request has this id. If one exists, it toggles the repeat marker: an
     * existing marker is deleted and false is returned, while a missing marker is created and true
     * is returned. The effect is that true comes back for every other insufficient answer.
     */
    private boolean needRepeatRequest(String requestId) {
        boolean result=false;
        CitsSaldoRequest request;
        try {
            request = (CitsSaldoRequest) getEntityManager().createQuery("from CitsSaldoRequest r where r.requestId=:requestId").
                    setParameter("requestId", requestId).getSingleResult();
        } catch (NoResultException nre) {
            return false;
        }

        try {
            removeRepeatRequest(requestId);
        } catch (NoResultException nre) {
            CitsSaldoRepeatRequest repeatRequest = new CitsSaldoRepeatRequest();
            repeatRequest.setCitsSaldoRequest(request);
            getEntityManager().persist(repeatRequest);
            result=true;
        }

        return result;
    }

    /**
     * Throws NoResultException when no marker exists, and getSingleResult throws when more than
     * one exists; callers rely on the first case to detect a missing marker.
     */
    private void removeRepeatRequest(String requestId) throws NoResultException{
        CitsSaldoRepeatRequest repeatRequest = (CitsSaldoRepeatRequest) getEntityManager().createQuery("from CitsSaldoRepeatRequest r where r.citsSaldoRequest.requestId=:requestId").
                setParameter("requestId", requestId).getSingleResult();
        getEntityManager().remove(repeatRequest);
    }

}
