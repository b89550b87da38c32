/*
 * Builds the DOM reply for an outgoing notification message. The status code, request number,
 * current time and, for failure codes, the status messages go into a response bean. When a
 * reception notification is present, it is wrapped, signed and embedded as XML text. Its first
 * attachment, taken as a reference, is signed and embedded the same way. The response bean is then
 * marshalled into a fresh DOM document, and its root element is returned.
 */
package com.epam.sono.business.server.impl.integration.egov.responcefactories;

import com.epam.sono.business.entity.integration.egov.EgovNotificationMessage;
import com.epam.sono.business.entity.integration.egov.EgovOutgoingMessage;
import com.epam.sono.business.entity.integration.egov.EgovStatus;
import com.epam.sono.business.entity.integration.outgoing.EISOutMessage;
import com.epam.sono.business.entity.notification.reception.FnoReceptionNotification;
import com.epam.sono.business.entity.notification.reception.ReceptionNotificationAttachment;
import com.epam.sono.business.entity.notification.reception.f024.F024Reference;
import com.epam.sono.business.server.impl.integration.egov.IEgovResponceFactory;
import com.epam.sono.business.server.impl.integration.egov.responcefactories.f024.F024EgovNotification;
import com.epam.sono.business.server.impl.integration.egov.responcefactories.f024.F024EgovReference;
import com.epam.sono.business.server.impl.integration.egov.responcefactories.f024.F024EgovResponce;
import com.epam.sono.persistence.adapter.mapper.XmlSigner;

import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.GregorianCalendar;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class F024EgovResponceFactory implements IEgovResponceFactory {
    /**
     * Static context for the nested notification and reference beans. The first constructor call
     * creates it and later instances reuse it. The outer response bean is not in this context.
     */
    private static JAXBContext jbCtx;

    public F024EgovResponceFactory() {
        try {
            if (jbCtx == null) {
                jbCtx = JAXBContext.newInstance(F024Reference.class,
                        F024EgovNotification.class, F024EgovReference.class);

            }
        } catch (JAXBException e) {
            // A creation failure is only printed, and construction still completes.
            e.printStackTrace();
        }
    }

    public Element getCreateResponce(EISOutMessage eisOutMessage,
                                     EgovOutgoingMessage egovOutgoingMessage,
                                     XmlSigner xmlSigner) throws Exception {
        F024EgovResponce fnoResponse = new F024EgovResponce();
        EgovNotificationMessage notificationMessage = (EgovNotificationMessage) egovOutgoingMessage;
        EgovStatus status = notificationMessage.getSystemInfo().getStatus();
        fnoResponse.setStatus(status.getCode());
        fnoResponse.setRequestNumber(notificationMessage.getSystemInfo()
                .getRequestNumber());
        XMLGregorianCalendar date = DatatypeFactory
                .newInstance().newXMLGregorianCalendar(new GregorianCalendar());
        fnoResponse.setResponseDate(date);
        // Messages are copied unchanged for codes "04" and "06" only; other codes leave them
        // unset.
        if ("04".equals(status.getCode()) || "06".equals(status.getCode())) {
            fnoResponse.setMessageRu(status.getMessageRu());
            fnoResponse.setMessageKk(status.getMessageKk());
        }
        FnoReceptionNotification notification = (FnoReceptionNotification) notificationMessage
                .getNotification();
        if (notification != null) {
            fnoResponse.setNotificationXml(marshalAndSign(new F024EgovNotification(notification), xmlSigner, "/notification"));
            Set<ReceptionNotificationAttachment> attachments = notification
                    .getAttachments();
            // Only the first attachment returned by the set's iterator is embedded, and it must be
            // an F024Reference or the cast throws ClassCastException. An empty set adds no
            // reference XML.
            if (!attachments.isEmpty()) {
                F024Reference attachment = (F024Reference) attachments.iterator().next();
                fnoResponse.setReferenceXml(marshalAndSign(new F024EgovReference(attachment), xmlSigner, "/reference"));
            }
        }
        // The outer bean is marshalled with a context built for it on each call, separate from the
        // shared one.
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = dbf.newDocumentBuilder();
        Document document = db.newDocument();
        (JAXBContext.newInstance(F024EgovResponce.class)).createMarshaller()
                .marshal(fnoResponse, document);
        return document.getDocumentElement();
    }

    /**
     * Marshals with the shared context, signs the UTF-8 bytes at the given path, and decodes the
     * signed bytes back as UTF-8 text.
     */
    private String marshalAndSign(Object obj, XmlSigner xmlSigner, String path)
            throws JAXBException, UnsupportedEncodingException {
        StringWriter writer = new StringWriter();
        jbCtx.createMarshaller().marshal(obj, writer);
        byte[] bytes = xmlSigner.signXmlDocument(writer.toString().getBytes("UTF8"), path);
        return new String(bytes, "UTF8");
    }
}
