/*
 * Base holder for payer search criteria: payer-type flags, identifiers, name filters each with a
 * match mode, and a result size. The constructor sets defaults, and getDescription renders the set
 * criteria as a localized line built from CommonBundleHolder messages and the separators in
 * SearchParameters. getDescriptionBuffer is protected and returns the buffer itself, so subclasses
 * can call it and append further entries with the two protected append helpers. toString instead
 * gives a raw, unlocalized dump of the fields.
 */
package com.epam.sono.app.model.registration;

import com.epam.sono.business.util.localization.UbiquitousKeyHolder;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.time.DateFormatEnum;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractVatSearchParameters implements Serializable, SearchParameters, Cloneable {

    /**
     * Generated for serialization VatSerachParameters class
     */
    private static final long serialVersionUID = 4238102925779944344L;

    /**
     * Keys of payerTypeParams. A true value means that type is selected and is named in the
     * description.
     */
    public static enum PayerType {
        JURIDICAL_PERSON,
        INDIVIDUAL_BUSINESSMAN,
        PRIVATE_PRACTICE;
    }

    /**
     * Match mode shown next to each name filter in the description. This class only records and
     * describes it.
     */
    public static enum NameConstraint {
        CONTAIN,
        EQUAL,
        START;
    }

    /**
     * Starts with all three types mapped to false. A type missing from a replacement map is simply
     * not described, while a null value throws when appendPayerType unboxes it.
     */
    private Map<PayerType, Boolean> payerTypeParams = new HashMap<PayerType, Boolean>();
    private String rnn;
    private String iin;
    private NameConstraint juridicalNameConstraint;
    private String juridicalName;
    private NameConstraint firstNameConstraint;
    private String firstName;
    private NameConstraint lastNameConstraint;
    private String lastName;
    private NameConstraint middleNameConstraint;
    private String middleName;
    private int resultRowCount;
    /**
     * Paging position; neither the description nor toString includes it.
     */
    private int pageNumber;

    /**
     * Defaults: no payer type selected, juridical name matched by CONTAIN and the person names by
     * EQUAL, 10 result rows, page 1. The constraints stay non-null unless a setter is given null,
     * and appendNameConstraint needs them non-null.
     */
    public AbstractVatSearchParameters() {
        getPayerTypeParams().put(PayerType.JURIDICAL_PERSON, false);
        getPayerTypeParams().put(PayerType.INDIVIDUAL_BUSINESSMAN, false);
        getPayerTypeParams().put(PayerType.PRIVATE_PRACTICE, false);
        setJuridicalNameConstraint(NameConstraint.CONTAIN);
        setLastNameConstraint(NameConstraint.EQUAL);
        setFirstNameConstraint(NameConstraint.EQUAL);
        setMiddleNameConstraint(NameConstraint.EQUAL);
        setResultRowCount(10);
        setPageNumber(1);
    }

    public String getRnn() {
        return rnn;
    }

    public void setRnn(String rnn) {
        this.rnn = rnn;
    }

    public String getIin() {
        return iin;
    }

    public void setIin(String iin) {
        this.iin = iin;
    }

    public NameConstraint getJuridicalNameConstraint() {
        return juridicalNameConstraint;
    }

    public void setJuridicalNameConstraint(NameConstraint juridicalNameConstraint) {
        this.juridicalNameConstraint = juridicalNameConstraint;
    }

    public String getJuridicalName() {
        return juridicalName;
    }

    public void setJuridicalName(String juridicalName) {
        this.juridicalName = juridicalName;
    }

    public NameConstraint getFirstNameConstraint() {
        return firstNameConstraint;
    }

    public void setFirstNameConstraint(NameConstraint firstNameConstraint) {
        this.firstNameConstraint = firstNameConstraint;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public NameConstraint getLastNameConstraint() {
        return lastNameConstraint;
    }

    public void setLastNameConstraint(NameConstraint lastNameConstraint) {
        this.lastNameConstraint = lastNameConstraint;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public NameConstraint getMiddleNameConstraint() {
        return middleNameConstraint;
    }

    public void setMiddleNameConstraint(NameConstraint middleNameConstraint) {
        this.middleNameConstraint = middleNameConstraint;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public int getResultRowCount() {
        return resultRowCount;
    }

    public void setResultRowCount(int resultRowCount) {
        this.resultRowCount = resultRowCount;
    }

    /**
     * Delegates to getDescriptionBuffer, so a subclass override of that method changes this text
     * as well.
     */
    public String getDescription() {
        return getDescriptionBuffer().toString();
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public Map<PayerType, Boolean> getPayerTypeParams() {
        return payerTypeParams;
    }

    public void setPayerTypeParams(Map<PayerType, Boolean> payerTypeParams) {
        this.payerTypeParams = payerTypeParams;
    }

    /**
     * Wrap search parameters description.
     *
     * @return Search parameters string description
     */
    protected StringBuffer getDescriptionBuffer() {
        // Entries come in a fixed order: payer types, RNN, IIN, then each name followed by its
        // match mode, then the row count. Every entry written here ends with QUOTE_COMMA_SIGN, so
        // the text ends with that separator.
        StringBuffer descriptionBuffer = new StringBuffer();

        // Always writes an entry, even with no type selected, so the description never starts
        // empty.
        appendPayerType(descriptionBuffer, getPayerTypeParams());
        appendNameValueParamDescription(descriptionBuffer, AppKeyHolder.RNN, rnn);
        appendNameValueParamDescription(descriptionBuffer, AppKeyHolder.IIN, iin);
        appendNameValueParamDescription(descriptionBuffer, AppKeyHolder.JURIDICAL_NAME, juridicalName);
        // The match mode is added only when its name has a value, so an unset name filter adds
        // nothing at all.
        if (juridicalName != null) {
            appendNameConstraint(descriptionBuffer, juridicalNameConstraint);
        }
        appendNameValueParamDescription(descriptionBuffer, AppKeyHolder.LAST_NAME, lastName);
        if (lastName != null) {
            appendNameConstraint(descriptionBuffer, lastNameConstraint);
        }
        appendNameValueParamDescription(descriptionBuffer, AppKeyHolder.FIRST_NAME, firstName);
        if (firstName != null) {
            appendNameConstraint(descriptionBuffer, firstNameConstraint);
        }
        appendNameValueParamDescription(descriptionBuffer, AppKeyHolder.MIDDLE_NAME, middleName);
        if (middleName != null) {
            appendNameConstraint(descriptionBuffer, middleNameConstraint);
        }
        // A zero count is left out. The constructor default of 10 is shown as the label followed
        // by = '10', .
        if (resultRowCount != 0) {
            appendNameValueParamDescription(descriptionBuffer, AppKeyHolder.RESULT_ROW_COUNT, Integer.toString(resultRowCount));
        }

        return descriptionBuffer;
    }

    /**
     * Collects the localized labels of the selected types, each preceded by a comma, then drops
     * the first comma. Example: two types selected give ",A,B", which is trimmed to "A,B". Labels
     * follow HashMap iteration order, not the enum's declaration order.
     */
    private void appendPayerType(StringBuffer buffer, Map<PayerType, Boolean> payerType) {
        StringBuilder param = new StringBuilder();

        for (Map.Entry<PayerType, Boolean> entry : payerType.entrySet()) {
            if (entry.getValue()) {
                switch (entry.getKey()) {
                    case JURIDICAL_PERSON:
                        param.append(",");
                        param.append(CommonBundleHolder.getMessage(AppKeyHolder.PAYER_TYPE_JURIDICAL));
                        break;
                    case INDIVIDUAL_BUSINESSMAN:
                        param.append(",");
                        param.append(CommonBundleHolder.getMessage(AppKeyHolder.PAYER_TYPE_INDIVIDUAL));
                        break;
                    case PRIVATE_PRACTICE:
                        param.append(",");
                        param.append(CommonBundleHolder.getMessage(AppKeyHolder.PAYER_TYPE_PRIVATEPRACTICE));
                        break;
                }
            }
        }

        // With nothing selected the builder stays empty. It is still not null, so it is written as
        // an empty quoted value.
        if (param.length() > 0) {
            param.deleteCharAt(0);
        }

        appendNameValueParamDescription(buffer, AppKeyHolder.PAYER_TYPE, param);
    }

    /**
     * nameConstraint must not be null, because a switch on a null enum throws
     * NullPointerException.
     */
    private void appendNameConstraint(StringBuffer buffer, NameConstraint nameConstraint) {
        UbiquitousKeyHolder name = null;
        switch (nameConstraint) {
            case START:
                name = AppKeyHolder.START;
                break;
            case CONTAIN:
                name = AppKeyHolder.CONTAIN;
                break;
            case EQUAL:
                name = AppKeyHolder.EQUAL;
                break;
        }

        appendNameValueParamDescription(buffer, AppKeyHolder.JURIDICAL_NAME, CommonBundleHolder.getMessage(name));
    }

    /**
     * Writes the localized label, EQUAL_SIGN, the value and QUOTE_COMMA_SIGN. Value "123" becomes
     * the label followed by = '123', while a null value writes nothing. The value is rendered
     * through StringBuffer.append(Object), that is via String.valueOf.
     */
    protected void appendNameValueParamDescription(StringBuffer buffer, UbiquitousKeyHolder name, Object value) {
        if (value != null) {
            buffer.append(CommonBundleHolder.getMessage(name)).append(EQUAL_SIGN).append(value).append(QUOTE_COMMA_SIGN);
        }
    }

    /**
     * Writes the label once, then whichever of the start and end dates are set, each with its own
     * localized prefix and in the default date format. It closes with COMMA_SIGN rather than a
     * quote. Both dates null writes nothing.
     */
    protected void appendDateParamDescription(StringBuffer buffer, UbiquitousKeyHolder name, Date start, Date end) {
        if (start != null || end != null) {
            buffer.append(CommonBundleHolder.getMessage(name));
            if (start != null) {
                buffer.append(" ").append(CommonBundleHolder.getMessage(AppKeyHolder.START_DATE)).append(" ").append(DateFormatEnum.defaultFormat(start));
            }
            if (end != null) {
                buffer.append(" ").append(CommonBundleHolder.getMessage(AppKeyHolder.END_DATE)).append(" ").append(DateFormatEnum.defaultFormat(end));
            }
            buffer.append(COMMA_SIGN);
        }
    }

    @Override
    public String toString() {
        // Uses the runtime class name and raw field values without localization; resultRowCount
        // and pageNumber are not part of it.
        StringBuilder sb = new StringBuilder();
        sb.append(this.getClass().getName());
        sb.append("[payerType=").append(getPayerTypeParams());
        sb.append(", rnn=").append(getRnn());
        sb.append(", iin=").append(getIin());
        sb.append(", juridicalNameConstraint=").append(getJuridicalNameConstraint());
        sb.append(", juridicalName=").append(getJuridicalName());
        sb.append(", lastNameConstraint=").append(getLastNameConstraint());
        sb.append(", lastName=").append(getLastName());
        sb.append(", firstNameConstraint=").append(getFirstNameConstraint());
        sb.append(", firstName=").append(getFirstName());
        sb.append(", middleNameConstraint=").append(getMiddleNameConstraint());
        sb.append(", middleName=").append(getMiddleName());
        sb.append("]");
        return sb.toString();
    }

}
