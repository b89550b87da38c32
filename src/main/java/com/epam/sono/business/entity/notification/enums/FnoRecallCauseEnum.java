package com.epam.sono.business.entity.notification.enums;

/**
 * Список полей аннулирования уведомления ФНО 300 (НДС)
 */
public enum FnoRecallCauseEnum {
    /** со дня снятия данного налогоплательщика с учета по налогу на добавленную стоимость на основании решения
     * органа государственных доходов не истекли 2 года */
    NOT_EXPIRE_TWO_YEARS("Со дня снятия данного налогоплательщика с учета по налогу"
            + " на добавленную стоимость на основании решения "
            + "органа государственных доходов не истекли 2 года"),
    /** НЕ ПРЕДСТАВЛЕНЫ ДОКУМЕНТЫ, УСТАНОВЛЕННЫЕ ПУНКТОМ 7 СТАТЬИ 569 КОДЕКСА РЕСПУБЛИКИ КАЗАХСТАН
     * "О НАЛОГАХ И ДРУГИХ ОБЯЗАТЕЛЬНЫХ ПЛАТЕЖАХ В БЮДЖЕТ"
     * (Т.Е. НЕ ПОДТВЕРЖДЕН ЮРИДИЧЕСКИЙ АДРЕС НАЛОГОПЛАТЕЛЬЩИКА)*/
    NOT_SUBMIT_DOC("Не представлены документы, установленные пунктом 7"
            + " статьи 569 Кодекса Республики Казахстан «О налогах и других обязательных"
            + " платежах в бюджет» (т.е. не подтвержден юридический адрес налогоплательщика)"),;
    /**
     * Display text of the cause. There is a single instance of each constant, so setName changes
     * this text for every caller for the rest of the JVM run.
     */
    private String name;
    /**Идентификатор сериализации*/
    private static final long serialVersionUID = -379294453089705519L;

    FnoRecallCauseEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
