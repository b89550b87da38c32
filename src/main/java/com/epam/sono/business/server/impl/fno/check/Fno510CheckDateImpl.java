package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.server.api.fno.check.Fno510CheckDate;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.params.CheckPersistFnoIncome;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Контроль дат ключевых полей формы 510.</p>
 * <p>
 * Проверка выполняется, если год формы (код отчетного периода) не меньше 2012 или версия формы равна 15.
 * </p>
 * <ol>
 * <li/>
 * Должны быть заполнены либо оба поля "Дата заключения контракта" и "Номер контракта",
 * либо ровно одно из полей: "Дата подписания протокола прямых переговоров",
 * "Дата объявления НП победителем конкурса", "Дата заключения письменного разрешения",
 * "Дата заключения лицензии".
 * <li/>
 * Если заполнено ровно одно из этих полей, его значение должно быть датой в формате дд.мм.гггг
 * и не должно превышать текущую дату.
 * </ol>
 */
public class Fno510CheckDateImpl
        extends AbstractChainService<CheckPersistFnoIncome, CheckFnoOutcome>
        implements Fno510CheckDate<CheckPersistFnoIncome, CheckFnoOutcome> {

    /**
     * Новая форма с 2012 года.
     */
    private static final int NEW_FORM_YEAR = 2012;

    /**
     * Версия новой формы, проверяемая независимо от года формы.
     */
    private static final Integer NEW_FORM_VERSION = 15;

    /**
     * Версия формы, начиная с которой используется расширенный список ключевых полей.
     */
    private static final Integer FORM_VERSION_2018 = 20;

    /**
     * Все ключевые поля документа.
     */
    private static final List<String> KEY_FIELDS = Arrays.asList(
            "date_", "num", "win_date", "win_date1", "date_licence", "date_letter");

    /**
     * Сообщение для случая, когда ключевые поля заполнены неверно, для версий формы ниже 20.
     */
    private static final String KEY_FIELD_MANDATORY_MESSAGE_OLD = "Обязательное заполнение одного из полей: " +
            "Дата заключения контракта, " +
            "Дата объявления НП победителем конкурса, " +
            "Дата подписания протокола прямых переговоров";
    /**
     * Сообщение для случая, когда ключевые поля заполнены неверно, для версий формы 20 и выше.
     */
    private static final String KEY_FIELD_MANDATORY_MESSAGE = "Обязательное заполнение одного из полей: " +
            "Дата заключения контракта, " +
            "Дата заключения лицензии, " +
            "Дата заключения письменного разрешения, " +
            "Дата объявления НП победителем конкурса, " +
            "Дата подписания протокола прямых переговоров";
    /**
     * Сообщение для случая, когда номер договора указан, а дата договора нет.
     */
    private static final String CONTRACT_NUMBER_MUST_BE_EMPTY_MESSAGE =
            "Номер контракта заполняется только при указании Даты контракта";
    /**
     * Сообщение для случая, когда из пары "дата контракта" и "номер контракта" заполнено только одно поле.
     */
    private static final String CONTRACT_DATE_AND_NUMBER_MANDATORY =
            "Укажите номер и дату контракта";
    /**
     * Сообщение в случае, когда дата подписания протокола прямых переговоров превышает текущую.
     */
    private static final String CONVERSATION_DATE_AFTER_CURRENT =
            "Дата подписания протокола прямых переговоров не может превышать текущую дату";
    /**
     * Сообщение в случае, когда дата объявления НП победителем конкурса превышает текущую.
     */
    private static final String WINNER_DATE_AFTER_CURRENT =
            "Дата объявления НП победителем конкурса не может превышать текущую  дату";
    /**
     * Сообщение в случае, когда дата заключения письменного разрешения превышает текущую.
     */
    private static final String LETTER_DATE_AFTER_CURRENT =
            "Дата заключения письменного разрешения не может превышать текущую  дату";
    /**
     * Сообщение в случае, когда дата заключения лицензии превышает текущую.
     */
    private static final String LICENCE_DATE_AFTER_CURRENT =
            "Дата заключения лицензии не может превышать текущую  дату";
    /**
     * Сообщение для случая, когда дата введена в неверном формате.
     */
    private static final String INCORRECT_DATE_FORMAT = "Некорректный формат даты";

    /**
     * Runs only for forms accepted by isNewForm. It adds at most one error message per call,
     * because every branch stops after its first message. Errors tied to one date field name that
     * field; the others apply to the whole form.
     */
    @Override
    protected void execute(CheckPersistFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
        FnoData fnoData = income.getFnoData();
        try {
            if (!isNewForm(fnoData)) {
                return;
            }
        } catch (BusinessException e) {
            // If the form year cannot be determined, that is reported as a check error rather than
            // thrown, and no key-field check runs.
            outcome.addCheckErrorMessage(e.getMessage());
            return;
        }
        // Поиск заполненных ключевых полей.
        Map<String, String> filledFields = new HashMap<>();
        // The order of KEY_FIELDS does not matter; only which fields are non-empty and how many
        // there are.
        for (String fieldName : KEY_FIELDS) {
            String fieldValue = FnoDataHelper.getFieldValueByName(fnoData, fieldName);
            if (!StringUtil.isEmptyString(fieldValue)) {
                filledFields.put(fieldName, fieldValue);
            }
        }
        // В зависимости от числа заполненных полей выполняется одна из проверок.
        int filledFieldSize = filledFields.size();
        // The count alone selects the rule. Zero is always an error. One is valid only for a date
        // other than the contract pair. Two is valid only for exactly date_ and num. Three or more
        // is always an error.
        switch (filledFieldSize) {
            // Versions 20 and above get the message that also lists the licence and written
            // permission dates; for example, version 19 gets the shorter old list.
            case 0:
                // Ни одно из ключевых полей не заполнено.
                if (fnoData.getVersion() >= FORM_VERSION_2018) {
                    outcome.addCheckErrorMessage(KEY_FIELD_MANDATORY_MESSAGE);
                } else {
                    outcome.addCheckErrorMessage(KEY_FIELD_MANDATORY_MESSAGE_OLD);
                }
                break;
            case 1:
                // Ключевое поле заполнено только одно, выполняется одна из проверок в зависимости от заполненного поля.
                if (filledFields.containsKey("date_") || filledFields.containsKey("num")) {
                    //если  "Дата заключения контракта" или "Номер контракта"
                    outcome.addCheckErrorMessage(CONTRACT_DATE_AND_NUMBER_MANDATORY);
                    // A lone contract date or number needs its pair, so no format or future-date
                    // check is made on it.
                    return;
                } else if (filledFields.containsKey("win_date1")) {
                    //Если "Дата подписания протокола прямых переговоров"
                    Date date = DateUtil.parseDate(filledFields.get("win_date1"), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
                    // A null result means the value is not in dd.mm.yyyy form, and the future-date
                    // check is then skipped.
                    if (date == null) {
                        outcome.addCheckErrorMessage("win_date1", INCORRECT_DATE_FORMAT);
                        return;
                    }
                    // This fails when isDateLessThanCurrentMoment is false, so the result depends
                    // on the moment the check runs.
                    if (!DateUtil.isDateLessThanCurrentMoment(date)) {
                        outcome.addCheckErrorMessage("win_date1", CONVERSATION_DATE_AFTER_CURRENT);
                        return;
                    }
                }
                // Using plain if rather than else if changes nothing here: with one filled field,
                // at most one of these blocks matches.
                if (filledFields.containsKey("win_date")) {
                    //проверка даты объявления победителем конкурса
                    Date date = DateUtil.parseDate(filledFields.get("win_date"), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
                    if (date == null) {
                        outcome.addCheckErrorMessage("win_date", INCORRECT_DATE_FORMAT);
                        return;
                    }
                    if (!DateUtil.isDateLessThanCurrentMoment(date)) {
                        outcome.addCheckErrorMessage("win_date", WINNER_DATE_AFTER_CURRENT);
                        return;
                    }
                }

                if (filledFields.containsKey("date_letter")) {
                    //проверка даты заключения письменного разрешения
                    Date date = DateUtil.parseDate(filledFields.get("date_letter"), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
                    if (date == null) {
                        outcome.addCheckErrorMessage("date_letter", INCORRECT_DATE_FORMAT);
                        return;
                    }
                    if (!DateUtil.isDateLessThanCurrentMoment(date)) {
                        outcome.addCheckErrorMessage("date_letter", LETTER_DATE_AFTER_CURRENT);
                        return;
                    }
                }

                if (filledFields.containsKey("date_licence")) {
                    //проверка даты заключения лицензии
                    Date date = DateUtil.parseDate(filledFields.get("date_licence"), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
                    if (date == null) {
                        outcome.addCheckErrorMessage("date_licence", INCORRECT_DATE_FORMAT);
                        return;
                    }
                    if (!DateUtil.isDateLessThanCurrentMoment(date)) {
                        outcome.addCheckErrorMessage("date_licence", LICENCE_DATE_AFTER_CURRENT);
                        return;
                    }
                }
                break;
            // Only the pair date_ and num passes, and that pair gets no date format or future-date
            // check here. A contract number with any other field gets the specific contract-number
            // message instead of the general one.
            case 2:
                // Два из ключевых полей заполнено...
                if (filledFields.containsKey("num") && !filledFields.containsKey("date_")) {
                    // ...заполнено поле "номер контракта", но не заполнено поле "дата контракта".
                    outcome.addCheckErrorMessage(CONTRACT_NUMBER_MUST_BE_EMPTY_MESSAGE);
                } else if (!filledFields.containsKey("date_") || !filledFields.containsKey("num")) {
                    // ...заполнены поля, отличные от пары "дата контракта" и "номер контракта".
                    if (fnoData.getVersion() >= FORM_VERSION_2018) {
                        outcome.addCheckErrorMessage(KEY_FIELD_MANDATORY_MESSAGE);
                    } else {
                        outcome.addCheckErrorMessage(KEY_FIELD_MANDATORY_MESSAGE_OLD);
                    }
                }
                break;
            // Three or more filled fields fail even when the contract pair is among them, for
            // example date_, num and win_date.
            default:
                if (fnoData.getVersion() >= FORM_VERSION_2018) {
                    outcome.addCheckErrorMessage(KEY_FIELD_MANDATORY_MESSAGE);
                } else {
                    outcome.addCheckErrorMessage(KEY_FIELD_MANDATORY_MESSAGE_OLD);
                }
                // Три и более ключевых полей заполнено.
        }

    }

    /**
     * Returns true when the form year is 2012 or later, or when the version is exactly 15 whatever
     * the year. For example, year 2011 with version 15 is checked, while year 2011 with version 14
     * is skipped. A BusinessException from getFormYear is passed on to execute.
     */
    private boolean isNewForm(FnoData fnoData) throws BusinessException {
        int year = FnoDataHelper.getFormYear(fnoData);
        return year >= NEW_FORM_YEAR || NEW_FORM_VERSION.equals(fnoData.getVersion());
    }

}
