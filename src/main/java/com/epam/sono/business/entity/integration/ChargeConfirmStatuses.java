package com.epam.sono.business.entity.integration;

/**
 * Статус подтверждения начислений
 */
public class ChargeConfirmStatuses {
    /**
     * Новое
     */
    private static final Integer NEW = 0;
    /**
     * Обработано
     */
    private static final Integer HADLED = 1;
    /**
     * Ошибка
     */
    private static final Integer ERROR = 2;

}
