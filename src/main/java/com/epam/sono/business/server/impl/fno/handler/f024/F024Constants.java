/*
 * String constants: the JNDI name of a queue destination, and property key names such as action
 * type, document id, dates and the request and response ids.
 */
package com.epam.sono.business.server.impl.fno.handler.f024;

public class F024Constants {
    public static final String JNDI_ENC_DESTINATION_NAME = "jms/sonoF024Queue";
    public static final String PROP_ACTION_TYPE = "actionType";
    
    public static final String PROP_DOC_ID = "docId";
    public static final String PROP_FNO_CODE = "fnoCode";
    public static final String PROP_TAX_ORG_CODE = "taxOrgCode";
    public static final String PROP_IINS_BINS = "iinsBins";
    public static final String PROP_ACCEPT_DATE = "acceptDate";
    public static final String PROP_START_DATE = "startDate";
    public static final String PROP_END_DATE = "endDate";
    public static final String PROP_CITS_RESPONCE_ID = "cits_responce_id";
    public static final String PROP_CITS_REQUEST_ID = "cits_request_id";
}
