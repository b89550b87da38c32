/*
 * Turns the XML text into UTF-8 bytes and hands them, with the login, to the reference load facade
 * from SotoDelegate, returning the facade's protocol builder. Unlike the zip strategy, it applies
 * no compression and uses the facade's plain loadReference method.
 */
package com.epam.sono.desktop2.modules.ts.references.load;

import com.epam.sono.app.delegate.ts.SotoDelegate;
import com.epam.sono.business.util.exception.io.IncorrectFileExtensionException;
import com.epam.sono.business.util.exception.ts.IncorrectReferenceTypeException;
import com.epam.sono.business.util.exception.ts.NotValidXsdSchemeException;
import com.epam.sono.business.util.exception.ts.ReferenceLoadException;
import com.epam.soto.business.entity.references.dto.ReferenceLoadProtocol;

import java.io.IOException;

/**
 * Sends the file content uncompressed, encoded as UTF-8 bytes.
 */
public class DefaultReferenceHandleXmlStrategy extends AbstractReferenceHandleXmlStrategy {

    /**
     * Declares no fields, so constructing it runs only the superclass constructor.
     */
    public DefaultReferenceHandleXmlStrategy() {
    }

    /**
     * Performs no checks of its own on the content or login.
     */
    @Override
    public ReferenceLoadProtocol.Builder loadReference(String fileContent, String login) throws IncorrectReferenceTypeException, NotValidXsdSchemeException, ReferenceLoadException, IncorrectFileExtensionException, IOException {
        // An unsupported encoding would raise an IOException, which handleXml rethrows unchecked.
        byte[] bytesToBeSend = fileContent.getBytes(ENCODING_UTF_8);
        // The login is forwarded unchanged, and the facade's builder is returned without further
        // changes.
        return SotoDelegate.getReferenceLoadFacade().loadReference(bytesToBeSend, login);
    }
}
