/*
 * Takes confirmation registers that INIS sends back for charge registries and writes their outcome
 * onto the local registries, charge documents, reply-count rows and charges. It also persists the
 * acknowledgement messages for those confirmations. checkReplyStatuses is the entry point. It
 * first sends a single-document confirmation that carries a liquid doc id to re-charging;
 * otherwise it dispatches by list type to the auto, manual charge or manual storno handler, then
 * sets the confirm's own status to 1. On the auto path, setStatusToChargeElements keeps the
 * reply-count map, the database and the in-memory light objects in step. At the end the map
 * entries are merged or, if the map is empty, statuses spread over the whole document.
 * generateConfirmMessage compares source and received counts and persists the acknowledgement.
 */
package com.epam.sono.business.server.impl.charge;

import com.epam.sono.business.entity.fnodata.charge.Charge;
import com.epam.sono.business.entity.fnodata.charge.ChargeConfirmDocumentLight;
import com.epam.sono.business.entity.fnodata.charge.ChargeConfirmDocumentResultEnum;
import com.epam.sono.business.entity.fnodata.charge.ChargeConfirmRegisterLight;
import com.epam.sono.business.entity.fnodata.charge.ChargeConfirmRegisterResultEnum;
import com.epam.sono.business.entity.fnodata.charge.ChargeDocErrorItemLight;
import com.epam.sono.business.entity.fnodata.charge.ChargeDocument;
import com.epam.sono.business.entity.fnodata.charge.ChargeDocumentLight;
import com.epam.sono.business.entity.fnodata.charge.ChargeReplyCount;
import com.epam.sono.business.entity.fnodata.charge.DocumentSonoInfoLight;
import com.epam.sono.business.entity.fnodata.charge.RegistryLight;
import com.epam.sono.business.entity.fnodata.charge.RegistrySonoInfoLight;
import com.epam.sono.business.entity.fnodata.charge.RegistryTypeEnum;
import com.epam.sono.business.entity.fnodata.charge.StornoRegistryTypeEnum;
import com.epam.sono.business.entity.guides.SpecTaxMode;
import com.epam.sono.business.entity.integration.ChargeCallbackReply;
import com.epam.sono.business.entity.integration.ChargeConfirmDocument;
import com.epam.sono.business.entity.integration.ChargeConfirmDocumentInfo;
import com.epam.sono.business.entity.integration.ChargeConfirmDocumentTempItem;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.outgoing.charge.CitsConfirmMessage;
import com.epam.sono.business.entity.integration.outgoing.charge.callback.ChargeCallbackDocument;
import com.epam.sono.business.entity.integration.outgoing.charge.callback.ChargeCallbackRegister;
import com.epam.sono.business.entity.notification.reception.FnoRaznoskaElement;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.enums.ChargeActualStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.RegistryListTypeEnum;
import com.epam.sono.business.entity.reference.enums.RegistryStatusEnum;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.HelpService;
import com.epam.sono.business.server.api.ImportService;
import com.epam.sono.business.server.api.NotificationService;
import com.epam.sono.business.server.api.charge.ChargeRegistryBuilderService;
import com.epam.sono.business.server.api.charge.ChargeRepliesService;
import com.epam.sono.business.server.api.charge.StornoRegistryBuilderService;
import com.epam.sono.business.server.api.integration.InisInteractionDataProviderService;
import com.epam.sono.business.server.impl.AbstractPersistingService;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.persistence.NoResultException;
import javax.persistence.Query;

/**
 * Service is used handle statuses from system INIS
 */
public class ChargeRepliesServiceImpl extends AbstractPersistingService implements ChargeRepliesService {

    private static final Logger LOG = Logger.getLogger(ChargeRepliesServiceImpl.class);

    //status when we will not update registry
    private static final ArrayList<Long> unSynhronizableStatuses = new ArrayList<Long>(Arrays.asList(DocStatusEnum.RECALLED.getStatusId(), //we deleted document with this status from Sono
            DocStatusEnum.REVERSED_ERROR.getStatusId(), //we deleted document with this status from Sono
            DocStatusEnum.REVOKED_WITHOUT_STORNO.getStatusId()));//we deleted document with this status from Sono
    /*
    * priznacha povtora docuemnta Obychnyi povtor
    */
    private static final String NORMAL_REPEAT_TYPE = "30";

    /*
    * priznacha povtora docuemnta povtornyi rasciot v sviazki ispravlennym dokumentom
    */
    private static final String ERROR_REPEAT_TYPE = "20";

    /**
     * Compared with the confirm's common error code in the XML_ERROR branch, where the log calls a
     * match a duplicate registry. On a match no registry or document is updated. Because it is
     * compared with equals on the constant, a null error code never matches.
     */
    private static final Integer REGISTER_DUPLICATE_ERROR_CODE = 34;
    /**
     * Registry type labels written into the outgoing CitsConfirmMessage. Auto replies get the
     * charge label, callback replies the storno label, and manual first and continue replies the
     * two manual labels.
     */
    private static final String CHARGE_REGISTRY_TYPE = "charge";
    private static final String STORNO_REGISTRY_TYPE = "storno";
    private static final String MANUAL_CHARGE_REGISTRY_TYPE = "manual_charge";
    private static final String MANUAL_STORNO_REGISTRY_TYPE = "manual_storno";
    /**
     * Result flags on the outgoing message. It is OK when the source and received counts agree,
     * and always OK for manual replies. It is ERROR when no source list exists or the counts
     * differ.
     */
    private static final byte CONFIRM_RESULT_OK = 1;
    private static final byte CONFIRM_RESULT_ERROR = 0;

    /**
     * Code and text set together by checkDocListErrors when the source list for a confirmation is
     * empty. That happens for auto replies whose registry info is missing, or callbacks whose
     * transport id finds no register.
     */
    private static final byte CODE_NO_OUTGOING_REGISTRY = 1;
    private static final String MSG_NO_OUTGOING_REGISTRY = "В системе–получателе не найден исходный реестр, на который получено подтверждение";
    /**
     * Code and text used when both lists exist but their sizes differ. A null received list never
     * triggers this pair.
     */
    private static final byte CODE_COUNT_NOT_FIT = 2;
    private static final String MSG_COUNT_NOT_FIT = "В системе-получателе количество документов в реестре отличается от количества документов в подтверждении";

    /**
     * Handles one confirmation register end to end. The storno-by-INIS check comes before the type
     * dispatch, so a confirmation with one liquid document is only re-charged and never treated as
     * an auto or manual reply. A type outside the four compared below does nothing except get
     * status 1. If a handler throws, the status update at the end is not reached.
     */
    @Override
    public void checkReplyStatuses(final ChargeConfirmRegisterLight confirm) {
        //document was from accepted document, but was quashed by INIS
        if (isStornoedByInis(confirm)) {
            // Re-charges from the INIS items and then marks the confirm with status 1. The early
            // return skips the type dispatch below.
            processPrepayChargeDoc(confirm);
            updateChargeConfirmRegistryStatus(confirm.getId(), 1);
            return;
        }

        // The raw type is wrapped in RegistryListTypeEnum and compared by equals with the
        // constants. Both auto list types share one handler.
        RegistryListTypeEnum docType = new RegistryListTypeEnum(confirm.getType());
        if ((RegistryListTypeEnum.FIRST_AUTO).equals(docType) || (RegistryListTypeEnum.CONTINUE_AUTO).equals(docType)) {
            processAutoGeneratedReply(confirm);
        } else if ((RegistryListTypeEnum.FIRST_MANUALLY).equals(docType)) {
            processManualChargeReply(confirm);
        } else if ((RegistryListTypeEnum.CONTINUE_MANUALLY).equals(docType)) {
            processManualReverseReply(confirm);
        }
        // Reached after every branch, including unknown types and auto replies that were skipped
        // for a missing registry.
        updateChargeConfirmRegistryStatus(confirm.getId(), 1);
    }

    //if 1 doc and have liquid doc id
    private boolean isStornoedByInis(ChargeConfirmRegisterLight confirm) {
        // True only for a non-null set of exactly one document whose liquid doc id is set. A null
        // set, an empty set, or two or more documents all give false, even if every one has a
        // liquid id. With size 1 the loop runs at most once.
        if (confirm.getDocuments() != null && confirm.getDocuments().size() == 1) {
            for (Iterator<ChargeConfirmDocumentLight> iterator = confirm.getDocuments().iterator(); iterator.hasNext(); ) {
                ChargeConfirmDocumentLight confirmDoc = iterator.next();
                if ((confirmDoc.getLiquidDocId() != null)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Method is used to get confirm record and process all.
     *
     * @param confirm
     */
    private void processAutoGeneratedReply(final ChargeConfirmRegisterLight confirm) {
        final DocumentService documentService = getService(DocumentService.class);
        final RegistrySonoInfoLight registry = confirm.getChargeList();
        // Cleared whenever a document is skipped because its current document status is in
        // unSynhronizableStatuses. It is read only at the end, and only when the reply map is
        // empty, where false suppresses defineStatusToEntireFNO.
        Boolean needUpdate = true;
        // With no registry info nothing is updated here, but checkReplyStatuses still gives the
        // confirm status 1.
        if (registry == null) {
            LOG.warn("Can't find source registry by ChargeListId : {} -> Skip reply with ID = {}", confirm.getChargeListId(), confirm.getId());
            return;
        }
        // Collects every charge doc whose status is changed below. defineStatusToEntireFNO copies
        // status and error text from these onto freshly loaded docs.
        final List<ChargeDocumentLight> sourceChargeDocs = new ArrayList<ChargeDocumentLight>();
        LOG.debug("  Processing reply with ID = {} ...", confirm.getChargeListId());
        //by this ID we will build a map with charge_doc - confirm between
        RegistryLight sourceRegistry = registry.getSourceRegister();
        // When the registry info holds repeat documents, the actual list id is pushed to the
        // source registry and to the registries of parent charge docs before any status or
        // callback lookup happens.
        setActualListIdToRegAndDoc(confirm, registry, sourceRegistry);
        LOG.debug("    Corresponding registry ID : {}", sourceRegistry.getId());
        // Reply-count entries keyed by charge doc id. A non-empty map means the entries are merged
        // at the end; an empty one selects the document-wide update instead.
        Map<Long, ChargeReplyCount> chargeReplyMap = buildChargeReplyMap(sourceRegistry.getId());
        Set<ChargeDocumentLight> docSet = sourceRegistry.getDocuments();
        final ChargeConfirmRegisterResultEnum result = confirm.getResult();
        LOG.debug("    Reply status : {}", result);
        // FAILED marks the whole registry FAILED. Then each remaining confirm document gets its
        // error text and is resolved either as stornoed or through the manual-charge check,
        // depending on its actual status.
        if (ChargeConfirmRegisterResultEnum.FAILED.equals(result)) {
            LOG.debug("      Set registry status to {}", RegistryStatusEnum.FAILED.getStatusId());
            documentService.updateRegistryStatus(sourceRegistry.getId(), RegistryStatusEnum.FAILED.getStatusId(), null);
            Set<ChargeConfirmDocumentLight> confirmDocSet = confirm.getDocuments();
            // May empty or narrow the confirm document set in place, so the loop only sees
            // confirms that belong to this registry. An emptied set changes no document status.
            deleteUnsentConfirms(confirmDocSet, sourceRegistry);
            for (ChargeConfirmDocumentLight confirmDoc : confirmDocSet) {
                //all errors will be saved
                ChargeDocumentLight chargeDoc = confirmDoc.getChargeDoc().getSourceChargeDocument();
                // The error text is stored first so the same object carries it when the status is
                // set and later merged or copied.
                addErrorMessage(confirm, confirmDoc, chargeReplyMap, chargeDoc);
                Long actualStatus = null;
                // If no info record exists, actualStatus stays null and the confirm is given
                // status 1 early. A null status is neither DECLINED nor RECALLED, so the document
                // then goes through the manual-charge check.
                try {
                    actualStatus = findActualStatusFromInfo(confirmDoc);
                } catch (NoResultException ex) {
                    LOG.debug("      No document info for confirm with id = {}", confirm.getId());
                    updateChargeConfirmRegistryStatus(confirm.getId(), 1);
                }

                // Only DECLINED and RECALLED count as stornoed here. Every other actual status,
                // including null, ends as MANUALLY_PROCESSED or PROCESSED_ERROR.
                if (!(ChargeActualStatusEnum.DECLINED.getStatusId().equals(actualStatus))
                        && !(ChargeActualStatusEnum.RECALLED.getStatusId().equals(actualStatus))) {

                    List<ChargeConfirmDocument> foundConfDocList = findConfirmsByIdentData(confirm, confirmDoc);

                    //check for error repeat for document
                    processChargedWithErrorDoc(foundConfDocList, chargeReplyMap, chargeDoc, new RegistryListTypeEnum(confirm.getType()), sourceChargeDocs);
                } else {
                    // processStornoedDoc may return a callback's source registry instead. The
                    // replacement is kept for later iterations and supplies the registry type
                    // passed to defineStatusToEntireFNO.
                    sourceRegistry = processStornoedDoc(confirm, confirmDoc, sourceRegistry, actualStatus, sourceChargeDocs, chargeReplyMap);
                }
            }
        } else if ((ChargeConfirmRegisterResultEnum.XML_ERROR.equals(result)))//if it was XML filure
        {
            // On a duplicate code nothing here is changed. The final step still runs: existing
            // reply-count entries are merged unchanged, or defineStatusToEntireFNO runs with an
            // empty collected list.
            if (REGISTER_DUPLICATE_ERROR_CODE.equals(confirm.getCommonErrorCode())) {
                LOG.debug("      Registry turned out to be duplicate, skip it.");
            } else {
                LOG.debug("      Set registry status to {}", RegistryStatusEnum.XML_ERROR.getStatusId());
                documentService.updateRegistryStatus(sourceRegistry.getId(), RegistryStatusEnum.XML_ERROR.getStatusId(), null);
                // Every document of the source registry is marked XML_ERROR, not just confirmed
                // ones. confirmDoc is passed as null, so only the register's common error text can
                // end up on them.
                for (ChargeDocumentLight chargeDoc : docSet) {
                    setStatusToChargeElements(chargeReplyMap, chargeDoc, DocStatusEnum.XML_ERROR);
                    addErrorMessage(confirm, null, chargeReplyMap, chargeDoc);
                    sourceChargeDocs.add(chargeDoc);
                }
            }
        } else if (ChargeConfirmRegisterResultEnum.PARTIALLY_SPASED.equals(result)
                || ChargeConfirmRegisterResultEnum.SPASED.equals(result)) {
            // Only the registry status depends on which of the two results came in. The
            // per-document loop below is shared.
            if (ChargeConfirmRegisterResultEnum.PARTIALLY_SPASED.equals(result)) {
                LOG.debug("      Set registry status to {}", RegistryStatusEnum.PARTIALLY_SPASED.getStatusId());
                documentService.updateRegistryStatus(sourceRegistry.getId(), RegistryStatusEnum.PARTIALLY_SPASED.getStatusId(), null);
            } else if (ChargeConfirmRegisterResultEnum.SPASED.equals(result)) {
                LOG.debug("      Set registry status to {}", RegistryStatusEnum.SPASED.getStatusId());
                documentService.updateRegistryStatus(sourceRegistry.getId(), RegistryStatusEnum.SPASED.getStatusId(), null);
            }
            Set<ChargeConfirmDocumentLight> confirmDocSet = confirm.getDocuments();
            deleteUnsentConfirms(confirmDocSet, sourceRegistry);

            LOG.debug("    Parse replies for charge-docs...");
            // Each confirm is routed by the actual status from its info record. PROCESSED uses the
            // per-document result. PROCESSING and REVOKED_WITHOUT_STORNO wait for confirmation.
            // DECLINED and RECALLED take the storno path, and ERROR takes the manual-charge check.
            // A null or any other status changes only the error message.
            for (ChargeConfirmDocumentLight confirmDoc : confirmDocSet) {
                Long actualStatus = null;
                try {
                    actualStatus = findActualStatusFromInfo(confirmDoc);
                } catch (NoResultException ex) {
                    LOG.debug("      No document info for confirm with id = {}", confirm.getId());
                    updateChargeConfirmRegistryStatus(confirm.getId(), 1);
                }

                // The error text is written even for documents that the unsynchronizable check
                // below skips, or whose actual status matches no branch.
                ChargeDocumentLight chargeDoc = confirmDoc.getChargeDoc().getSourceChargeDocument();
                addErrorMessage(confirm, confirmDoc, chargeReplyMap, chargeDoc);

                if (ChargeActualStatusEnum.PROCESSED.getStatusId().equals(actualStatus)) {
                    // A document already recalled, reversed with error or revoked without storno
                    // locally is left as it is. This also turns off the document-wide update at
                    // the end.
                    if (unSynhronizableStatuses.contains(chargeDoc.getDocument().getDocStatus().getId())) {
                        needUpdate = false;
                        continue;
                    }

                    LOG.debug("      Reply for charge-doc with ID : {}", chargeDoc.getId());
                    LOG.debug("        Reply status : {}", confirmDoc.getResult());
                    // PROCESSED_ERROR keeps the existing charges. PROCESSED and
                    // PROCESSED_WITH_ERROR also replace the charges and raznoska elements from the
                    // INIS items. Any other result leaves the document unchanged and uncollected.
                    if (ChargeConfirmDocumentResultEnum.PROCESSED_ERROR.equals(confirmDoc.getResult()))//if error was occured
                    {
                        setStatusToChargeElements(chargeReplyMap, chargeDoc, DocStatusEnum.PROCESSED_ERROR);
                        sourceChargeDocs.add(chargeDoc);
                    } else if (ChargeConfirmDocumentResultEnum.PROCESSED.equals(confirmDoc.getResult())) {
                        setStatusToChargeElements(chargeReplyMap, chargeDoc, DocStatusEnum.PROCESSED);
                        sourceChargeDocs.add(chargeDoc);
                        updateChargeInfo(confirmDoc.getId(), chargeDoc, new RegistryListTypeEnum(confirm.getType()));

                    } else if (ChargeConfirmDocumentResultEnum.PROCESSED_WITH_ERROR.equals(confirmDoc.getResult())) {
                        setStatusToChargeElements(chargeReplyMap, chargeDoc, DocStatusEnum.PROCESSED_WITH_ERROR);
                        sourceChargeDocs.add(chargeDoc);
                        updateChargeInfo(confirmDoc.getId(), chargeDoc, new RegistryListTypeEnum(confirm.getType()));
                    }
                } else if (ChargeActualStatusEnum.PROCESSING.getStatusId().equals(actualStatus)
                        || ChargeActualStatusEnum.REVOKED_WITHOUT_STORNO.getStatusId().equals(actualStatus)) {
                    if (unSynhronizableStatuses.contains(chargeDoc.getDocument().getDocStatus().getId())) {
                        needUpdate = false;
                        continue;
                    }

                    // The document stays in waiting status. Its charges are not touched until a
                    // later reply reports it PROCESSED.
                    setStatusToChargeElements(chargeReplyMap, chargeDoc, DocStatusEnum.WAITING_NI_CONFIRM);
                    sourceChargeDocs.add(chargeDoc);
                } else if (ChargeActualStatusEnum.DECLINED.getStatusId().equals(actualStatus)
                        || ChargeActualStatusEnum.RECALLED.getStatusId().equals(actualStatus)) {
                    // Same storno handling as in the FAILED branch, including the possible swap of
                    // sourceRegistry.
                    sourceRegistry = processStornoedDoc(confirm, confirmDoc, sourceRegistry, actualStatus, sourceChargeDocs, chargeReplyMap);
                } else if (ChargeActualStatusEnum.ERROR.getStatusId().equals(actualStatus)) {
                    if (unSynhronizableStatuses.contains(chargeDoc.getDocument().getDocStatus().getId())) {
                        needUpdate = false;
                        continue;
                    }

                    //check for error repeat for document
                    List<ChargeConfirmDocument> foundConfDocList = findConfirmsByIdentData(confirm, confirmDoc);

                    // If a later manual charge confirmation exists for the same document, it
                    // becomes MANUALLY_PROCESSED with charges from that manual confirm. Otherwise
                    // it becomes PROCESSED_ERROR.
                    processChargedWithErrorDoc(foundConfDocList, chargeReplyMap, chargeDoc, new RegistryListTypeEnum(confirm.getType()), sourceChargeDocs);
                }

            }
            LOG.debug("    Parse replies for charge-docs... OK ({})", confirmDocSet.size());
        }
        // With reply-count entries present, every entry is merged with the results and texts set
        // above, and defineStatusToEntireFNO does not run. Only an empty map with no skipped
        // document takes the document-wide path.
        if (!chargeReplyMap.isEmpty()) {
            for (Long docID : chargeReplyMap.keySet()) {
                mergeEntity(chargeReplyMap.get(docID));
            }
        } else if (needUpdate) {
            // The document ids come from the registry info's original source register. The
            // registry type comes from sourceRegistry, which may have been swapped for a
            // callback's source registry.
            defineStatusToEntireFNO(registry.getSourceRegister(), sourceChargeDocs, sourceRegistry.getRegistryType());
        }
        LOG.debug("  Processing reply with ID = {} ... OK", confirm.getChargeListId());
    }

    /**
     * Handles a document whose actual status is DECLINED or RECALLED. It finds callback registers
     * sent under the current list id that contain this charge doc id. With exactly one match, the
     * target registry becomes that callback's source register, and the charge doc may be replaced
     * by the first charge doc of that registry. A REVERSE registry goes to processReversedDoc; any
     * other type goes through the manual-charge check. Returns the registry it used.
     */
    private RegistryLight processStornoedDoc(ChargeConfirmRegisterLight confirm, ChargeConfirmDocumentLight confirmDoc,
                                             RegistryLight sourceRegistry, Long actualStatus,
                                             List<ChargeDocumentLight> sourceChargeDocs, Map<Long, ChargeReplyCount> chargeReplyMap) {
        List<ChargeCallbackRegister> callbackRegSet = tryToDefineCurrentRegistryAsReversed(confirm, confirmDoc);
        ChargeDocumentLight chargeDoc = confirmDoc.getChargeDoc().getSourceChargeDocument(); //after callback process we changed chargeDoc id for right status
        if (callbackRegSet != null && callbackRegSet.size() == 1) {
            sourceRegistry = findRegisterById(callbackRegSet.get(0).getSourceRegisterId());

            // The first charge doc of the callback's registry is used when the confirm has no
            // actual list id and the repeat mode is not the normal one. It is also used when that
            // doc's refDocId points back to the current charge doc. Only element 0 is looked at.
            if (confirm.getActualListId() == null && !(NORMAL_REPEAT_TYPE.equals(confirmDoc.getChargeDoc().getRepeateMode()))) {
                chargeDoc = findChargeDocsByReg(sourceRegistry.getId()).get(0);
            } else if (chargeDoc.getId().equals(findChargeDocsByReg(sourceRegistry.getId()).get(0).getRefDocId())) {
                chargeDoc = findChargeDocsByReg(sourceRegistry.getId()).get(0);
            }
        }
        // DECLINED on a reverse registry is passed as wasError true and RECALLED as false.
        // Example: a STORNO_CORRECTION registry with DECLINED ends as REVERSED_ERROR.
        if (RegistryTypeEnum.REVERSE.equals(sourceRegistry.getRegistryType()) && ChargeActualStatusEnum.DECLINED.getStatusId().equals(actualStatus)) //if reverse doc was cancelled
        {
            processReversedDoc(chargeReplyMap, chargeDoc, sourceRegistry, sourceChargeDocs, true);
        } else if (RegistryTypeEnum.REVERSE.equals(sourceRegistry.getRegistryType()) && ChargeActualStatusEnum.RECALLED.getStatusId().equals(actualStatus)) {
            processReversedDoc(chargeReplyMap, chargeDoc, sourceRegistry, sourceChargeDocs, false);
        } else //if charge doc was cancelled
        {
            //check for error repeat for document
            List<ChargeConfirmDocument> foundConfDocList = findConfirmsByIdentData(confirm, confirmDoc);
            processChargedWithErrorDoc(foundConfDocList, chargeReplyMap, chargeDoc, new RegistryListTypeEnum(confirm.getType()), sourceChargeDocs);
        }
        return sourceRegistry;
    }

    /**
     * Settles a failed or stornoed charge doc. It becomes MANUALLY_PROCESSED, with charges
     * replaced from the manual confirm's items, when getManualRegistry finds a live manual charge;
     * otherwise it becomes PROCESSED_ERROR. Either way the doc is added to the result list. A null
     * list, as returned when the info record is missing, counts as no manual charge.
     */
    private void processChargedWithErrorDoc(List<ChargeConfirmDocument> foundConfDocList, Map<Long, ChargeReplyCount> chargeReplyCountMap,
                                            ChargeDocumentLight chargeDoc, RegistryListTypeEnum registryType, List<ChargeDocumentLight> resultChargeDocList) {

        ChargeConfirmDocument foundManualConfirm = getManualRegistry(foundConfDocList);
        if (foundManualConfirm == null) {
            setStatusToChargeElements(chargeReplyCountMap, chargeDoc, DocStatusEnum.PROCESSED_ERROR);
            resultChargeDocList.add(chargeDoc);
        } else {
            setStatusToChargeElements(chargeReplyCountMap, chargeDoc, DocStatusEnum.MANUALLY_PROCESSED);
            resultChargeDocList.add(chargeDoc);
            updateChargeInfo(foundManualConfirm.getId(), chargeDoc, registryType);

        }
    }

    /**
     * Walks the list in its given order. A FIRST_MANUALLY entry becomes the candidate, and a later
     * CONTINUE_MANUALLY entry clears it. The result is therefore the last manual charge that no
     * manual storno follows. Example: charge A, storno, charge B gives B; charge A, storno gives
     * null. Types are compared as int values.
     */
    private ChargeConfirmDocument getManualRegistry(List<ChargeConfirmDocument> docList) {
        ChargeConfirmDocument manualChargeDoc = null;

        if (docList == null || docList.size() == 0)
            return null;

        for (ChargeConfirmDocument doc : docList) {
            //find newest manual doc
            if (RegistryListTypeEnum.FIRST_MANUALLY.getTypeId().intValue() == doc.getRegister().getType().intValue()) {
                //manual vector
                manualChargeDoc = doc;
            }

            if (RegistryListTypeEnum.CONTINUE_MANUALLY.getTypeId().intValue() == doc.getRegister().getType().intValue()) {
                //storno vector
                manualChargeDoc = null;
            }
        }
        return manualChargeDoc;
    }


    /**
     * findDocumentInfo is evaluated before the service call, so a missing info record throws
     * before any search. In that case the confirm gets status 1 and null is returned.
     */
    private List<ChargeConfirmDocument> findConfirmsByIdentData(ChargeConfirmRegisterLight confirm, ChargeConfirmDocumentLight confirmDoc) {
        DocumentService documentService = getService(DocumentService.class);
        List<ChargeConfirmDocument> foundConfDocList = null;
        try {
            foundConfDocList = documentService.findChargeConfDocByIdenData(confirm, confirmDoc, findDocumentInfo(confirmDoc));
        } catch (NoResultException ex) {
            LOG.debug("      No document info for confirm with id = {}", confirm.getId());
            updateChargeConfirmRegistryStatus(confirm.getId(), 1);
        }
        return foundConfDocList;
    }


    /**
     * For a manual charge confirmation, each document is matched to local charge docs by
     * identifying data. With exactly one match, its registry becomes SPASED, the doc
     * MANUALLY_PROCESSED with the reply row updated, and its charges are replaced from the confirm
     * items. The list then goes to HelpService. No match, several matches or a missing info record
     * change nothing here.
     */
    private void processManualChargeReply(final ChargeConfirmRegisterLight confirm) {
        final DocumentService documentService = getService(DocumentService.class);
        final Set<ChargeConfirmDocumentLight> confirmDocSet = confirm.getDocuments();
        for (ChargeConfirmDocumentLight confirmDoc : confirmDocSet) {
            List<ChargeDocumentLight> foundDocList = null;
            try {
                foundDocList = documentService.findChargeDocByIdenData(confirm, confirmDoc, findDocumentInfo(confirmDoc));
            } catch (NoResultException ex) {
                LOG.debug("      No document info for confirm with id = {}", confirm.getId());
                updateChargeConfirmRegistryStatus(confirm.getId(), 1);
            }

            if (foundDocList != null && foundDocList.size() == 1) {
                ChargeDocumentLight chargeDoc = foundDocList.get(0);
                processManualChargeDoc(chargeDoc, RegistryStatusEnum.SPASED, DocStatusEnum.MANUALLY_PROCESSED);
                updateChargeInfo(confirmDoc.getId(), chargeDoc, new RegistryListTypeEnum(confirm.getType()));
                getService(HelpService.class).setDocumentStatusByChargeDocs(foundDocList);
            } else {
                //no registry found -> save
                LOG.debug("      Document just saved for future analysis id = {} ", confirmDoc.getId());
            }
        }
    }

    /**
     * For a manual storno confirmation, every matched charge doc currently MANUALLY_PROCESSED gets
     * its registry REVERSED and itself MANUALLY_REVERSED. Docs in any other status are left alone.
     * The whole found list goes to HelpService once per reversed doc. A missing info record or a
     * null result skips that confirm document.
     */
    private void processManualReverseReply(final ChargeConfirmRegisterLight confirm) {
        final DocumentService documentService = getService(DocumentService.class);
        final Set<ChargeConfirmDocumentLight> confirmDocSet = confirm.getDocuments();
        for (ChargeConfirmDocumentLight confirmDoc : confirmDocSet) {
            List<ChargeDocumentLight> foundChargeDocList = null;
            try {
                foundChargeDocList = documentService.findChargeDocByIdenData(confirm, confirmDoc, findDocumentInfo(confirmDoc));
            } catch (NoResultException ex) {
                LOG.debug("      No document info for confirm with id = {}", confirm.getId());
                updateChargeConfirmRegistryStatus(confirm.getId(), 1);
            }
            if (foundChargeDocList == null) {
                continue;
            }

            for (ChargeDocumentLight foundChargeDoc : foundChargeDocList) {
                if (foundChargeDoc.getDocStatusId().equals(DocStatusEnum.MANUALLY_PROCESSED.getStatusId())) {
                    processManualChargeDoc(foundChargeDoc, RegistryStatusEnum.REVERSED, DocStatusEnum.MANUALLY_REVERSED);
                    getService(HelpService.class).setDocumentStatusByChargeDocs(foundChargeDocList);
                }
            }
        }
    }

    /**
     * Re-charges documents that INIS returned with a liquid doc id. The stored charge document is
     * copied and given its original registry and id. Its charges are replaced by ones built from
     * the confirm's temp items, it is linked to the liquid charge doc when one is given, and the
     * copy goes to rechargeDocumentFromInis.
     */
    private void processPrepayChargeDoc(ChargeConfirmRegisterLight confirm) {

        final Set<ChargeConfirmDocumentLight> confirmDocSet = confirm.getDocuments();
        for (ChargeConfirmDocumentLight confirmDoc : confirmDocSet) {
            // Documents without a liquid id are skipped. checkReplyStatuses only calls this when
            // the sole document has one.
            if (confirmDoc.getLiquidDocId() == null) continue; //it's not refund

            ChargeDocumentLight chargeDoc;
            if (RegistryListTypeEnum.CONTINUE_MANUALLY.equals(new RegistryListTypeEnum(confirm.getType()))
                    && confirmDoc.getChargeDoc() == null) {
                final DocumentService documentService = getService(DocumentService.class);
                List<ChargeDocumentLight> foundChargeDocList;
                try {
                    foundChargeDocList = documentService.findChargeDocByIdenData(confirm, confirmDoc, findDocumentInfo(confirmDoc));
                } catch (NoResultException ex) {
                    return;
                }
                // A manual storno confirm without a linked charge doc must match exactly one local
                // charge doc. Otherwise the method returns without re-charging, as it also does
                // when the info record is missing.
                if (!(foundChargeDocList != null && foundChargeDocList.size() == 1)) {
                    return;
                }
                chargeDoc = foundChargeDocList.get(0);
            } else {
                chargeDoc = confirmDoc.getChargeDoc().getSourceChargeDocument();
            }
            // getSingleResult throws if no row, or more than one, matches the id.
            ChargeDocument currentDoc = (ChargeDocument) getEntityManager()
                    .createNamedQuery("findChargeDocByItId").setParameter("id", chargeDoc.getId())
                    .getSingleResult();

            ChargeRegistryBuilderService registryBuilderService = getService(ChargeRegistryBuilderService.class);
            ChargeDocument clonedDoc = registryBuilderService.copyChargeDocument(currentDoc);
            clonedDoc.setRegistry(currentDoc.getRegistry());
            clonedDoc.setId(currentDoc.getId());
            InisInteractionDataProviderService inisInteraction = getService(InisInteractionDataProviderService.class);
            List<ChargeConfirmDocumentTempItem> docItems = inisInteraction.findDocumentItemByDocId(confirmDoc.getId());
            // Charges copied from the stored document are dropped and replaced by ones built from
            // the INIS items. The HashSet merges items only as far as Charge.equals treats them as
            // equal.
            clonedDoc.getCharges().clear();
            Set<Charge> charges = new HashSet<Charge>();
            for (ChargeConfirmDocumentTempItem docItem : docItems) {
                charges.add(transformTempItemToCharge(docItem, clonedDoc));
            }
            clonedDoc.getCharges().addAll(charges);
            // The liquid link uses the source charge document behind the confirm's liquid charge
            // doc. Without one, the copy keeps whatever link copyChargeDocument gave it.
            if (confirmDoc.getLiquidChargeDoc() != null) {
                clonedDoc.setLiquidChargeDocId(confirmDoc.getLiquidChargeDoc().getSourceChargeDocument().getId());
            }
            registryBuilderService.rechargeDocumentFromInis(clonedDoc);
        }
    }

    /**
     * Bulk delete of every Charge row of one charge document through a named update. As a JPA bulk
     * operation, it does not pass through entities already loaded in the persistence context.
     */
    private void cleanDocumentCharges(Long chargeDocId) {
        getEntityManager().createNamedQuery("Charge.deleteDocumentCharges").setParameter("docId", chargeDocId).executeUpdate();
    }

    /**
     * Replaces one charge doc's charges with the INIS confirm items and rebuilds the raznoska
     * elements of its whole document. Those elements combine the charges of every other actual
     * charge doc of the same document with the new charges. The old charges are deleted before the
     * new ones are persisted. Always returns true.
     */
    private boolean updateChargeInfo(Long confirmDocId, ChargeDocumentLight chargeDoc, RegistryListTypeEnum registryType) {
        LOG.debug("          Updating charges for charge document id = {}, confirm document id = {}", chargeDoc.getId(), confirmDocId);

        Boolean result = true;
        InisInteractionDataProviderService inisInteraction = getService(InisInteractionDataProviderService.class);
        List<ChargeConfirmDocumentTempItem> docItems = inisInteraction.findDocumentItemByDocId(confirmDocId);
        // Deletion runs before the document is loaded and the new charges created. A charge doc
        // with no items therefore ends up with no charges.
        cleanDocumentCharges(chargeDoc.getId());
        //find charge document from DB for set document
        ChargeDocument currentDoc = (ChargeDocument) getEntityManager()
                .createNamedQuery("findChargeDocByItId").setParameter("id", chargeDoc.getId())
                .getSingleResult();

        // Other actual charge docs of the same document keep their charges. The current one is
        // skipped in the loop because its charges were just deleted and are rebuilt from the
        // items.
        List<ChargeDocument> existChargeDocs = getService(StornoRegistryBuilderService.class).findActualChargeDocs(chargeDoc.getDocument().getId());

        LOG.debug("          Number of existing documents = {}", existChargeDocs.size());
        Set<FnoRaznoskaElement> raznoskaElements = new HashSet<FnoRaznoskaElement>();
        for (ChargeDocument existChargeDoc : existChargeDocs) {
            if (existChargeDoc.getId().equals(chargeDoc.getId())) continue;

            Set<Charge> charges = existChargeDoc.getCharges();
            for (Charge charge : charges) {
                FnoRaznoskaElement raznoskaElement = new FnoRaznoskaElement(charge);
                // Each existing element takes the currency symbol of its own charge doc, whatever
                // the registry type.
                raznoskaElement.setCurrencyTypeSymbol(existChargeDoc.getCurrency().getSymbol());
                raznoskaElements.add(raznoskaElement);
            }
        }


        for (ChargeConfirmDocumentTempItem docItem : docItems) {
            Charge charge = transformTempItemToCharge(docItem, currentDoc);
            FnoRaznoskaElement raznoskaElement = new FnoRaznoskaElement(charge);
            // New elements get the charge doc's currency symbol only for auto registry types.
            // Manual confirmations leave it unset.
            if (RegistryListTypeEnum.FIRST_AUTO.equals(registryType) || RegistryListTypeEnum.CONTINUE_AUTO.equals(registryType)) {
                raznoskaElement.setCurrencyTypeSymbol(chargeDoc.getCurrency().getSymbol());
            }
            raznoskaElements.add(raznoskaElement);
            // Each new charge is persisted on its own. The element set is used only for the
            // notification replacement below.
            getEntityManager().persist(charge);
        }

        LOG.debug("          Number of raznoska elements to replace = {}", raznoskaElements.size());
        // The raznoska elements are replaced for the whole document, keyed by its id, not by the
        // charge doc id.
        getService(NotificationService.class).replaceFnoRaznoskaElements(currentDoc.getDocument().getId(), raznoskaElements);
        return result;
    }


    /**
     * Maps one INIS temp item to a new, unsaved Charge bound to the given document. The tax code
     * becomes the budget code string and the payment type the charge kind. A special tax mode is
     * set only when the code lookup returns exactly one mode; none or several leave it unset. A
     * null tax code or payment type throws a NullPointerException.
     */
    private Charge transformTempItemToCharge(ChargeConfirmDocumentTempItem docItem, ChargeDocument currentDoc) {
        Charge charge = new Charge();
        charge.setDocument(currentDoc);
        charge.setBudgetCode(docItem.getTaxCode().toString());
        charge.setPaymentSumValue(docItem.getSumma());
        charge.setPaymentDate(docItem.getEffectiveDate());
        charge.setChargeKind(docItem.getPaymentType().longValue());
        ImportService importService = getService(ImportService.class);
        if (docItem.getSpecTaxMode() != null) {
            final List<SpecTaxMode> modes = importService.getSpecTaxModeByCode(docItem.getSpecTaxMode().longValue());
            if (modes.size() == 1) {
                charge.setSpecialTaxMode(modes.get(0));
            }
        }
        charge.setChargeType(docItem.getChargeType());
        return charge;
    }

    /**
     * Bulk-sets the status on the reply-count rows of one charge doc in one registry and returns
     * the number of rows changed. processManualChargeDoc does not use that count.
     */
    private int updateReplyStatus(Long chargeDocId, Long registryId, TabDocStatus status) {
        return getEntityManager().createNamedQuery("ChargeReplyCount.setStatusIntoReply")
                .setParameter("chargeDocumentID", chargeDocId)
                .setParameter("registryID", registryId)
                .setParameter("status", status)
                .executeUpdate();
    }

    /**
     * Loads every callback register sent under listId and keeps those holding a document whose
     * charge doc id equals chargeDocId as a string. When several match, only the one with the
     * latest creating date is kept, so the result has zero or one element. Example: registers
     * created at 10:00 and 11:00 both hold the doc, and only the 11:00 one is returned.
     */
    private List<ChargeCallbackRegister> findCallbackRegister(String listId, String chargeDocId) {

        List<ChargeCallbackRegister> foundCallbacks = getEntityManager()
                .createQuery("from ChargeCallbackRegister where listId = :listId")
                .setParameter("listId", listId).getResultList();

        List<ChargeCallbackRegister> result = new ArrayList<ChargeCallbackRegister>();

        for (ChargeCallbackRegister callbackRegister : foundCallbacks) {
            Set<ChargeCallbackDocument> chargeCallbackRegisterSet = callbackRegister.getDocumentSet();
            for (ChargeCallbackDocument callbackDocument : chargeCallbackRegisterSet) {
                if (chargeDocId.equals(callbackDocument.getChargeDocId())) {
                    result.add(callbackRegister);
                    break;
                }
            }
        }
        if (result.size() > 1) {
            ChargeCallbackRegister resultCallbackRegister = null;
            // check for newest
            for (ChargeCallbackRegister chargeCallbackRegister : result) {
                if (resultCallbackRegister == null) {
                    resultCallbackRegister = chargeCallbackRegister;
                    continue;
                }
                // after is strict, so with equal creating dates the register met first in query
                // order stays.
                if (chargeCallbackRegister.getCreatingDate().after(resultCallbackRegister.getCreatingDate())) {
                    resultCallbackRegister = chargeCallbackRegister;
                }
            }
            result.clear();
            result.add(resultCallbackRegister);
        }

        return result;

    }

    /**
     * Returns a registry's light charge docs in query order. Callers take element 0, which throws
     * if the registry has none.
     */
    private List<ChargeDocumentLight> findChargeDocsByReg(Long registryId) {
        return getEntityManager()
                .createQuery("from ChargeDocumentLight where registryId = :registryId")
                .setParameter("registryId", registryId)
                .getResultList();
    }

    /**
     * Throws NoResultException when no registry has the id.
     */
    private RegistryLight findRegisterById(Long id) {
        return (RegistryLight) getEntityManager()
                .createQuery("from RegistryLight where id = :id")
                .setParameter("id", id).getSingleResult();
    }

    /**
     * Actual status from the confirm document's info record. A missing record throws
     * NoResultException, which callers catch, and then they carry on with null.
     */
    private Long findActualStatusFromInfo(ChargeConfirmDocumentLight confirmDoc) throws NoResultException {
        return (Long) getEntityManager().createNamedQuery("ChargeConfirmDocumentInfo.findActualStatusByDocId")
                .setParameter("docId", confirmDoc.getId())
                .getSingleResult();
    }

    /**
     * Full info record used for identifying-data searches. A missing record throws
     * NoResultException, so the search is never called.
     */
    private ChargeConfirmDocumentInfo findDocumentInfo(ChargeConfirmDocumentLight confirmDoc) throws NoResultException {
        return (ChargeConfirmDocumentInfo) getEntityManager()
                .createNamedQuery("ChargeConfirmDocumentInfo.findInfoByDocId")
                .setParameter("docId", confirmDoc.getId())
                .getSingleResult();
    }

    /**
     * Writes the list id to the source registry and to the registry of each charge doc's parent. A
     * repeat document and the one it repeats then share one actual list id.
     */
    private void defineActualListId(RegistryLight sourceRegistry, String listId) {
        DocumentService documentService = getService(DocumentService.class);
        documentService.updateRegistryActualListId(sourceRegistry.getId(), listId);
        Set<ChargeDocumentLight> docSet = sourceRegistry.getDocuments();
        for (ChargeDocumentLight chargeDoc : docSet) {
            if (chargeDoc.getParentChargeDocId() != null) {
                ChargeDocumentLight parentDoc = getEntityManager().find(ChargeDocumentLight.class, chargeDoc.getParentChargeDocId());
                documentService.updateRegistryActualListId(parentDoc.getRegistryId(), listId);
            }
        }
    }

    /**
     * Scans the repeat modes of the registry info's documents. A normal repeat sets the confirm's
     * actual list id when present, otherwise the registry's list id. An error repeat sets the
     * registry's list id. When both modes occur, the error-repeat write comes second and wins. A
     * registry with no repeat documents is left as it is.
     */
    private void setActualListIdToRegAndDoc(ChargeConfirmRegisterLight confirm, RegistrySonoInfoLight registry, RegistryLight sourceRegistry) {
        Set<DocumentSonoInfoLight> sourceDocs = registry.getDocuments();
        Boolean wasRepeat = false;
        Boolean wasErrorRepeat = false;
        for (DocumentSonoInfoLight sourceDoc : sourceDocs) {
            if (NORMAL_REPEAT_TYPE.equals(sourceDoc.getRepeateMode())) {
                wasRepeat = true;
            }
            if (ERROR_REPEAT_TYPE.equals(sourceDoc.getRepeateMode())) {
                wasErrorRepeat = true;
            }
        }

        if (wasRepeat) {
            if (confirm.getActualListId() == null) {
                defineActualListId(sourceRegistry, registry.getListId());
            } else {
                defineActualListId(sourceRegistry, confirm.getActualListId());
            }
        }
        if (wasErrorRepeat) {
            defineActualListId(sourceRegistry, registry.getListId());
        }
    }

    /**
     * Narrows the confirm documents in place before they are processed. With exactly one confirm
     * on a registry that has an actual list id, the set is emptied when another charge doc of the
     * same document sits in an error-repeat registry with the same actual list id, is
     * PROCESSED_ERROR and has actual status RECALLED. For any other size, confirms with no charge
     * doc or from another registry are removed.
     */
    private void deleteUnsentConfirms(Set<ChargeConfirmDocumentLight> confirmDocs, RegistryLight sourceRegistry) {
        DocumentService docService = getService(DocumentService.class);
        // A single confirm is never removed for belonging to another registry. Only the
        // error-repeat test can empty the set.
        if (confirmDocs.size() == 1) {
            if (sourceRegistry.getActualListId() != null) {
                ChargeConfirmDocumentLight confirmDocument = confirmDocs.iterator().next();
                ChargeDocumentLight sourceChargeDoc = confirmDocument.getChargeDoc().getSourceChargeDocument();
                List<ChargeDocument> allChargeDocs = docService.findChargeDocumentByDocId(sourceChargeDoc.getDocument().getId());
                Long actualStatus = null;
                try {
                    actualStatus = findActualStatusFromInfo(confirmDocument);
                } catch (NoResultException ex) {
                    LOG.debug("      No document info for confirm with id = {}", confirmDocument.getId());
                }

                for (ChargeDocument chargeDocument : allChargeDocs) {
                    if (ERROR_REPEAT_TYPE.equals(chargeDocument.getRegistry().getRepeateMode())
                            && sourceRegistry.getActualListId().equals(chargeDocument.getRegistry().getActualListId())
                            && ChargeConfirmDocumentResultEnum.PROCESSED_ERROR.equals(confirmDocument.getResult())
                            && (ChargeActualStatusEnum.RECALLED.getStatusId().equals(actualStatus))) {
                        confirmDocs.clear();
                        return;
                    }
                }
            }
        } else {
            // Example: three confirms, one whose source charge doc belongs to registry 7 while
            // sourceRegistry is 5, leave two in the set. The iterator's remove is used so the set
            // can shrink during the loop.
            for (Iterator<ChargeConfirmDocumentLight> it = confirmDocs.iterator(); it.hasNext(); ) {
                ChargeConfirmDocumentLight checkedConfirm = it.next();
                if (checkedConfirm.getChargeDoc() == null
                        || !checkedConfirm.getChargeDoc().getSourceChargeDocument().getRegistryId().equals(sourceRegistry.getId())) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Applies one status in three places: the matching reply-count entry, the charge doc row
     * through DocumentService, and the in-memory light object. A doc with no reply-count entry
     * still gets the database and in-memory update.
     */
    private void setStatusToChargeElements(final Map<Long, ChargeReplyCount> chargeReplyCountMap, ChargeDocumentLight chargeDoc, final DocStatusEnum status) {
        LOG.debug("          Set charge-doc status to {}", status.getStatusId());

        // Only a charge doc with a reply-count entry gets its reply status set.
        if (chargeReplyCountMap.get(chargeDoc.getId()) != null) {
            //setting status on reply
            TabDocStatus tabDocStatus = getEntityManager().getReference(TabDocStatus.class, status.getStatusId());
            chargeReplyCountMap.get(chargeDoc.getId()).setResult(tabDocStatus);
        }

        //set status on document
        DocumentService documentService = getService(DocumentService.class);
        documentService.updateChargeDocumentStatus(chargeDoc.getId(), status.getStatusId());
        // Keeps the light object in step with the database. defineStatusToEntireFNO later copies
        // this value onto freshly loaded charge docs.
        chargeDoc.setDocStatusId(status.getStatusId());
    }

    /**
     * Sets the status of a doc in a reverse registry. A STORNO_CORRECTION registry gives
     * REVERSED_ERROR when wasError is true, otherwise REVERSED. Any other storno type gives
     * REVOKED_WITHOUT_STORNO or RECALLED. In every case the doc's charges are then deleted.
     */
    private void processReversedDoc(Map<Long, ChargeReplyCount> chargeReplyCountMap, ChargeDocumentLight chargeDoc, RegistryLight registry, List<ChargeDocumentLight> resultChargeDocList, Boolean wasError) {

        if (StornoRegistryTypeEnum.STORNO_CORRECTION.equals(registry.getStornoRegistryType())) {
            setStatusToChargeElements(chargeReplyCountMap, chargeDoc, wasError ? DocStatusEnum.REVERSED_ERROR : DocStatusEnum.REVERSED);
            resultChargeDocList.add(chargeDoc);
        } else {
            setStatusToChargeElements(chargeReplyCountMap, chargeDoc, wasError ? DocStatusEnum.REVOKED_WITHOUT_STORNO : DocStatusEnum.RECALLED);
            resultChargeDocList.add(chargeDoc);
        }
        cleanDocumentCharges(chargeDoc.getId());
    }

    /**
     * Searches callbacks under the confirm's actual list id when it is set, otherwise under the
     * registry info's list id. Only the auto path calls this, after a missing registry info has
     * already returned.
     */
    private List<ChargeCallbackRegister> tryToDefineCurrentRegistryAsReversed(ChargeConfirmRegisterLight confirm, ChargeConfirmDocumentLight confirmDoc) {
        RegistrySonoInfoLight registry = confirm.getChargeList();
        List<ChargeCallbackRegister> callbackRegSet;
        //try to define current doc as reversed
        if (confirm.getActualListId() != null) {
            //not first repeat
            callbackRegSet = findCallbackRegister(confirm.getActualListId(), confirmDoc.getChargeDocId());
        } else {
            //first repeat
            callbackRegSet = findCallbackRegister(registry.getListId(), confirmDoc.getChargeDocId());
        }
        return callbackRegSet;
    }

    /**
     * True when the named query returns at least one row for the charge doc. Used only to stop the
     * document-wide update.
     */
    private boolean wasSyncroedAfterStorno(Long chargeDocId) {
        Query query = getEntityManager().createNamedQuery("findSynhroDocs");
        query.setParameter("chargeDocId", chargeDocId);
        List<Long> result = query.getResultList();
        return (result != null && !result.isEmpty());
    }

    /**
     * Spreads the statuses from this reply to every charge doc of every document in the source
     * registry, then lets HelpService recompute each document's status. Freshly loaded charge docs
     * take status and error text from the collected doc with the same id. On a charge registry,
     * docs with a refDocId are dropped before HelpService sees them. Afterwards, reversed or
     * recalled child docs without a refDocId inherit their parent's refDocId and are merged.
     */
    private void defineStatusToEntireFNO(RegistryLight sourceRegistry, List<ChargeDocumentLight> sourceChargeDocs, RegistryTypeEnum registryType) {
        DocumentService docService = getService(DocumentService.class);
        List<Long> docIds = docService.findDocIdsByRegId(sourceRegistry.getId());

        // The sync check runs only when exactly one doc was collected. With zero or several
        // collected docs the update always proceeds.
        if (sourceChargeDocs.size() == 1) {
            ChargeDocumentLight sourceChargeDoc = sourceChargeDocs.get(0);
            if (wasSyncroedAfterStorno(sourceChargeDoc.getId())) {
                return;
            }
        }

        for (Long docId : docIds) {
            List<ChargeDocumentLight> docList = docService.findChargeDocByDocumentId(docId);
            for (ChargeDocumentLight foundDoc : docList) {
                for (ChargeDocumentLight sourceChargeDoc : sourceChargeDocs) {
                    // The first collected doc with the same id supplies both status and error
                    // text.
                    if (foundDoc.getId().equals(sourceChargeDoc.getId())) {
                        foundDoc.setDocStatusId(sourceChargeDoc.getDocStatusId());
                        foundDoc.setErrorMessage(sourceChargeDoc.getErrorMessage());
                        break;
                    }
                }
            }
            // The refund docs are removed only from this local list, so they are not counted for
            // document status. Their rows stay in the database.
            if (RegistryTypeEnum.CHARGE.equals(registryType)) { //if it's a charge remove the refund docs
                for (Iterator<ChargeDocumentLight> it = docList.iterator(); it.hasNext(); ) {
                    ChargeDocumentLight chargeDocument = it.next();
                    if (chargeDocument.getRefDocId() != null) {
                        it.remove();
                    }
                }
            }
            getService(HelpService.class).setDocumentStatusByChargeDocs(docList);
            for (ChargeDocumentLight chargeDocument : docList) {
                // The refDocId is copied after HelpService has run, so it does not affect the
                // status just computed. Such docs survived the refund filter because their
                // refDocId was still null.
                if (chargeDocument.getParentChargeDocId() != null && chargeDocument.getRefDocId() == null
                        && (DocStatusEnum.REVERSED.getStatusId().equals(chargeDocument.getDocStatusId())
                        || DocStatusEnum.RECALLED.getStatusId().equals(chargeDocument.getDocStatusId()))) {
                    ChargeDocumentLight parentChargeDocument = getEntityManager().find(ChargeDocumentLight.class, chargeDocument.getParentChargeDocId());
                    if (parentChargeDocument.getRefDocId() != null) {
                        chargeDocument.setRefDocId(parentChargeDocument.getRefDocId());
                        getEntityManager().merge(chargeDocument);
                    }
                }
            }
        }
    }

    /**
     * Sets, for one manually confirmed charge doc, its registry status, its charge doc status in
     * the database and in memory, and its reply-count row status. The extra argument to
     * updateRegistryStatus is null, as in every call here.
     */
    private void processManualChargeDoc(ChargeDocumentLight chargeDoc, RegistryStatusEnum registryStatus, DocStatusEnum docStatus) {
        DocumentService documentService = getService(DocumentService.class);
        LOG.debug("      Set registry status to {}", registryStatus.getStatusId());
        documentService.updateRegistryStatus(chargeDoc.getRegistryId(), registryStatus.getStatusId(), null);

        documentService.updateChargeDocumentStatus(chargeDoc.getId(), docStatus.getStatusId());
        chargeDoc.setDocStatusId(docStatus.getStatusId());

        TabDocStatus manualStatus = getEntityManager().getReference(TabDocStatus.class, docStatus.getStatusId());
        updateReplyStatus(chargeDoc.getId(), chargeDoc.getRegistryId(), manualStatus);
    }


    /**
     * Sets the confirm register's status through a bulk update. The row count is only logged, so
     * an unknown id changes nothing and raises no error. Every call here passes 1.
     */
    private void updateChargeConfirmRegistryStatus(Long id, Integer status) {
        LOG.debug("Charge reply(id={}): changing status to {}", id, status);
        Integer result = getEntityManager().createNamedQuery("ChargeConfirmRegister.updateStatus")
                .setParameter("status", status).setParameter("id", id).executeUpdate();
        if (LOG.isDebugEnabled()) {
            if (result.intValue() == 1) {
                LOG.debug("Charge reply(id={}): changed status to {} successfully", id, status);
            } else {
                LOG.debug("Charge reply(id={}): NO ITEM CHANGED - query with status {} updated 0 rows", id, status);
            }
        }
    }

    /**
     * Build map with charge document id as key and reply count as value
     *
     * @param regID
     * @return
     */
    private Map<Long, ChargeReplyCount> buildChargeReplyMap(final Long regID) {
        LOG.debug("    Building reply-map for registry...");
        HelpService helpService = getService(HelpService.class);
        List<ChargeReplyCount> replyCountList = helpService.findReplyCountForRegistry(regID);
        // A TreeMap keeps the final merges in ascending charge doc id order. If two reply counts
        // share a charge doc id, the later one in the list replaces the earlier. A null or empty
        // list gives an empty map.
        Map<Long, ChargeReplyCount> result = new TreeMap<Long, ChargeReplyCount>();
        if (replyCountList != null && !(replyCountList.isEmpty())) {
            LOG.debug("      Number of replies for registry : {}", replyCountList.size());
            for (ChargeReplyCount reply : replyCountList) {
                result.put(reply.getChargeDocumentID(), reply);
            }
        }
        LOG.debug("    Building reply-map for registry...OK ({})", result.size());
        return result;
    }

    /**
     * This method will add error message if confirm have errors on document
     *
     * @param confirm
     * @param confirmDoc
     * @param chargeReplyMap
     * @param chargeDoc
     */
    private void addErrorMessage(ChargeConfirmRegisterLight confirm, ChargeConfirmDocumentLight confirmDoc, Map<Long, ChargeReplyCount> chargeReplyMap, ChargeDocumentLight chargeDoc) {
        // The register's common error text takes precedence over per-document items. Otherwise the
        // first error item the set yields is used. With neither, null is written, which clears any
        // earlier message on the doc and its reply entry.
        String errorMessage = null;
        if (!(StringUtil.isEmptyString(confirm.getCommonErrorText()))) {
            errorMessage = confirm.getCommonErrorText();
        } else if (confirmDoc != null && confirmDoc.getErrorItems() != null && confirmDoc.getErrorItems().size() != 0) {
            errorMessage = confirmDoc.getErrorItems().iterator().next().getErrorText();
        }
        chargeDoc.setErrorMessage(errorMessage);
        if (chargeReplyMap.get(chargeDoc.getId()) != null)
            chargeReplyMap.get(chargeDoc.getId()).setErrorMessage(errorMessage);
    }


    /**
     * Builds and persists the acknowledgement for a confirmation register. Auto types compare the
     * registry info's documents with the received ones. A missing registry becomes an empty list
     * and so the no-outgoing-registry error. Manual types are acknowledged OK without a check. Any
     * other type leaves registry type and result unset, but the message is still saved.
     */
    @Override
    public void generateConfirmMessage(ChargeConfirmRegisterLight confirm) {

        CitsConfirmMessage confirmMessage = new CitsConfirmMessage();
        confirmMessage.setCitsConfirmId(confirm.getId());
        RegistryListTypeEnum docType = new RegistryListTypeEnum(confirm.getType());
        if ((RegistryListTypeEnum.FIRST_AUTO).equals(docType) || (RegistryListTypeEnum.CONTINUE_AUTO).equals(docType)) {
            confirmMessage.setRegistryType(CHARGE_REGISTRY_TYPE);
            RegistrySonoInfoLight registry = confirm.getChargeList();
            checkDocListErrors(confirmMessage, registry != null ? registry.getDocuments() : Collections.emptyList(), confirm.getDocuments());
        } else if ((RegistryListTypeEnum.FIRST_MANUALLY).equals(docType)) {
            confirmMessage.setRegistryType(MANUAL_CHARGE_REGISTRY_TYPE);
            confirmMessage.setConfirmResult(CONFIRM_RESULT_OK);
        } else if ((RegistryListTypeEnum.CONTINUE_MANUALLY).equals(docType)) {
            confirmMessage.setRegistryType(MANUAL_STORNO_REGISTRY_TYPE);
            confirmMessage.setConfirmResult(CONFIRM_RESULT_OK);
        }
        confirmMessage.setChargeListId(confirm.getChargeListId());
        confirmMessage.setCitsId(confirm.getItemId());
        persistConfirmMessage(confirmMessage);
    }

    /**
     * For a callback reply, the callback registers found by transport id form the source list, and
     * their count is compared with the received confirm items. The message carries the transport
     * id rather than a charge list id.
     */
    @Override
    public void generateConfirmMessage(ChargeCallbackReply confirm) {

        CitsConfirmMessage confirmMessage = new CitsConfirmMessage();
        confirmMessage.setCitsConfirmId(confirm.getId());
        confirmMessage.setRegistryType(STORNO_REGISTRY_TYPE);
        List<ChargeCallbackRegister> registryList = getService(InisInteractionDataProviderService.class).findCallbackRegistry(confirm.getTransportId());
        checkDocListErrors(confirmMessage, registryList, confirm.getChargeCallbackConfirmItemSet());
        confirmMessage.setTransportId(confirm.getTransportId());
        persistConfirmMessage(confirmMessage);
    }

    /**
     * An empty source list wins over any other check. When the source has entries, a null received
     * list counts as OK. Example: 5 source entries against 4 received give ERROR with the
     * count-mismatch pair, while 5 against 5 give OK.
     */
    private void checkDocListErrors(CitsConfirmMessage confirmMessage, Collection sourceDocList, Collection receivedDocList) {
        if (sourceDocList.isEmpty()) {
            confirmMessage.setConfirmResult(CONFIRM_RESULT_ERROR);
            confirmMessage.setErrorCode(CODE_NO_OUTGOING_REGISTRY);
            confirmMessage.setErrorText(MSG_NO_OUTGOING_REGISTRY);
        } else {
            if (receivedDocList != null && sourceDocList.size() != receivedDocList.size()) {
                confirmMessage.setConfirmResult(CONFIRM_RESULT_ERROR);
                confirmMessage.setErrorCode(CODE_COUNT_NOT_FIT);
                confirmMessage.setErrorText(MSG_COUNT_NOT_FIT);
            } else {
                confirmMessage.setConfirmResult(CONFIRM_RESULT_OK);
            }
        }
    }

    /**
     * Stamps the receive time and the IS_TOTALLY_NEW status just before persisting, after the
     * caller has filled every other field.
     */
    private void persistConfirmMessage(CitsConfirmMessage confirmMessage) {
        confirmMessage.setReceiveTime(new Date());
        confirmMessage.setStatus(StorableStatusEnum.IS_TOTALLY_NEW);
        getEntityManager().persist(confirmMessage);
    }
}
