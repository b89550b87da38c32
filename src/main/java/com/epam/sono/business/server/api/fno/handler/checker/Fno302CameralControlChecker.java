/*
 * Declares a checker that inspects FnoData, adds NdsReturnError entries to a caller's set and
 * reports a full repayment sum. Its inputs arrive either through the setters or directly through
 * checkCameralControl.
 */
package com.epam.sono.business.server.api.fno.handler.checker;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.notification.ndsreturn.NdsReturnError;
import com.epam.sono.business.server.api.Service;

import java.math.BigDecimal;
import java.util.Set;

public interface Fno302CameralControlChecker extends Service {

    void setFnoData(FnoData fnoData);

    void setErrors(Set<NdsReturnError> errors);

    void checkCameralControl(FnoData fnoData, Set<NdsReturnError> errors);

    BigDecimal getFullRepaymentSum();
}
