/*
 * Declares calls for reading, saving, updating, removing and filtering guide records. Each record
 * type is a subclass of FnoGuide, and several calls take the record class as a Class object. Two
 * lookups return SubmissionDate or PaymentDate lists by form code and period parameters.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.exception.ServiceLocationException;
import com.epam.sono.business.entity.fnodom.dates.FnoGuide;
import com.epam.sono.business.entity.fnodom.dates.PaymentDate;
import com.epam.sono.business.entity.fnodom.dates.SubmissionDate;
import com.epam.sono.business.util.exception.BusinessException;

import java.util.List;

/**
 * Interface of delegate to manipulate guides.
 */
public interface FnoGuidesDelegate {
    List<?> getRecords(Class<? extends FnoGuide> clazz);

    /**
     * Only saveRecord declares ServiceLocationException in addition to BusinessException.
     */
    void saveRecord(FnoGuide record) throws ServiceLocationException, BusinessException;

    void updateRecord(FnoGuide record) throws BusinessException;

    void removeRecord(Class<? extends FnoGuide> clazz, Integer fnoGuidePK);

    /**
     * Takes the key as a String, where removeRecord takes an Integer.
     */
    void removeRecordByFullId(Class<? extends FnoGuide> guideClass, String fnoGuidePK) throws BusinessException;

    List<SubmissionDate> getSubmissionDatesByParams(String fnoCode, Integer fnoVersion, Integer reportYear, Integer reportPeriod);

    List<PaymentDate> getPaymentDatesById(String fnoCode);

    List<PaymentDate> getPaymentDatesByParams(String fnoCode, Integer fnoVersion, Integer reportYear);

    List getFiltrationResult(FnoGuide command);
}
