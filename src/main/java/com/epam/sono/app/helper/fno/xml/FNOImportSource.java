package com.epam.sono.app.helper.fno.xml;

import java.io.InputStream;

/**
 * Gives the light (FNO data) and, if present, the large content of an import source.
 */
public interface FNOImportSource {

    boolean largeContentExists();

    InputStream getLargeContent(boolean isImportFromFile) throws Exception;

    InputStream getLightContent() throws Exception;
}
