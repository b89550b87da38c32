/*
 * Builds a JAXB context from an explicit array of classes, binding those classes together with the
 * classes they statically reference.
 */
package com.epam.sono.business.server.impl.ts.references.marshal;

import com.epam.sono.business.server.api.ts.references.marshal.JAXBContextCreator;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

public class GroupClassJAXBContextCreator implements JAXBContextCreator {
    private Class[] classesToBeBound;

    public GroupClassJAXBContextCreator(Class[] classesToBeBound) {
        // The array is stored as given, not copied, so later changes to its elements affect the
        // next context created.
        this.classesToBeBound = classesToBeBound;
    }

    @Override
    public JAXBContext createJAXBContext() throws JAXBException {
        return JAXBContext.newInstance(classesToBeBound);
    }
}
