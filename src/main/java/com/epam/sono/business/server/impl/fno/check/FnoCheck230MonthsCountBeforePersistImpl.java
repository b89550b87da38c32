/*
 * Before the report data is persisted, reports an error when a primary submission leaves the
 * months-count field empty for a period year after 2012. execute reads three fields from the main
 * form of the FnoData through FnoDataHelper and turns them into flags. It adds a single error,
 * keyed by the PRIMARY tag name, only when all the conditions hold.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.server.api.fno.check.FnoCheck230MonthsCountBeforePersist;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.params.CheckPersistFnoIncome;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;

/**
 * Класс-обертка для обработки АЛГОРИТМ ПРОВЕРКИ
 * Проверка заполняемости поля «Количество месяцев, за которое представляется ФНО» для основной формы ФНО 230.00 (ДУЛ)
 */
public class FnoCheck230MonthsCountBeforePersistImpl extends AbstractChainService<CheckPersistFnoIncome, CheckFnoOutcome>
        implements FnoCheck230MonthsCountBeforePersist<CheckPersistFnoIncome, CheckFnoOutcome> {

    private static final Logger LOGGER = Logger.getLogger(FnoCheck230MonthsCountBeforePersistImpl.class);
    private static final String PRIMARY_ERROR_MESSAGE =
            "Не указано количество месяцев, за которое представляется ФНО";
    /**
     * Only period years strictly greater than this are checked, so 2012 itself is exempt.
     */
    private static final int NEW_FORM_YEAR = 2012;
    private static final String DT_MAIN = "dt_main";
    private static final String MONTH_FIELD = "month_";

    @Override
    protected void execute(CheckPersistFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
        LOGGER.debug("Document is PRIMARY -> Check fillness of the 'months count' field before persist");
        FnoData fnoData = income.getFnoData();
        String periodYear = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldsListOnMainForm(fnoData, "period_year"));
        String primType = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldsListOnMainForm(fnoData, DT_MAIN));
        String monthField = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldsListOnMainForm(fnoData, MONTH_FIELD));
        // A null or empty months value counts as not filled.
        boolean isMonthCountFilled = (monthField == null || StringUtil.isEmptyString(monthField)) ? false : true;
        // Only a value that Boolean.parseBoolean reads as true, such as "true" or "TRUE", marks
        // the document as primary. A missing field counts as not primary.
        boolean isPrimary = primType == null ? false : Boolean.parseBoolean(primType);

        // Установлено ли поле «Первичная подача/представление после признания недостоверности»
        // И Значение реквизита "Период(год)" больше 2012
        if (isPrimary && !isMonthCountFilled && Integer.parseInt(periodYear) > NEW_FORM_YEAR) {
            // Because && short-circuits, period_year is parsed only for primary documents with an
            // empty months field. For example, period_year "2013", dt_main "true" and an empty
            // month_ value produce this error.
            outcome.addCheckErrorMessage(DeclarationTypeEnum.PRIMARY.getTagName(), PRIMARY_ERROR_MESSAGE);
        }

    }

}
