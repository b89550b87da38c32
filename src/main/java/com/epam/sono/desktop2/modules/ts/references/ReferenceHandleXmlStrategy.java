/*
 * Handles one chosen reference XML file and may throw IOException.
 */
package com.epam.sono.desktop2.modules.ts.references;

import java.io.File;
import java.io.IOException;

public interface ReferenceHandleXmlStrategy {

    void handleXml(File xmlFile) throws IOException;
}
