package com.epam.sono.business.entity.notification.constant;

/**
 * Action type identifiers for notification status records. The values run from 0 to 18 with no
 * gaps or repeats. A new constant that reuses a number cannot be told apart from the existing
 * action.
 */
public class AbstractActionTypeConstants {

    /**Идентификатор статусов уведомлений: ПЕЧАТЬ */
    public static final long PRINT_NOTIF_ACTION_ID = 0;
    /**Идентификатор статусов уведомлений: СОЗДАНИЕ УВЕДОМЛЕНИЯ */
    public static final long CREATE_NOTIF_ACTION_ID = 1;
    /**Идентификатор статусов уведомлений: ИЗМЕНЕНИЕ УВЕДОМЛЕНИЯ */
    public static final long MODIFY_NOTIF_ACTION_ID = 2;
    /**Идентификатор статусов уведомлений: ПОДТВЕРЖДЕНИЕ ДОСТАВКИ */
    public static final long DELIVERY_CONFIRMATION_ACTION_ID = 3;
    /**Идентификатор статусов уведомлений: решения: СОЗДАНИЕ РЕШЕНИЯ */
    public static final long SUSPENSION_CREATE_ACTION_ID = 4;
    /**Идентификатор статусов уведомлений: решения: ОТКАЗ В ПРИЕМЕ */
    public static final long SUSPENSION_REFUSED_ACTION_ID = 5;
    /**Идентификатор статусов уведомлений: решения: ИЗМЕНЕНИЕ РЕШЕНИЕ */
    public static final long SUSPENSION_MODIFIED_ACTION_ID = 6;
    /**Идентификатор статусов уведомлений: сообщения: СОЗДАНИЕ СООБЩЕНИЯ */
    public static final long CREATE_MESSAGE_ACTION_ID = 7;
    /**Идентификатор статусов уведомлений: сообщения: ОТПРАВКА СООБЩЕНИЯ */
    public static final long SEND_MESSAGE_ACTION_ID = 8;
    /**Идентификатор статусов уведомлений: сообщения: СООБЩЕНИЕ ПОЛУЧЕНО */
    public static final long COME_MESSAGE_ACTION_ID = 9;
    /**Идентификатор статусов уведомлений: решения: СОЗДАНИЕ УВЕДОМЛЕНИЯ */
    public static final long CREATE_NOTIF_DECIS_ACTION_ID = 10;

    /**
     * Identifiers from 11 onward record requests created or sent to CITS, EHD_INIS and EHD_CAS,
     * and responses received from them.
     */
    public static final long REQUEST_CREATED_CITS = 11;

    public static final long REQUEST_CREATED_EHD_INIS = 12;

    public static final long REQUEST_SENT_EHD_INIS = 13;

    public static final long RESPONSE_RECEIVED_FROM_CITS = 14;

    public static final long RESPONSE_RECEIVED_FROM_EHD_INIS = 15;

    public static final long REQUEST_CREATED_EHD_CAS = 16;

    public static final long REQUEST_SENT_EHD_CAS = 17;

    public static final long RESPONSE_RECEIVED_FROM_EHD_CAS = 18;
}
