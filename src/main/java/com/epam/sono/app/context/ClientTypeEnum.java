/*
 * Lists the kinds of client the application can run as, as stored in ClientContext.
 */
package com.epam.sono.app.context;

public enum ClientTypeEnum {
    CLIENT_NI,
    CLIENT_NR,
    CLIENT_NP,
    DESIGNER,
    IMPORTER_ONLINE,
    IMPORTER_OFFLINE,
    CLIENT_UO,
    CLIENT_FL_ONLINE,
    CLIENT_FL_OFFLINE,
    CLIENT_CABINET
}
