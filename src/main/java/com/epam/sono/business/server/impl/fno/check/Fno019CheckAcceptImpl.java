/*
 * Checks a Form 019.00 submission against documents already stored for the same taxpayer and
 * period year, and adds field-bound error messages to the outcome. It reads the iin and period
 * year plus five declaration-kind flags from the main form. A "main" or "regular" flag is rejected
 * if a stored form of that same type already exists. An additional, notice or final flag is
 * rejected if no stored primary or regular form exists. Every check runs the same named count
 * query over the shared status list, and the checks are independent, so one call can add several
 * errors.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.fno.check.Fno019CheckAccept;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.ts.BaseChainServiceImpl;
import com.epam.sono.business.util.StringUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.persistence.Query;

/**
 * Проверка ФНО 019.00 на наличие ранее принятых форм того же НП за указанный период.
 */
public class Fno019CheckAcceptImpl extends BaseChainServiceImpl implements Fno019CheckAccept<ChainIncomeMarker, CheckFnoOutcome> {

    /**
     * The first two messages are attached when a matching earlier form is found; the third when no
     * base form exists for a correcting submission.
     */
    private final static String PARENT_FNO_FOUND_MAIN = "В Системе имеется принятая «основная» Форма 019.00 за указанный период с аналогичными параметрами";
    private final static String PARENT_FNO_FOUND_REGULAR = "За указанный период в Системе имеется принятая Форма 019.00 с типом «Отсутствуют счета для отчета";
    private final static String PARENT_FNO_NOT_FOUND = "В Системе отсутствует принятая Форма 019.00 с видом «основная» либо «Отсутствуют счета для отчета» за указанный период, в связи с чем не сможете отправить Форму 019.00 «Исправленный», «Измененный», «Аннулированный».";

    /**
     * A stored document counts as existing if its status is any of these, including declined and
     * error statuses. The one list is shared by all three queries, and Arrays.asList gives a
     * fixed-size list.
     */
    List<Long> statuses = Arrays.asList(
            DocStatusEnum.ACCEPTED.getStatusId(),// Принято
            DocStatusEnum.SENDING.getStatusId(), // Отправляется
            DocStatusEnum.SENDED.getStatusId(), //Отправлен
            DocStatusEnum.PROCESSED.getStatusId(), //Обработан
            DocStatusEnum.REVERSED.getStatusId(),
            DocStatusEnum.WAITING_TO_UO.getStatusId(), //Ожидает для передачи в УО
            DocStatusEnum.ON_CERTIFICATION.getStatusId(), //На сертификации
            DocStatusEnum.CERTIFICATED.getStatusId(), //Сертифицирован
            DocStatusEnum.DECLINED.getStatusId(),//Отклонен
            DocStatusEnum.WAITING_TO_NP.getStatusId(),//Ожидает для передачи в НП
            DocStatusEnum.SENDED_TO_NP.getStatusId(),//Передан в НП
            DocStatusEnum.GOT_BY_NP.getStatusId(), //Получен НП

            DocStatusEnum.XML_ERROR.getStatusId(),
            DocStatusEnum.PROCESSED_WITH_ERROR.getStatusId(),
            DocStatusEnum.PROCESSED_ERROR.getStatusId(),
            DocStatusEnum.REVERSED_ERROR.getStatusId(),

            DocStatusEnum.WAITING_CHARGING.getStatusId(),
            DocStatusEnum.UNFORESEEN_ERROR.getStatusId(),
            DocStatusEnum.FORM300_DEFERRED_ERROR.getStatusId(),
            DocStatusEnum.CHARGE_SUM_ABSENT.getStatusId(),
            DocStatusEnum.NO_CHARGE_ITEMS.getStatusId(),
            DocStatusEnum.IS_NOT_SUBJECT_TO_CHARGE.getStatusId(),
            DocStatusEnum.MANUALLY_PROCESSED.getStatusId(),
            DocStatusEnum.MANUALLY_REVERSED.getStatusId(),
            DocStatusEnum.WAITING_NI_CONFIRM.getStatusId(),
            DocStatusEnum.SUM_LESS_0.getStatusId(),
            DocStatusEnum.EMPTY_FIELDS_DELAY.getStatusId(),
            DocStatusEnum.REFUSED_IN_INIS.getStatusId(),
            DocStatusEnum.PATENT_GIVEN.getStatusId(),
            DocStatusEnum.PATENT_REFUSED.getStatusId(),
            DocStatusEnum.APPLICATION_PROCESSED.getStatusId()
    );

    /**
     * Results go only into the outcome as error messages. The method itself throws only on bad
     * input, such as a non-numeric period year.
     */
    @Override
    protected void execute(FnoData fnoData, CheckFnoOutcome outcome) throws ChainExecutionException {

        // With null data nothing is checked and the outcome is left unchanged.
        if (fnoData != null) {
            String npIin = FnoDataHelper.getFieldValueByName(fnoData, "iin");
            String periodYear = FnoDataHelper.getFieldValueByName(fnoData, "period_year");
            // Flag values come from the main form, while iin and period year are looked up by
            // field name.
            String main = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldsListOnMainForm(fnoData, "dt_main"));
            String regular = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldsListOnMainForm(fnoData, "dt_regular"));
            String additional = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldsListOnMainForm(fnoData, "dt_additional"));
            String notice = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldsListOnMainForm(fnoData, "dt_notice"));
            String dtFinal = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldsListOnMainForm(fnoData, "dt_final"));

            // A flag counts as set only when its value is exactly "true" (case-sensitive), so
            // values such as "TRUE" or "1" never trigger a check.
            if (!StringUtil.isEmptyString(main) && Boolean.TRUE.toString().equals(main)) {
                // A blank or whitespace-only iin skips the query, so no error is raised for this
                // flag.
                if (!StringUtil.isEmptyStringTrim(npIin)) {

                    Query query = getEntityManager().createNamedQuery("Document.existByFnoCodeDeclIinTypeAndDocStatus");
                    query.setParameter("docCode", FnoCodeEnum.FNO_019_00.getCode());
                    query.setParameter("iin", npIin);
                    // Integer.valueOf throws NumberFormatException if period_year is missing or
                    // not numeric. It is only reached once a flag is set and the iin is non-blank.
                    query.setParameter("periodYear", Integer.valueOf(periodYear));
                    query.setParameter("declType", Collections.singletonList(DeclarationTypeEnum.PRIMARY.getTypeId()));
                    query.setParameter("statusList", statuses);

                    // The cast assumes the named query returns a single Long count.
                    Long count = (Long) query.getSingleResult();

                    // A null count is treated like a found document. For example, count 1 or null
                    // adds the error to dt_main, while count 0 passes.
                    if (count == null || count > 0) {
                        outcome.addCheckErrorMessage("dt_main", PARENT_FNO_FOUND_MAIN);
                    }
                }
            }

            // Runs independently of the main check. If both flags are "true", two queries run and
            // both fields can receive errors.
            if (!StringUtil.isEmptyString(regular) && Boolean.TRUE.toString().equals(regular)) {
                if (!StringUtil.isEmptyStringTrim(npIin)) {

                    Query query = getEntityManager().createNamedQuery("Document.existByFnoCodeDeclIinTypeAndDocStatus");
                    query.setParameter("docCode", FnoCodeEnum.FNO_019_00.getCode());
                    query.setParameter("iin", npIin);
                    query.setParameter("periodYear", Integer.valueOf(periodYear));
                    // Only stored forms of the regular type are counted here.
                    query.setParameter("declType", Collections.singletonList(DeclarationTypeEnum.REGULAR.getTypeId()));
                    query.setParameter("statusList", statuses);

                    Long count = (Long) query.getSingleResult();

                    if (count == null || count > 0) {
                        outcome.addCheckErrorMessage("dt_regular", PARENT_FNO_FOUND_REGULAR);
                    }
                }
            }

            // Any one of the three correcting flags leads to a single shared query rather than one
            // query per flag.
            if ((!StringUtil.isEmptyString(additional) && Boolean.TRUE.toString().equals(additional))
                    || (!StringUtil.isEmptyString(notice) && Boolean.TRUE.toString().equals(notice))
                    || (!StringUtil.isEmptyString(dtFinal) && Boolean.TRUE.toString().equals(dtFinal))) {
                if (!StringUtil.isEmptyStringTrim(npIin)) {

                    Query query = getEntityManager().createNamedQuery("Document.existByFnoCodeDeclIinTypeAndDocStatus");
                    query.setParameter("docCode", FnoCodeEnum.FNO_019_00.getCode());
                    query.setParameter("iin", npIin);
                    query.setParameter("periodYear", Integer.valueOf(periodYear));
                    // Either a primary or a regular stored form satisfies the requirement.
                    query.setParameter("declType", Arrays.asList(DeclarationTypeEnum.REGULAR.getTypeId(), DeclarationTypeEnum.PRIMARY.getTypeId()));
                    query.setParameter("statusList", statuses);

                    Long count = (Long) query.getSingleResult();

                    // Only one message is attached, chosen in the order additional, notice, final.
                    // For example, if additional and final are both "true" and the count is 0,
                    // only dt_additional receives the error.
                    if (count == null || count <= 0) {
                        if (Boolean.TRUE.toString().equals(additional)) {
                            outcome.addCheckErrorMessage("dt_additional", PARENT_FNO_NOT_FOUND);
                        } else if (Boolean.TRUE.toString().equals(notice)) {
                            outcome.addCheckErrorMessage("dt_notice", PARENT_FNO_NOT_FOUND);
                        } else if (Boolean.TRUE.toString().equals(dtFinal)) {
                            outcome.addCheckErrorMessage("dt_final", PARENT_FNO_NOT_FOUND);
                        }
                    }

                }
            }
        }
    }
}
