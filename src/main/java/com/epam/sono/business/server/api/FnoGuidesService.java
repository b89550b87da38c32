/*
 * Declares maintenance of FnoGuide reference records, with reads and removals keyed by a Class
 * bounded to FnoGuide, and typed queries that return SubmissionDate and PaymentDate lists. Saving
 * and updating a single record declare BusinessException, and so does removal by full String id.
 * Bulk update and removal by Integer id declare none.
 */
package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.fnodom.dates.FnoGuide;
import com.epam.sono.business.entity.fnodom.dates.PaymentDate;
import com.epam.sono.business.entity.fnodom.dates.SubmissionDate;
import com.epam.sono.business.util.exception.BusinessException;

import java.util.List;

public interface FnoGuidesService extends Service {

    /**
     * The wildcard return type means callers cannot add elements to the result without a cast.
     */
    List<? extends FnoGuide> getRecords(Class<? extends FnoGuide> guideClass);

    void updateRecords(List<? extends FnoGuide> guides);

    void saveRecord(FnoGuide guide) throws BusinessException;

    void updateRecord(FnoGuide guide) throws BusinessException;

    /**
     * Takes an Integer id, whereas removeRecordByFullId takes a String id and declares
     * BusinessException.
     */
    void removeRecord(Class<? extends FnoGuide> guideClass, Integer id);

    void removeRecordByFullId(Class<? extends FnoGuide> guideClass, String id) throws BusinessException;

    List<SubmissionDate> getSubmissionDatesByParams(String code, Integer version, Integer year, Integer period);

    /**
     * The overloads differ by their types: code and version here, code, year and a Long period
     * next, and the four-argument form with an Integer period.
     */
    List<SubmissionDate> getSubmissionDatesByParams(String code, Integer version);

    List<SubmissionDate> getSubmissionDatesByParams(String code, Integer year, Long period);

    List<PaymentDate> getPaymentDatesByParams(String code, Integer version, Integer year);

    List<PaymentDate> getPaymentDatesById(String id);

    /**
     * Returns a raw List, so callers must cast its elements.
     */
    List getFiltrationResult(FnoGuide fnoGuide);

}
