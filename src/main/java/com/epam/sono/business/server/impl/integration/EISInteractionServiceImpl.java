/*
 * Receives XML messages from external systems, records them, maps them to business entities and
 * passes them to business services. processIncomingArgument turns a web method argument into text.
 * persistMessage stores that text as an EISInMessage, and queueMessage can hand it to a JMS queue.
 * process then unmarshals the envelope, sets a document type, checks the qualifier and class, maps
 * and persists the business object, links its GUIDs and runs the matching handlers. processResult
 * records every outcome of process on the transport message, and afterwards a risk response is
 * stored for each mapped EHD risk request. The charge message class is looked up from server
 * configuration and kept in a static field shared by all instances once a lookup succeeds.
 */
package com.epam.sono.business.server.impl.integration;

import com.epam.sono.business.entity.common.jms.JMSMessage;
import com.epam.sono.business.entity.inis.liquidation.LiquidationRequest;
import com.epam.sono.business.entity.integration.BusinessIdentifiable;
import com.epam.sono.business.entity.integration.IinBinHolder;
import com.epam.sono.business.entity.integration.MessageClass;
import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.ProcessingStatusEnum;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.egov.EgovFnoDocumentMessage;
import com.epam.sono.business.entity.integration.history.ingoing.EISInGuid;
import com.epam.sono.business.entity.integration.ingoing.EISIdentificable;
import com.epam.sono.business.entity.integration.ingoing.EISInMessage;
import com.epam.sono.business.entity.integration.ingoing.EISStatusEnum;
import com.epam.sono.business.entity.integration.ingoing.HasEISInMessageId;
import com.epam.sono.business.entity.integration.ingoing.ainfo.InisInAinfoRegister;
import com.epam.sono.business.entity.integration.ingoing.risk.EhdRiskRequest;
import com.epam.sono.business.entity.integration.ingoing.risk.EhdRiskResponse;
import com.epam.sono.business.entity.integration.ingoing.rnrefuse.InisRnRefuce;
import com.epam.sono.business.entity.integration.ingoing.vat.dereg.VatLiquidationRequest;
import com.epam.sono.business.entity.integration.repayment.EknaCbc;
import com.epam.sono.business.entity.integration.repayment.RequestEknaBroadcastRegister;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditStart;
import com.epam.sono.business.entity.integration.vatReg.TaxPayerInactivityResponse;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.server.api.ServiceFactory;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.UniquenessGenerationService;
import com.epam.sono.business.server.api.VatRegistrationService;
import com.epam.sono.business.server.api.charge.ChargeRepliesService;
import com.epam.sono.business.server.api.charge.StornoRegistryBuilderService;
import com.epam.sono.business.server.api.integration.EISInteractionService;
import com.epam.sono.business.server.api.integration.EISMessageService;
import com.epam.sono.business.server.api.integration.egov.EgovService;
import com.epam.sono.business.server.api.integration.inis.AdditionalDataINISRequestBusinessHandler;
import com.epam.sono.business.server.api.integration.inis.EISRequestBusinessHandler;
import com.epam.sono.business.server.api.integration.inis.InisLiquidationService;
import com.epam.sono.business.server.api.integration.inis.RegDataINISRequestBusinessHandler;
import com.epam.sono.business.server.impl.AbstractPersistingService;
import com.epam.sono.business.server.impl.integration.index.IngoingIndexerMessageEntityVisitor;
import com.epam.sono.business.server.impl.integration.mapper.IngoingMessagesMapperFactory;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.server.util.jms.JMSHelper;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.IngoingMappingException;
import com.epam.sono.business.util.exception.UnmarshallingException;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.persistence.util.JiBXUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.persistence.Query;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.jibx.runtime.JiBXException;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * The implementation of {@link EISInteractionService} service, which can be used for various needs related to interaction between vendor
 * EIS and our project
 */
public class EISInteractionServiceImpl extends AbstractPersistingService implements EISInteractionService, ServiceFactory {

    private static final Logger LOGGER = Logger.getLogger(EISInteractionServiceImpl.class);

    /**
     * Markers located by wrapBodyWithCdata. Matching is exact and case-sensitive, so a body tag
     * written with attributes or in another case is not found and the text is left unwrapped.
     */
    private static final String BODY_BEGIN = "<Body>";
    private static final String BODY_END = "</Body>";
    private static final String CDATA_BEGIN = "<![CDATA[";
    private static final String CDATA_END = "]]>";
    private static final String TAG_DOCUMENT = "document";
    /**
     * Namespace declarations cut from the body of debt responses that carried no document type, so
     * the body handed on under type P1.33 has no default namespace.
     */
    private static final String SXEMA_DEBT = " xmlns=\"http://pmicro.kz/inis/egov\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"";
    private static final String ATTRIBUTE_TYPE = "type";
    /**
     * Name of the JiBX binding used to unmarshal the transport envelope into a temporary
     * EISInMessage.
     */
    private static final String EIS_MESSAGE_BINDING = "eis_message";

    /**
     * Accepted envelope qualifiers. checkQualifier compares them exactly, so a value in another
     * case is rejected.
     */
    private static final List<String> MESSAGE_QUALIFIERS = Arrays.asList("message", "request", "response");

    //@formatter:off
    private static final String SEND_MESSAGE_FOR_CONFIRM_IS_SWITCHED_ON = "1";
    //@formatter:on

    /**
     * MessageClass which processed by charge message class
     */
    private static MessageClass chargeMessageClass;

    @Override
    public String processIncomingArgument(Object msg) throws TransformerException {
        LOGGER.info("Processing web method argument and transforming it to string...");

        // The argument must be a DOM Element; any other object fails here with ClassCastException.
        Element root = (Element) msg;
        Transformer transformer = TransformerFactory.newInstance().newTransformer();

        // The encoding property only sets the XML declaration in the output. The text itself goes
        // to a StringWriter as Java characters, so no bytes are produced here.
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");

        StreamResult streamResult = new StreamResult(new StringWriter());
        DOMSource source = new DOMSource(root);

        transformer.transform(source, streamResult);
        String incomingMessageText = streamResult.getWriter().toString();

        LOGGER.info("Received message is:\n{}", incomingMessageText);
        LOGGER.info("Processing web method argument and transforming it to string... Ok");

        return incomingMessageText;
    }

    @Override
    public Object process(EISInMessage message) {
        // Stays null when unmarshalling, validation or mapping fails, so the caller gets null and
        // the risk step below does nothing. If a later handler fails, the mapped object is still
        // returned even though the status is an error.
        Object businessMessage = null;

        try {
            // Order matters: the checks below read the qualifier and class that unmarshalling
            // copies onto the message, and mapping needs the document type it sets.
            unMarshalMessage(message);

            if (!checkQualifier(message)) {
                LOGGER.error("Unknown qualifier in received message: {}", message);
                throw new IngoingMappingException(ExceptionKeyHolder.MESSAGE_EIS_IN_COMMON_QUALIFIER_WRONG,
                        StringUtil.toString(message.getQualifier()));
            }

            if (!isMessageClassValid(message.getMessageClass())) {
                LOGGER.error("Unknown class in received message: {}", message);
                throw new IngoingMappingException(ExceptionKeyHolder.MESSAGE_EIS_IN_COMMON_CLASS_WRONG,
                        StringUtil.toString(message.getMessageClass()));
            }

            // Mapping persists the business object; GUID linking and the handlers then work on
            // that persisted object.
            businessMessage = processMessage(message);
            processGuid(businessMessage, message);
            processBusinessHandler(businessMessage, message);

            // Reached only when every step succeeded, so the stored duration then covers the whole
            // handling since receipt.
            processResult(message, EISStatusEnum.OK, null, true);
        } catch (UnmarshallingException e) {
            // Each failure kind gets its own status, and the first catch whose type matches
            // decides it. The exception text is stored on the message and the exception is not
            // rethrown.
            processResult(message, EISStatusEnum.UNMARSHALLING_EXCEPTION, e, true);
        } catch (IngoingMappingException e) {
            processResult(message, EISStatusEnum.INGOING_MAPPING_EXCEPTION, e, true);
        } catch (BusinessException e) {
            processResult(message, EISStatusEnum.BUSINESS_EXCEPTION, e, true);
        } catch (RuntimeException e) {
            // RuntimeException is caught too, so an unexpected failure in any step is recorded as
            // RUNTIME_EXCEPTION rather than thrown to the caller.
            processResult(message, EISStatusEnum.RUNTIME_EXCEPTION, e, true);
        }
        // Runs outside the try block and after processResult, so it sees the final status, and any
        // exception it throws leaves process.
        processBusinessHandlerForRisk(businessMessage, message);

        return businessMessage;
    }

    @Override
    public void queueMessage(String queueName, EISInMessage message) {
        // Wraps the whole transport entity as the value of a JMSMessage and hands it to the shared
        // JMSHelper for the named queue.
        JMSMessage jmsMessage = new JMSMessage();
        jmsMessage.setValue(message);
        JMSHelper.getInstance().send(queueName, jmsMessage);
    }

    @Override
    public EISInMessage persistMessage(String text) {
        LOGGER.info("Performing persistMessage call: string = [{}]", text);

        // processResult later subtracts this receiving date from the current time to compute the
        // duration.
        EISInMessage message = new EISInMessage();
        message.setReceivedText(text);
        message.setReceivingDate(new Date());

        // Stored before any parsing, so the raw text is kept even if unmarshalling later fails.
        persistEntity(message);

        LOGGER.info("persistMessage call succeeded, message = [{}]", message);
        return message;
    }

    @Override
    public void processResult(EISInMessage message, EISStatusEnum status, Exception e, boolean updateDuration) {
        LOGGER.info("Performing processResult call, status = [{}], exception = [{}]", status, e);

        // Exception text is written only when an exception is given; a call without one leaves any
        // earlier text as it is.
        if (e != null) {
            LOGGER.error("Error occurred during handling incoming message: {}", e, message);
            message.setExceptionText(StringUtil.getInformation(e));
        }

        message.setStatus(status);
        // Duration is in milliseconds. For example, received at 10,000 ms and finished at 10,250
        // ms gives 250. With no receiving date, or with updateDuration false, the old duration
        // stays.
        if (updateDuration && message.getReceivingDate() != null) {
            message.setDuration(System.currentTimeMillis() - message.getReceivingDate().getTime());
        }

        // JPA merge copies the changed status, text and duration into the persistence context. The
        // given instance itself is not made managed.
        mergeEntity(message);

        LOGGER.info("processResult call succeeded, message = [{}]", message);
    }

    private void unMarshalMessage(EISInMessage message) throws UnmarshallingException {
        LOGGER.info("Performing unMarshalMessage call.");

        try {

            // The body content is wrapped in CDATA first, so the binding reads the nested XML of
            // the body as plain text instead of as elements.
            String text = wrapBodyWithCdata(message.getReceivedText());

            // The unmarshalled item only carries values. Its fields are copied onto the given
            // message, so the caller's instance keeps its id and received text.
            EISInMessage item =
                    (EISInMessage) JiBXUtil.unmarshalDocument(text, EIS_MESSAGE_BINDING, EISInMessage.class, "UTF-8");
            message.setMessageClass(item.getMessageClass());
            message.setQualifier(item.getQualifier());
            message.setCorrelationId(item.getCorrelationId());
            message.setInfo(item.getInfo());
            message.setBody(item.getBody());

            // When the body is missing, no document type is set here.
            if (message.getBody() != null) {

                // Three classes get a fixed document type named after the class. All others read
                // the type from the root element of the body.
                if (message.getMessageClass() == MessageClass.BT_CITS_SONO_DEBTFORCERTIFICATERES) {
                    message.setDocumentType("BT_CITS_SONO_DEBTFORCERTIFICATERES");

                } else if (message.getMessageClass() == MessageClass.BT_CITS_SONO_ZVTUKN) {
                    message.setDocumentType("BT_CITS_SONO_ZVTUKN");

                } else if (message.getMessageClass() == MessageClass.BT_EHD_SONO_SURREQ) {
                    message.setDocumentType("BT_EHD_SONO_SURREQ");

                } else {
                    message.setDocumentType(getDocumentType(message.getBody()));
                }

                // These fallbacks run only while the type is still null, so a type found in the
                // body wins. Example: a debt response whose root is not 'document' gets 'P1.33'
                // and loses the declarations in SXEMA_DEBT.
                if ((message.getDocumentType() == null)
                        && ((message.getMessageClass() == MessageClass.BT_INIS_SONO_HASDEBT_RESPONSE)
                                || (message.getMessageClass() == MessageClass.BT_CITS_SONO_DEBT_RESPONSE))) {
                    message.setDocumentType("P1.33");
                    message.setBody(item.getBody().replace(SXEMA_DEBT, ""));
                }

                if ((message.getDocumentType() == null)
                        && MessageClass.BT_SONO_EHD_NOTIFICATIONS_RESPONSE.equals(message.getMessageClass())) {
                    // A notifications response without a type gets 'EHD_Notif', and its default
                    // namespace declaration is removed from the body before mapping.
                    message.setDocumentType("EHD_Notif");
                    message.setBody(item.getBody().replace("xmlns=\"http://www.salyk.kz/mdm/data\"", ""));
                }

                // These fallbacks only set a type and leave the body as it is.
                if ((message.getDocumentType() == null) && (message.getMessageClass() == MessageClass.BT_INIS_SONO_ABORT_REG)) {
                    message.setDocumentType("inis-abort-registration");
                }
                if ((message.getDocumentType() == null)
                        && (message.getMessageClass() == MessageClass.BT_INIS_SONO_LIQUIDATIONFNOREQ)) {
                    message.setDocumentType("inis-liquid-exists");
                }
                if ((message.getDocumentType() == null)
                        && (message.getMessageClass() == MessageClass.BT_IBD_SONO_FNO328RES)) {
                    message.setDocumentType("IBD_f328");
                }
            }
        } catch (UnsupportedEncodingException e) {
            // Each parsing failure is wrapped into UnmarshallingException, which process records
            // as UNMARSHALLING_EXCEPTION. The merge below is then skipped here, and processResult
            // stores the message instead.
            throw new UnmarshallingException(e);
        } catch (DocumentException e) {
            throw new UnmarshallingException(e);
        } catch (JiBXException e) {
            throw new UnmarshallingException(e);
        }

        // Stores the class, qualifier, correlation id, info, body and document type taken from the
        // envelope.
        mergeEntity(message);

        LOGGER.info("unMarshalMessage call succeeded, message = [{}]", message);
    }

    // Execute preliminary CDATA wrapping of the tag body, before unmarshalling message itself
    private String wrapBodyWithCdata(String msg) {
        StringBuilder builder = new StringBuilder(msg);
        int begin = builder.indexOf(BODY_BEGIN);
        // The first opening tag and the last closing tag are used, so Body tags nested inside the
        // content stay within the CDATA section.
        int end = builder.lastIndexOf(BODY_END);

        // Text that lacks either tag is returned unchanged and unmarshalled as it is.
        if ((begin == -1) || (end == -1)) {
            return msg;
        }

        // Example: '<a><Body>x</Body></a>' has begin 3 and end 10. CDATA_BEGIN goes in at 9, which
        // shifts the closing tag by 9 to position 19, where CDATA_END goes. The result is
        // '<a><Body><![CDATA[x]]></Body></a>'.
        builder.insert(begin + BODY_BEGIN.length(), CDATA_BEGIN);
        // end is shifted by the length of CDATA_BEGIN because that insertion came before it.
        builder.insert(end + CDATA_BEGIN.length(), CDATA_END);

        return builder.toString();
    }

    // reads type of element "document"
    private String getDocumentType(String body) throws UnsupportedEncodingException, DocumentException {
        // Returns null unless the root element's local name is 'document'; a missing type
        // attribute also gives null.
        String documentType = null;

        // save incoming string to ByteArrayInputStream
        byte[] content = body.getBytes("UTF-8");
        InputStream inputStream = new ByteArrayInputStream(content);

        // read document
        SAXReader reader = new SAXReader();
        // The encoding matches the UTF-8 bytes made from the body just above.
        reader.setEncoding("UTF-8");
        // external entities are not resolved for incoming documents
        try {
            // External entities and external DTD loading are turned off before reading. If the
            // parser rejects a feature, the error is only logged and reading goes on.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException e) {
            LOGGER.error("Failed to disable external entities for the XML reader", e);
        }
        // Malformed XML throws DocumentException, which unMarshalMessage turns into
        // UnmarshallingException.
        Document document = reader.read(inputStream);

        // get attribute "type" for root element with name "document"
        org.dom4j.Element root = document.getRootElement();
        // getName gives the local name, so a namespace prefix on the root does not affect the
        // match.
        if (TAG_DOCUMENT.equals(root.getQName().getName())) {
            documentType = root.attributeValue(ATTRIBUTE_TYPE);
        }

        return documentType;
    }

    /**
     * Whitelist of accepted classes. Null is rejected first. Because of short-circuit evaluation,
     * the configured charge class is consulted only when none of the fixed classes match.
     */
    private boolean isMessageClassValid(MessageClass messageClass) {
        // @formatter:off
        return messageClass != null && (
                   messageClass.equals(MessageClass.BT_INIS_SONO_7_EKNA)
                || messageClass.equals(MessageClass.BT_INIS_SONO_8_INFOEFNO)
                || messageClass.equals(MessageClass.BT_INIS_SONO_9_Registration)
                || messageClass.equals(MessageClass.BT_INIS_SONO_CHARGE_CONFIRM)
                || messageClass.equals(MessageClass.BT_CITS_SONO_CONFIRM)
                || messageClass.equals(MessageClass.BT_INIS_SONO_REFUSE)
                || messageClass.equals(MessageClass.BT_INIS_SONO_CHARGE_CALL_CONFIRM)
                || messageClass.equals(MessageClass.BT_INIS_SONO_STM_FORM911_RESPONSE)
                || messageClass.equals(MessageClass.BT_INIS_SONO_REGISTERED_PATENT_DATA_RESP)
                || messageClass.equals(MessageClass.BT_INIS_SONO_STM_REQUEST)
                || messageClass.equals(MessageClass.BT_INIS_SONO_STM_FORMS_RESPONSE)
                || messageClass.equals(MessageClass.BT_INIS_SONO_INACT_DATA_RESP)
                || messageClass.equals(MessageClass.BT_INIS_SONO_NOTIFY15)
                || messageClass.equals(MessageClass.BT_SHEP_SONO_PATENT)
                || messageClass.equals(MessageClass.BT_SHEP_SONO_SUSPENSION)
                || messageClass.equals(MessageClass.BT_INIS_SONO_JUL_LIQUIDATION)
                || messageClass.equals(MessageClass.BT_INIS_SONO_STMNOTIF)
                || messageClass.equals(MessageClass.BT_INIS_SONO_SUSPINFO)
                || messageClass.equals(MessageClass.BT_CITS_SONO_DEBT_RESPONSE)
                || messageClass.equals(MessageClass.BT_SONO_EHD_NOTIFICATIONS_RESPONSE)
                || messageClass.equals(MessageClass.BT_INIS_SONO_HASDEBT_RESPONSE)
                || messageClass.equals(MessageClass.BT_SONO_CITS_CONFIRM)
                || messageClass.equals(MessageClass.BT_INIS_SONO_ABORT_REG)
                || messageClass.equals(MessageClass.BT_SONO_NEWSHEP)	
                || messageClass.equals(MessageClass.BT_INIS_SONO_LIQUIDATIONFNOREQ)
                || messageClass.equals(MessageClass.BT_SONO_INIS_LIQUIDATIONFNORESP)        
                || messageClass.equals(MessageClass.BT_CITS_SONO_ZVTUKN)
                || messageClass.equals(MessageClass.BT_CITS_SONO_DEBTFORCERTIFICATERES)
                || messageClass.equals(MessageClass.BT_EHD_SONO_SURREQ)
                || messageClass.equals(MessageClass.BT_SONO_EHD_SURRESP)
                || messageClass.equals(MessageClass.BT_IBD_SONO_FNO328RES)
                || isChargeMessageClass(messageClass)
                );
        // @formatter:on
    }

    // compares with the configured charge message class; false if it can't be determined
    private boolean isChargeMessageClass(MessageClass messageClass) {
        // Calling the getter triggers the lazy load of the static field, which is then read
        // directly. A null result means configuration could not be read or named an unknown class.
        if (getChargeMessageClass() == null) {
            LOGGER.error("Charge message class is undefined.");
            return false;
        }

        return chargeMessageClass.equals(messageClass);
    }

    /**
     * Gets MessageClass which processed by charge message class
     * @return charge message class or null if parameter is wrong
     */
    public MessageClass getChargeMessageClass() {
        // Lazy initialisation into a static field, so a value once loaded is shared by all
        // instances for the life of the class.
        if (chargeMessageClass == null) {
            LOGGER.debug("Retrieving CHARGE_MESSAGE_CLASS parameter from environment variable...");

            String value = null;
            try {
                ServerConfiguration config = Configurator.getConfiguration(ServerConfiguration.class);
                value = config.getParameter(ServerConfiguration.ServerConfigurationParameter.CHARGE_MESSAGE_CLASS);

                chargeMessageClass = MessageClass.valueOf(value);
            } catch (ConfigurationParameterException e) {
                // A missing parameter falls back to BT_SONO_INIS_1_CHARGE, which is cached just
                // like a configured value.
                LOGGER.error("Can't find given environment parameter, using default.", e);
                chargeMessageClass = MessageClass.BT_SONO_INIS_1_CHARGE;
            } catch (ConfigurationException e) {
                LOGGER.error("Failed to create Configuration", e);
                // A configuration failure or an unknown class name returns null without caching,
                // so the next call tries the lookup again.
                return null;
            } catch (IllegalArgumentException e) {
                LOGGER.error("MessageClass [{}] does not exist!", e, value);
                return null;
            }

            LOGGER.debug("Retrieving CHARGE_MESSAGE_CLASS parameter from environment variable... Ok");
        }

        return chargeMessageClass;
    }

    @Override
    public void updateIngoingResponseByPseudoChain(String pseudoChain, String responseId, Date responseDate) {
        // Bulk update through a named JPA query. executeUpdate needs an active transaction, and
        // the count of updated rows is discarded.
        Query query = getEntityManager().createNamedQuery(
                "com.epam.sono.business.entity.integration.ingoing.EISInMessage.UpdateResponseByPseudoChain");
        query.setParameter("responseId", responseId);
        query.setParameter("responseDate", responseDate);
        query.setParameter("pseudoChain", pseudoChain);
        query.executeUpdate();
    }

    @Override
    public void updateOutgoingResponseByPseudoChain(String pseudoChain, Long responseId, Date responseDate) {
        // Same update for outgoing messages. processMessage calls it with the incoming message id
        // as responseId, so outgoing messages of the same pseudo chain record their response.
        Query query = getEntityManager().createNamedQuery(
                "com.epam.sono.business.entity.integration.outgoing.EISOutMessage.UpdateResponseByPseudoChain");
        query.setParameter("responseId", responseId);
        query.setParameter("responseDate", responseDate);
        query.setParameter("pseudoChain", pseudoChain);
        query.executeUpdate();
    }

    private boolean checkQualifier(EISInMessage message) {
        // Arrays.asList here holds no null, so a null qualifier gives false.
        return MESSAGE_QUALIFIERS.contains(message.getQualifier());
    }

    private Object processMessage(EISInMessage message) throws IngoingMappingException {
        LOGGER.info("Performing processMessage call.");
        TaxPayerRegistryService taxPayerRegistryService = getService(TaxPayerRegistryService.class);
        String documentType = message.getDocumentType();
        String notice = message.getBody();

        Object businessMessage;
        try {
            // The document type set during unmarshalling chooses the mapper, which parses the body
            // text into a business entity. A BusinessException it throws becomes
            // IngoingMappingException.
            businessMessage = IngoingMessagesMapperFactory.getInstance().getMapper(documentType).unmarshalNotice(notice);
        } catch (BusinessException e) {
            LOGGER.error("Error occurred while getting business message from transport message!", e);
            throw new IngoingMappingException(e);
        }

        // A mapper that returns null is treated as a failed mapping, and nothing is persisted.
        if (businessMessage == null) {
            LOGGER.error("Processed message is null!");
            throw new IngoingMappingException(ExceptionKeyHolder.MESSAGE_EIS_IN_PROCESSING_FAILED);
        }

        LOGGER.info("Processed message: [{}]", businessMessage);
        // @formatter:off
        if (businessMessage instanceof IinBinHolder) {
            // IinBinHolder objects are checked against the taxpayer registry. A failed check
            // rejects the message, except for InisInAinfoRegister, which goes on to be persisted.
            try {
                taxPayerRegistryService.checkIinBinHolder((IinBinHolder) businessMessage);
            } catch (BusinessException e) {
                // only InisInAinfoRegister message is persisted despite a failed check
                if (!(businessMessage instanceof InisInAinfoRegister)) {
                    throw new IngoingMappingException(e);
                }
            }
        }

        // EknaCbc entries with code 0 are dropped from every notice before persisting. Removal
        // goes through the iterator, so the set can be changed while it is walked.
        if (businessMessage instanceof RequestEknaBroadcastRegister) {
            for (RequestEknaNoticeAuditStart noticeAuditStart : ((RequestEknaBroadcastRegister)businessMessage).getNoticeAuditStartSet()){
                if (noticeAuditStart.getCbcSet() != null){
                    for (Iterator<EknaCbc> cbcIterator = noticeAuditStart.getCbcSet().iterator(); cbcIterator.hasNext();){
                        EknaCbc cbc = cbcIterator.next();
                        if (cbc.getCode() == 0){
                            cbcIterator.remove();
                        }
                    }
                }
            }
        }
        // @formatter:on

        // уникальность гуид для сообщений
        // @formatter:off
        if (businessMessage instanceof EISIdentificable) {
            // Each GUID with a known entity class and property is looked up in that entity. One
            // existing row rejects the whole message before anything is persisted.
            Set<EISInGuid> guidSet = ((EISIdentificable) businessMessage).getGuidSet();
            for (EISInGuid guid : guidSet) {
                if (guid.getMessageClass() != null && guid.getMessageProperty() != null) {

                    // guids of these confirmation messages are not checked for uniqueness
                    if (!message.getMessageClass().equals(MessageClass.BT_INIS_SONO_CHARGE_CALL_CONFIRM)
                            && !message.getMessageClass().equals(MessageClass.BT_CITS_SONO_CONFIRM)
                            && !message.getMessageClass().equals(
                            MessageClass.BT_INIS_SONO_CHARGE_CONFIRM)) {
                        // Hibernate criteria query for entities of the GUID's class whose given
                        // property equals the GUID value. The comment only tags the generated SQL.
                        Criteria criteria = getSession().createCriteria(guid.getMessageClass());
                        criteria.add(Restrictions.eq(guid.getMessageProperty(), guid.getGuid()));
                        criteria.setComment("Former class:" + getClass().getName()
                                + " Former method:Object processMessage(EISInMessage message)");
                        List list = criteria.list();

                        if (list != null && list.size() > 0) {
                            LOGGER.error("There is a register/message with the same id [{}] with parameters [{}]", guid.getGuid(),
                                    guidSet);

                            // The error key tells whether the duplicate is a register id or a
                            // message id.
                            ResourceKeyHolder keyHolder = guid.isRegister()
                                    ? ExceptionKeyHolder.MESSAGE_EIS_IN_COMMON_REGISTER_ID_ALREADY_EXISTS
                                    : ExceptionKeyHolder.MESSAGE_EIS_IN_COMMON_MESSAGE_ID_ALREADY_EXISTS;

                            throw new IngoingMappingException(keyHolder, documentType, guid.getGuid());
                        }
                    }
                }
            }
        }
        // @formatter:on

        if (businessMessage instanceof BusinessIdentifiable) {
            // A fresh business identifier and READY_FOR_PROCCESS status are set before persisting.
            // processBusinessHandler later passes this identifier to the request handler.
            Long businessIdentifier = getService(UniquenessGenerationService.class).generateEISRequestBusinessIdentifier();
            ((BusinessIdentifiable) businessMessage).setBusinessIdentifier(businessIdentifier);
            ((BusinessIdentifiable) businessMessage).setProcessingStatus(ProcessingStatusEnum.READY_FOR_PROCCESS);
        }

        // Links the business entity back to the transport message through the message's id.
        if (businessMessage instanceof HasEISInMessageId) {
            ((HasEISInMessageId) businessMessage).setEisInMessageId(message.getId());
        }

        // The pseudo chain is stored on the message first, because the indexer visitor receives
        // the message and the outgoing update below reads the chain from it.
        if (businessMessage instanceof MessageEntityVisitable) {
            message.setPseudoChain(((MessageEntityVisitable) businessMessage)
                    .accept(new PseudoChainMessageEntityVisitor()));

            ((MessageEntityVisitable) businessMessage).accept(new IngoingIndexerMessageEntityVisitor(message));
            // Outgoing messages of the same chain get this incoming message's id and the response
            // date extracted by the visitor.
            if (message.getPseudoChain() != null) {
                updateOutgoingResponseByPseudoChain(message.getPseudoChain(),
                        message.getId(), ((MessageEntityVisitable) businessMessage)
                        .accept(new ResponseDateMessageEntityVisitor(message)));
            }
        }

        // Stored only after all checks pass and identifiers are set, so a message rejected above
        // leaves no business entity.
        persistEntity(businessMessage);

        LOGGER.info("processMessage call succeeded, object = [{}]", businessMessage);

        return businessMessage;
    }

    private void processGuid(Object businessMessage, EISInMessage message) {
        LOGGER.info("Performing processGuid call.");

        // Each GUID points back to the transport message, and the message holds the same set, so
        // both sides agree.
        if (businessMessage instanceof EISIdentificable) {
            Set<EISInGuid> guidSet = ((EISIdentificable) businessMessage).getGuidSet();
            for (EISInGuid guid : guidSet) {
                guid.setMessage(message);
            }
            message.setGuidSet(guidSet);
        }

        LOGGER.info("processGuid call succeeded, message = [{}]", message);
    }

    private void processBusinessHandler(Object businessMessage, EISInMessage message) throws BusinessException {
        LOGGER.info("Performing processBusinessHandler call.");

        // Called for every mapped object whatever its type; that service decides which objects it
        // acts on.
        getService(EISMessageService.class).processEknaAuditMessages(businessMessage);

        if (businessMessage instanceof BusinessIdentifiable) {
            //@formatter:off
            EISRequestMessageTypeEnum type = EISRequestMessageTypeEnum.getEISRequestMessageType(message.getDocumentType());
            if (type == null) {
                //nothing to do
                //@formatter:on
            } else {
                EISRequestBusinessHandler handler = null;
                // @formatter:off
                switch (type) {
                case BASIC_REG_DATA_CHANGES:
                    handler = getService(RegDataINISRequestBusinessHandler.class);
                    break;
                case ADDITIONAL_DATA_INIS_REQUEST:
                    handler = getService(AdditionalDataINISRequestBusinessHandler.class);
                    // A true result means the preliminary check did not pass, so the handler is
                    // dropped and no request is processed.
                    if (handler.checkBusinessMessage(businessMessage, message.getId())) {
                        LOGGER.debug("Preliminary check of inis-tp-ainfo didn't pass: {}", businessMessage);
                        handler = null;
                    }
                    break;
                // Other known types only log an error; the message is not rejected.
                default:
                    LOGGER.error("Nothing to do with messageType: {}", type);
                    //@formatter:on
                }

                if (handler != null) {
                    // The handler gets the business identifier assigned in processMessage and the
                    // transport message id.
                    handler.processRequest(((BusinessIdentifiable) businessMessage).getBusinessIdentifier(), message.getId());
                }
            }
        }

        // обработка отказа на зарядку/разрядку для ИНИС
        if (businessMessage instanceof InisRnRefuce) {
            LOGGER.debug("Processing storno refuse... ");

            // The refusal is applied with the receiving date of the transport message.
            getService(StornoRegistryBuilderService.class).processInisRefuse((InisRnRefuce) businessMessage,
                    message.getReceivingDate());

            // A confirmation reply is generated only when configuration enables it.
            if (isNeedToSendReply()) {
                getService(ChargeRepliesService.class).generateConfirmMessage((InisRnRefuce) businessMessage);
            }

            LOGGER.debug("Processing storno refuse... Ok");
        }

        // The remaining checks are separate ifs, so an object matching several types goes to each
        // service in this order.
        if (businessMessage instanceof TaxPayerInactivityResponse) {
            getService(VatRegistrationService.class).processTaxPayerInactivityResponse((TaxPayerInactivityResponse) businessMessage);
        }

        if (businessMessage instanceof EgovFnoDocumentMessage) {
            getService(EgovService.class).receiveFno((EgovFnoDocumentMessage) businessMessage);
        }

        if (businessMessage instanceof VatLiquidationRequest) {
            getService(VatRegistrationService.class).forcedVatUnreg((VatLiquidationRequest) businessMessage);
        }

        if (businessMessage instanceof LiquidationRequest) {
            getService(InisLiquidationService.class).processRequest((LiquidationRequest) businessMessage, message);
        }

        LOGGER.info("processBusinessHandler call succeeded.");
    }

    private void processBusinessHandlerForRisk(Object businessMessage, EISInMessage message) {

        // stores a response to the EHD risk request with the processing result
        if (businessMessage instanceof EhdRiskRequest) {
            // Uses the final status set by processResult. OK gives SUCCESS with a fixed text. Any
            // other status gives ERROR with the stored exception text, or a fixed fallback when
            // that text is empty.
            EhdRiskResponse response = new EhdRiskResponse();
            response.setStatus(StorableStatusEnum.IS_TOTALLY_NEW);
            response.setEhdRequestId(((EhdRiskRequest) businessMessage).getEhdRequestId());
            if (EISStatusEnum.OK.equals(message.getStatus())) {
                response.setResultStatus(EhdRiskResponse.SUCCESS);
                response.setDescription("Успешно обработан");
            } else {
                response.setResultStatus(EhdRiskResponse.ERROR);
                response.setDescription(message.getExceptionText());
                if (StringUtil.isEmptyString(response.getDescription())) {
                    response.setDescription("Ошибка обработки");
                }
            }
            response.setReplayDate(new Date());
            // Each response gets a fresh random GUID and the current date as its reply date.
            UUID uuid = UUID.randomUUID();
            response.setGuid(uuid.toString());
            // Stored outside the error handling of process, so a failure here propagates to the
            // caller of process.
            persistEntity(response);
        }

    }

    private boolean isNeedToSendReply() {
        //@formatter:off
        try {
            // Read from configuration on every call. Only the exact value '1' enables replies, and
            // any exception, including a configuration failure, means no reply.
            return SEND_MESSAGE_FOR_CONFIRM_IS_SWITCHED_ON.equals(Configurator.getConfiguration(ServerConfiguration.class).getParameter(ServerConfiguration.ServerConfigurationParameter.SEND_MESSAGE_FOR_CONFIRM));
        } catch (Exception e) {
            return false;
        }
        //@formatter:on
    }

    @Override
    public <T extends Service> T createService(Class<T> serviceInterface) {
        // Lets this service act as a ServiceFactory by delegating to the inherited service lookup.
        return getService(serviceInterface);
    }
}
