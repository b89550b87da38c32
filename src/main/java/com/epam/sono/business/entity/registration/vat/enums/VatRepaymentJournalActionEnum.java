package com.epam.sono.business.entity.registration.vat.enums;

import com.epam.sono.business.util.AbstractEnum;

/**
 * Actions recorded in the VAT repayment journal. The name passed to the base class is the Russian
 * display text, not the constant's identifier. Each action also carries a numeric id from 1 to 30.
 */
public final class VatRepaymentJournalActionEnum extends AbstractEnum {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 4358554225048187585L;

    /**
     * This is a literal copy of the fully qualified class name, so it must be edited by hand if
     * the class is moved or renamed.
     */
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.registration.vat.enums.VatRepaymentJournalActionEnum";

    /**
     * Prinyato zayavlenie po forme 302
     */
    public static final VatRepaymentJournalActionEnum ACCEPT_REQUEST_FNO_302 = new VatRepaymentJournalActionEnum("Принято Заявление по форме 302", 1);

    /**
     * Otkaz v prieme zayavlenie po forme 302
     */
    public static final VatRepaymentJournalActionEnum REJECT_REQUEST_FNO_302 = new VatRepaymentJournalActionEnum("Отказ в приеме Заявление по форме 302", 2);

    /**
     * Sformirovan otchet <Piramida>
     */
    public static final VatRepaymentJournalActionEnum PYRAMID_REPORT_COMPLETED = new VatRepaymentJournalActionEnum("Сформирован отчет <Пирамида>", 3);

    /**
     * Dannye peredany v IS EKNA
     */
    public static final VatRepaymentJournalActionEnum DATUM_SENDED = new VatRepaymentJournalActionEnum("Данные переданы в ИС ЭКНА", 4);

    /**
     * V IS EKNA nachata nalogovaya proverka
     */
    public static final VatRepaymentJournalActionEnum AUDIT_STARTED = new VatRepaymentJournalActionEnum("В ИС ЭКНА начата налоговая проверка", 5);

    /**
     * Prinyato zayavlenie po forme 332
     */
    public static final VatRepaymentJournalActionEnum ACCEPT_REQUEST_FNO_332 = new VatRepaymentJournalActionEnum("Принято Заявление по форме 332", 6);

    /**
     * Summa podtverzhdena iz IS EKNA
     */
    public static final VatRepaymentJournalActionEnum SUM_CONFIRMED_FULLY = new VatRepaymentJournalActionEnum("Сумма подтверждена из ИС ЭКНА", 7);

    /**
     * Summa chastichno podtverzhdena iz IS EKNA
     */
    public static final VatRepaymentJournalActionEnum SUM_CONFIRMED_PARTLY = new VatRepaymentJournalActionEnum("Сумма частично подтверждена из ИС ЭКНА", 8);

    /**
     * Summa ne podtverzhdena iz IS EKNA
     */
    public static final VatRepaymentJournalActionEnum SUM_NOT_CONFIRMED = new VatRepaymentJournalActionEnum("Сумма не подтверждена из ИС ЭКНА", 9);

    /**
     * Принято Заявление по форме 300
     */
    public static final VatRepaymentJournalActionEnum ACCEPT_REQUEST_FNO_300 = new VatRepaymentJournalActionEnum("Принято Заявление по форме 300", 10);

    /**
     * Приняты дополнительные сведения
     */
    public static final VatRepaymentJournalActionEnum ADDITIONAL_DATA_ACCEPTED = new VatRepaymentJournalActionEnum("Приняты дополнительные сведения", 11);

    /**
     * Otkaz v prieme dopolnitelnyh svedenij
     */
    public static final VatRepaymentJournalActionEnum ADDITIONAL_DATA_REJECTED = new VatRepaymentJournalActionEnum("Отказ в приеме дополнительных сведений", 12);

    /**
     * Принято дебетовое сальдо
     */
    public static final VatRepaymentJournalActionEnum DEBIT_BALANCE_ACCEPTED = new VatRepaymentJournalActionEnum("Принято дебетовое сальдо", 13);

    /**
     * Отказ в приеме дебетового сальдо
     */
    public static final VatRepaymentJournalActionEnum DEBIT_BALANCE_REJECTED = new VatRepaymentJournalActionEnum("Отказ в приеме дебетового сальдо", 14);

    /**
     * Сумма в заявление о зачете превышает подтвержденную сумму
     */
    public static final VatRepaymentJournalActionEnum REJECT_REQUEST_FNO_332 = new VatRepaymentJournalActionEnum("Сумма в заявление о зачете превышает подтвержденную сумму", 15);

    /**
     * Ошибка при обработке сообщения из ИС ЭКНА
     */
    public static final VatRepaymentJournalActionEnum EKNA_NOTICE_ERROR = new VatRepaymentJournalActionEnum("Ошибка при обработке сообщения из ИС ЭКНА", 16);

    /**
     * Успешная обработка сообщения из ИС ЭКНА
     */
    public static final VatRepaymentJournalActionEnum EKNA_NOTICE_SUCCESS = new VatRepaymentJournalActionEnum("Успешная обработка сообщения из ИС ЭКНА", 17);

    /**
     * Запрос об исполнении налоговых обязательств
     */
    public static final VatRepaymentJournalActionEnum TAX_OBLIGATION_REQUEST = new VatRepaymentJournalActionEnum("Запрос об исполнении налоговых обязательств", 18);

    /**
     * Ответ об исполнении налоговых обязательств
     */
    public static final VatRepaymentJournalActionEnum TAX_OBLIGATION_RESPONSE = new VatRepaymentJournalActionEnum("Ответ об исполнении налоговых обязательств", 19);

    /**
     * Подтверждение исполнения налоговых обязательств
     */
    public static final VatRepaymentJournalActionEnum TAX_OBLIGATION_CONFIRMATION = new VatRepaymentJournalActionEnum("Подтверждение исполнения налоговых обязательств", 20);

    /**
     * Отказ в приеме Заявление по форме 300
     */
    public static final VatRepaymentJournalActionEnum REJECT_REQUEST_FNO_300 = new VatRepaymentJournalActionEnum("Отказ в приеме Заявление по форме 300", 21);

    /**
     * Запущено формирование пирамиды вручную
     */
    public static final VatRepaymentJournalActionEnum PYRAMID_CREATE = new VatRepaymentJournalActionEnum("Запущено формирование пирамиды вручную", 22);

    /**
     * Сформирован отчет <Пирамида по покупателям>
     */
    public static final VatRepaymentJournalActionEnum PYRAMID_CUSTOMER_COMPLETED = new VatRepaymentJournalActionEnum("Сформирован отчет <Пирамида по покупателям>", 23);

    /**
     * Сформирован отчет <Пирамида по поставщикам>
     */
    public static final VatRepaymentJournalActionEnum PYRAMID_SUPPLIER_CREATED = new VatRepaymentJournalActionEnum("Сформирован отчет <Пирамида по поставщикам>", 24);

    /**
     * Открыта пирамида на просмотр
     */
    public static final VatRepaymentJournalActionEnum PYRAMID_OPEN = new VatRepaymentJournalActionEnum("Открыта пирамида на просмотр", 25);

    /**
     * Продление срока исполнения
     */
    public static final VatRepaymentJournalActionEnum VAT_AUDIT_TERM_PROLONGATION = new VatRepaymentJournalActionEnum("Продление срока исполнения", 26);

    /**
     * Остановка процесса возврата вручную
     */
    public static final VatRepaymentJournalActionEnum MANUAL_STOP = new VatRepaymentJournalActionEnum("Процесс возврата остановлен вручную", 27);

    /**
     * Podtverzhdenie vvedennoj summy NDS k vozvratu
     */
    public static final VatRepaymentJournalActionEnum VAT_SUM_CONFIRMED_RETURN = new VatRepaymentJournalActionEnum("Принята введенная сумма НДС, подтвержденная  к возврату", 28);


    /**
     * Prinyato Zayavlenie po forme 027 (nalogovoe zayavlenie po podtverzhdeniy dostovernosti summ превышения NDS)
     */
    public static final VatRepaymentJournalActionEnum ACCEPT_REQUEST_FNO_027 = new VatRepaymentJournalActionEnum("Принято налоговое заявление по подтверждению достоверности сумм превышения НДС", 29);

    /**
     * Otkaz v prieme nalogovogo zayavleniya po podtverzhdeniy dostovernosti summ превышения NDS
     */
    public static final VatRepaymentJournalActionEnum REJECT_REQUEST_FNO_027 = new VatRepaymentJournalActionEnum("Отказ в приеме налогового заявления по подтверждению достоверности сумм превышения НДС", 30);


    /**
     * There is one id per constant, 1 to 30 in declaration order. The constructor does not check
     * that ids are distinct, so a new action should take the next unused number, 31.
     */
    private Long actionId;

    private VatRepaymentJournalActionEnum(final String name, final Integer actionId) {
        // Editing a label's text changes the name that valueOf must be given.
        super(name);
        // Unboxing a null actionId would throw NullPointerException. Every constant passes a
        // literal, so 7 becomes 7L.
        this.actionId = actionId.longValue();
    }

    /**
     * The cast holds only if values(Class) builds an array of exactly this type.
     */
    public static VatRepaymentJournalActionEnum[] values() {
        return values(VatRepaymentJournalActionEnum.class);
    }

    /**
     * The lookup is by display text, e.g. "Принято Заявление по форме 302" for
     * ACCEPT_REQUEST_FNO_302, because the identifier itself is not the name. The text must match
     * exactly, including the two spaces before "к возврату" in VAT_SUM_CONFIRMED_RETURN.
     */
    public static VatRepaymentJournalActionEnum valueOf(final String name) {
        return valueOf(VatRepaymentJournalActionEnum.class, name);
    }

    /**
     * Returns the numeric id as a Long, e.g. 15 for REJECT_REQUEST_FNO_332.
     */
    public Long getActionId() {
        return actionId;
    }
}
