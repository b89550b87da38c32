/*
 * Declares the contract for absent prolongations. It searches by a day count and a date range,
 * saves records from either suspension info or a patent up to an end search date, and updates a
 * record's send date.
 */
package com.epam.sono.facade.api;

import com.epam.sono.business.entity.integration.ingoing.patent.StmPatent;
import com.epam.sono.business.entity.integration.outgoing.SuspensionSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.prolongation.AbsentProlongation;

import java.util.Date;

public interface AbsentProlongationFacade {

    String SERVICE_NAME = "AbsentProlongationFacade";

    void searchAbsentProlongations(int daysCount, Date startDate, Date endDate);

    void saveAbsentProlongations(SuspensionSonoInfo suspensionInfo, Date endSearchDate);

    /**
     * Overload that takes a patent instead of suspension info; passing a bare null cannot pick
     * between the two without a cast.
     */
    void saveAbsentProlongations(StmPatent stmPatent, Date endSearchDate);

    void updateSendDate(AbsentProlongation patentProlongation);
}
