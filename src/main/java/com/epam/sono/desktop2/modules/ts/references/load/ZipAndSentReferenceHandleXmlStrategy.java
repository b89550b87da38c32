/*
 * Compresses the file text and sends it through the remote reference load facade, which returns
 * the protocol builder; the base class then adds the info records.
 */
package com.epam.sono.desktop2.modules.ts.references.load;

import com.epam.sono.app.delegate.ts.SotoDelegate;
import com.epam.sono.business.common.util.ZipUtil;
import com.epam.sono.business.util.exception.io.IncorrectFileExtensionException;
import com.epam.sono.business.util.exception.ts.IncorrectReferenceTypeException;
import com.epam.sono.business.util.exception.ts.NotValidXsdSchemeException;
import com.epam.sono.business.util.exception.ts.ReferenceLoadException;
import com.epam.soto.business.entity.references.dto.ReferenceLoadProtocol;

import java.io.IOException;

public class ZipAndSentReferenceHandleXmlStrategy extends AbstractReferenceHandleXmlStrategy {

    @Override
    public ReferenceLoadProtocol.Builder loadReference(String fileContent, String login) throws IncorrectReferenceTypeException, NotValidXsdSchemeException, IncorrectFileExtensionException, ReferenceLoadException, IOException {
        // The whole file content is held in memory and compressed in one call.
        byte[] bytesToBeSend = ZipUtil.compressString(fileContent);

        // The login is passed to the facade as given.
        return SotoDelegate.getReferenceLoadFacade().loadReferenceFromZip(bytesToBeSend, login);
    }
}
