/*
 * Runs the offline client's tax-form (FNO) synchronisation against a server as a sequence of
 * steps, each reporting progress through one shared log item. sync always pushes locally prepared
 * documents first; a full sync may then pull drafts, refresh local statuses from the server, and
 * copy server errors and protocols into the local database. Every step follows the same pattern.
 * It picks its log item into currentLogItem, marks it in progress, and processes documents one at
 * a time, with a per-document failure logged and skipped. It finishes as processed or error. A
 * MismatchServerBuildException aborts the whole run, while any other step-level failure is
 * recorded and swallowed.
 */
package com.epam.sono.app.util.sync.fno;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.LargeFnoClientManagementDelegateImpl;
import com.epam.sono.app.exception.MismatchServerBuildException;
import com.epam.sono.app.exception.SyncException;
import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.app.util.configuration.AbstractClientConfiguration;
import com.epam.sono.app.util.configuration.ExternalClientConfiguration;
import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.app.util.sync.SyncEvent;
import com.epam.sono.app.util.sync.SyncLogItem;
import com.epam.sono.app.util.sync.SyncLogItemTypeEnum;
import com.epam.sono.app.util.sync.SyncManager;
import com.epam.sono.app.util.sync.SyncService;
import com.epam.sono.app.util.sync.SyncStatus;
import com.epam.sono.business.common.util.ZipUtil;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.fnodata.DocumentLiteForSyncId;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FnoError;
import com.epam.sono.business.entity.fnodata.FormRequisites;
import com.epam.sono.business.entity.fnodata.SyncDocSearchCriteria;
import com.epam.sono.business.entity.fnodata.authority.Difference;
import com.epam.sono.business.entity.fnodata.authority.Protocol;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.api.FnoDOMFacade;
import com.epam.sono.facade.api.FnoDataFacade;
import com.epam.sono.facade.api.TabFacade;
import com.epam.sono.facade.api.TaxPayerProfileFacade;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lazily created singleton holding per-run state (the log items, the item being reported and the
 * last server template revision), so steps must run one after another on the same instance.
 */
public final class FnoSyncServiceImpl implements SyncService {

    private static final Logger LOGGER=Logger.getLogger(FnoSyncServiceImpl.class);
    
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static FnoSyncServiceImpl service;

    /**
     * Progress entries shown to observers, one per sync step; UPDATE_DRAFT is included only when
     * isDraftFnoLocalOnly returned true at build time.
     */
    private List<SyncLogItem> logItems;
    /**
     * Log item of the step now running; each step assigns it first, and every status, count and
     * notification helper writes to it.
     */
    private SyncLogItem currentLogItem;
    /**
     * Revision string last returned by the server's isActualTemplate check; sendPreparedFno reads
     * it to build the rejection message and the log item, then clears it after reporting.
     */
    private String serverFnoVerRevision;

    /**
     * Placeholder {0} receives the local document version and {1} the server revision; both are
     * passed as strings, so MessageFormat applies no number formatting to them.
     */
    private static final String NOT_ACTUAL_TEMPLATE_MESSAGE = "Версия {0} не соответствует отчетному периоду. " +
            "Необходимо заполнить ее в шаблоне версии {1}, размещенном на портале КГД МФ РК www.kgd.gov.kz и отправить повторно.";


    /**
     * Builds the log item list on construction so getItemByName has entries to search before any
     * sync runs.
     */
    private FnoSyncServiceImpl(){
        if(logItems==null){
            setLogItems();
        }
    }

    /**
     * Not synchronised: the null check and assignment are not atomic, so concurrent first calls
     * could each construct an instance.
     */
    public static FnoSyncServiceImpl getInstance(){
        if(service==null){
            service=new FnoSyncServiceImpl();
        }
        return service;
    }

    /**
     * Sending runs on every sync, before any status refresh, so a document pushed now can already
     * have its server status read back in the same full run. A MismatchServerBuildException from
     * any step propagates and skips the later steps; other step failures are swallowed, and the
     * next step still runs.
     */
    @Override
    public void sync(boolean isFull) {
        //1.send prepared fno
        sendPreparedFno();
        if(isFull){
            // The same configuration check that decides whether setLogItems added an UPDATE_DRAFT
            // entry.
            if(isDraftFnoLocalOnly()){
                //2.get draft fno
                updateDraftFno();
            }
            //3.update fno statuses
            updateFnoStatuses();
            //4.get fno errors
            saveErros();
            //5.get uo protocols
            saveProtocol();
        }
    }

    /**
     * With isCleanBefore the old list is emptied before a new one replaces it, so any caller still
     * holding the previous list sees it empty rather than stale.
     */
    @Override
    public List<SyncLogItem> getLogItems(boolean isCleanBefore) {
        if(isCleanBefore){
            logItems.clear();
            setLogItems();
        }
        return logItems;
    }

    /**
     * Log items take their name from the enum and use the constant's ordinal as the third
     * argument, so entries follow the declaration order of FnoSyncItemEnum.
     */
    private void setLogItems(){
        logItems=new ArrayList<>();
        for(FnoSyncItemEnum en:FnoSyncItemEnum.values()){
            if(en.equals(FnoSyncItemEnum.UPDATE_DRAFT)){
                if(isDraftFnoLocalOnly()){
                    logItems.add(new SyncLogItem(en.getName(), SyncLogItemTypeEnum.FNO,en.ordinal()));
                }
            }
            else{
                logItems.add(new SyncLogItem(en.getName(), SyncLogItemTypeEnum.FNO,en.ordinal()));    
            }
        }
    }

    /**
     * Returns true only when the external configuration exists and IS_DRAFT_FNO_LOCAL_ONLY is set
     * to a value other than "true" (ignoring case). For example, "false" or "no" give true, while
     * "TRUE", a missing parameter, a missing configuration or any exception while reading it give
     * false.
     */
    private boolean isDraftFnoLocalOnly(){
        try {
            AbstractClientConfiguration config = (AbstractClientConfiguration) Configurator.getConfiguration(ExternalClientConfiguration.class);
            if(config==null){
                return false;
            }
            String param=config.getParameter(ExternalConfigurationParameter.IS_DRAFT_FNO_LOCAL_ONLY);
            if(param==null){
                return false;
            }
            else{
                if(Boolean.parseBoolean(param)){
                    return false;
                }
                else{
                    return true;
                }
            }
        }catch (Exception e){
            return false;
        }
    }

    /**
     * Copies the server's draft documents for the taxpayer's RNNs into the local database. A
     * remote draft with no local counterpart is inserted as a new local row. A matched one is
     * refreshed only when the server copy carries the sync-charge flag and the local copy does
     * not.
     */
    private void updateDraftFno(){
        Calendar startCal=Calendar.getInstance();
        int count=0;
        boolean wasThrow=false;
        try {
            currentLogItem = getItemByName(FnoSyncItemEnum.UPDATE_DRAFT.getName());
            setSyncStatus(SyncStatus.SYNC_ITEM_IN_PROGRESS);
            // Local drafts are matched by their syncServerId, so drafts never sent to the server
            // cannot match and are left alone.
            List<Document> locDocs = getFnos(true, null, false, new DocStatusEnum[]{DocStatusEnum.DRAFT}, false, false);
            // Only ids come back here; each remote document is then fetched on its own inside the
            // loop, so one bad document fails alone.
            List<Long> remoteDocs = getDocsIds(false, getRnns(), false, new DocStatusEnum[]{DocStatusEnum.DRAFT}, false, false, false);
            Map<Long, Document> locDocsMap = new HashMap<>();
            for (Document document : locDocs) {
                Long syncServerId = document.getSyncServerId();
                if (syncServerId != null) {
                    locDocsMap.put(syncServerId, document);
                }
            }
            boolean wasError = false;
            for (Long remoteDocId : remoteDocs) {
                try {
                    Document remoteDoc = getFnoService(false).findDocumentById(remoteDocId);
                    boolean needAdd = true;
                    // Looked up by the remote id because locDocsMap is keyed by the local
                    // documents' syncServerId.
                    Document locDoc = locDocsMap.get(remoteDoc.getId());
                    if (locDoc != null) {
                        needAdd = false;
                        // Example: local flag false and remote flag true leads to a refresh. Both
                        // false, or a local flag already true, leave the match unchanged and
                        // uncounted.
                        if (!locDoc.isSyncCharge() && remoteDoc.isSyncCharge()) {
                            //ok - there is such a FNO in local db
                            remoteDoc.setSyncServerId(remoteDoc.getId());
                            // It's the matched document in local db
                            remoteDoc.setId(locDoc.getId());
                            // Saved locally under the local id while keeping syncServerId, so the
                            // local row is overwritten in place rather than duplicated; the local
                            // copy keeps the sync-charge flag from the server.
                            saveDocument(remoteDoc, true);

                            // The id is restored to the server id and the flag cleared before the
                            // remote save, so the server copy no longer asks for a refresh on the
                            // next run.
                            remoteDoc.setId(remoteDoc.getSyncServerId());
                            remoteDoc.setSyncCharge(false);
                            saveDocument(remoteDoc, false);

                            count++;
                            setSyncItemProcessedCount(count);
                        }
                    }
                    if (needAdd) {
                        // set current doc in local db
                        remoteDoc.setSyncServerId(remoteDoc.getId());
                        // A null id with syncServerId set makes the local save store a fresh row
                        // linked to the server document.
                        remoteDoc.setId(null);
                        remoteDoc.setSyncCharge(false);
                        saveDocument(remoteDoc, true);
                        count++;
                        setSyncItemProcessedCount(count);
                    }
                } catch (MismatchServerBuildException e) {
                    // if MismatchServerBuildException occures client cannot work with the current server - just stop the whole procedure
                    failProcessing(startCal, count, "Offline client sync is failed for getting draft FNO." + e.getMessage(), e);
                    // Marks that failProcessing already ran, so the outer catch rethrows without
                    // reporting the failure a second time.
                    wasThrow = true;
                    throw e;
                } catch (Exception e) {
                    // any exception but not Mismatch - log Error but not stop the procedure
                    wasError = true;
                    LOGGER.error("Offline client sync is failed for getting draft FNO." + e.getMessage(), e);
                }
            }
            // A per-document failure does not stop the loop, but it turns the whole step and the
            // overall sync into a failure once all documents have been tried.
            if (wasError) {
                // reported about error to the super item
                SyncManager.getInstance().setSyncFailed(true);
                // stop current item procedure
                setSyncItemState(startCal, count, SyncStatus.SYNC_ITEM_ERROR);
            } else {
                // successfully finish current item procedure
                setSyncItemState(startCal, count, SyncStatus.SYNC_ITEM_PROCESSED);
            }
        } catch (MismatchServerBuildException e) {
            if (!wasThrow) {
                failProcessing(startCal, count, "Offline client sync is failed for getting draft FNO." + e.getMessage(), e);
            }
            throw e;
        } catch (Exception e) {
            // Failures outside the per-document loop, such as the queries or getRnns, are recorded
            // but not rethrown, so sync continues with the next step.
            failProcessing(startCal, count, "Offline client sync is failed for getting draft FNO." + e.getMessage(), e);
        }
    }

    /**
     * Pushes local documents waiting to go to the server, records the server id each one receives
     * and sets its local status from the outcome. Documents whose template revision the server
     * rejects are marked NOT_SENT locally and reported through the log item.
     */
    private void sendPreparedFno(){
        Calendar st=Calendar.getInstance();
        int count=0;
        boolean wasThrow=false;
        try {
            currentLogItem = getItemByName(FnoSyncItemEnum.SENT_FNO.getName());
            setSyncStatus(SyncStatus.SYNC_ITEM_IN_PROGRESS);
            // Local ids in WAITING_TO_NK or WAITING_TO_UO; the order of this list matters for
            // corrections, see the parent lookup below.
            List<Long> locDocs = getDocsIds(true, null, false, new DocStatusEnum[]{DocStatusEnum.WAITING_TO_NK, DocStatusEnum.WAITING_TO_UO}, false, false, false);
            boolean wasError = false;
           
            boolean wasntSent=false;
            // Local id to server id for documents saved earlier in this same run, so a correction
            // can find its primary document before that primary's local row has been reread.
            Map<Long,Long> equivalenceIdMap=new HashMap<>();

            // Ids whose large XML is ready for upload; a large document not in this list is
            // skipped and keeps its waiting status for a later run.
            List<Long> docIdsToUpload = new LargeFnoClientManagementDelegateImpl().getLargeFnoDocumentIdsToUpload();


            for (Long docId : locDocs) {
                LOGGER.debug("Sync fno with ID : {}", docId);
                try {
                    Document locDoc = getFnoService(true).findDocumentById(docId);
                    Document locRefDoc = locDoc.getParentDocument();

                    // The local id and XML are kept aside because the document object is changed
                    // for the server save and restored afterwards.
                    Long locId=locDoc.getId();
                    String xml=locDoc.getDocData();
                    // The id is cleared so the server save does not carry the local database id;
                    // it is put back before the local save.
                    locDoc.setId(null);

                    // local variables to check if fno should be processed as large
                    FNO fno = null;
                    boolean isLargeFno = false;

                    boolean isWaitngToNK=false;
                    LOGGER.debug("  Status is : {}", locDoc.getDocStatus().getStatusDesc());
                    // Only WAITING_TO_NK documents go through the template, size and parent
                    // handling; WAITING_TO_UO documents keep fno null and are saved with their
                    // current status and parent.
                    if(DocStatusEnum.WAITING_TO_NK.getStatusId().equals(locDoc.getDocStatus().getId())){
                        isWaitngToNK=true;
                        // determine whether current fno is huge based on a number of calculations
                        if(locDoc.getDocVersion()==null || locDoc.getDocVersion().getDoc()==null){
                            LOGGER.error("Offline client sync is failed. Document version is null or Tab document version is null.");
                            continue;
                        }
                        String code=locDoc.getDocVersion().getDoc().getCode();
                        Integer version=locDoc.getDocVersion().getVersion();
                        LOGGER.debug("  Doc code : {}, version : {}", code, version);

                        fno=getFnoDOMService(true).findFnoByCodeAndVersion(code, version);
                        if(fno==null){
                            LOGGER.error("Offline client sync is failed. Can't find FNO by code:" + code);
                            continue;
                        }
                        // Sizing reads the local form data, so it happens before any status or
                        // data field is changed.
                        isLargeFno = isLargeFNO(fno, locId);
                        LOGGER.debug("  Is fno large : {}", isLargeFno);

                        //For Large Fno
                        if(isLargeFno) {
                            locDoc.setDocStatus(getFnoService(false).getDocStatusById(DocStatusEnum.UPLOADING_XML_RMI.getStatusId()));
                            locDoc.setDocData(null);
                            if (!docIdsToUpload.contains(locId)) {
                                LOGGER.error("Offline client sync is failed. File with large Fno is missing or busy: doc id - " + locId);
                                continue;
                            }
                        }else
                            locDoc.setDocStatus(getFnoService(false).getDocStatusById(DocStatusEnum.SENT.getStatusId())); //else for Small Fno

                        // A correction must point at the server copy of its primary document; it
                        // cannot be sent until that primary has a server id.
                        if(locRefDoc!=null){
                            LOGGER.debug("  Document has parent document : {}", locRefDoc.getId());
                            // Checks this run's map first, then the parent's stored syncServerId.
                            // Example: if primary 10 got server id 500 earlier in this loop, child
                            // 11 links to 500 even though its loaded parent still has no
                            // syncServerId.
                            Long syncServerId=equivalenceIdMap.get(locRefDoc.getId());
                            Long serverId=syncServerId==null?locRefDoc.getSyncServerId():syncServerId;
                            if(serverId==null){
                                LOGGER.debug("    No primary document -> Skip current document. This document will be processed only after primary document");
                                // Skipped documents keep their waiting status, so a later sync
                                // sends them once the primary has a server id.
                                continue;
                            }
                            else{
                                Document parentServerDocument=getFnoService(false).findDocumentById(serverId);
                                if(parentServerDocument !=null){
                                    LOGGER.debug("    Server version of parent document : {}", parentServerDocument.getId());
                                    locDoc.setParentDocument(parentServerDocument);
                                }
                            }
                        }
                    }
                    // The submit date is left off the server save and restored for the local save.
                    Date submitDate=locDoc.getSubmitDate();
                    locDoc.setSubmitDate(null);
                    // save current doc to server
                    Long id=saveDocument(locDoc, xml, isWaitngToNK);// save fno to the server
                    // On rejection the local document becomes NOT_SENT and gets a local FnoError
                    // with the user message. The log item receives this document's period, year,
                    // code and version; with several rejections, the last one's details are what
                    // get reported.
                    if(id==-1){// server version is not actual
                        locDoc.setDocStatus(getFnoService(true).getDocStatusById(DocStatusEnum.NOT_SENT.getStatusId()));
                        FnoError error=new FnoError();
                        error.setId(null);
                        error.setDocumentId(locId);
                        error.setMessage(MessageFormat.format(NOT_ACTUAL_TEMPLATE_MESSAGE,locDoc.getDocVersion().getVersion().toString(),serverFnoVerRevision));
                        getFnoService(true).saveFnoError(error);

                        // Missing period or year become empty strings so the log item never holds
                        // values left over from another document.
                        if(locDoc.getDocPeriod()!=null){
                            currentLogItem.setPeriodName(locDoc.getDocPeriod().getPeriodDesc());
                        }
                        else{
                            currentLogItem.setPeriodName("");
                        }
                        if(locDoc.getReportYear()!=null){
                            currentLogItem.setYear(locDoc.getReportYear().toString());
                        }
                        else{
                            currentLogItem.setYear("");
                        }
                        currentLogItem.setFnoCode(locDoc.getDocVersion().getDoc().getCode());
                        currentLogItem.setFnoVersion(locDoc.getDocVersion().getVersion().toString());
                        wasntSent=true;
                    }
                    // Restores everything changed for the server save: submit date, XML if it was
                    // nulled for a large document, local id and local parent. The server id is
                    // recorded only when the send succeeded.
                    locDoc.setSubmitDate(submitDate);
                    if(id!=-1){
                        equivalenceIdMap.put(locId, id);
                    }
                    if(locDoc.getDocData()==null){
                        locDoc.setDocData(xml);
                    }
                    if(id!=-1){
                        locDoc.setSyncServerId(id);
                    }
                    locDoc.setId(locId);
                    if(locRefDoc!=null){
                        locDoc.setParentDocument(locRefDoc);
                    }
                    // The local status is rewritten only when this document passed the template
                    // check.
                    if(id!=-1) {
                        // A large document whose XML is listed for upload waits for that upload;
                        // other large documents become XML_MISSING. Small and WAITING_TO_UO
                        // documents become SENT. These status objects come from the local facade,
                        // unlike the ones set before the server save.
                        if (fno != null && isLargeFno) {
                            if (docIdsToUpload.contains(locId)) {
                                locDoc.setDocStatus(getFnoService(true).getDocStatusById(DocStatusEnum.WAITING_UPLOAD_XML.getStatusId()));
                            } else {
                                LOGGER.error("Offline client sync is failed. File with large Fno is missing or busy: doc id - " + locId);
                                locDoc.setDocStatus(getFnoService(true).getDocStatusById(DocStatusEnum.XML_MISSING.getStatusId()));
                            }
                        } else {
                            locDoc.setDocStatus(getFnoService(true).getDocStatusById(DocStatusEnum.SENT.getStatusId()));
                        }
                    }
                    // Rejected documents are saved and counted as processed too.
                    saveDocument(locDoc, true);


                    count++;
                    setSyncItemProcessedCount(count);
                } catch (MismatchServerBuildException e) {
                    // if MismatchServerBuildException occures client cannot work with the current server - just stop the whole procedure
                    failProcessing(st, count, "Offline client sync is failed for sending FNO." + e.getMessage(), e);
                    wasThrow = true;
                    throw e;
                } catch (Exception e) {
                    // any exception but not Mismatch - log Error but not stop the procedure
                    wasError = true;
                    LOGGER.error("Offline client sync is failed for sending FNO." + e.getMessage(), e);
                }

            }
            // wasError takes priority: when both flags are set, the rejection details are not
            // flagged on the log item.
            if (wasError) {
                // reported about error to the super item
                SyncManager.getInstance().setSyncFailed(true);
                // stop current item procedure
                setSyncItemState(st, count, SyncStatus.SYNC_ITEM_ERROR);
            } else if(wasntSent){
                // reported about error to the super item

                SyncManager.getInstance().setSyncFailed(true);
                // wasntSent and the server revision are set before setSyncItemState notifies
                // observers, so the event carries the rejection details.
                currentLogItem.setWasntSent(true);
                currentLogItem.setServerFnoVersion(serverFnoVerRevision);
                // stop current item procedure
                setSyncItemState(st, count, SyncStatus.SYNC_ITEM_ERROR);
                // The fields are reset after notification so the shared log item and
                // serverFnoVerRevision do not leak into the next run.
                currentLogItem.setWasntSent(false);
                currentLogItem.setPeriodName("");
                currentLogItem.setFnoCode("");
                currentLogItem.setFnoVersion("");
                currentLogItem.setYear("");
                currentLogItem.setServerFnoVersion("");
                serverFnoVerRevision="";
            }
            else{
                // successfully finish current item procedure
                setSyncItemState(st, count, SyncStatus.SYNC_ITEM_PROCESSED);
            }
        } catch (MismatchServerBuildException e) {
            if (!wasThrow) {
                failProcessing(st, count, "Offline client sync is failed for sending FNO." + e.getMessage(), e);
            }
            throw e;
        } catch (Exception e) {
            // Failures outside the loop, such as the id query or the large-upload lookup, are
            // recorded and swallowed, so a full sync still goes on to the later steps.
            failProcessing(st, count, "Offline client sync is failed for sending FNO." + e.getMessage(), e);
        }
    }

    /**
     * Loads the document's local form data, combines it with the form template in an FnoModel, and
     * lets FnoHelper decide whether the document goes through the large-upload path.
     */
    private boolean isLargeFNO(FNO fno, Long docId) throws Exception {
        //service call to get fnoData
        FnoData fnoData = getFnoService(true).findFnoDataByDocId(docId, false);
        FnoModel model = new FnoModel();
        model.setFno(fno);
        model.createFilledFnoData();
        model.setFnoData(fnoData);
        return FnoHelper.shouldProcessAsLargeFNO(model);
    }

    /**
     * Decides between replacing only the XML of an existing server document and sending the whole
     * document. The XML-only path runs when a WAITING_TO_NK document already has a server id and
     * the server reports it as CERTIFICATED; it returns the id from sendFnoDataToServer.
     */
    private Long saveDocument(Document locDoc, String xml, boolean isWaitngToNK) {
        // Skipped for a first send (no syncServerId) and for WAITING_TO_UO documents, which always
        // take the full save below.
        if(locDoc.getSyncServerId()!=null && isWaitngToNK){
            Long remoteDocId=locDoc.getSyncServerId();
            // get remote doc status
            TabDocStatus docStatus=getFnoService(false).findDocStatusIdByDocId(remoteDocId);
            // An unknown remote status, or any status other than CERTIFICATED, falls through to
            // the template check and the full save.
            if(docStatus!=null){
                // if remote doc status is CERITIFED we need to update only xml part
                if(DocStatusEnum.CERTIFICATED.getStatusId().equals(docStatus.getId())){
                    // create xml data
                    LOGGER.debug("  Updating document on the server...");
                    byte[] compressed= ZipUtil.compressString(xml);
                    Long id=sendFnoDataToServer(compressed, remoteDocId, locDoc.getDocStatus());
                    LOGGER.debug("    Updated... OK -> ID : {}" ,id);
                    return id;
                }
            }
        }
        LOGGER.debug("  Transfering document to the server...");
        // The template check runs only on the full-save path; isActualTemplate also updates
        // serverFnoVerRevision as a side effect.
        if(!isActualTemplate(locDoc)){
            LOGGER.debug("    Transfering... Failed. Not actual template for locDoc.id {} ", locDoc.getId());
            return -1L;
        }
        // A remote save of the whole document; the caller has already cleared its id and submit
        // date.
        Long id=saveDocument(locDoc, false);
        LOGGER.debug("    Transfering... OK -> ID : {}" ,id);
        return id;
    }

    /**
     * Passes the compressed XML straight to the remote facade for the existing server document.
     */
    private Long sendFnoDataToServer(byte[] xml,Long remoteDocId, TabDocStatus docStatus) {
        return getFnoService(false).sendFnoDataToServer(xml, remoteDocId, docStatus);
    }

    /**
     * Per-document variant of the status refresh: it issues separate server calls for the status,
     * the light document, the register number and, for CERTIFICATED, the XML. Its skip list does
     * not include WAITING_NI_CONFIRM or MANUALLY_REVERSED, and it does not copy the status note or
     * accept date.
     */
    public void updateFnoStatuses_unoptimized(){
        Calendar st=Calendar.getInstance();
        int count=0;
        boolean wasThrow=false;
        try {
            currentLogItem = getItemByName(FnoSyncItemEnum.RECIEVE_STATE_FNO.getName());
            setSyncStatus(SyncStatus.SYNC_ITEM_IN_PROGRESS);
            List<Long> locDocs = getDocsIds(true, null, true, new DocStatusEnum[]{DocStatusEnum.NOT_ACCEPTED, DocStatusEnum.DRAFT, DocStatusEnum.WAITING_TO_NK, DocStatusEnum.WAITING_TO_UO, DocStatusEnum.WAITING_UPLOAD_XML, DocStatusEnum.UPLOADING_XML_RMI, DocStatusEnum.UPLOADING_XML, DocStatusEnum.XML_MISSING,DocStatusEnum.DECLINED}, true, false, false);
            boolean wasError = false;
            for (Long locDocId : locDocs) {
                try {
                    //getting the local doc
                    Document locDoc = getFnoService(true).findDocumentById(locDocId);

                    //getting  the tab doc status by syncServerId
                    DocumentLight remoteDoc=null;
                    // The status comes from the remote TabFacade; a null status means the server
                    // has nothing for this id, and the document is left unchanged.
                    TabDocStatus remoteDocStatus = getTabService(false).findDocStatusByDocId(locDoc.getSyncServerId());
                    if (remoteDocStatus != null) {
                        //getting  the remote doc by syncServerId
                        remoteDoc = getFnoService(false).findDocumentLightById(locDoc.getSyncServerId());
                        // Remote statuses in this list are ignored, leaving the local status as it
                        // is.
                        if(!DocStatusEnum.SENDED.getStatusId().equals(remoteDocStatus.getId()) && !DocStatusEnum.REVERSED.getStatusId().equals(remoteDocStatus.getId())  && !DocStatusEnum.ERROR.getStatusId().equals(remoteDocStatus.getId()) && !DocStatusEnum.WAITING_TO_UO.getStatusId().equals(remoteDocStatus.getId())&& !DocStatusEnum.UPLOADING_XML.getStatusId().equals(remoteDocStatus.getId()) && !DocStatusEnum.UPLOADING_XML_RMI.getStatusId().equals(remoteDocStatus.getId()) && !DocStatusEnum.WAITING_UPLOAD_XML.getStatusId().equals(remoteDocStatus.getId()) && !DocStatusEnum.SENDED_TO_NP.getStatusId().equals(remoteDocStatus.getId())) {
                            if(!locDoc.getDocStatus().getId().equals(remoteDocStatus.getId())){
                                locDoc.setDocStatus(remoteDocStatus);
                                locDoc.setRegisterNumber(getFnoService(false).findRegisterNumberByDocId(locDoc.getSyncServerId()));
                                if(DocStatusEnum.CERTIFICATED.getStatusId().equals(remoteDocStatus.getId())){
                                    locDoc.setDocData(getFnoService(false).findDocDataByDocId(locDoc.getSyncServerId()));
                                }
                                // The submit date is copied inside its own try, so a failure here
                                // is logged and the status update is still saved.
                                try {
                                    locDoc.setSubmitDate(remoteDoc.getSubmitDate());
                                }catch (Exception e){
                                    LOGGER.error("Offline client sync is failed for updating FNO statuses." + e.getMessage(),e);
                                }
                                getFnoService(true).lightSaveDocument(locDoc);
                                count++;
                                setSyncItemProcessedCount(count);
                            }
                        }
                    }
                } catch (MismatchServerBuildException e) {
                    failProcessing(st, count, "Offline client sync is failed for updating FNO statuses." + e.getMessage(), e);
                    wasThrow = true;
                    throw e;
                } catch (Exception e) {
                    wasError = true;
                    LOGGER.error("Offline client sync is failed for updating FNO statuses." + e.getMessage());
                }
            }
            if (wasError) {
                SyncManager.getInstance().setSyncFailed(true);
                setSyncItemState(st, count, SyncStatus.SYNC_ITEM_ERROR);
            } else {
                setSyncItemState(st, count, SyncStatus.SYNC_ITEM_PROCESSED);
            }
        } catch (MismatchServerBuildException e) {
            if (!wasThrow) {
                failProcessing(st, count, "Offline client sync is failed for updating FNO statuses." + e.getMessage(), e);
            }
            throw e;
        } catch (Exception e) {
            failProcessing(st, count, "Offline client sync is failed for updating FNO statuses." + e.getMessage(), e);
        }
    }

    /**
     * Refreshes the status fields of the current taxpayer's synced documents from the server. All
     * remote statuses are fetched in one batch call rather than one call per document.
     */
    public void updateFnoStatuses(){
        Calendar st=Calendar.getInstance();
        int count=0;
        boolean wasThrow=false;
        try {
            currentLogItem = getItemByName(FnoSyncItemEnum.RECIEVE_STATE_FNO.getName());
            setSyncStatus(SyncStatus.SYNC_ITEM_IN_PROGRESS);
            // Used with notInStatuses true, so these are the local statuses that are excluded from
            // the refresh.
            DocStatusEnum[] statuses=new DocStatusEnum[]{DocStatusEnum.NOT_ACCEPTED, DocStatusEnum.DRAFT, DocStatusEnum.WAITING_TO_NK, DocStatusEnum.WAITING_TO_UO, DocStatusEnum.WAITING_UPLOAD_XML, DocStatusEnum.UPLOADING_XML_RMI, DocStatusEnum.UPLOADING_XML, DocStatusEnum.XML_MISSING, DocStatusEnum.DECLINED};
            TaxPayerProfile taxPayerProfile = ClientContext.getInstance().getTaxPayerProfile();
            String rnn = taxPayerProfile.getRnn();
            //getting the local docs
            List<Document> locDocs = getFnoService(true).findDocumentsForSync(createSearchCriteria(new String[]{rnn},true,statuses,true,false,false));
            boolean wasError = false;
            List<DocumentLiteForSyncId> remoteDocStatusesIds=null;
            // The batch call is made only when there are local documents; otherwise the list stays
            // null and the loop below has nothing to do.
            if (locDocs != null && locDocs.size() > 0) {
                remoteDocStatusesIds=getTabService(false).findDocStatusesByDocIds(getSyncServerIds(locDocs));
            }
            for (Document locDoc : locDocs) {
                try {
                    //getting  the tab doc status by syncServerId
                    DocumentLiteForSyncId remoteDocStatusId = getDocStatusFromList(remoteDocStatusesIds, locDoc.getSyncServerId());
                    if (remoteDocStatusId != null) {
                            // Remote statuses in this list are not copied, so the local status
                            // stays as it is while the server reports them.
                            if(!DocStatusEnum.SENDED.getStatusId().equals(remoteDocStatusId.getDocStatusId()) && !DocStatusEnum.WAITING_NI_CONFIRM.getStatusId().equals(remoteDocStatusId.getDocStatusId()) && !DocStatusEnum.REVERSED.getStatusId().equals(remoteDocStatusId.getDocStatusId()) && !DocStatusEnum.MANUALLY_REVERSED.getStatusId().equals(remoteDocStatusId.getDocStatusId()) && !DocStatusEnum.ERROR.getStatusId().equals(remoteDocStatusId.getDocStatusId()) && !DocStatusEnum.WAITING_TO_UO.getStatusId().equals(remoteDocStatusId.getDocStatusId())&& !DocStatusEnum.UPLOADING_XML.getStatusId().equals(remoteDocStatusId.getDocStatusId()) && !DocStatusEnum.UPLOADING_XML_RMI.getStatusId().equals(remoteDocStatusId.getDocStatusId()) && !DocStatusEnum.WAITING_UPLOAD_XML.getStatusId().equals(remoteDocStatusId.getDocStatusId()) && !DocStatusEnum.SENDED_TO_NP.getStatusId().equals(remoteDocStatusId.getDocStatusId())) {
                                // Fields are copied only when the status id differs, so notes or
                                // dates that changed on the server under the same status are not
                                // picked up.
                                if(!locDoc.getDocStatus().getId().equals(remoteDocStatusId.getDocStatusId())){
                                    // The status entity is resolved from the local facade by id,
                                    // so the saved document refers to the local reference row.
                                    locDoc.setDocStatus(getFnoService(true).getDocStatusById(remoteDocStatusId.getDocStatusId()));
                                    locDoc.setDocStatusNote(remoteDocStatusId.getDocStatusNote());
                                    locDoc.setRegisterNumber(remoteDocStatusId.getRegisterNumber());
                                    locDoc.setAcceptDate(remoteDocStatusId.getAcceptDate());
                                    // Only CERTIFICATED documents take the server's XML, one extra
                                    // remote call each.
                                    if(DocStatusEnum.CERTIFICATED.getStatusId().equals(remoteDocStatusId.getDocStatusId())){
                                        locDoc.setDocData(getFnoService(false).findDocDataByDocId(locDoc.getSyncServerId()));
                                    }
                                    try {
                                        locDoc.setSubmitDate(remoteDocStatusId.getSubmitDate());
                                    }catch (Exception e){
                                        LOGGER.error("Offline client sync is failed for updating FNO statuses." + e.getMessage(),e);
                                    }
                                    // A light save is used here, as only status-related fields and
                                    // possibly the XML changed.
                                    getFnoService(true).lightSaveDocument(locDoc);
                                    count++;
                                    setSyncItemProcessedCount(count);
                                }
                        }
                    }
                } catch (MismatchServerBuildException e) {
                    failProcessing(st, count, "Offline client sync is failed for updating FNO statuses." + e.getMessage(), e);
                    wasThrow = true;
                    throw e;
                } catch (Exception e) {
                    wasError = true;
                    LOGGER.error("Offline client sync is failed for updating FNO statuses." + e.getMessage(),e);
                }
            }
            if (wasError) {
                SyncManager.getInstance().setSyncFailed(true);
                setSyncItemState(st, count, SyncStatus.SYNC_ITEM_ERROR);
            } else {
                setSyncItemState(st, count, SyncStatus.SYNC_ITEM_PROCESSED);
            }
        } catch (MismatchServerBuildException e) {
            if (!wasThrow) {
                failProcessing(st, count, "Offline client sync is failed for updating FNO statuses." + e.getMessage(), e);
            }
            throw e;
        } catch (Exception e) {
            failProcessing(st, count, "Offline client sync is failed for updating FNO statuses." + e.getMessage(), e);
        }
    }

    /**
     * Linear scan per document, so refreshing n documents costs about n×n comparisons; returns
     * null when the server sent nothing for the id.
     */
    private DocumentLiteForSyncId getDocStatusFromList(List<DocumentLiteForSyncId> tabDocStatuses,Long id){
        for(DocumentLiteForSyncId status: tabDocStatuses){
            if(status.getId().equals(id)){
                return status;
            }
        }
        return null;
    }

    /**
     * Keeps the order and nulls of the input, one entry per document.
     */
    private List<Long> getSyncServerIds(List<Document> docs){
        List<Long> result=new ArrayList<>();
        for(Document doc: docs){
            result.add(doc.getSyncServerId());
        }
        return result;
    }

    /**
     * Copies the server's errors for local NOT_ACCEPTED documents into the local database. The
     * processed count is the number of documents with at least one error, not the number of
     * errors.
     */
    private void saveErros(){
        Calendar st=Calendar.getInstance();
        int count=0;
        boolean wasThrow=false;
        try {
            currentLogItem = getItemByName(FnoSyncItemEnum.RECIEVE_ERRORS.getName());
            setSyncStatus(SyncStatus.SYNC_ITEM_IN_PROGRESS);
            // The criteria combine NOT_ACCEPTED (notInStatuses false), a non-null server id and
            // the checkErrors flag.
            List<Long> locDocs = getDocsIds(true, null, true, new DocStatusEnum[]{DocStatusEnum.NOT_ACCEPTED}, false, true, false);
            boolean wasError = false;
            for (Long locDocId : locDocs) {
                try {
                    Document locDoc = getFnoService(true).findDocumentById(locDocId);
                    if (locDoc.getSyncServerId() != null) {
                        List<FnoError> remoteErros = getFnoService(false).findFnoErrorsByDocId(locDoc.getSyncServerId());
                        //сохраняем ошибки в локальной бд
                        if (remoteErros != null) {
                            // Each error gets a null id and the local document id, so it is stored
                            // as a new local row owned by the local document.
                            for (FnoError error : remoteErros) {
                                error.setId(null);
                                error.setDocumentId(locDoc.getId());
                                getFnoService(true).saveFnoError(error);
                            }
                        }
                        if (remoteErros != null && !remoteErros.isEmpty()) {
                            count++;
                            setSyncItemProcessedCount(count);
                        }
                    }
                } catch (MismatchServerBuildException e) {
                    failProcessing(st, count, "Offline client sync is failed for getting FNO errors." + e.getMessage(), e);
                    wasThrow = true;
                    throw e;
                } catch (Exception e) {
                    wasError = true;
                    LOGGER.error("Offline client sync is failed for getting FNO errors." + e.getMessage(), e);
                }
            }
            if (wasError) {
                SyncManager.getInstance().setSyncFailed(true);
                setSyncItemState(st, count, SyncStatus.SYNC_ITEM_ERROR);
            } else {
                setSyncItemState(st, count, SyncStatus.SYNC_ITEM_PROCESSED);
            }
        } catch (MismatchServerBuildException e) {
            if (!wasThrow) {
                failProcessing(st, count, "Offline client sync is failed for getting FNO errors." + e.getMessage(), e);
            }
            throw e;
        } catch (Exception e) {
            failProcessing(st, count, "Offline client sync is failed for getting FNO errors." + e.getMessage(), e);
        }
    }

    /**
     * Pulls the server protocol and its differences into the local database for local DECLINED
     * documents. It then marks the server copy as SENDED_TO_NP.
     */
    private void saveProtocol(){
        Calendar st=Calendar.getInstance();
        int count=0;
        boolean wasThrow=false;
        try {
            currentLogItem = getItemByName(FnoSyncItemEnum.PROTOCOLS_UO.getName());
            setSyncStatus(SyncStatus.SYNC_ITEM_IN_PROGRESS);
            // The criteria combine DECLINED (notInStatuses false), a non-null server id and the
            // checkProtocols flag.
            List<Long> locDocs = getDocsIds(true, null, true, new DocStatusEnum[]{DocStatusEnum.DECLINED}, false, false, true);
            boolean wasError = false;
            for (Long locDocId : locDocs) {
                try {
                    Document locDoc = getFnoService(true).findDocumentById(locDocId);
                    if (locDoc.getSyncServerId() != null) {
                        Protocol protocol = getFnoService(false).findProtocolByDocId(locDoc.getSyncServerId());
                        Long serverDocId = locDoc.getSyncServerId();
                        // Documents without a protocol, or whose protocol has no document, are
                        // skipped without being counted.
                        if (protocol != null && protocol.getDocument() != null) {
                            // Protocol and difference ids are cleared so the local save stores new
                            // rows.
                            protocol.setId(null);
                            protocol.getDocument().setId(locDoc.getId());
                            protocol.getDocument().setDocStatus(getFnoService(true).getDocStatusById(DocStatusEnum.DECLINED.getStatusId()));
                            if(protocol.getDifferences()!=null){
                                for(Difference dif: protocol.getDifferences()){
                                    dif.setId(null);
                                }
                            }
                            locDoc.setDocStatus(getFnoService(true).getDocStatusById(DocStatusEnum.DECLINED.getStatusId()));
                            // Saves the protocol and document together through the local facade.
                            getFnoService(true).saveProtocolAndDocument(protocol, locDoc);
                            // Then the same protocol document is pointed back at its server id and
                            // saved remotely as SENDED_TO_NP. The status entity for this remote
                            // save is looked up through the local facade.
                            protocol.getDocument().setId(serverDocId);
                            protocol.getDocument().setDocStatus(getFnoService(true).getDocStatusById(DocStatusEnum.SENDED_TO_NP.getStatusId()));
                            getFnoService(false).saveDocumentDoc(protocol.getDocument());
                            count++;
                            setSyncItemProcessedCount(count);
                        }
                    }
                } catch (MismatchServerBuildException e) {
                    // Here wasThrow is set before failProcessing, unlike the other steps; the
                    // outer catch still skips a second report.
                    wasThrow = true;
                    failProcessing(st, count, "Offline client sync is failed for getting UO protocols." + e.getMessage(), e);
                    throw e;
                } catch (Exception e) {
                    wasError = true;
                    LOGGER.error("Offline client sync is failed for getting UO protocols." + e.getMessage(), e);
                }
            }
            if (wasError) {
                SyncManager.getInstance().setSyncFailed(true);
                setSyncItemState(st, count, SyncStatus.SYNC_ITEM_ERROR);
            } else {
                setSyncItemState(st, count, SyncStatus.SYNC_ITEM_PROCESSED);
            }
        } catch (MismatchServerBuildException e) {
            if (!wasThrow) {
                failProcessing(st, count, "Offline client sync is failed for getting UO protocols." + e.getMessage(), e);
            }
            throw e;
        } catch (Exception e) {
            failProcessing(st, count, "Offline client sync is failed for getting UO protocols." + e.getMessage(), e);
        }
    }

    /**
     * isLocal is negated for ServiceLocator.getInstance, so true selects the locator built with
     * false. A MismatchServerBuildException passes through unwrapped so sync can abort; any other
     * failure becomes a SyncException.
     */
    private FnoDataFacade getFnoService(boolean isLocal) {
        try {
            return ServiceLocator.getInstance(!isLocal).getService("FnoDataFacade", FnoDataFacade.class);
        } catch (MismatchServerBuildException e) {
            throw e;
        } catch (Exception e) {
            throw new SyncException(e);
        }
    }


    /**
     * Same locator selection and exception handling as getFnoService, for the form template
     * facade.
     */
    private FnoDOMFacade getFnoDOMService(boolean isLocal) {
        try {
            return ServiceLocator.getInstance(!isLocal).getService("FnoDOMFacade", FnoDOMFacade.class);
        } catch (MismatchServerBuildException e) {
            throw e;
        } catch (Exception e) {
            throw new SyncException(e);
        }
    }

    /**
     * Same locator selection and exception handling as getFnoService, for the TabFacade.
     */
    private TabFacade getTabService(boolean isLocal){
        try {
            return ServiceLocator.getInstance(!isLocal).getService("TabFacade", TabFacade.class);
        } catch (MismatchServerBuildException e){
            throw e;
        } catch (Exception e) {
            throw new SyncException(e);
        }
    }

    /**
     * The server query returns only ids, and callers load each document separately.
     */
    private List<Long> getDocsIds(boolean isLocal,
                                  String[] rnns,
                                  boolean isServerIdNotNull,
                                  DocStatusEnum[] statuses,
                                  boolean notInStatuses,
                                  boolean checkErrors,
                                  boolean checkProtocols) {
        return getFnoService(isLocal)
                .findDocumentIdsForSync(createSearchCriteria(rnns,isServerIdNotNull,statuses,notInStatuses,checkErrors,checkProtocols));
    }

    /**
     * Like getDocsIds but returns whole documents; protocol checking is always off.
     */
    private List<Document> getFnos(boolean isLocal,
                                  String[] rnns,
                                  boolean isServerIdNotNull,
                                  DocStatusEnum[] statuses,
                                  boolean notInStatuses,
                                  boolean checkErrors) {
        return getFnoService(isLocal)
                .findDocumentsForSync(createSearchCriteria(rnns,isServerIdNotNull,statuses,notInStatuses,checkErrors,false));
    }

    /**
     * Rnns and statuses are set only when non-null, leaving the criteria's own defaults otherwise;
     * the four flags are always set.
     */
    private SyncDocSearchCriteria createSearchCriteria(String[] rnns,
                                                       boolean isServerIdNotNull,
                                                       DocStatusEnum[] statuses,
                                                       boolean notInStatuses,
                                                       boolean checkErrors,
                                                       boolean checkProtocols) {
        SyncDocSearchCriteria criteria=new SyncDocSearchCriteria();
        if(rnns!=null){
            criteria.setRnns(rnns);
        }
        if(statuses!=null) {
            criteria.setStatuses(statuses);
        }
        criteria.setNotInStatuses(notInStatuses);
        criteria.setSyncServerIdNotNull(isServerIdNotNull);
        criteria.setCheckErrors(checkErrors);
        criteria.setCheckProtocols(checkProtocols);
        return criteria;
    }

    /**
     * Sends the document's code, version, period dates, report year and period id to the server.
     * The document passes only if the returned revision equals its version as a string. Example:
     * local version 12 with a server reply of "12" passes; a reply of "13" fails, and "13" stays
     * in serverFnoVerRevision for the message.
     */
    private boolean isActualTemplate(Document doc) {
        FormRequisites requisites = new FormRequisites();
        requisites.setFnoCode(doc.getDocVersion().getDoc().getCode());
        requisites.setFnoVersion(doc.getDocVersion().getVersion());
        requisites.setPeriodStartDate(doc.getPeriodStartDate());
        requisites.setPeriodEndDate(doc.getPeriodEndDate());
        requisites.setReportYear(doc.getReportYear());
        if (doc.getDocPeriod() != null) {
            requisites.setDocPeriodId(doc.getDocPeriod().getId());
        }
        String fnoVersionRevision = doc.getDocVersion().getVersion().toString();
        serverFnoVerRevision = getFnoService(false).isActualTemplate(requisites);

        return fnoVersionRevision.equals(serverFnoVerRevision);
    }



    /**
     * Saves the whole document through the chosen facade and returns the id given by
     * saveDocumentDoc.
     */
    private Long saveDocument(Document doc,boolean isLocal){
        return getFnoService(isLocal).saveDocumentDoc(doc);
    }

    /**
     * Uses locator flag false, the same one getFnoService(true) uses. Every exception,
     * MismatchServerBuildException included, is wrapped in SyncException, so callers handle it as
     * an ordinary failure.
     */
    private String[] getRnns()  {
        try {
            TaxPayerProfileFacade taxPayerService =
                    ServiceLocator.getInstance(false).getService("TaxPayerProfileFacade", TaxPayerProfileFacade.class);

            List<String> rnns=taxPayerService.findTaxPayerRnnList();
            // A null list from the facade is passed on as null rather than as an empty array.
            if(rnns==null){
                return null;
            }
            return rnns.toArray(new String[rnns.size()]);
        } catch (Exception e) {
            throw new SyncException(e);
        }
    }

    /**
     * Matches by exact name and returns null when no item has it, for example UPDATE_DRAFT when it
     * was left out of the list.
     */
    private SyncLogItem getItemByName(String itemName){
        for(SyncLogItem item:getLogItems(false)){
            if(item.getName().equals(itemName)){
                return item;
            }
        }
        return null;
    }

    /**
     * Observers are notified only while a current item exists; the item goes out inside a
     * SyncEvent.
     */
    private void notifyOb(){
        if(currentLogItem!=null){
            SyncEvent event=new SyncEvent(1,currentLogItem);
            SyncManager.getInstance().notifyObservers(event);
        }
    }

    /**
     * Does nothing while no current item is set, so a missing log item does not break the step.
     */
    private void setSyncStatus(SyncStatus status){
        if(currentLogItem!=null){
            currentLogItem.setStatus(status);
            notifyOb();
        }
    }

    /**
     * Called after each processed document so observers see the count grow during a step.
     */
    private void setSyncItemProcessedCount(int count){
        if(currentLogItem!=null){
            currentLogItem.setProcessedCount(count);
            notifyOb();
        }
    }

    /**
     * Records elapsed milliseconds, the final count, the end time and the status, then notifies
     * observers once. It reads currentLogItem without a null check.
     */
    private void setSyncItemState(Calendar start, int count, SyncStatus status){
        Calendar endCal=Calendar.getInstance();
        long secs=endCal.getTimeInMillis()- start.getTimeInMillis();
        currentLogItem.setSpentTime(secs);
        currentLogItem.setProcessedCount(count);
        currentLogItem.setEndDate(endCal.getTime());
        currentLogItem.setStatus(status);
        notifyOb();
    }

    /**
     * Flags the whole sync as failed, closes the current item as an error and logs the message
     * with its cause.
     */
    private void failProcessing(Calendar st, int count, String message, Throwable t){
        SyncManager.getInstance().setSyncFailed(true);
        setSyncItemState(st, count, SyncStatus.SYNC_ITEM_ERROR);
        LOGGER.error(message, t);
    }
}
