/*
 * Lists the result codes of a notification request, each with a numeric ID, a three-character code
 * string and a comment text, and maps numeric IDs back to these constants. The constructor
 * registers only positive IDs in a static map, which leaves the zero and negative entries as
 * special values that the two lookup methods handle directly. getByStatusId falls back to a
 * default for anything unknown. byStatusId treats null and -1 as in-process and throws on other
 * misses.
 */
package com.epam.sono.business.entity.reference.enums;

import com.epam.sono.business.util.AbstractEnum;

import edu.emory.mathcs.backport.java.util.Arrays;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EhdNotificationStatusEnum extends AbstractEnum {

    private static final long serialVersionUID = 7998484159753576414L;

    /**
     * Has to precede the constants, since each constructor call writes to it during static
     * initialization.
     */
    private static Map<Long, EhdNotificationStatusEnum> idMap = new HashMap<Long, EhdNotificationStatusEnum>(7);

    /**
     * IDs 0, -1 and -2 are never put in idMap because the constructor skips IDs that are not
     * positive. They are reached only through these fields or the fallbacks in the lookup methods.
     */
    public static EhdNotificationStatusEnum UNKNOWN_STATUS = new EhdNotificationStatusEnum("Неизвестный статус", 0L, "000", "Неизвестный статус");
    public static EhdNotificationStatusEnum IN_PROCESS_STATUS = new EhdNotificationStatusEnum("На выяснении", -1L, "-1", "На выяснении");
    public static EhdNotificationStatusEnum ANY_ERROR = new EhdNotificationStatusEnum("Любая ошибка: значения для фильтрации из клиента", -2L, "-2",
            "Любая ошибка: значения для фильтрации из клиента");
    /**
     * The comment text differs from the name here and for NOTIFICATIONS_NOT_FOUND, so getComment
     * and the name give different text for the same status.
     */
    public static EhdNotificationStatusEnum SUCCESSFULLY_PROCCESSED = new EhdNotificationStatusEnum("Запрос успешно обработан", 1L, "001",
            "Имеются неисполненные уведомления");
    public static EhdNotificationStatusEnum INCORRECT_REQUEST = new EhdNotificationStatusEnum("Запрос не соответствует xsd схеме", 2L, "002",
            "Ошибка");
    public static EhdNotificationStatusEnum INCORRECT_DICTIONARY = new EhdNotificationStatusEnum(
            "Справочник с запрашиваемым кодовым наименованием отсутствует", 3L, "003", "Ошибка");
    public static EhdNotificationStatusEnum ACCESS_DENIED = new EhdNotificationStatusEnum("Запрашивающая ИС не имеет доступа к запрашиваемому типу сведений", 4L,
            "004", "Ошибка");
    public static EhdNotificationStatusEnum INCORRECT_IIN_BIN = new EhdNotificationStatusEnum(
            "В запросе на получение регистрационных сведений НП не заполнен РНН или ИИН/БИН", 5L, "005", "Ошибка");
    public static EhdNotificationStatusEnum IIN_BIN_NOT_FOUND = new EhdNotificationStatusEnum("НП с указанным РНН или ИИН/БИН не найден", 6L, "006", "Ошибка");
    public static EhdNotificationStatusEnum NOTIFICATIONS_NOT_FOUND = new EhdNotificationStatusEnum("Уведомления не найдены", 7L, "007",
            "Отсутствуют неисполненные уведомления");

    private Long statusId;

    private String status;

    private String comment;

    public EhdNotificationStatusEnum(String name, Long statusId, String status, String comment) {
        super(name);
        this.statusId = statusId;
        this.status = status;
        this.comment = comment;

        // statusId is unboxed for the comparison, so a null ID throws a NullPointerException here;
        // zero and negative IDs stay out of the map.
        if (statusId > 0) {
            idMap.put(statusId, this);
        }
    }

    public Long getStatusId() {
        return statusId;
    }

    /**
     * Получаем тип уведомления по статус айди
     */
    public static EhdNotificationStatusEnum getByStatusId(Long statusId) {

        // Any miss returns UNKNOWN_STATUS instead of throwing, including 0, -1, -2 and null. For
        // example, getByStatusId(6L) returns IIN_BIN_NOT_FOUND and getByStatusId(-1L) returns
        // UNKNOWN_STATUS.
        if(idMap.containsKey(statusId)){
            return idMap.get(statusId);
        }
        else{
            return UNKNOWN_STATUS;
        }
    }

    public static EhdNotificationStatusEnum byStatusId(Long statusId) {

        // Checked before the map because -1 is not stored there. Long.equals matches only a Long,
        // so byStatusId(-1L) returns IN_PROCESS_STATUS.
        if (statusId == null || IN_PROCESS_STATUS.getStatusId().equals(statusId)) {
            return IN_PROCESS_STATUS;
        }

        EhdNotificationStatusEnum result = idMap.get(statusId);

        // Unlike getByStatusId, a miss throws: byStatusId(0L) and byStatusId(-2L) both throw
        // because those IDs are absent from idMap.
        if (result == null) {
            throw new IllegalArgumentException("There is no instance of enum corresponding to the provided status ID: " + statusId);
        }

        return result;
    }

    public String getComment() {
        return comment;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Builds a new list on every call, holding IDs 2 to 6, the five request-error codes.
     * NOTIFICATIONS_NOT_FOUND (7), SUCCESSFULLY_PROCCESSED (1) and the zero and negative IDs are
     * not included.
     */
    public static List<Long> getErrorStatuses() {
        return Arrays.asList(new Long[]{INCORRECT_REQUEST.getStatusId(), INCORRECT_DICTIONARY.getStatusId(), ACCESS_DENIED.getStatusId(), INCORRECT_IIN_BIN.getStatusId(),
                IIN_BIN_NOT_FOUND.getStatusId()});
    }

}
