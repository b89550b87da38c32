/*
 * Checks an FNO 018 filing against earlier accepted filings from the same IIN for the same quarter
 * and year. An additional filing needs at least one accepted regular filing for that period, while
 * a regular filing is rejected when one already exists. Both branches run the same named count
 * query with declaration type REGULAR and the accepted status. On failure each adds a field-keyed
 * message and sets the critical template flag. A null fnoData passes with no checks.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.fno.check.Fno018CheckFlk;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.ts.BaseChainServiceImpl;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;

import java.util.Collections;

import javax.persistence.Query;

public class Fno018CheckFlkImpl extends BaseChainServiceImpl implements Fno018CheckFlk<ChainIncomeMarker, CheckFnoOutcome> {

    private static final Logger LOGGER = Logger.getLogger(Fno018CheckFlkImpl.class);

    /**
     * Message used when an additional filing has no accepted regular filing for its period.
     */
    private static final String PARENT_FNO_NOT_FOUND_REGULAR =
            "В Системе отсутствуют принятые «основные» Сведения за указанный период с аналогичными параметрами";

    /**
     * Message used when a regular filing meets an accepted regular one already on record for its
     * period.
     */
    private static final String PARENT_FNO_FOUND_REGULAR =
            "В Системе имеются принятые «основные» Сведения за указанный период с аналогичными параметрами";

    @Override
    protected void execute(FnoData fnoData, CheckFnoOutcome outcome) throws ChainExecutionException {
        if (fnoData != null) {
            String npIin = FnoDataHelper.getFieldValueByName(fnoData, "iin");
            String periodQuarter =
                    FnoDataHelper.getFieldValueByName(fnoData, "period_quarter");
            String periodYear = FnoDataHelper.getFieldValueByName(fnoData, "period_year");
            // The flags are read from the main form only, while IIN, quarter and year are read
            // with getFieldValueByName.
            String additional =
                    FnoDataHelper.getFieldValue(FnoDataHelper.findFieldsListOnMainForm(fnoData, "dt_additional"));
            String regular =
                    FnoDataHelper.getFieldValue(FnoDataHelper.findFieldsListOnMainForm(fnoData, "dt_regular"));
            // The flag must equal "true" exactly, case included. The check runs only with a
            // non-blank IIN, quarter and year, and periodYear must then hold an integer.
            if (!StringUtil.isEmptyString(additional) && Boolean.TRUE.toString().equals(additional)
                    && !StringUtil.isEmptyStringTrim(npIin) && !StringUtil.isEmptyStringTrim(periodQuarter)
                    && !StringUtil.isEmptyStringTrim(periodYear)) {
                Query query =
                        getEntityManager().createNamedQuery(
                                "Document.existByFnoCodeInnDeclTypePeriodAndDocStatus");
                query.setParameter("docCode", FnoCodeEnum.FNO_018_00.getCode());
                query.setParameter("iin", npIin);
                // Maps the quarter number to its period id, e.g. "3" becomes THIRD_QUARTER_ID;
                // parseInt throws NumberFormatException on non-numeric text, and that exception is
                // not caught here.
                switch (Integer.parseInt(periodQuarter)) {
                    case 1:
                        query.setParameter("periodQuarter", TabDocPeriod.FIRST_QUARTER_ID);
                        break;
                    case 2:
                        query.setParameter("periodQuarter", TabDocPeriod.SECOND_QUARTER_ID);
                        break;
                    case 3:
                        query.setParameter("periodQuarter", TabDocPeriod.THIRD_QUARTER_ID);
                        break;
                    case 4:
                        query.setParameter("periodQuarter", TabDocPeriod.FOURTH_QUARTER_ID);
                        break;
                }
                query.setParameter("periodYear", Integer.valueOf(periodYear));
                // Regular filings are counted, since an additional filing is matched against a
                // regular one.
                query.setParameter("declType", DeclarationTypeEnum.REGULAR.getTypeId());
                query.setParameter("statusList", Collections.singletonList(DocStatusEnum.ACCEPTED.getStatusId()));
                // The named query must return a single Long count; here a null count is treated as
                // no match.
                Long count = (Long) query.getSingleResult();
                if (count == null || count < 1) {
                    LOGGER.debug("Fno 018 not found regular for additional.");
                    outcome.addCheckErrorMessage("dt_additional", PARENT_FNO_NOT_FOUND_REGULAR);
                    outcome.setHasCriticalTemplateError(true);
                }
            }
            // Runs independently of the additional check, so a filing with both flags "true" runs
            // both queries.
            if (!StringUtil.isEmptyString(regular) && Boolean.TRUE.toString().equals(regular)
                    && !StringUtil.isEmptyStringTrim(npIin) && !StringUtil.isEmptyStringTrim(periodQuarter)
                    && !StringUtil.isEmptyStringTrim(periodYear)) {
                Query query =
                        getEntityManager().createNamedQuery(
                                "Document.existByFnoCodeInnDeclTypePeriodAndDocStatus");
                query.setParameter("docCode", FnoCodeEnum.FNO_018_00.getCode());
                query.setParameter("iin", npIin);
                switch (Integer.parseInt(periodQuarter)) {
                    case 1:
                        query.setParameter("periodQuarter", TabDocPeriod.FIRST_QUARTER_ID);
                        break;
                    case 2:
                        query.setParameter("periodQuarter", TabDocPeriod.SECOND_QUARTER_ID);
                        break;
                    case 3:
                        query.setParameter("periodQuarter", TabDocPeriod.THIRD_QUARTER_ID);
                        break;
                    case 4:
                        query.setParameter("periodQuarter", TabDocPeriod.FOURTH_QUARTER_ID);
                        break;
                }
                query.setParameter("periodYear", Integer.valueOf(periodYear));
                query.setParameter("declType", DeclarationTypeEnum.REGULAR.getTypeId());
                query.setParameter("statusList", Collections.singletonList(DocStatusEnum.ACCEPTED.getStatusId()));
                Long count = (Long) query.getSingleResult();
                // A null count also fails here, so unlike the first branch a null result counts as
                // a found filing.
                if (count == null || count > 0) {
                    LOGGER.debug("Fno 018 found regular for regular.");
                    outcome.addCheckErrorMessage("dt_regular", PARENT_FNO_FOUND_REGULAR);
                    outcome.setHasCriticalTemplateError(true);
                }
            }
        }
    }

}
