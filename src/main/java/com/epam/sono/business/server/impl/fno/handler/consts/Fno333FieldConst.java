/*
 * Holds the field-name keys used for 333 form data: registration number, notification id, consent
 * and denial.
 */
package com.epam.sono.business.server.impl.fno.handler.consts;

/** 
 * Contains names of fields used in 333 form
 *
 */
public abstract class Fno333FieldConst {

    /**
     * These fields are static but not final, so the values shown are only their initial contents.
     */
    public static String FNO_REGISTRATION_NUMBER = "taxreg_num";
    
    public static String NOTIF_ID_PP = "notif_id_pp";
    
    public static String FNO_CONSENT = "consent";
    
    public static String FNO_DENIAL = "denial";
    
    
}
