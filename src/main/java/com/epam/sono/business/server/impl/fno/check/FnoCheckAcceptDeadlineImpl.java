/*
 * Rejects late additional submissions of form 101.02 as a chain step. It acts only on documents
 * with that form code and an additional or additional-notice declaration type. For those it builds
 * a deadline from 31 December of the report year, lets TabService shift it for holidays and
 * records an error against submit_date when the submit date falls after it. Other forms, other
 * types and documents without a report year pass with no message.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.fno.check.FnoCheckAcceptDeadline;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Check for the presence to exceed the higher limit of the delivery of the additional form 101.02.
 */
public class FnoCheckAcceptDeadlineImpl
    extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome>
    implements FnoCheckAcceptDeadline<CheckAcceptFnoIncome, CheckFnoOutcome> {

    /**
     * GregorianCalendar months are zero-based, so 11 is December, and together with the day this
     * gives 31 December.
     */
    private static final Integer DEADLINE_MONTH = 11;

    private static final Integer DEADLINE_DAY = 31;

    private static final String ERROR_TAX_PERIOD =
        "Форма 101.02 с видом «дополнительная» представляется не позднее 31 декабря налогового периода";

    private static final String SUBMIT_DATE = "submit_date";

    @Override
    protected void execute(final CheckAcceptFnoIncome income, final CheckFnoOutcome outcome) throws ChainExecutionException {

        Document doc = income.getDocument();
        String code = doc.getDocVersion().getDoc().getCode();
        if (FnoCodeEnum.FNO_101_02.getCode().equals(code)) {
            if (doc.getDeclarationType().isAdditional() || doc.getDeclarationType().isAdditionalNotice()) {//проверка действительна только для 101.02 дополнительной
                // Get the higher limit for the delivery of the ФНО.
                Date deadline = null;
                if (doc.getReportYear() != null) {
                    // TabService comes from the chain's service lookup and receives 31 December of
                    // the report year at midnight, returning the holiday-adjusted deadline.
                    TabService tabService = getService(TabService.class);
                    deadline = tabService.calculateDateRegardHolidays(new GregorianCalendar(
                        doc.getReportYear(), DEADLINE_MONTH, DEADLINE_DAY, 0, 0).getTime(), 0);
                    // The time fields are raised toward the end of the adjusted day, so a
                    // submission made during the deadline day is not counted as after it.
                    Calendar calendar = new GregorianCalendar();
                    calendar.setTime(deadline);
                    calendar.set(Calendar.HOUR, 23);
                    calendar.set(Calendar.MINUTE, 59);
                    calendar.set(Calendar.SECOND, 59);
                    deadline = calendar.getTime();
                }

                // Check against the limit of delivery
                if (deadline != null && deadline.before(doc.getSubmitDate())) {
                    outcome.addCheckErrorMessage(SUBMIT_DATE, ERROR_TAX_PERIOD);
                }
            }
        }
    }

}
