package com.epam.sono.business.entity.notification.enums;

/**
 * Аннулирование уведомления ФНО 300 (НДС)
 */
public enum FnoRecallStatusEnum {
    /** обработано со следующими результатами */
    PROCESSED("обработано со следующими результатами"),
    /**  не обработано по следующим причинам */
    REJECTED("не обработано по следующим причинам"),;
    /**
     * Display text of the status. setName replaces it on the one shared constant, so every caller
     * sees the change.
     */
    private String name;
    /**Идентификатор сериализации*/
    private static final long serialVersionUID = -3232382553089705519L;

    FnoRecallStatusEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
