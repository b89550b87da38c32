/*
 * Turns incoming FNO XML, signed or not, into document actions: it parses the bytes, finds or
 * creates the matching Document, and sends a typed DocumentMessage through the document state
 * machine, which decides what is stored. Drafts arrive either through a general entry point or
 * from the cabinet, and the cabinet path can also write a journal entry with client details.
 * Enqueueing to NK first saves a draft when the XML carries no document id, then sends the enqueue
 * message to that stored document. Every path parses through getFnoDataByXml and returns the id
 * read from the Document that the state machine handled.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.common.logging.CabinetLoggingDataDto;
import com.epam.sono.business.common.xmlparser.ParserType;
import com.epam.sono.business.common.xmlparser.XMLParser;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoActionJournalService;
import com.epam.sono.business.server.api.LogService;
import com.epam.sono.business.server.api.certex.ServerCertexAdapterService;
import com.epam.sono.business.server.api.state.messages.DocumentMessage;
import com.epam.sono.business.server.api.state.messages.Message;
import com.epam.sono.business.server.api.state.messages.types.DocumentMessageTypeEnum;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.FNOBusinessFacadeLocal;
import com.epam.sono.facade.ejb.api.local.FnoBusinessHandlingFacade;
import com.epam.sono.facade.ejb.api.local.state.DocStateMachineServiceLocal;
import com.epam.sono.facade.ejb.api.remote.FNOBusinessFacadeRemote;

import java.io.ByteArrayInputStream;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless(name = "FNOBusinessFacade")
public class FNOBusinessFacadeBean extends AbstractFacadeBean implements FNOBusinessFacadeRemote, FNOBusinessFacadeLocal {
    private static final Logger LOG = Logger.getLogger(FNOBusinessFacadeBean.class);

    /**
     * This is the injected local state machine: processMessage receives the Document and the
     * message, and callers read the id afterwards from that same Document object.
     */
    @EJB
    private DocStateMachineServiceLocal docFsm;

    @EJB
    private FnoBusinessHandlingFacade businessHandlingFacade;

    @Override
    public Long createAndSaveDraft(byte[] fnoData) throws BusinessException {
        Message msg = new DocumentMessage(DocumentMessageTypeEnum.DOC_SAVE_DRAFT, fnoData);
        return saveDraft(fnoData, msg);
    }

    @Override
    public Long createAndSaveDraftFromCabinetNP(byte[] fnoData) throws BusinessException {
        Message msg = new DocumentMessage(DocumentMessageTypeEnum.SAVE_DRAFT_FROM_CABINET_NP, fnoData);
        return saveDraft(fnoData, msg);
    }

    /**
     * The draft is saved first. The journal entry is written only when
     * ServerConfiguration.isLocal() is false; in that case the document is reloaded so that its
     * id, register number and form code go into the entry text, which for docId 5 begins "docId=5
     * regNum=". clientInfo is read only in that branch.
     */
    @Override
    public Long createAndSaveDraftFromCabinetNPWithIpInfo(byte[] fnoData, CabinetLoggingDataDto clientInfo) throws BusinessException {
        Long docId = createAndSaveDraftFromCabinetNP(fnoData);
        if (!ServerConfiguration.isLocal()) {
            DocumentService service = getService(DocumentService.class);
            DocumentLight documentLight = service.findDocumentLightById(docId);
            String regnum = documentLight.getRegisterNumber();
            String fnoCode = documentLight.getDocVersion().getDoc().getCode();
            FnoActionJournalService fajs = getService(FnoActionJournalService.class);
            // The first and third arguments are null and 30L is passed as it stands; the payer RNN
            // is taken from clientInfo, and clientInfo is also passed whole.
            fajs.saveFnoActionWithIpInfo(null, 30L, null, clientInfo.getPayerRnn(),
                    "docId=" + docId + " regNum=" + regnum + " fnoCode=" + fnoCode, clientInfo);
        }
        return docId;
    }

    /**
     * Loads the stored Document when the parsed XML carries an id and otherwise starts a new one;
     * a lookup that yields null also falls back to a new Document, so processMessage always gets a
     * non-null document. getId is read after processing, so the returned id is whatever the state
     * machine left on that object.
     */
    private Long saveDraft(byte[] fnoData, Message msg) throws BusinessException {
        FnoData dataObject = getFnoDataByXml(fnoData);
        Document doc;
        if (dataObject.getDocumentId() == null) {
            doc = new Document();
        } else {
            doc = getService(DocumentService.class).findDocumentById(dataObject.getDocumentId());
        }
        if (doc == null) {
            doc = new Document();
        }
        getService(LogService.class).logMsg("DocType Logging: method FNOBusinessFacadeBean.saveDraft");
        docFsm.processMessage(doc, msg);

        return doc.getId();
    }


    /**
     * When the XML has no id, createAndSaveDraft parses the bytes a second time and runs a
     * save-draft message before the enqueue message. When it has an id, the stored document is
     * loaded directly, and unlike saveDraft there is no fallback to a new Document.
     */
    @Override
    public Long enqueueToNK(byte[] fnoData) throws BusinessException, SaveDocumentException {
        Message msg = new DocumentMessage(DocumentMessageTypeEnum.DOC_ENQUEUE_TO_NK, fnoData);
        Document doc = null;
        FnoData dataObject = getFnoDataByXml(fnoData);
        if (dataObject.getDocumentId() == null) {
            Long docId = createAndSaveDraft(fnoData);
            doc = getService(DocumentService.class).findDocumentById(docId);
        } else {
            doc = getService(DocumentService.class).findDocumentById(dataObject.getDocumentId());
        }
        getService(LogService.class).logMsg("DocType Logging: method FnoBusinessFacadeBean.enqueueToNK");
        docFsm.processMessage(doc, msg);

        return doc.getId();
    }

    /**
     * Uses the SONO_DATA parser. Signed input is first replaced by the content extracted through
     * the Certex adapter service, then the bytes are unmarshalled and cast to FnoData. A
     * CertexSecurityException is logged and rethrown as SaveDocumentException, and any other
     * BusinessException is also turned into SaveDocumentException with its own message, so callers
     * see only that type from parsing.
     */
    private FnoData getFnoDataByXml(byte[] data) throws SaveDocumentException {
        XMLParser parser = XMLParser.getInstance(ParserType.SONO_DATA);
        try {
            ServerCertexAdapterService certexService = getService(ServerCertexAdapterService.class);
            if (certexService.isXmlSigned(data) && data.length > 0) {
                data = certexService.getContentFromSignedXmlMessage(data);
            }
            LOG.debug(data.toString());
            return (FnoData) parser.unmarshal(new ByteArrayInputStream(data));
        } catch (CertexSecurityException e) {
            LOG.error("Getting from server: ?????? ??? ???????? ????? " + e.getMessage());
            throw new SaveDocumentException("Signed document not valid");
        } catch (BusinessException e) {
            throw new SaveDocumentException("?????????? ?????????? ?????????? ??????");
        }
    }

}
