/*
 * Holds fixed Russian-language labels, combo-box options, two name-like keys, a width and a
 * confirmation message for the payer search page, all as implicitly public static final interface
 * constants.
 */
package com.epam.sono.app.model.constant;

public interface PayerSearchPageConst {
    String TITLE = "Поиск";
    String COMBO_BOX_CERTIFICATE_STATUS_VALID = "Действительно";
    String COMBO_BOX_CERTIFICATE_STATUS_NON_VALID = "Недействительно";
    String COMBO_BOX_CERTIFICATE_STATUS_SUSPENDED = "Приостановлено";

    /**
     * Four fixed reason options, kept apart from the three certificate status options above.
     */
    String COMBO_BOX_REASON_HIM_SELF = "Добровольное снятие с регистрационного учета по НДС";
    String COMBO_BOX_REASON_TAX_NOT_PRESENTED = "Непредставление налоговой отчетности";
    String COMBO_BOX_REASON_LOCALE_NOT_VALID = "Отсутствие по месту нахождения";
    String COMBO_BOX_REASON_LAYER_BUSINESS = "Признание лжепредприятием";

    String POST = "POST";

    String TAX_DEP_NAME = "TAX_DEP_NAME";
    String PRINT_DATE_TIME = "PRINT_DATE_TIME";
    int COUNT_REC_WIDTH = 60;

    /**
     * The literals are joined at compile time into one constant, and the embedded newlines split
     * the message into five lines.
     */
    String REG_CONFIRM_MSG = "У данного налогоплательщика не истекли два года с даты снятия\n" +
            "с регистрационного учета по НДС по решению органа государственных доходов.\n" +
            "Данный налогоплательщик имеет право постановки на регистрационный\n" +
            "учет по НДС только в случае превышения минимума оборота установленного\n" +
            "статьей 568 Налогового кодекса. Продолжить?";

    String REG_CONFIRM_TITLE = "Постановка на учет";

}
