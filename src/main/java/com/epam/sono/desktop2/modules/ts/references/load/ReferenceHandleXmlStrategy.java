/*
 * Turns a reference file into a load protocol for a given login, so validating and loading steps
 * can be chained as decorators.
 */
package com.epam.sono.desktop2.modules.ts.references.load;

import com.epam.sono.business.util.exception.io.IncorrectFileExtensionException;
import com.epam.sono.business.util.exception.ts.IncorrectReferenceTypeException;
import com.epam.sono.business.util.exception.ts.NotValidXsdSchemeException;
import com.epam.sono.business.util.exception.ts.ReferenceLoadException;
import com.epam.soto.business.entity.references.dto.ReferenceLoadProtocol;

import java.io.File;

public interface ReferenceHandleXmlStrategy {
    /**
     * Wrong extensions, wrong reference types and schema failures are reported through the
     * declared checked exceptions.
     */
    ReferenceLoadProtocol handleXml(File file, String login) throws IncorrectReferenceTypeException, NotValidXsdSchemeException, ReferenceLoadException, IncorrectFileExtensionException;
}
