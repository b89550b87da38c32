/*
 * Template for document actions that turn submitted XML bytes into a filled-in Document.
 * saveDocument unwraps a signed payload, parses it into FnoData, checks write rights by document
 * code and runs the subclass's validation. It then sets source, sender, media, filling status,
 * charge flag, raw XML text and registration data on the proxy document, checks input permission
 * and links the data object back. Subclasses choose which checks run and how the submit date and
 * sync-charge flag are set. The default getters describe a fully filled, charge-ready document
 * sent by the taxpayer client over the internet.
 */
package com.epam.sono.business.server.api.state.actions.document;

import com.epam.sono.business.common.xmlparser.ParserType;
import com.epam.sono.business.common.xmlparser.XMLParser;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.reference.TabMediaType;
import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.entity.reference.TabSourceType;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.entity.reference.enums.SourceTypeEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatFnoCodeEnum;
import com.epam.sono.business.server.api.DocumentRegistrationService;
import com.epam.sono.business.server.api.FnoCheckService;
import com.epam.sono.business.server.api.certex.ServerCertexAdapterService;
import com.epam.sono.business.server.api.state.actions.AbstractAction;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.SCFSecurityException;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.security.FunctionCodeCondition;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.business.util.security.SCFFunctionCodeEnum;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class AbstractDocNPAction extends AbstractAction<Document> {

    private static final Logger LOG = Logger.getLogger(AbstractDocNPAction.class);

    /**
     * Returns the same proxyDocument instance it was given, after filling it in place.
     */
    protected Document saveDocument(byte[] data, Document proxyDocument)
            throws SaveDocumentException, SCFSecurityException {
        FnoData dataObject = null;
        // A null or zero-length array is rejected here, before any parsing or permission check.
        if (data == null || data.length <= 0) {
            throw new SaveDocumentException("Cannot save document with no data.");
        }
        dataObject = getFnoDataByXml(data);
        // Write rights depend on the code inside the parsed data, so parsing must come first.
        assertWriteDocumentPermission(dataObject.getCode());
        FnoCheckService fnoCheckService = getService(FnoCheckService.class);
        try {
            // Validation is left to the subclass. Its FnoCheckException is rewrapped so the field
            // names and both field message lists reach the caller.
            callFnoCheckService(fnoCheckService, dataObject);
        } catch (FnoCheckException e) {
            SaveDocumentException ex = new SaveDocumentException(e.getMessage());
            ex.addFields(e.getFieldNames(), e.getFieldMessages(), e.getFieldMessagesKk());
            throw ex;
        }

        // This subclass hook runs before the shared defaults. The overridable getters below let
        // subclasses change the sender, filling status and charge readiness.
        setDocSynchCharge(proxyDocument);
        proxyDocument.setSourceType(getSourceType());
        proxyDocument.setSenderType(getSenderType());
        proxyDocument.setMediaType(getMediaType());
        proxyDocument.setFillingStatus(getFillingType());
        proxyDocument.setChargeReady(getChargeReady());
        try {
            // Stores the bytes as received, still signed if they were, decoded as UTF-8. The
            // signed content is unwrapped only inside getFnoDataByXml's own parameter. On an
            // encoding error the text stays unset and only a debug line is written.
            proxyDocument.setDocData(new String(data, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            LOG.debug(e.getMessage());
        }
        // Registration data is filled in once source, sender, media and doc data are already on
        // the proxy.
        getService(DocumentRegistrationService.class).fillDocumentRegData(proxyDocument, dataObject);
        // Input permission is checked against the fully filled document, after registration data
        // has been added.
        assertPermission(SCFFunctionCodeEnum.FNO_DATA_INPUT, proxyDocument);
        dataObject.setDocument(proxyDocument);
        // Submit date is the last subclass hook: the draft clears it, the cabinet draft stamps the
        // current time, and the enqueue action leaves it as it is.
        setDocSubmitDate(proxyDocument);
        return proxyDocument;
    }

    /**
     * Each subclass picks which FnoCheckService checks run; saveDocument turns any
     * FnoCheckException into a SaveDocumentException.
     */
    protected abstract void callFnoCheckService(FnoCheckService fnoCheckService, FnoData dataObject)
            throws FnoCheckException;

    protected abstract void setDocSynchCharge(Document proxyDocument);

    protected abstract void setDocSubmitDate(Document proxyDocument);

    protected void assertWriteDocumentPermission(String docCode) {
        // The first condition lists four general FNO rights with no code restriction. Each later
        // condition pairs one right with an IN_ARRAY test on docCode. For example,
        // R_VAT_REPAY_CONTROL applies only when docCode is the 302 or 332 repayment code.
        assertAnyPermissionConditional(new FunctionCodeCondition(
                        new FunctionCodeEnum[]{FunctionCodeEnum.R_FNO_DATA_REGISTER,
                                FunctionCodeEnum.R_FNO_DATA_INPUT, FunctionCodeEnum.R_FNO_DATA_CORRECT,
                                FunctionCodeEnum.R_RECALL_CREATE}),
                new FunctionCodeCondition(
                        new FunctionCodeEnum[]{
                                FunctionCodeEnum.R_EXCHANGE_MEMBER_INPUT},
                        ExceptionKeyHolder.MESSAGE_USER_DOESNT_HAVE_PERMISSSION_SAVE_FNO,
                        FunctionCodeCondition.FunctionCodeConditionTypeEnum.IN_ARRAY, docCode,
                        new Object[]{FnoCodeEnum.REQ_EE_REG.getCode(),
                                FnoCodeEnum.EE_CONTRACT.getCode()}),
                new FunctionCodeCondition(
                        new FunctionCodeEnum[]{
                                FunctionCodeEnum.R_VAT_REPAY_CONTROL},
                        ExceptionKeyHolder.MESSAGE_USER_DOESNT_HAVE_PERMISSSION_SAVE_FNO,
                        FunctionCodeCondition.FunctionCodeConditionTypeEnum.IN_ARRAY, docCode,
                        new Object[]{FnoCodeEnum.VAT_REPAYMENT_302.getCode(),
                                FnoCodeEnum.VAT_REPAYMENT_332.getCode()}),
                new FunctionCodeCondition(
                        new FunctionCodeEnum[]{
                                FunctionCodeEnum.R_VAT_REG_REQUEST},
                        ExceptionKeyHolder.MESSAGE_USER_DOESNT_HAVE_PERMISSSION_SAVE_FNO,
                        FunctionCodeCondition.FunctionCodeConditionTypeEnum.IN_ARRAY, docCode,
                        new Object[]{VatFnoCodeEnum.REQUEST_CODE.name()}),
                new FunctionCodeCondition(
                        new FunctionCodeEnum[]{
                                FunctionCodeEnum.R_VAT_REG_DECISION},
                        ExceptionKeyHolder.MESSAGE_USER_DOESNT_HAVE_PERMISSSION_SAVE_FNO,
                        FunctionCodeCondition.FunctionCodeConditionTypeEnum.IN_ARRAY, docCode,
                        new Object[]{VatFnoCodeEnum.DECISION_CODE.name()}));
    }

    /**
     * Default for a complete submission; the cabinet draft overrides this with PARTIALLY.
     */
    protected DocFillingStatusEnum getFillingType() {
        return DocFillingStatusEnum.FULLY;
    }

    protected TabSourceType getSourceType() {
        // The JPA getReference call looks up a reference by id and may return it without loading
        // its fields.
        return getEntityManager()
                .getReference(TabSourceType.class, SourceTypeEnum.SOURCE_SONO.getSourceId());
    }

    protected TabSenderType getSenderType() {
        return getEntityManager()
                .getReference(TabSenderType.class, SenderTypeEnum.CLIENT_NP.getSenderId());
    }

    protected TabMediaType getMediaType() {
        return getEntityManager()
                .getReference(TabMediaType.class, MediaTypeEnum.INTERNET.getMediaTypeId());
    }

    protected boolean getChargeReady() {
        // Boolean.TRUE is unboxed to true; the cabinet draft returns false instead.
        return Boolean.TRUE;
    }


    protected FnoData getFnoDataByXml(byte[] data) throws SaveDocumentException {
        XMLParser parser = XMLParser.getInstance(ParserType.SONO_DATA);
        try {
            ServerCertexAdapterService certexService = getService(ServerCertexAdapterService.class);
            // When the bytes carry a signature, the content extracted from the signed message is
            // parsed instead of the envelope.
            if (certexService.isXmlSigned(data) && data.length > 0) {
                data = certexService.getContentFromSignedXmlMessage(data);
            }
            LOG.debug(Arrays.toString(data));
            // If the parser returns something other than FnoData, the cast throws
            // ClassCastException, which neither catch block handles.
            return (FnoData) parser.unmarshal(
                    new ByteArrayInputStream(data));
        } catch (CertexSecurityException e) {
            // A signature-check failure is logged and rethrown as a SaveDocumentException, without
            // attaching the original cause.
            LOG.error("Getting from server: Ошибка при проверке файла " + e.getMessage());
            throw new SaveDocumentException("Signed document not valid");
        } catch (BusinessException e) {
            // Any other BusinessException from the signature service or the parser becomes a
            // SaveDocumentException, also without its cause.
            throw new SaveDocumentException("Невозможно распарсить полученные данные");
        }
    }

}
