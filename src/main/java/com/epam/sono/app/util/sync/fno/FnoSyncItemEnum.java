/*
 * Lists the FNO sync steps, each constant carrying a fixed display label that getName returns.
 */
package com.epam.sono.app.util.sync.fno;

public enum FnoSyncItemEnum {
    UPDATE_DRAFT("Обновление черновиков ФНО"), SENT_FNO("Отправка ФНО на сервер"), RECIEVE_STATE_FNO("Получение статусов ФНО"),
    RECIEVE_ERRORS("Получение ошибок обработки ФНО"), PROTOCOLS_UO("Получение протоколов рассмотрения УО");

    /**
     * Set only in the constructor; distinct from Enum.name(), which returns the constant's
     * identifier instead.
     */
    private String name;

    FnoSyncItemEnum(String name){
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
