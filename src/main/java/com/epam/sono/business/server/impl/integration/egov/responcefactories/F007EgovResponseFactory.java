/*
 * Builds the DOM reply for an outgoing notification message. It copies the status code, request
 * number and current time into the response bean, and adds the status messages for failure codes.
 * When a reception notification is attached, it marshals a nested notification bean, signs it and
 * embeds the signed XML as a string. The finished bean is then marshalled into a new DOM document,
 * and that document's root element is returned. Both marshalling steps share one JAXB context that
 * knows both bean classes.
 */
package com.epam.sono.business.server.impl.integration.egov.responcefactories;

import com.epam.sono.business.entity.integration.egov.EgovNotificationMessage;
import com.epam.sono.business.entity.integration.egov.EgovOutgoingMessage;
import com.epam.sono.business.entity.integration.egov.EgovStatus;
import com.epam.sono.business.entity.integration.outgoing.EISOutMessage;
import com.epam.sono.business.entity.notification.reception.FnoReceptionNotification;
import com.epam.sono.business.server.impl.integration.egov.IEgovResponceFactory;
import com.epam.sono.business.server.impl.integration.egov.responcefactories.f007.F007EgovResponse;
import com.epam.sono.business.server.impl.integration.egov.responcefactories.f007.F007Notification;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.persistence.adapter.mapper.XmlSigner;

import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.GregorianCalendar;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class F007EgovResponseFactory implements IEgovResponceFactory {
    /**
     * Shared by all instances and created lazily on first use. It must list both bean classes so
     * that either one can be marshalled.
     */
    private static JAXBContext jbCtx;

    private JAXBContext getJbCtx() throws JAXBException {
        if (jbCtx == null) {
            jbCtx = JAXBContext.newInstance(F007EgovResponse.class,
                    F007Notification.class);
        }
        return jbCtx;
    }

    public Element getCreateResponce(EISOutMessage eisOutMessage,
                                     EgovOutgoingMessage egovOutgoingMessage,
                                     XmlSigner xmlSigner)
            throws Exception {
        F007EgovResponse fnoResponse = new F007EgovResponse();
        // The cast assumes the outgoing message is a notification message; any other subtype
        // throws ClassCastException.
        EgovNotificationMessage notificationMessage = (EgovNotificationMessage) egovOutgoingMessage;
        EgovStatus status = notificationMessage.getSystemInfo().getStatus();
        fnoResponse.setStatus(status.getCode());
        fnoResponse.setRequestNumber(notificationMessage.getSystemInfo()
                .getRequestNumber());
        XMLGregorianCalendar date = DatatypeFactory.newInstance()
                .newXMLGregorianCalendar(new GregorianCalendar());
        fnoResponse.setResponseDate(date);
        // Only codes "04" and "06" carry messages. For these codes the fixed reference phrase is
        // removed from each text, and a null text stays null.
        if ("04".equals(status.getCode()) || "06".equals(status.getCode())) {
            fnoResponse.setMessageRu(status.getMessageRu()!=null?status.getMessageRu().replace("См. протокол ошибок",""):null);
            fnoResponse.setMessageKk(status.getMessageKk()!=null?status.getMessageKk().replace("См. протокол ошибок",""):null);
        }
        FnoReceptionNotification notification = (FnoReceptionNotification) notificationMessage
                .getNotification();
        if (notification != null) {
            F007Notification f007Notification = new F007Notification();
            // Accepted is the complement of the failure test above: any code other than "04" or
            // "06", such as "03", marks the notification accepted.
            f007Notification.setAccepted(!"04".equals(status.getCode())
                    && !("06".equals(status.getCode())));
            f007Notification.setRegNumber(notification.getFnoRegNumber());
            f007Notification.setTaxOrgName(notification.getNameNk());
            f007Notification.setTaxOrgNameKz(notificationMessage
                    .getTaxOrgNameKz());
            f007Notification.setRejectCause(notification
                    .getErrorDescription());
            // The Kazakh reject cause is added only when a reject cause exists, so a notification
            // without an error description carries neither.
            if (!StringUtil.isEmptyString(f007Notification
                    .getRejectCause())) {
                f007Notification
                        .setRejectCauseKz(notificationMessage
                                .getRejectCauseKz());
            }
            // The nested bean is signed as a standalone document, located by the given path,
            // before it is embedded as text in the outer response.
            fnoResponse.setNotificationXml(marshalAndSign(
                    f007Notification, xmlSigner, "/f007Notification"));
        }
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = dbf.newDocumentBuilder();
        Document document = db.newDocument();
        getJbCtx().createMarshaller().marshal(fnoResponse, document);
        return document.getDocumentElement();
    }

    /**
     * Marshals the bean to a string, hands its UTF-8 bytes to the signer together with the path,
     * and decodes the signed bytes back as UTF-8 text.
     */
    private String marshalAndSign(Object obj, XmlSigner xmlSigner,
                                  String path) throws UnsupportedEncodingException,
            JAXBException {
        StringWriter writer = new StringWriter();
        getJbCtx().createMarshaller().marshal(obj, writer);
        byte[] bytes = xmlSigner.signXmlDocument(writer.toString().getBytes("UTF8"), path);
        return new String(bytes, "UTF8");
    }
}
