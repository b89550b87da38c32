/*
 * Checks a payer's RNN and IIN together and reports each problem through an abstract callback
 * instead of throwing. Subclasses decide whether IIN/BIN is required and supply the pair check.
 * Every entry point ends in the five-argument checkIinRnn, which checks IIN presence and format,
 * then RNN presence and format, then the pair, and returns false if any step failed. With
 * isCancelCheckOnError set, it returns right after the first failure's callback; otherwise it
 * keeps going so that every problem is reported.
 */
package com.epam.sono.business.common.validation;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.FnoCheckException;

public abstract class RnnIinComplexChecker {
    /**
     * When true, checking stops at the first reported error; the no-argument constructor leaves it
     * false.
     */
    private boolean isCancelCheckOnError;
    /**
     * Form year from which the year-only overload treats the IIN field as present on the form.
     */
    private static final int IIN_ON_FORM_EXISTS_YEAR = 2009;

    protected RnnIinComplexChecker() {
        this(false);
    }

    protected RnnIinComplexChecker(boolean isBreakAfterErrorRequired) {
        isCancelCheckOnError = isBreakAfterErrorRequired;
    }

    /**
     * Reads the values and field presence from the form data. If the form year cannot be
     * determined, the subclass is told through noPeriodSpecified and no other check runs.
     */
    public boolean checkIinRnn(FnoData fnoData) {
        String rnn = FnoDataHelper.getPayerRnn(fnoData);
        String iin = FnoDataHelper.getPayerIin(fnoData);
        int year;
        try {
            year = FnoDataHelper.getFormYear(fnoData);
        } catch (BusinessException e) {
            noPeriodSpecified(e);
            return false;
        }

        boolean isIinFieldExist = FnoDataHelper.isPayerIinFieldExist(fnoData);
        boolean isRnnFieldExist = FnoDataHelper.isPayerRnnFieldExist(fnoData);
        return checkIinRnn(rnn, iin, year, isRnnFieldExist, isIinFieldExist);
    }

    /**
     * For callers without form data: the RNN field is assumed present, and the IIN field only from
     * 2009. So for 2008 a supplied IIN is checked only when IIN is mandatory.
     */
    public boolean checkIinRnn(String rnn, String iin, int year) {
        boolean isRnnFieldExist = true;
        boolean isIinFieldExist = (year >= IIN_ON_FORM_EXISTS_YEAR);
        return checkIinRnn(rnn, iin, year, isRnnFieldExist, isIinFieldExist);
    }

    public boolean checkIinRnn(String rnn, String iin, int year, boolean isRnnFieldExist, boolean isIinFieldExist) {
        boolean isOk = true;

        // IIN is mandatory only when the subclass requires IIN/BIN and the year reaches
        // FnoDataHelper.IIN_BIN_YEAR.
        boolean isIinRequiredYear = (year >= FnoDataHelper.IIN_BIN_YEAR);
        boolean iinBinRequired = isIinBinRequired();
        boolean iinMandatory = iinBinRequired && isIinRequiredYear;

        boolean isRnnValueExist = !StringUtil.isEmptyString(rnn);
        boolean isIinValueExist = !StringUtil.isEmptyString(iin);
        boolean isIinFieldFilled = isIinFieldExist && isIinValueExist;
        boolean isRnnFieldFilled = isRnnFieldExist && isRnnValueExist;
        // проверяем ИИН на наличие
        if (iinMandatory || isIinFieldFilled) {
            // A filled IIN field always has a value, so iinEmpty is reached only when IIN is
            // mandatory.
            if (!isIinValueExist) {
                isOk = false;
                iinEmpty();
                if (isCancelCheckOnError()) {
                    return isOk;
                }
            } else {
                boolean isIinCorrect;
                try {
                    // BinCheck signals a bad IIN either by returning false or by throwing; both
                    // count as a format error.
                    isIinCorrect = BinCheck.check(iin);
                } catch (FnoCheckException e) {
                    isIinCorrect = false;
                }
                if (!isIinCorrect) {
                    isOk = false;
                    iinFormatError(iin);
                    if (isCancelCheckOnError()) {
                        return isOk;
                    }
                }
            }
        }

        // RNN is checked when IIN is not mandatory or the RNN field is filled. With IIN mandatory,
        // a blank RNN is accepted; without it, a blank RNN is reported through rnnEmpty.
        if (!iinMandatory || isRnnFieldFilled) {
            if (!isRnnValueExist) {
                isOk = false;
                rnnEmpty();
                if (isCancelCheckOnError()) {
                    return isOk;
                }
            } else {
                boolean isRnnCorrect = true;
                try {
                    RnnCheck.check(rnn);
                } catch (FnoCheckException e) {
                    isRnnCorrect = false;
                }
                if (!isRnnCorrect) {
                    isOk = false;
                    rnnFormatError(rnn);
                    if (isCancelCheckOnError()) {
                        return isOk;
                    }
                }
            }
        }

        // check Rnn - Iin pair
        if (isOk && isRnnValueExist && isIinValueExist) {
            // The pair is checked only when every earlier step passed and both values are present.
            // Any exception from isValidRnnIinPair goes to payerCheckFailure and counts as
            // failure.
            try {
                // fails if
                // 1) RNN is not a payer's rnn
                // 2) IIN is not an individual payers's iin
                Boolean rnnIinOfSamePayer = isValidRnnIinPair(rnn, iin);
                if (!rnnIinOfSamePayer) {
                    isOk = false;
                    invalidRnnIinPair(rnn, iin);
                    if (isCancelCheckOnError()) {
                        return isOk;
                    }
                }
            } catch (Exception e) {
                isOk = false;
                payerCheckFailure(e);
                if (isCancelCheckOnError()) {
                    return isOk;
                }
            }
        }

        return isOk;
    }

    public boolean isCancelCheckOnError() {
        return isCancelCheckOnError;
    }

    public void setCancelCheckOnError(boolean cancelCheckOnError) {
        isCancelCheckOnError = cancelCheckOnError;
    }

    /**
     * Combined with the year at the start of the five-argument checkIinRnn to decide whether IIN
     * is mandatory.
     */
    protected abstract boolean isIinBinRequired();
    protected abstract void iinEmpty();
    protected abstract void iinFormatError(String iin);

    protected abstract void rnnEmpty();
    protected abstract void rnnFormatError(String rnn);

    protected abstract void invalidRnnIinPair(String rnn, String iin);
    protected abstract void payerCheckFailure(Exception e);

    protected abstract void noPeriodSpecified(BusinessException e);

    /**
     * Returns whether RNN and IIN belong to the same payer; a thrown exception is reported as a
     * failed check, not passed on.
     */
    protected abstract boolean isValidRnnIinPair(String rnn, String iin) throws Exception;
}
