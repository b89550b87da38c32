/*
 * Unmarshals XML from a Reader with JAXB, taking its context from the injected creator. The
 * context is made once per strategy instance, on the first unmarshal, and reused after that. A new
 * Unmarshaller is created for every call.
 */
package com.epam.sono.business.server.impl.ts.references.marshal;

import com.epam.sono.business.server.api.ts.references.marshal.JAXBContextCreator;
import com.epam.sono.business.server.api.ts.references.marshal.XmlMarshalStrategy;

import java.io.Reader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

public class JAXBXmlMarshalStrategy implements XmlMarshalStrategy {
    private JAXBContextCreator contextCreator;

    private JAXBContext context;

    public JAXBXmlMarshalStrategy(JAXBContextCreator contextCreator) {
        this.contextCreator = contextCreator;
    }

    @Override
    public Object unmarshal(Reader reader) throws JAXBException {
        // Unmarshallers carry per-use state and are not thread-safe, so one is made per call
        // rather than kept in a field.
        Unmarshaller unmarshaller = getJAXBContext().createUnmarshaller();

        Object result = unmarshaller.unmarshal(reader);

        return result;
    }

    // The context is created lazily on first use and reused afterwards
    private JAXBContext getJAXBContext() throws JAXBException {
        // If the creator throws, context stays null and the next call tries to create it again.
        if (context == null) {
            context = contextCreator.createJAXBContext();
        }

        return context;
    }
}
