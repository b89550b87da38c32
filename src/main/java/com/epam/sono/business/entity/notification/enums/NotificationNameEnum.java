package com.epam.sono.business.entity.notification.enums;

import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.localization.resources.NotificationKeyHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Наименования уведомлений
 */
//TODO: Актуализировать описание
public enum NotificationNameEnum {
    /** Представить налоговые формы */
    PROVIDE_TAX_FORMS(CommonBundleHolder.getMessage(NotificationKeyHolder.PROVIDE_TAX_FORMS)),
    /** Представить налоговые формы (в цифровом виде) */
    PROVIDE_DIGITAL_TAX_FORMS(CommonBundleHolder.getMessage(NotificationKeyHolder.PROVIDE_DIGITAL_TAX_FORMS)),
    /** Представить заявления или документы (для приостановления) */
    PROVIDE_SUSPENSION_APPLICATION(CommonBundleHolder.getMessage(NotificationKeyHolder.PROVIDE_SUSPENSION_APPLICATION)),
    /** Представить заявления или документы (для рассрочки и отсрочки) */
    PROVIDE_POSTPONEMENT_APPLICATION(CommonBundleHolder.getMessage(NotificationKeyHolder.PROVIDE_POSTPONEMENT_APPLICATION)),
    /** Представить заявления или документы (для рассрочки и отсрочки)(старый) */
    PROVIDE_POSTPONEMENT_APPLICATION_OLD(CommonBundleHolder.getMessage(NotificationKeyHolder.PROVIDE_POSTPONEMENT_APPLICATION_OLD)),
    /** Решение о приостановлении */
    SUSPENSION_DECISION(CommonBundleHolder.getMessage(NotificationKeyHolder.SUSPENSION_DECISION)),
    /** Решение о рассрочке или отсрочке */
    POSTPONEMENT_DECISION(CommonBundleHolder.getMessage(NotificationKeyHolder.POSTPONEMENT_DECISION)),
    /** Представить заявление на получение СТМ */
    PROVIDE_STM_APPLICATION(CommonBundleHolder.getMessage(NotificationKeyHolder.PROVIDE_STM_APPLICATION)),
    /** Отзыв о принятии заявления или документов */
    RECALL_APPLICATION_RECEPTION(CommonBundleHolder.getMessage(NotificationKeyHolder.RECALL_APPLICATION_RECEPTION)),

    //УВЕДОМЛЕНИЯ ПО УМО (получатель - Комитет таможенного контроля)
    /** Уведомление о принятии решения о возмещении НДС */
    ACCEPT_NDS_REPAYMENT(CommonBundleHolder.getMessage(NotificationKeyHolder.ACCEPT_NDS_REPAYMENT)),
    /** Уведомление об отказе в возмещении НДС */
    DENY_NDS_REPAYMENT(CommonBundleHolder.getMessage(NotificationKeyHolder.DENY_NDS_REPAYMENT)),
    /** Уведомление об обнаружении ошибок в расчете */
    DETECTED_NDS_REPAYMENT_ERRORS(CommonBundleHolder.getMessage(NotificationKeyHolder.DETECTED_NDS_REPAYMENT_ERRORS)),
    /** Отзыв о принятии налоговых форм */
    RECALL_TAX_FORMS(CommonBundleHolder.getMessage(NotificationKeyHolder.RECALL_TAX_FORMS)),
    //УВЕДОМЛЕНИЯ ВОЗВРАТ ДЕНЕГ В ПРОЦЕНТАХ
    /** Уведомление о принятии решения о возмещении НДС (получатель - КПМР) */
    ACCEPT_CONFIRMED_NDS_REPAYMENT(CommonBundleHolder.getMessage(NotificationKeyHolder.ACCEPT_CONFIRMED_NDS_REPAYMENT)),
    /** Уведомление об отказе в возмещении НДС (получатель - КПМР)*/
    DENY_CONFIRMED_NDS_REPAYMENT(CommonBundleHolder.getMessage(NotificationKeyHolder.DENY_CONFIRMED_NDS_REPAYMENT)),
    /** Уведомление об отказе в приеме дополнительных данных по форме 300 */
    DENY_FNO300_ADDITIONAL_DATA(CommonBundleHolder.getMessage(NotificationKeyHolder.DENY_FNO300_ADDITIONAL_DATA)),
    /** Уведомление об отказе в возмещении НДС (подтверждение) */
    REDUCTIVE_VAT_REPAYMENT_REJECTION(CommonBundleHolder.getMessage(NotificationKeyHolder.REDUCTIVE_VAT_REPAYMENT_REJECTION)),

    //уведомления о возврате несоответствующему на этом потоке НП
    /**об отказе в приеме по форме 330 (НДС). Упрощенный порядок - подтверждение;*/
    VAT_REPAYMENT_SIMPLE_CONFIRM(CommonBundleHolder.getMessage(NotificationKeyHolder.VAT_REPAYMENT_SIMPLE_CONFIRM)),
    /**об отказе в приеме по форме 300 (НДС) с неполным входным пакетом*/
    VAT_REPAYMENT_FNO300_REJECTION(CommonBundleHolder.getMessage(NotificationKeyHolder.VAT_REPAYMENT_FNO300_REJECTION)),
    /**об отказе в приеме по контрольной счет-фактуре*/
    VAT_REPAYMENT_CONTROL_INVOICE_REJECTION(CommonBundleHolder.getMessage(NotificationKeyHolder.VAT_REPAYMENT_CONTROL_INVOICE_REJECTION)),
    /**об отказе в приеме по заявлению на автоматическое возмещение эскпортерам */
    VAT_REPAYMENT_PILOT_REJECTION(CommonBundleHolder.getMessage(NotificationKeyHolder.VAT_REPAYMENT_PILOT_REJECTION)),
    /**о смене статуса до подтверждения по заявлению на автоматическое возмещение эскпортерам*/
    VAT_REPAYMENT_PILOT_CONFIRM(CommonBundleHolder.getMessage(NotificationKeyHolder.VAT_REPAYMENT_PILOT_CONFIRM)),
    /**о смене статуса после подтверждения по заявлению на автоматическое возмещение эскпортерам*/
    VAT_REPAYMENT_FNO332_CONFIRM(CommonBundleHolder.getMessage(NotificationKeyHolder.VAT_REPAYMENT_FNO332_CONFIRM)),
    /**об отказе в приеме по заявлению на автоматическое возмещение эскпортерам*/
    VAT_REPAYMENT_FNO332_REJECTION(CommonBundleHolder.getMessage(NotificationKeyHolder.VAT_REPAYMENT_FNO332_REJECTION)),


    /**ФНО 027:Подтверждение на прием по форме 027 (НДС)*/
    VAT_CONFIRMATION_FNO027_CONFIRM(CommonBundleHolder.getMessage(NotificationKeyHolder.VAT_CONFIRMATION_FNO027_CONFIRM)),
    /**ФНО 027:Отказ в приеме по форме 027 (НДС)*/
    VAT_CONFIRMATION_FNO027_REJECTION(CommonBundleHolder.getMessage(NotificationKeyHolder.VAT_CONFIRMATION_FNO027_REJECTION)),
    /**ФНО 027:Аннулирование уведомления по форме 027 (НДС)*/
    VAT_CONFIRMATION_FNO027_RECALL(CommonBundleHolder.getMessage(NotificationKeyHolder.VAT_CONFIRMATION_FNO027_RECALL)),
    /**ФНО 027:Аннулирование Отказа в приеме по форме 027 (НДС)*/
    VAT_CONFIRMATION_FNO027_REJECTION_RECALL(CommonBundleHolder.getMessage(NotificationKeyHolder.VAT_CONFIRMATION_FNO027_REJECTION_RECALL)),

    /**
     * Some keys below differ from their constant names. TS_DECLARATION_328_PROCESSED reads
     * TS_DECLARATION_328_CONFIRMED, and TS_INCOMING_DECLARATON_NOT_ACCEPTED reads
     * TS_INCOMING_DECLARATION_NOT_ACCEPTED. Search bundles by the key passed here, not by the
     * constant name.
     */
    NOTICE_SNR_FORM(CommonBundleHolder.getMessage(NotificationKeyHolder.NOTICE_SNR_FORM)),

    /**Представить налоговые формы (в цифровом виде): Расчет потерь в розничных магазинах (точках розничной торговли)   ФНО 009_02 */
    PROVIDE_DIGITAL_TAX_FORM_009_02(CommonBundleHolder.getMessage(NotificationKeyHolder.PROVIDE_DIGITAL_TAX_FORM_009_02)),

    /** Декларация для ТС */
    TS_DECLARATION_328_PROCESSED(CommonBundleHolder.getMessage(NotificationKeyHolder.TS_DECLARATION_328_CONFIRMED)),
    /** Поступление входящей декларации (Со стороны ТС) */
    TS_INCOMING_DECLARATION_RECEIVED(CommonBundleHolder.getMessage(NotificationKeyHolder.TS_INCOMING_DECLARATION_RECEIVED)),
    /** Отзыв входящей декларации на товары (Со стороны ТС) */
    TS_INCOMING_DECLARATION_REVOKED(CommonBundleHolder.getMessage(NotificationKeyHolder.TS_INCOMING_DECLARATION_REVOKED)),
    /** Мотивированный отказ в приеме ДТС (Направляется) */
    TS_MOTIVATED_REFUSAL_FORMED(CommonBundleHolder.getMessage(NotificationKeyHolder.TS_MOTIVATED_REFUSAL_FORMED)),
    /** Исходящая ДТС исключена по ошибкам */
    TS_OUTGOING_DECLARATION_EXCLUDED_BY_ERRORS(CommonBundleHolder.getMessage(NotificationKeyHolder.TS_OUTGOING_DECLARATION_EXCLUDED_BY_ERRORS)),
    /** Отказ Исходящего документа */
    TS_OUTGOING_DECLARATION_NOT_ACCEPTED(CommonBundleHolder.getMessage(NotificationKeyHolder.TS_OUTGOING_DECLARATION_NOT_ACCEPTED)),
    /** Отказ Входящего документа */
    TS_INCOMING_DECLARATON_NOT_ACCEPTED(CommonBundleHolder.getMessage(NotificationKeyHolder.TS_INCOMING_DECLARATION_NOT_ACCEPTED)),

    /** Качественные показатели добычи нефти в РК (ФНО 017) (уведомление) */
    PROVIDE_DIGITAL_TAX_FORM_017_00(CommonBundleHolder.getMessage(NotificationKeyHolder.PROVIDE_DIGITAL_TAX_FORM_017_00)),
    /** Учетные показатели при добыче и переработке углеводородного сырья (нефтяной конденсат) в рамках действующих контрактов на недропользование (ФНО 023) */
    PROVIDE_DIGITAL_TAX_FORM_023_00(CommonBundleHolder.getMessage(NotificationKeyHolder.PROVIDE_DIGITAL_TAX_FORM_023_00)),
    /** Предоставить заявление об исключении электронного документа из документов
     * для построения налогового профиля */
    PROVIDE_DIGITAL_TAX_FORM_000_24(CommonBundleHolder.getMessage(NotificationKeyHolder.PROVIDE_DIGITAL_TAX_FORM_000_24)),

    PROVIDE_DIGITAL_TAX_FORM_000_25(CommonBundleHolder.getMessage(NotificationKeyHolder.PROVIDE_DIGITAL_TAX_FORM_000_25)),
    /** Сведения по фактическому использованию минеральных ресурсов физическими и юридическими лицами (ФНО 024) (уведомление) */
    PROVIDE_DIGITAL_TAX_FORM_024_00_NOTIFICATION(CommonBundleHolder.getMessage(NotificationKeyHolder.PROVIDE_DIGITAL_TAX_FORM_024_00_NOTIFICATION)),
    /** Учетные показатели и объемы реализации нефти и нефтяного конденсата (ФНО 024) (решение) */
    PROVIDE_DIGITAL_TAX_FORM_024_00_DECISION(CommonBundleHolder.getMessage(NotificationKeyHolder.PROVIDE_DIGITAL_TAX_FORM_024_00_DECISION)),
    /** ОТМЕНА РЕШЕНИЯ ТУ по ограниченному участию ВАТ*/
    VAT_UNREG_DECISION(CommonBundleHolder.getMessage(NotificationKeyHolder.VAT_UNREG_DECISION)),;

    /**
     * Text shared by all users of the constant. A setName call changes it everywhere, including in
     * later getNameList results.
     */
    private String name;
    /**Идентификатор сериализации*/
    private static final long serialVersionUID = -37111153089705519L;

    /**
     * Runs once per constant during class initialization. Each name is therefore the bundle text
     * resolved at that moment, and later locale changes never reach it. If any getMessage call
     * throws, initialization fails with ExceptionInInitializerError. Every later use of the enum
     * then fails with NoClassDefFoundError, so one bad key disables all notification names.
     */
    NotificationNameEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Получить список имен типов текущего Enum
     * @return лист с именами
     */
    public static List<String> getNameList() {
        // A new list is built on each call. Callers may sort or edit it without touching the enum.
        // It is never empty, and it has one entry per constant in declaration order. Its first
        // entry is the text of PROVIDE_TAX_FORMS. Inserting or reordering constants changes the
        // positions of every later entry.
        List<String> names = new ArrayList<>();
        for (NotificationNameEnum name : NotificationNameEnum.values()) {
            // Adds the current text, so any earlier setName call is reflected. If two keys resolve
            // to the same text, both entries stay; duplicates are not merged.
            names.add(name.getName());
        }
        return names;
    }
}
