/*
 * Wraps another strategy and passes the file on only when its extension matches the configured
 * one; otherwise the load is rejected before any reading happens.
 */
package com.epam.sono.desktop2.modules.ts.references.load;

import com.epam.sono.business.util.exception.io.IncorrectFileExtensionException;
import com.epam.sono.business.util.exception.ts.IncorrectReferenceTypeException;
import com.epam.sono.business.util.exception.ts.NotValidXsdSchemeException;
import com.epam.sono.business.util.exception.ts.ReferenceLoadException;
import com.epam.soto.business.entity.references.dto.ReferenceLoadProtocol;

import java.io.File;
import java.text.MessageFormat;

public class ValidateReferenceHandleXmlStrategy implements ReferenceHandleXmlStrategy {
    private static final String INCORRECT_FILE_EXTENSION_MESSAGE = "File must have {0} extension";

    private ReferenceHandleXmlStrategy handleXmlStrategy;
    /**
     * Compared including the dot, for example ".xml".
     */
    private String extension;

    public ValidateReferenceHandleXmlStrategy(ReferenceHandleXmlStrategy handleXmlStrategy, String extension) {
        this.handleXmlStrategy = handleXmlStrategy;
        this.extension = extension;
    }

    @Override
    public ReferenceLoadProtocol handleXml(File file, String login) throws IncorrectReferenceTypeException, NotValidXsdSchemeException, ReferenceLoadException, IncorrectFileExtensionException {
        String fileExtension = getFileExtension(file.getName());

        // The comparison ignores case, so with ".xml" configured, "Data.XML" is accepted.
        if (extension.equalsIgnoreCase(fileExtension)) {
            return handleXmlStrategy.handleXml(file, login);
        } else {
            // The message names the expected extension, not the one the file actually had.
            throw new IncorrectFileExtensionException(MessageFormat.format(INCORRECT_FILE_EXTENSION_MESSAGE, extension));
        }
    }

    private String getFileExtension(String fileName) {
        // The first dot is used, so "refs.v2.xml" yields ".v2.xml" and does not match ".xml".
        int dotPosition = fileName.indexOf(".");

        // A name without a dot has no extension
        if (dotPosition < 0) {
            return "";
        }

        String result = fileName.substring(dotPosition);

        return result;
    }
}
