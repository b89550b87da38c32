/*
 * Static helpers over document entities. They derive a tax period as a DateInterval, classify a
 * document by its form code or contract data, and decide whether a document falls on or after
 * FnoDataHelper.IIN_BIN_YEAR. The four public extractTaxPeriod overloads read the same four values
 * from different document types and share one private resolver. The two isSeparateReceptionFno
 * overloads likewise share one check on the version's form code. The constants hold the
 * separate-reception form codes, their mutual relations and a set of status ids.
 */
package com.epam.sono.business.common.util;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.Document300;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.fnodata.charge.DocumentLightCharge;
import com.epam.sono.business.entity.reference.TabDoc;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class DocumentUtil {

    public static final List<String> SEPARATE_RECEPTION_FNO_CODE = Arrays
            .asList("200.02", "200.03", "210.02", "210.03", "210.04");

    /**
     * Maps each code in SEPARATE_RECEPTION_FNO_CODE to the other codes of its group, in both
     * directions; for example "210.03" gives "210.04" and "210.02", and "210.02" gives "210.03"
     * and "210.04". The double-brace initializer creates an anonymous HashMap subclass, which is
     * why it declares a serialVersionUID.
     */
    public static final Map<String, List<String>> SEPARATE_FNO_RELATED_CODES = new HashMap<String, List<String>>() {

        private static final long serialVersionUID = 6903724645329279022L;

        {
            put("200.02", Arrays.asList("200.03"));
            put("210.03", Arrays.asList("210.04", "210.02"));

            put("200.03", Arrays.asList("200.02"));
            put("210.04", Arrays.asList("210.03", "210.02"));
            put("210.02", Arrays.asList("210.03", "210.04"));
        }
    };

    /**
     * Status ids checked by membership only, so their order in the list has no effect.
     */
    public static final Set<Long> STATUSES_TO_UPDATE_NOTIFICATION = new HashSet<Long>(Arrays.asList(
            DocStatusEnum.PROCESSED.getStatusId(),
            DocStatusEnum.PROCESSED_WITH_ERROR.getStatusId(),
            DocStatusEnum.PROCESSED_ERROR.getStatusId(),
            DocStatusEnum.XML_ERROR.getStatusId(),
            DocStatusEnum.CHARGE_SUM_ABSENT.getStatusId(),
            DocStatusEnum.IS_NOT_SUBJECT_TO_CHARGE.getStatusId(),
            DocStatusEnum.MANUALLY_PROCESSED.getStatusId(),
            DocStatusEnum.MANUALLY_REVERSED.getStatusId(),
            DocStatusEnum.REVERSED_ERROR.getStatusId(),
            DocStatusEnum.REFUSED_IN_INIS.getStatusId(),
            DocStatusEnum.PATENT_GIVEN.getStatusId(),
            DocStatusEnum.PATENT_REFUSED.getStatusId()
            ));

    public static final String FNO_IS_RECALL_AS_CHANGE =
            "Данная ФНО создана на основании отзыва методом изменения ФНО";
    public static final String RECALL_APPLICATION_NUMBER =
            "номер заявления на отзыв";


    private DocumentUtil() {
    }

    public static DateInterval extractTaxPeriod(Document doc) {
        return extractTaxPeriod(doc.getPeriodStartDate(), doc.getPeriodEndDate(),
                doc.getReportYear(), doc.getDocPeriod());
    }

    public static DateInterval extractTaxPeriod(Document300 doc) {
        return extractTaxPeriod(doc.getPeriodStartDate(), doc.getPeriodEndDate(),
                doc.getReportYear(), doc.getDocPeriod());
    }

    public static DateInterval extractTaxPeriod(DocumentLight doc) {
        return extractTaxPeriod(doc.getPeriodStartDate(), doc.getPeriodEndDate(),
                doc.getReportYear(), doc.getDocPeriod());
    }

    public static DateInterval extractTaxPeriod(DocumentLightCharge doc) {
        return extractTaxPeriod(doc.getPeriodStartDate(), doc.getPeriodEndDate(), doc.getReportYear(),
                doc.getPeriod());
    }

    /**
     * Explicit start and end dates win when both are present, and a missing report year otherwise
     * returns null. The day and month come from the document period, or cover the whole year when
     * there is none. In that case "01.01." and "31.12." are each followed by the year, parsed with
     * DateFormat.parse and passed through DateUtil.getDateOnly.
     */
    private static DateInterval extractTaxPeriod(Date periodStartDate, Date periodEndDate, Integer reportYear, TabDocPeriod docPeriod) {
        if (periodStartDate != null && periodEndDate != null) {
            return new DateInterval(periodStartDate, periodEndDate);
        }
        if (reportYear == null) {
            return null;
        }
        String startDM = (docPeriod == null) ? "01.01." : docPeriod.getStartDate() + ".";
        String endDM = (docPeriod == null) ? "31.12." : docPeriod.getEndDate() + ".";
        if (StringUtil.isEmptyString(startDM) || StringUtil.isEmptyString(endDM)) {
            return null;
        }
        Date startDate = DateUtil.getDateOnly(DateFormat.parse(startDM + reportYear));
        Date endDate = DateUtil.getDateOnly(DateFormat.parse(endDM + reportYear));
        return new DateInterval(startDate, endDate);
    }

    /**
     * True unless the contract date is null and the contract number string is empty at the same
     * time; either value on its own makes the document a contract.
     */
    public static boolean isContract(Document doc) {
        return !((doc.getContractDate() == null)
                && (StringUtil.isEmptyString(doc.getContractNumberStr())));
    }

    public static boolean isSeparateReceptionFno(Document document) {
        return isSeparateReceptionFno(document.getDocVersion());
    }

    public static boolean isSeparateReceptionFno(DocumentLightCharge document) {
        return isSeparateReceptionFno(document.getDocVersion());
    }

    /**
     * A null version, or a version without a TabDoc, counts as not separate reception. Otherwise
     * the form code must be one of SEPARATE_RECEPTION_FNO_CODE.
     */
    private static boolean isSeparateReceptionFno(TabDocVersion tabDocVersion) {
        if (tabDocVersion != null) {
            TabDoc tabDoc = tabDocVersion.getDoc();
            if (tabDoc != null) {
                String fnoCode = tabDoc.getCode();
                return SEPARATE_RECEPTION_FNO_CODE.contains(fnoCode);
            }
        }
        return false;
    }

    /**
     * The report year takes precedence: when it is set, only its comparison with
     * FnoDataHelper.IIN_BIN_YEAR counts. Without it, the period start date is compared with
     * DateUtil.sliceToDate(IIN_BIN_YEAR, 0), and a date on or after that value counts as true. For
     * code "328.00", or an application code recognized by PleaUtil, a present submit date replaces
     * that result. With no year and no usable dates the answer is false.
     */
    public static boolean isIinBinRequiredForDocument(Document document) {
        boolean isIinBinYear = false;

        Integer reportYear = document.getReportYear();
        if (reportYear != null) {
            isIinBinYear = (reportYear >= FnoDataHelper.IIN_BIN_YEAR);
        } else {
            Date startDate = document.getPeriodStartDate();
            if (startDate != null) {
                Date iinBinDate = DateUtil.sliceToDate(FnoDataHelper.IIN_BIN_YEAR, 0);
                isIinBinYear = (startDate.equals(iinBinDate) || startDate.after(iinBinDate));
            }

            if ("328.00".equals(document.getCode()) ||
                    PleaUtil.isApplicationsCode(document.getCode())) {
                Date submitDate = document.getSubmitDate();
                if (submitDate != null) {
                    Date iinBinDate = DateUtil.sliceToDate(FnoDataHelper.IIN_BIN_YEAR, 0);
                    isIinBinYear = (submitDate.equals(iinBinDate) || submitDate.after(iinBinDate));
                }
            }
        }

        return isIinBinYear;
    }

    /**
     * Uses integer division, so 4 gives 3, 5 gives 4 and 8 gives 6. A null periodId throws
     * NullPointerException when it is unboxed.
     */
    public static Long getMonthNumById (Long periodId) {
        return periodId - periodId / 4;
    }
}
