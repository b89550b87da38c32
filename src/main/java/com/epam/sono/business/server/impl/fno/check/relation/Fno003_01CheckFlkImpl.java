package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.server.api.fno.check.relation.Fno003_01CheckFlk;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.params.CheckPersistFnoIncome;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;

import java.util.Date;

/**
 * Реализация интерфейса {@link Fno003_01CheckFlk}.
 */
public class Fno003_01CheckFlkImpl extends AbstractChainService<CheckPersistFnoIncome, CheckFnoOutcome>
        implements Fno003_01CheckFlk<CheckPersistFnoIncome, CheckFnoOutcome> {


    /**
     * Логгер.
     */
    private static final Logger LOGGER = Logger.getLogger(Fno003_01CheckFlkImpl.class);

    /**
     * Сообщение "Не указан режим налогообложения".
     */
    private static final String MODE_ERROR = "Не указан режим налогообложения";

    /**
     * Сообщение "Заполнению подлежит раздел 1 или 2".
     */
    private static final String CHOSE_TWO_MODE_ERROR = "Заполнению подлежит раздел 1 или 2";

    /**
     * Сообщение "Не указана причина перехода".
     */
    private static final String REASON_ERROR = "Не указана причина перехода";

    /**
     * Сообщение "Не указана дата несоответствия".
     */
    private static final String DISCREPANCY_DATE_ERROR = "Не указана дата несоответствия";

    /**
     * Сообщение "Отсутствует заполнение в поле перехода на режим".
     */
    private static final String CHANGE_MODE_ERROR = "Отсутствует заполнение в поле перехода на режим";

    /**
     * Сообщение об отсутствии причины "Несоответствия условиям применения специального налогового режима".
     */
    private static final String DISCREPANCY_ERROR =
            "Отсутствует заполнение в поле причины \"Несоответствия условиям применения специального "
                    + "налогового режима\"";

    /**
     * Сообщение "Реквизит отсутствует".
     */
    private static final String FILD_ERROR = "Реквизит отсутствует";

    /**
     * Сообщение "Раздел 1 доступен для заполнения только юридическим лицам".
     */
    private static final String SECTION_ONE_ERROR = "Раздел 1 доступен для заполнения только юридическим лицам";

    /**
     * Сообщение "Раздел 3 доступен для заполнения только ИП".
     */
    private static final String SECTION_THREE_ERROR = "Раздел 3 доступен для заполнения только ИП";

    /**
     * Сообщение о недопустимости одинаковых СНР в разделе 3 при применении и прекращении.
     */
    private static final String SECTION_THREE_EQUAL_ERROR = "Недопустим выбор одинакового СНР "
            + "в разделе 3 при применении и прекращении";

    /**
     * Сообщение "Отсутсвует отметка в поле 2D".
     */
    private static final String SECTION_3_ERROR = "Отсутсвует отметка в поле 2D";

    /**
     * Сообщение (Истина).
     */
    private static final String TRUE = Boolean.TRUE.toString();

    /**
     * Задает логику работы
     * {@link AbstractChainService#execute(Object, Object)}.
     *
     * @param income  {@link CheckPersistFnoIncome}.
     * @param outcome {@link CheckFnoOutcome}.
     */
    @Override
    protected void execute(final CheckPersistFnoIncome income, final CheckFnoOutcome outcome)
            throws ChainExecutionException {
        final FnoData data = income.getFnoData();
        // Sections 1 and 2 are exclusive: both filled gives one error, and neither filled gives
        // another, so exactly one must be marked.
        if (checkFillingNewMode(data) && checkFillingСhangeMode(data)) {
            outcome.addCheckErrorMessage("", CHOSE_TWO_MODE_ERROR);
            LOGGER.debug("Completed two sections mode");
        }
        if (!checkFillingNewMode(data) && !checkFillingСhangeMode(data)) {
            outcome.addCheckErrorMessage("", MODE_ERROR);
            LOGGER.debug("Not selected mode");
        }
        if (checkFillingСhangeMode(data)) {
            // A missing date is reported only when some reason is given, so a form with no reason
            // gets just the reason error.
            if (!checkFillingReasonChangeMode(data)) {
                outcome.addCheckErrorMessage("", REASON_ERROR);
                LOGGER.debug("Do not state the reason for the change of mode");
            } else if (checkIfTrue(data, "prich_nesoot_usl") && !checkFillingDiscrepancies(data)) {
                outcome.addCheckErrorMessage("dt_nesoot", DISCREPANCY_DATE_ERROR);
                LOGGER.debug("Not the date of occurrence of non-compliance");
            }
            // This runs even after the reason error, so a date without the non-compliance reason
            // is always reported, and on the same field as the missing date.
            if (!checkIfTrue(data, "prich_nesoot_usl") && checkFillingDiscrepancies(data)) {
                outcome.addCheckErrorMessage("dt_nesoot", DISCREPANCY_ERROR);
                LOGGER.debug("Not the date of occurrence of non-compliance");
            }
        } else if (checkFillingReasonChangeMode(data) || checkFillingDiscrepancies(data)) {
            outcome.addCheckErrorMessage("", CHANGE_MODE_ERROR);
            LOGGER.debug("No filling in the transition to the regime");
        }
        // A name made only of whitespace counts as empty.
        if (StringUtil.isEmptyStringTrim(getField("head_name", data))) {
            outcome.addCheckErrorMessage("head_name", FILD_ERROR);
            LOGGER.debug("No fill name");
        }
        // An iin that is missing or shorter than five characters counts as not juridical here,
        // and it is read before the section 1 flags are checked.
        if (!isJuridicalPerson(getField("iin", data)) && checkFillingNewMode(data)) {
            outcome.addCheckErrorMessage("", SECTION_ONE_ERROR);
            LOGGER.debug("his section must be completed only by juridical persons");
        }
        // trans_kr_ferm is also one of the section 2 flags, so filling section 3 requires that
        // section 2 mark.
        if (!checkIfTrue(data, "trans_kr_ferm") && checkFillingTwoMode(data)) {
            outcome.addCheckErrorMessage("", SECTION_3_ERROR);
            LOGGER.debug("there is no mark in the 2D field");
        }
        // Sections 1 and 3 are split by the same iin test, so a form can pass at most one of the
        // two person-type checks.
        if (isJuridicalPerson(getField("iin", data)) && checkFillingTwoMode(data)) {
            outcome.addCheckErrorMessage("", SECTION_THREE_ERROR);
            LOGGER.debug("his section must be completed only by IP persons");
        }
        // Runs whatever the person type, so the same regime marked for both application and
        // termination is reported even alongside the section 3 person-type error.
        if (checkFillingEqualTwoMode(data)) {
            outcome.addCheckErrorMessage("", SECTION_THREE_EQUAL_ERROR);
            LOGGER.debug("his section must be completed change snr");
        }

    }

    /**
     * Получение значения реквизита в fnoData.
     *
     * @param fieldCode код реквизита.
     * @param fnoData   {@link FnoData}.
     * @return значение реквизита.
     */
    public String getField(final String fieldCode, final FnoData fnoData) {
        return FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, fieldCode));
    }

    /**
     * Проверка реквизитов заполение раздела 1.
     *
     *
     * @param fnoData   {@link FnoData}.
     *
     * @return true, если отмечен хотя бы один режим раздела 1.
     */
    public boolean checkFillingNewMode(final FnoData fnoData) {
        // Any one of the four marks counts as filling section 1.
        return checkIfTrue(fnoData, "type_simpl_decl") || checkIfTrue(fnoData, "type_fiks")
                || checkIfTrue(fnoData, "type_corp_agricult") || checkIfTrue(fnoData, "type_retail");
    }

    /**
     * Проверка реквизитов заполнение раздела 2.
     *
     *
     * @param fnoData   {@link FnoData}.
     *
     * @return true, если отмечен хотя бы один режим перехода раздела 2.
     */
    public boolean checkFillingСhangeMode(final FnoData fnoData) {
        // trans_mobile_app counts here as well as in checkFillingMobiMode.
        return checkIfTrue(fnoData, "trans_pat") || checkIfTrue(fnoData, "trans_simpl_decl")
                || checkIfTrue(fnoData, "trans_fiks") || checkIfTrue(fnoData, "trans_kr_ferm")
                || checkIfTrue(fnoData, "trans_corp_agricult") || checkIfTrue(fnoData, "trans_common")
                || checkIfTrue(fnoData, "trans_retail") || checkIfTrue(fnoData, "trans_mobile_app");
    }

    /**
     * Проверка реквизитов заполнение мобильного приложения.
     *
     *
     * @param fnoData   {@link FnoData}.
     *
     * @return true, если отмечен режим мобильного приложения.
     */
    public boolean checkFillingMobiMode(final FnoData fnoData) {
        // True when the mobile app regime is marked either for transition in section 2 or for
        // application in section 3.
        return checkIfTrue(fnoData, "trans_mobile_app")
                || checkIfTrue(fnoData, "open2_mobile_app");
    }

    /**
     * Проверка реквизитов заполнение раздела 3.
     *
     * @param fnoData {@link FnoData}.
     *
     * @return true, если отмечен хотя бы один режим применения или прекращения раздела 3.
     */
    public boolean checkFillingTwoMode(final FnoData fnoData) {
        return checkIfTrue(fnoData, "open2_pat") || checkIfTrue(fnoData, "open2_simpl_decl")
                || checkIfTrue(fnoData, "open2_fiks") || checkIfTrue(fnoData, "open2_mobile_app")
                || checkIfTrue(fnoData, "close2_pat") || checkIfTrue(fnoData, "close2_simpl_decl")
                || checkIfTrue(fnoData, "close2_fiks") || checkIfTrue(fnoData, "close2_mobile_app");
    }

    /**
     * Проверка реквизитов заполнение раздела 3 при одинаковом значении.
     *
     * @param fnoData {@link FnoData}.
     *
     * @return true, если один и тот же режим отмечен и при применении, и при прекращении.
     */
    public boolean checkFillingEqualTwoMode(final FnoData fnoData) {
        // && binds tighter than ||, so each line pairs the same regime's application and
        // termination flags.
        return checkIfTrue(fnoData, "open2_pat") && checkIfTrue(fnoData, "close2_pat")
                || checkIfTrue(fnoData, "open2_simpl_decl") && checkIfTrue(fnoData, "close2_simpl_decl")
                || checkIfTrue(fnoData, "open2_fiks") && checkIfTrue(fnoData, "close2_fiks")
                || checkIfTrue(fnoData, "open2_mobile_app") && checkIfTrue(fnoData, "close2_mobile_app");
    }

    /**
     * Проверка реквизитов заполения причины перехода.
     *
     *
     * @param fnoData   {@link FnoData}.
     *
     * @return true, если указана хотя бы одна причина перехода.
     */
    public boolean checkFillingReasonChangeMode(final FnoData fnoData) {
        return checkIfTrue(fnoData, "prich_dobr_pr") || checkIfTrue(fnoData, "prich_nesoot_usl")
                || checkIfTrue(fnoData, "prich_istek_patent");
    }

    /**
     * Проверка реквизитов заполения даты несоответствия.
     *
     *
     * @param fnoData   {@link FnoData}.
     *
     * @return true, если дата несоответствия заполнена.
     */
    public boolean checkFillingDiscrepancies(final FnoData fnoData) {
        // Only a non-blank value counts as a filled date; its format is not checked.
        return !StringUtil.isEmptyStringTrim(getField("dt_nesoot", fnoData));
    }

    /**
     * Проверка реквизитов отметки (флаг).
     *
     *
     * @param fnoData    {@link FnoData}.
     * @param flagReason код реквизита отметки.
     * @return true, если отметка установлена.
     */
    public boolean checkIfTrue(final FnoData fnoData, final String flagReason) {
        // Only the exact lowercase text "true" counts as a set mark; "TRUE", "1" or a missing
        // field all read as unset.
        return (getField(flagReason, fnoData) != null) && (TRUE
                .equals(getField(flagReason, fnoData)));
    }


    /**
     * Проверка на то что текущий момент находится раньше заданной даты.
     *
     * @param incomeDate дата.
     * @return "Да" или "Нет".
     */
    private boolean isAfterToday(final Date incomeDate) {
        // Both dates are cut to the start of their day, so a date later today gives false and any
        // time tomorrow gives true.
        return DateUtil.sliceToStartDate(incomeDate).after(DateUtil.sliceToStartDate(DateUtil.getCurrentMoment()));
    }

    /**
     * Проверка ИИН.
     *
     * @param iin номер ИИН.
     * @return юридическое лицо или нет.
     */
    private boolean isJuridicalPerson(final String iin) {
        // The fifth character's numeric value decides the result: '4' to '9' count as juridical,
        // and so does a letter, since getNumericValue gives 10 or more for it. A null or shorter
        // iin counts as not juridical.
        if (iin == null || iin.length() < 5) {
            return false;
        }
        final char letter = iin.charAt(4);
        return Character.getNumericValue(letter) > 3;
    }
}
