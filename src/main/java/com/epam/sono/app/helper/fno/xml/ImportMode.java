package com.epam.sono.app.helper.fno.xml;

/**
 * The different modes for the FNO import
 * 
 */
public enum ImportMode {
    /**
     * NI client mode
     */
    CLIENT_NI,

    /**
     * NP client mode
     */
    CLIENT_NP;
}
