/*
 * Reads a reference file as text, lets a subclass turn that text into a protocol builder through
 * loadReference, then attaches an initial info record and a final info record before building the
 * result. The initial record is made from the file name and the account in the security context,
 * while the login argument goes only to loadReference. Each call uses its own protocol factory, so
 * no state is shared between calls.
 */
package com.epam.sono.desktop2.modules.ts.references.load;

import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.exception.io.IncorrectFileExtensionException;
import com.epam.sono.business.util.exception.ts.IncorrectReferenceTypeException;
import com.epam.sono.business.util.exception.ts.NotValidXsdSchemeException;
import com.epam.sono.business.util.exception.ts.ReferenceLoadException;
import com.epam.soto.business.entity.factory.ReferenceLoadProtocolFactory;
import com.epam.soto.business.entity.factory.ReferenceLoadProtocolFactoryImpl;
import com.epam.soto.business.entity.references.dto.ReferenceLoadFinalInfoProtocol;
import com.epam.soto.business.entity.references.dto.ReferenceLoadInitialInfoProtocol;
import com.epam.soto.business.entity.references.dto.ReferenceLoadProtocol;

import java.io.File;
import java.io.IOException;

public abstract class AbstractReferenceHandleXmlStrategy implements ReferenceHandleXmlStrategy {
    public static final String ENCODING_UTF_8 = "UTF-8";

    @Override
    public ReferenceLoadProtocol handleXml(File file, String login) throws IncorrectReferenceTypeException, NotValidXsdSchemeException, ReferenceLoadException, IncorrectFileExtensionException {
        ReferenceLoadProtocolFactory protocolFactory = new ReferenceLoadProtocolFactoryImpl();

        // The account comes from the global security context, not from the login parameter, and
        // only the bare file name is recorded.
        ReferenceLoadInitialInfoProtocol initialInfoProtocol = protocolFactory.createInitialInfoProtocol(file.getName(), SecurityContext.getInstance().getCurrentAccount());

        try {
            String fileContent = FileUtil.getFileContent(file);

            ReferenceLoadProtocol.Builder builder = loadReference(fileContent, login);

            // The initial and final records are attached only after loadReference returns, so a
            // failed load produces no protocol at all.
            builder.addInitialInfoProtocol(initialInfoProtocol);

            ReferenceLoadFinalInfoProtocol finalInfoProtocol = protocolFactory.createFinalInfoProtocol();
            builder.addFinalInfoProtocol(finalInfoProtocol);

            return builder.build();
        } catch (IOException e) {
            // A read failure, or an IOException from loadReference, surfaces unchecked; the other
            // load exceptions propagate as declared.
            throw new RuntimeException(e);
        }
    }

    /**
     * Subclasses return an unbuilt builder, and handleXml adds the info records to it.
     */
    public abstract ReferenceLoadProtocol.Builder loadReference(String fileContent, String login) throws IncorrectReferenceTypeException, NotValidXsdSchemeException, IncorrectFileExtensionException, ReferenceLoadException, IOException;
}
