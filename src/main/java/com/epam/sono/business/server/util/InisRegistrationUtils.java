/*
 * Decides whether a document needs payer registration: both public overloads read the report year
 * and pass it to one private check, which is true only for report year 2009 and false for null.
 */
package com.epam.sono.business.server.util;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentLight;

public class InisRegistrationUtils {
    public static boolean isPayerRegistrationRequired(Document doc){
        return isPayerRegistrationRequired(doc.getReportYear());
    }

    public static boolean isPayerRegistrationRequired(DocumentLight doc){
        return isPayerRegistrationRequired(doc.getReportYear());
    }

    private static boolean isPayerRegistrationRequired(Integer docIntReportYear){
        return docIntReportYear != null && docIntReportYear.equals(2009);
    }

}
