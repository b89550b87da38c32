/*
 * Checks groups of number and date fields pairwise and records at most one error per call, because
 * the first problem found ends validation. The first half of fieldNames and values holds numbers
 * and the second half the matching dates. Each filled number must be minLen to maxLen characters
 * long, each date must pass validateDate, and a filled pair may not follow an empty one.
 */
package com.epam.sono.business.server.impl.fno.check.ts;

import com.epam.sono.business.server.api.fno.check.ts.NumDateValidatorService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.util.StringUtil;

public class NumDateValidatorServiceImpl
    extends BaseValidationServiceImpl
    implements NumDateValidatorService {

    private static final String ERROR_SEQUENCE_FORMAT = "Необходимо заполнять реквизиты начиная с первого без пропусков";

    /**
     * Spec Number Min length
     */
    protected final int minLen;

    /**
     * Spec Number Max length
     */
    protected final int maxLen;

    public NumDateValidatorServiceImpl(int minLen, int maxLen) {
        super();
        this.minLen = minLen;
        this.maxLen = maxLen;
    }

    @Override
    public void validate(final String[] values, final String[] fieldNames, final CheckFnoOutcome outcome)
        throws ChainExecutionException {

        // Example: ten names give cnt 5, so pair i=1 is fieldNames[1] with fieldNames[6]; with an
        // odd count the last name is never read.
        final int cnt = fieldNames.length / 2;
        boolean empty = false;

        for (int i = 0; i < cnt; i++) {

            final String specName = fieldNames[i];
            final String dateName = fieldNames[i + cnt];
            String specVal = values[i];
            if (specVal != null) {
                specVal = specVal.trim();
            }
            String dateVal = values[i + cnt];
            if (dateVal != null) {
                dateVal = dateVal.trim();
            }

            final boolean specSuckAss = StringUtil.isEmptyString(specVal);
            final boolean dataSuckAss = StringUtil.isEmptyString(dateVal);
            // A pair with both sides empty is allowed and only remembered; a pair with just one
            // side filled is reported against the missing side.
            if (specSuckAss && dataSuckAss) {
                empty = true;
                continue;
            } else if (specSuckAss && !dataSuckAss) {
                outcome.addCheckErrorMessage(Constants.RUSSIAN_NAME.get(specName), "Реквизит отсутствует");
                return;
            } else if (!specSuckAss && dataSuckAss) {
                outcome.addCheckErrorMessage(Constants.RUSSIAN_NAME.get(dateName), "Реквизит отсутствует");
                return;
            }

            // Both bounds are inclusive: with minLen 1 and maxLen 33, a 34-character number fails
            // and a 1-character one passes.
            if (specVal.length() < minLen || specVal.length() > maxLen) {
                outcome.addCheckErrorMessage(Constants.RUSSIAN_NAME.get(specName), "Неверная длина реквизита");
                return;
            }

            if (!validateDate(dateVal)) {
                outcome.addCheckErrorMessage(Constants.RUSSIAN_NAME.get(dateName), "Неверный формат даты");
                return;
            }

            // Checked last, so a pair that follows a gap but is malformed reports the length or
            // date error instead; e.g. pair 0 empty and pair 1 valid gives the sequence error on
            // pair 1's number.
            if (empty) {
                outcome.addCheckErrorMessage(Constants.RUSSIAN_NAME.get(specName), ERROR_SEQUENCE_FORMAT);
                return;
            }
        }

    }

}
