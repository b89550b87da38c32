/*
 * Receives FNO documents sent through egov and queues outgoing egov messages in reply: errors,
 * notifications and VAT certificates. Incoming messages are saved as documents through
 * FnoDataService, and the new document id is stored on the message. Outgoing replies are filled by
 * createMessage with the FNO code and a system info holding the chain id, request number and a
 * status, which the SHEP sender reads. For notifications and certificates, the chain id and
 * request number come from a named query on the stored incoming message for the same document, and
 * each reply is persisted through the entity manager.
 */
package com.epam.sono.business.server.impl.integration.egov;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.dto.DocumentRegTypeDto;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.egov.EgovFnoDocumentMessage;
import com.epam.sono.business.entity.integration.egov.EgovNotificationMessage;
import com.epam.sono.business.entity.integration.egov.EgovOutgoingMessage;
import com.epam.sono.business.entity.integration.egov.EgovStatus;
import com.epam.sono.business.entity.integration.egov.EgovSystemInfo;
import com.epam.sono.business.entity.integration.egov.EgovVatCertificateMessage;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.integration.egov.EgovService;
import com.epam.sono.business.server.impl.AbstractPersistingService;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.LocalizedMessage;
import com.epam.sono.business.util.exception.LocalizedRuntimeException;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.logging.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * Implementation of EgovService.
 * 
 */

public class EgovServiceImpl extends AbstractPersistingService implements
                EgovService {

        private static final Logger LOGGER = Logger
                        .getLogger(EgovServiceImpl.class);

        /**
         * The digital-sign string is encoded as UTF-8 bytes and saved as a document registered as
         * SENT, by INTERNET media, from the EGOV sender, and fully filled. A BusinessException
         * does not propagate: it is logged and answered with an error message, and the message
         * gets no document id. Every Java platform must support UTF-8, so the encoding exception
         * is only wrapped as a runtime exception.
         */
        @Override
        public void receiveFno(EgovFnoDocumentMessage message) {
                try {

                        Document document = getService(FnoDataService.class)
                                        .saveDocument(message.getSystemInfo()
                                                        .getDigiSign()
                                                        .getBytes("UTF-8"),
                                                        new DocumentRegTypeDto(
                                                                        DocStatusEnum.SENT
                                                                                        .getStatusId(),

                                                                        MediaTypeEnum.INTERNET
                                                                                        .getMediaTypeId(),

                                                                        SenderTypeEnum.EGOV
                                                                                        .getSenderId(),
                                                                        true,
                                                                        DocFillingStatusEnum.FULLY));

                        // Set only after a successful save, linking the incoming message to the
                        // stored document.
                        message.setDocumentId(document.getId());
                } catch (BusinessException e) {
                        LOGGER.error("Can not save document", e);
                        sendError(message.getFnoCode(), message
                                        .getSystemInfo().getChainId(), message
                                        .getSystemInfo().getRequestNumber(), e);
                } catch (UnsupportedEncodingException e) {
                        throw new LocalizedRuntimeException(e);
                }
        }

        /**
         * Builds a notification with status code "04" and the error text in Russian and Kazakh,
         * then persists it. The message is also marked PROCCESED_WITH_ERROR only for the VAT FNO
         * request code, and this method sets no stored status for other codes.
         */
        private void sendError(String fnoCode, String chainId,
                        String requestNumber, LocalizedMessage e) {
                EgovNotificationMessage message = new EgovNotificationMessage();
                EgovOutgoingMessage errorMessage = createMessage(message,
                                fnoCode, chainId, requestNumber, "04",
                                getErrorMessage(e, LocaleUtil.RUS_LOCALE),
                                getErrorMessage(e, LocaleUtil.KAZ_LOCALE));
                if (fnoCode.equals(FnoCodeEnum.REQ_VAT_FNO.getCode())) {
                        errorMessage.setStatus(StorableStatusEnum.PROCCESED_WITH_ERROR);
                }
                getEntityManager().persist(errorMessage);
        }

        @Override
        public void sendNotification(Notification notification) {
                Object[] chainAndRequest = getSystemInfoByDocumentId(notification
                                .getFnoDocId());

                // When no stored incoming message matches the document, the lookup yields null and
                // no notification is persisted.
                if (chainAndRequest == null) {
                        return;
                }

                EgovNotificationMessage message = new EgovNotificationMessage();
                // Uses status code "NA" and leaves both language texts null.
                createMessage(message, notification.getFnoCode(),
                                (String) chainAndRequest[0],
                                (String) chainAndRequest[1], "NA", null, null);
                message.setNotification(notification);
                getEntityManager().persist(message);
        }

        @Override
        public void sendVatCertificate(Document document,
                        VatRegistration vatRegistration) {
                Object[] chainAndRequest = getSystemInfoByDocumentId(document
                                .getId());

                // The FNO code for the reply comes from the document's own doc code, whereas
                // sendNotification takes it from the notification.
                String docCode = document.getDocVersion().getDoc().getCode();
                EgovVatCertificateMessage message = new EgovVatCertificateMessage();
                createMessage(message, docCode, (String) chainAndRequest[0],
                                (String) chainAndRequest[1], "NA", null, null);
                message.setVatCertificate(vatRegistration.getCertificate());
                getEntityManager().persist(message);
        }

        /**
         * Fills the given message in place and returns the same object, so callers can use either
         * reference. The status is linked to the system info before its texts are set, which works
         * because it is the same object.
         */
        private EgovOutgoingMessage createMessage(
                        EgovOutgoingMessage message, String fnoCode,
                        String chainId, String requestNumber, String code,
                        String messageRu, String messageKk) {
                message.setFnoCode(fnoCode);

                EgovSystemInfo systemInfo = new EgovSystemInfo();
                systemInfo.setChainId(chainId);
                systemInfo.setRequestNumber(requestNumber);

                EgovStatus status = new EgovStatus();
                status.setCode(code);
                systemInfo.setStatus(status);

                status.setMessageRu(messageRu);
                status.setMessageKk(messageKk);

                message.setSystemInfo(systemInfo);
                return message;
        }

        /**
         * Starts with the message for the locale, then, for a SaveDocumentException, appends each
         * field message on its own line. For example, text "X" with fields "a" and "b" gives
         * "X\na\nb".
         */
        private String getErrorMessage(LocalizedMessage e, Locale locale) {
                StringBuilder builder = new StringBuilder();
                builder.append(e.getMessageByLocale(locale));

                if (e instanceof SaveDocumentException) {
                        for (String s : ((SaveDocumentException) e)
                                        .getFieldMessages()) {
                                builder.append("\n").append(s);
                        }
                }
                return builder.toString();
        }

        /**
         * The named query returns one row whose element 0 is the chain id and element 1 is the
         * request number, as the callers cast them.
         */
        private Object[] getSystemInfoByDocumentId(Long id) {
                return getNamedQuerySingleResult(
                                Object[].class,
                                "com.epam.sono.business.entity.integration.egov."
                                                + "EgovFnoDocumentMessage.findChainIdReqNByDocumentId",
                                id);

        }

}
