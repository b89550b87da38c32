package com.epam.sono.business.server.impl.migration.parse;

/**
 * Names of tags to be retrieved from NAT XML.
 * 
 */
public enum TagEntryNameEnum {

    /** Дата уведомления. */
    NOTICE_DATE("date_uved", "notice_date"), 
    /** Номер уведомления. */
    NOTICE_NUMBER("number_uved", "notice_number");
    
    /** Tag name in NAT XML.*/
    private String natTagName;
    
    /** Tag name in SONO XML.*/
    private String sonoTagName;
    
    /** Private constructor.*/
    TagEntryNameEnum(String natTagName, String sonoTagName) {
        // Each constant pairs two fixed names, e.g. NOTICE_DATE maps date_uved in NAT XML to
        // notice_date in SONO XML.
        this.natTagName = natTagName;
        this.sonoTagName = sonoTagName;
    }

    /**
     * @return the natTagName
     */
    public String getNatTagName() {
        return natTagName;
    }

    /**
     * @return the sonoTagName
     */
    public String getSonoTagName() {
        return sonoTagName;
    }
}
