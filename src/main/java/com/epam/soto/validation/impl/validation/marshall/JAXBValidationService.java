package com.epam.soto.validation.impl.validation.marshall;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.validation.Schema;

/**
 * Helper class for loading Unmarshaller with schema validation.
 */
public class JAXBValidationService<P> {

    /**
     * Only this class and the types it statically references become known to the context built
     * from it.
     */
    private Class<P> clazz;

    private Schema shema;

    private JAXBContext jaxbContext;

    /**
     * @param clazz class of a pojo to create unmarshaller for.
     * @param shema schema to load unmarshaller with.
     */
    public JAXBValidationService(Class<P> clazz, Schema shema) {
        this.clazz = clazz;
        this.shema = shema;
    }

    /**
     * Lazily creates the JAXB context for the bound class.
     *
     * @return the JAXB context, or null if it could not be created
     * @throws JAXBException
     */
    public JAXBContext getJaxbContext() throws JAXBException {
        // The context is built on first use and then kept, so later calls return the same context
        // without creating it again.
        if (jaxbContext == null) {
            try {
                jaxbContext = JAXBContext.newInstance(clazz);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return jaxbContext;
    }

    /**
     * Returns unmarshaller loaded with schema, if any
     * @return javax.xml.bind.Unmarshaller object
     * @throws JAXBException
     */
    public Unmarshaller getUnmarshaller() throws JAXBException {
        // Creates a new unmarshaller on every call. Unmarshallers keep per-use state and are not
        // meant to be shared across threads, while the context is.
        Unmarshaller unmarshaller = getJaxbContext().createUnmarshaller();
        // With a schema set, unmarshalling rejects documents that break it. A null schema turns
        // validation off.
        unmarshaller.setSchema(shema);
        return unmarshaller;
    }
}
