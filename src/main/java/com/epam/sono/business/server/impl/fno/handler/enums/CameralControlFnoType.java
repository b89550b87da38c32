package com.epam.sono.business.server.impl.fno.handler.enums;

/**
 * Описывает типвы форм, которых мы вычисляем для камеральной проверки
 *
 */
public enum CameralControlFnoType {
    /**
     * The codes use the same "NNN.NN" form as the form codes elsewhere in this handler, for
     * example "300.00".
     */
    FNO_307("307.00"),
    FNO_300("300.00");

    private String fnoCode;

    private CameralControlFnoType(String fnoCode) {
        this.fnoCode = fnoCode;
    }

    public String getCode() {
        return fnoCode;
    }
}
