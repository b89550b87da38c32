/*
 * Sends a stored egov outgoing message as an asynchronous RESPONSE over SHEP. sendOutgoingMessage
 * takes correlation and service ids from the message's chain id and asks the factory registered
 * for the FNO code to build the reply element. It records that element as text in the EIS message
 * body, then sends it through the async channel from the base class. The result is an
 * acknowledgement carrying the returned message id, or an exception result on any failure.
 */
package com.epam.sono.business.server.impl.integration.egov;

import com.epam.sono.business.entity.integration.egov.EgovOutgoingMessage;
import com.epam.sono.business.entity.integration.outgoing.EISOutMessage;
import com.epam.sono.business.entity.integration.outgoing.OutgoingMessage;
import com.epam.sono.business.server.impl.integration.egov.shep.async.client.IAsyncChannel;
import com.epam.sono.business.server.impl.integration.egov.shep.async.types.AsyncMessageInfo;
import com.epam.sono.business.server.impl.integration.egov.shep.async.types.AsyncSendMessageRequest;
import com.epam.sono.business.server.impl.integration.egov.shep.async.types.AsyncSendMessageResponse;
import com.epam.sono.business.server.impl.integration.egov.shep.common.MessageData;
import com.epam.sono.persistence.adapter.ExceptionGGRequestResult;
import com.epam.sono.persistence.adapter.GGRequestResult;
import com.epam.sono.persistence.adapter.ResponseGGRequestResult;
import com.epam.sono.persistence.adapter.mapper.XmlSigner;

import java.io.StringWriter;
import java.util.GregorianCalendar;

import javax.xml.bind.JAXBElement;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;

/**
 * SHEP sender of responces for outgoing messages.
 * 
 */

public class SHEPOutgoingMessageSender extends ABaseShepSender 
    {
  /**
   * Never throws. Every Exception, including a cast failure, a bad chain id, an unknown FNO code
   * or a send error, is returned as ExceptionGGRequestResult.
   */
  public GGRequestResult sendOutgoingMessage(EISOutMessage eisOutMessage, OutgoingMessage messageEntity,
      XmlSigner xmlSigner) {
    try {
      AsyncSendMessageRequest request = new AsyncSendMessageRequest();

      AsyncMessageInfo messageInfo = new AsyncMessageInfo();
      request.setMessageInfo(messageInfo);

      EgovOutgoingMessage egovOutgoingMessage = (EgovOutgoingMessage) messageEntity;

      // Strips the "SHEPCOR-" prefix and splits on "|", so "SHEPCOR-abc|svc1" gives ["abc",
      // "svc1"]. A chain id without "|" leaves one element, so reading ids[1] throws, and the
      // catch turns that into an error result.
      String[] ids = egovOutgoingMessage.getSystemInfo().getChainId().replace("SHEPCOR-", "").split("\\|");

      messageInfo.setCorrelationId(ids[0]);
      messageInfo.setMessageType("RESPONSE");
      messageInfo.setServiceId(ids[1]);

      // The message date is the current local time.
      XMLGregorianCalendar date = DatatypeFactory.newInstance().newXMLGregorianCalendar(new GregorianCalendar());
      messageInfo.setMessageDate(date);
      messageInfo.setSender(getSenderInfo());

      MessageData messageData = new MessageData();
      request.setMessageData(messageData);

      Element element = EgovResponceFactoryBuilder.getResponceFactory(egovOutgoingMessage.getFnoCode())
          .getCreateResponce(eisOutMessage, egovOutgoingMessage, xmlSigner);

          // The body is set before sending, so it is on the EIS message even when sending then
          // fails.
          saveBody(eisOutMessage, element);

      messageData.setData(element);

      IAsyncChannel port = getAsyncShepService();

      AsyncSendMessageResponse response = port.sendMessage(request);

      com.epam.sono.persistence.ws.ggservice.proxy.GGRequestResult result = new com.epam.sono.persistence.ws.ggservice.proxy.GGRequestResult();

      result.setType(new JAXBElement<String>(new QName("http://schemas.datacontract.org/2004/07/GGService", "Data"),
          String.class, "acknowledgement"));
      result.setData(new JAXBElement<String>(new QName("http://schemas.datacontract.org/2004/07/GGService", "Type"),
              String.class, response.getMessageId()));

      return new ResponseGGRequestResult(result);
    } catch (Exception e) {

      return new ExceptionGGRequestResult(e);
    }

  }

  /**
   * Serializes the element with a default identity transformer to a string with UTF-8 as the
   * declared encoding, and stores it as the body.
   */
  private void saveBody(EISOutMessage eisOutMessage, Element element) throws TransformerException {
    Transformer transformer = TransformerFactory.newInstance().newTransformer();

    transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");

    StreamResult streamResult = new StreamResult(new StringWriter());

    transformer.transform(new DOMSource(element), streamResult);

    String messageText = streamResult.getWriter().toString();

    eisOutMessage.setBody(messageText);
  }
}
