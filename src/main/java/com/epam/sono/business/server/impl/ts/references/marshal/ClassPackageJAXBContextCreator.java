/*
 * Builds a JAXB context from the package name of the given class, so the context covers the
 * JAXB-mapped classes that package declares rather than that one class alone.
 */
package com.epam.sono.business.server.impl.ts.references.marshal;

import com.epam.sono.business.server.api.ts.references.marshal.JAXBContextCreator;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

public class ClassPackageJAXBContextCreator<T> implements JAXBContextCreator {
    private Class<T> clazz;

    public ClassPackageJAXBContextCreator(Class<T> clazz) {
        // Only the class is kept; the package is looked up each time a context is created.
        this.clazz = clazz;
    }

    @Override
    public JAXBContext createJAXBContext() throws JAXBException {
        return JAXBContext.newInstance(clazz.getPackage().getName());
    }
}
