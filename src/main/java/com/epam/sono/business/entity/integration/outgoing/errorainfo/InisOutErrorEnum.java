package com.epam.sono.business.entity.integration.outgoing.errorainfo;

/**
 * Each constant carries a fixed Russian message returned by getText(). BEG_DATE_INCORRECT and
 * END_DATE_INCORRECT end with "найдено " and a trailing space, so the value that was found can be
 * appended straight after it.
 */
public enum InisOutErrorEnum {
    /**
     * 'Код дополнительного сведения не соответствует типу сообщения'
     */
    INVALID_FMT("Код дополнительного сведения не соответствует типу сообщения."),
    /**
     * 'Код дополнительного сведения или код списочного значения дополнительного сведения не соответствует типу сообщения'
     */
    INVALID_CODE("Код дополнительного сведения или код списочного значения " +
            "дополнительного сведения не соответствует типу сообщения."),

    /**
     * 'Начальная дата не указана'
     */
    BEG_DATE_REQUIRED("Начальная дата не указана."),

    /**
     * 'Конечная дата не указана'
     */
    END_DATE_REQUIRED("Конечная дата не указана."),

    /**
     * 'Начальная дата должна быть в формате 'dd.MM.yyyy', но найдено ...'
     */
    BEG_DATE_INCORRECT("Начальная дата должна быть в формате 'dd.MM.yyyy', но найдено "),

    /**
     * 'Конечная дата должна быть в формате 'dd.MM.yyyy', но найдено ...'
     */
    END_DATE_INCORRECT("Конечная дата должна быть в формате 'dd.MM.yyyy', но найдено "),

    /**
     * 'Конечная дата меньше начальной.'
     */
    END_DATE_LESS_START("Конечная дата меньше начальной."),

    /**
     * 'РНН не корректен или не найден.'
     */
    RNN_IS_NULL_OR_INCORRECT("РНН не корректен или не найден."),
    /**
     * 'ИИН/БИН не корректен или не найден.'
     */
    BIN_IS_NULL_OR_INCORRECT("ИИН/БИН не корректен или не найден."),
    /**
     * 'Не указан ни РНН, ни ИИН/БИН.'
     */
    RNN_AND_BIN_BOTH_NULL("Не указан ни РНН, ни ИИН/БИН."),
    /**
     * 'ИИН/БИН не соответствует указанному РНН.'
     */
    RNN_NOT_VALID_BIN("ИИН/БИН не соответствует указанному РНН."),
    /**
     * 'ОГД не корректен или не найден.'
     */
    WRONG_TAX_ORG_CODE("ОГД не корректен или не найден."),
    /**
     * 'Нет активных регистрации по данному РНН'
     */
    NO_ACTIVE_REG("Нет активных регистрации по данному РНН"),

    /**
     * 'Ошибка обработки дополнительных данных.'
     */
    BUSINESS_EXP("Ошибка обработки дополнительных данных."),
    /**
     * 'Конечная и начальная даты в прошлом.'
     */
    BEGIN_END_DATE_IN_PAST("Конечная и начальная даты в прошлом."),

    /**
     * 'Не найдена исходная запись для модификации или удаления'
     */
    NOT_FOUND_ORIGINAL_RECORD("Не найдена исходная запись для модификации или удаления"),

    /**
     * 'Сведение с данным AINFODATAGUID уже имеется в БД'
     */
    FOUND_DATA_WITH_SAME_GUID("Сведение с данным AINFODATAGUID уже имеется в БД"),


    /**
     * 'Отсутствует обязательный элемент FalseTpExtendedInfoType'
     */
    FALSE_TP_EXTENDED_INFO_ABSENT("Отсутствует обязательный элемент FalseTpExtendedInfoType"),

    /**
     * 'Отсутствует обязательный элемент FalseTpExtendedInfoType/crimeDate'
     */
    FALSE_TP_EXTENDED_INFO_CRIME_DATE_ABSENT("Отсутствует обязательный элемент FalseTpExtendedInfoType/crimeDate");

    /**
     * Set only by the constructor and never changed, so every constant always returns the same
     * text.
     */
    private String text;

    private InisOutErrorEnum(String text) {
        this.text = text;
    }

    /**
     * Returns the message exactly as declared, with no formatting. The two date-format messages
     * still need the offending value appended by the caller.
     */
    public String getText() {
        return text;
    }
}
