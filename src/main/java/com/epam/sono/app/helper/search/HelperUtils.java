/*
 * Static helpers for search code. They build display strings from tax payer and department
 * entities, and parse strings into numbers, logging parse failures and returning null. They also
 * build a date-range SearchProperty, zero-pad form incoming numbers to five characters, and turn
 * payer-type flags from search parameters into an SQL condition. The class is abstract and its
 * constructor is private, so it is never instantiated and holds no state apart from the logger.
 */
package com.epam.sono.app.helper.search;

import com.epam.sono.app.model.registration.AbstractVatSearchParameters;
import com.epam.sono.business.entity.common.list.SearchProperty;
import com.epam.sono.business.entity.common.list.SearchPropertyType;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerPersonName;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

public abstract class HelperUtils {

    private HelperUtils() {}

    private static final Logger LOG = Logger.getLogger(HelperUtils.class);

    /**
     * Joins the juridical name and the concatenated surname, name and middle name, putting " - "
     * between them only when both are non-empty. For example, juridical "A" with an empty person
     * part gives "A". Returns null when the payer or its main name is null.
     */
    public static String getFullName(TaxPayer payer) {
        if (payer != null && payer.getMainName() != null) {
            TaxPayerPersonName mainName = payer.getMainName();
            String juridical = mainName.getJuridicalName() == null ? "" : mainName.getJuridicalName();
            String individual = StringUtil.concatenate(mainName.getSurname(), mainName.getName(), mainName.getMiddleName());
            StringBuffer result = new StringBuffer(juridical);
            if (juridical.length() > 0 && individual.length() > 0) {
                result.append(" - ");
            }
            result.append(individual);
            return result.toString();
        }
        return null;
    }

    public static String getJuridicalName(TaxPayer payer) {
        if (payer != null && payer.getMainName() != null) {
            return payer.getMainName().getJuridicalName();
        }
        return null;
    }

    /**
     * Prefers the person name. It falls back to the juridical name, or "" when that is null, only
     * when the concatenated person name has length 0.
     */
    public static String getPayerName(TaxPayer payer) {
        if (payer != null && payer.getMainName() != null) {
            String fullName;
            TaxPayerPersonName mainName = payer.getMainName();
            fullName = StringUtil.concatenate(mainName.getSurname(), mainName.getName(),
                    mainName.getMiddleName());

            if (fullName.length() == 0) {
                fullName = mainName.getJuridicalName() == null ? "" : mainName.getJuridicalName();
            }
            return fullName;
        }
        return null;
    }

    public static String getTaxCommiteeFullName(TaxDepartment department) {
        if (department == null) {
            return null;
        }
        return department.getDepartmentCode() + " " + department.getDepartmentRusName();
    }

    public static String getTaxCommiteeKazFullName(TaxDepartment department) {
        if (department == null) {
            return null;
        }
        return department.getDepartmentCode() + " " + department.getDepartmentOfficalName();
    }

    /**
     * Null or "" gives null. Text that Integer.valueOf rejects is logged as an error and also
     * gives null, so callers never see NumberFormatException from here.
     */
    public static Integer convertStringToInteger(String value) {
        if (value == null || "".equals(value)) {
            return null;
        }
        Integer result = null;
        try {
            result = Integer.valueOf(value);
        } catch (NumberFormatException ex) {
            LOG.error("Cannot convert value=" + value, ex);
        }
        return result;
    }

    /**
     * Unlike the Integer variant, "" is not checked up front. It reaches Long.valueOf, whose
     * NumberFormatException is logged, and null is returned.
     */
    public static Long convertStringToLong(String value) {
        if (value == null) {
            return null;
        }
        Long result = null;
        try {
            result = Long.valueOf(value);
        } catch (NumberFormatException ex) {
            LOG.error("Cannot convert value=" + value, ex);
        }
        return result;
    }

    public static String convertNumberToString(Number number) {
        if (number == null) {
            return null;
        }
        return number.toString();
    }

    /**
     * Both dates give a DATE_BETWEEN property whose value is the array {start, end}. Only one date
     * gives DATE_GREATER_EQ or DATE_LESS_EQ with that single date. No dates gives null.
     */
    public static SearchProperty createDateIntervalSearchProperty(String propertyName, Date start, Date end) {
        if (start != null && end != null) {
            return new SearchProperty(propertyName, new Date[]{start, end},
                    SearchPropertyType.DATE_BETWEEN);
        } else if (start != null) {
            return new SearchProperty(propertyName, start, SearchPropertyType.DATE_GREATER_EQ);
        } else if (end != null) {
            return new SearchProperty(propertyName, end, SearchPropertyType.DATE_LESS_EQ);
        }
        return null;
    }

    public static BigDecimal convertStringToBigDecimal(String str) {
        if (str == null) {
            return null;
        }
        // Text the BigDecimal constructor rejects throws NumberFormatException to the caller,
        // unlike the other converters here.
        return new BigDecimal(str);
    }

    private static final int FORM_INCOMING_NUMBER_FIELD_SYMBOLS_WIDTH = 5;
    private static final char FILLER_SYMBOL = '0';

    /**
     * Left-pads with '0' to FORM_INCOMING_NUMBER_FIELD_SYMBOLS_WIDTH. For example, 42 gives delta
     * 3 and "00042", and 123456 has delta -1 and is returned unchanged. Null gives "" and a
     * negative number throws IllegalStateException.
     */
    public static String convertFormIncomingNumber(Long number) {
        if (number == null) {
            return "";
        } else if (number < 0) {
            throw new IllegalStateException("Form number should be more than or equal to 0");
        }

        String numberStr = number.toString();
        int delta = FORM_INCOMING_NUMBER_FIELD_SYMBOLS_WIDTH - numberStr.length();
        if (delta <= 0) {
            return numberStr;
        }

        StringBuilder result = new StringBuilder();
        for (int i = 0; i < delta; i++) {
            result.append(FILLER_SYMBOL);
        }

        result.append(numberStr);

        return result.toString();
    }

    /**
     * Each payer type flagged true adds a quoted value with a leading comma, and PRIVATE_PRACTICE
     * sets the lawyer condition instead. With JURIDICAL_PERSON and PRIVATE_PRACTICE true the
     * result is "{alias}.TAX_PAYER_TYPE IN ('JURIDICAL_PERSON') OR {alias}.LAWYER_TYPE IS NOT
     * NULL". With no flags set it returns null. Values in the IN list follow the map's iteration
     * order.
     */
    public static String getListPayerLawyerTypeForSearch(AbstractVatSearchParameters searchData) {
        StringBuilder payerTypeClause = new StringBuilder();
        String lawyerTypeClause = null;
        for (Map.Entry<AbstractVatSearchParameters.PayerType, Boolean> entry : searchData.getPayerTypeParams().entrySet()) {
            if (entry.getValue()) {
                switch (entry.getKey()) {
                    case JURIDICAL_PERSON: {
                        payerTypeClause.append(",'JURIDICAL_PERSON'");
                        break;
                    }
                    case INDIVIDUAL_BUSINESSMAN: {
                        payerTypeClause.append(",'INDIVIDUAL_BUSINESSMAN'");
                        break;
                    }
                    case PRIVATE_PRACTICE: {
                        lawyerTypeClause = "{alias}.LAWYER_TYPE IS NOT NULL";
                        break;
                    }
                }
            }
        }

        if (payerTypeClause.length() > 0) {
            // Removes the leading comma of the first appended value before wrapping the list in
            // the IN clause.
            payerTypeClause.deleteCharAt(0);
            payerTypeClause.insert(0, "{alias}.TAX_PAYER_TYPE IN (").append(")");
        }

        if (payerTypeClause.length() > 0 && lawyerTypeClause != null) {
            return payerTypeClause.append(" OR ").append(lawyerTypeClause).toString();
        } else if (payerTypeClause.length() > 0) {
            return payerTypeClause.toString();
        } else if (lawyerTypeClause != null) {
            return lawyerTypeClause;
        }

        return null;
    }
}
