/*
 * Turns an outgoing message entity into the XML body of an EIS message and posts it to the
 * gateway. The steps run in this order: marshal with the binding of the message's runtime class,
 * sign when the class's annotation asks for it, record the body and time on the EIS message, then
 * send. Marshalling errors are thrown as MarshallingException. Any exception from the send comes
 * back as a result, and the reply comes back wrapped as ResponseGGRequestResult.
 */
package com.epam.sono.persistence.adapter;

import com.epam.sono.business.entity.integration.ESBOutgoingMessage;
import com.epam.sono.business.entity.integration.MessageClass;
import com.epam.sono.business.entity.integration.outgoing.EISOutMessage;
import com.epam.sono.business.entity.integration.outgoing.OutgoingMessage;
import com.epam.sono.business.util.exception.MarshallingException;
import com.epam.sono.persistence.adapter.mapper.XmlSigner;
import com.epam.sono.persistence.ws.GGServiceClient;
import com.epam.sono.persistence.ws.GGServiceClientConfiguration;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import org.jibx.runtime.BindingDirectory;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;

/**
 * Sends an outgoing message entity to the ESB gateway: the entity is marshalled by its JiBX
 * binding, signed where its ESBOutgoingMessage annotation asks for it, stored as the message body
 * and sent. Transport failures come back as ExceptionGGRequestResult.
 */
public class InisDataAdapter {

    /**
     * Returns a response or an exception result for the one body that is sent. eisOutMessage is
     * changed in place, and messageClass and configuration are passed to the client unchanged.
     */
    public GGRequestResult marshallAndSendData(EISOutMessage eisOutMessage, OutgoingMessage message,
            MessageClass messageClass, GGServiceClientConfiguration configuration, XmlSigner xmlSigner)
            throws MarshallingException {
        byte[] xml;
        try {
            // The factory is looked up by the concrete class, so a message class without a
            // compiled JiBX binding fails here with JiBXException.
            IMarshallingContext context = BindingDirectory.getFactory(message.getClass()).createMarshallingContext();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            context.marshalDocument(message, "UTF-8", null, out);
            xml = out.toByteArray();
        } catch (JiBXException e) {
            throw new MarshallingException(e);
        }
        ESBOutgoingMessage annotation = message.getClass().getAnnotation(ESBOutgoingMessage.class);
        // Signing runs on the marshalled bytes, before they are decoded, so the stored and sent
        // body includes the signature; it is outside both try blocks, so its exceptions propagate.
        if (annotation != null && annotation.sign()) {
            xml = xmlSigner.signXmlDocument(xml, annotation.signatureXPath());
        }
        String body = new String(xml, StandardCharsets.UTF_8);
        // Set before the request, so the body and initialization date are recorded even when
        // sending fails.
        eisOutMessage.setInitializationDate(new Date());
        eisOutMessage.setBody(body);
        try {
            return new ResponseGGRequestResult(GGServiceClient.request(new String[] { body }, messageClass, configuration));
        } catch (Exception e) {
            return new ExceptionGGRequestResult(e);
        }
    }
}
