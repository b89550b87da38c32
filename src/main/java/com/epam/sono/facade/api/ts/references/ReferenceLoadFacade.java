/*
 * Declares two operations that take uploaded file bytes and a login and return a builder for a
 * load protocol, failing with separate checked exceptions for a wrong reference type, a schema
 * that does not validate, or a general load error.
 */
package com.epam.sono.facade.api.ts.references;

import com.epam.sono.business.util.exception.ts.IncorrectReferenceTypeException;
import com.epam.sono.business.util.exception.ts.NotValidXsdSchemeException;
import com.epam.sono.business.util.exception.ts.ReferenceLoadException;
import com.epam.soto.business.entity.references.dto.ReferenceLoadProtocol;

public interface ReferenceLoadFacade {
    String SERVICE_NAME="ReferenceLoadFacade";
    /**
     * Takes the bytes of a zip archive.
     */
    ReferenceLoadProtocol.Builder loadReferenceFromZip(byte[] fileData, String login) throws IncorrectReferenceTypeException, NotValidXsdSchemeException, ReferenceLoadException;
    /**
     * Takes the file bytes directly rather than as an archive.
     */
    ReferenceLoadProtocol.Builder loadReference(byte[] fileData, String login) throws IncorrectReferenceTypeException, NotValidXsdSchemeException, ReferenceLoadException;
}
