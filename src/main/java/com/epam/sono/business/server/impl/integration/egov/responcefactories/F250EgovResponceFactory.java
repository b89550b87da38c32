/*
 * Builds the DOM reply for an outgoing notification message, attaching a PDF print of the
 * notification instead of embedded signed XML. The status code, request number, current time and,
 * for failure codes, the status messages go into the response bean. That bean is then marshalled
 * with a per-call JAXB context into a new document, and the document's root element is returned.
 */
package com.epam.sono.business.server.impl.integration.egov.responcefactories;

import com.epam.sono.business.entity.integration.egov.EgovNotificationMessage;
import com.epam.sono.business.entity.integration.egov.EgovOutgoingMessage;
import com.epam.sono.business.entity.integration.egov.EgovStatus;
import com.epam.sono.business.entity.integration.outgoing.EISOutMessage;
import com.epam.sono.business.server.impl.integration.egov.EgovFNOResponseType;
import com.epam.sono.business.server.impl.integration.egov.IEgovResponceFactory;
import com.epam.sono.business.server.impl.integration.egov.notification.EGOVNotificationPrint;
import com.epam.sono.persistence.adapter.mapper.XmlSigner;

import java.util.GregorianCalendar;

import javax.xml.bind.JAXBContext;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class F250EgovResponceFactory implements IEgovResponceFactory {

    public Element getCreateResponce(EISOutMessage eisOutMessage, EgovOutgoingMessage egovOutgoingMessage, XmlSigner xmlSigner) throws Exception {


        EgovFNOResponseType fnoResponse=new EgovFNOResponseType();

        EgovNotificationMessage notificationMessage=(EgovNotificationMessage)egovOutgoingMessage;
        EgovStatus status=notificationMessage.getSystemInfo().getStatus();
        fnoResponse.setStatus(status.getCode());
        fnoResponse.setRequestNumber(notificationMessage.getSystemInfo().getRequestNumber());
        XMLGregorianCalendar date = DatatypeFactory.newInstance().newXMLGregorianCalendar(new GregorianCalendar());
        fnoResponse.setResponseDate(date);
        if("04".equals(status.getCode()) || "06".equals(status.getCode())){
            fnoResponse.setMessageRu(status.getMessageRu());
            fnoResponse.setMessageKk(status.getMessageKk());
        }

        //Generate pdf
        if(notificationMessage.getNotification()!=null){
            // Only reached when a notification is present; without one, the response has no
            // attachment.
            String xml=notificationMessage.getNotification().getzNotificationData();
            String signDN="";
            if(xml!=null&&xml.length()>0){
                // The signer's subject name comes from the first certificate found in the stored
                // signed XML. Null or empty XML leaves it as an empty string. getBytes uses the
                // platform default charset.
                signDN=xmlSigner.getCertificatesFromXml(xml.getBytes())[0].getSubjectDN().getName();
            }
            // The error text is passed to the print only for code "04". Code "06" still sets the
            // response messages, but the print shows none.
            byte[] pdf=new EGOVNotificationPrint(notificationMessage.getNotification(),notificationMessage.getSystemInfo().getRequestNumber(),notificationMessage.getSystemInfo().getMessageDate(),"04".equals(status.getCode())?status.getMessageRu():null,signDN).getPdf();
            fnoResponse.setAttachment(pdf);
        }

        //Building response
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = dbf.newDocumentBuilder();
        Document document = db.newDocument();

        (JAXBContext.newInstance(EgovFNOResponseType.class)).createMarshaller().marshal(fnoResponse, document);

        return document.getDocumentElement();
    }
}
