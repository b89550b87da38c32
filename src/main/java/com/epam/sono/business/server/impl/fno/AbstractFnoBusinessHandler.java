/*
 * Gives FNO business handlers shared helpers that find a field and turn its value into a flag,
 * string, date or integer. A field is found either by its SXD id in the first form of the first
 * sheet group, or by name in the first sheet group. The lookup helpers map a missing field or
 * empty data to an empty string. The required and parsing helpers then treat that empty string as
 * absent. NoRequiredAttributeException is raised when a required value is empty, or when a
 * positive integer is unparsable or not above zero. A typical path is obtainAttribute or
 * obtainAttributeByName, followed by obtainDate, obtainInteger or obtainPositiveInteger on the
 * returned text.
 */
package com.epam.sono.business.server.impl.fno;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.server.api.fno.FnoBusinessHandler;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.business.NoRequiredAttributeException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;

import java.util.Date;

/**
 * Abstract class implements Bundle of business processing of FNO.
 * Implements common methods for attribute checking and parsing helpers.
 *
 */
public abstract class AbstractFnoBusinessHandler extends AbstractService implements FnoBusinessHandler
{


    /**
     * True only when the field exists and its data is neither empty nor exactly "false". The
     * comparison is case-sensitive, so "true" and "0" give true, "false" gives false, and "FALSE"
     * gives true.
     */
    protected static boolean isAttributeFilled(FnoData fno, String attributeIdInSxd)
    {
        FieldData fd = FnoDataHelper.findFieldDataInFirstSheetGroupFirstForm(
                fno, attributeIdInSxd);

        if (StringUtil.isNullObject(fd))
        {
            return false;
        }

        String attributeValue = fd.getData();

        if (StringUtil.isEmptyString(attributeValue) || attributeValue.equals("false"))
        {
            return false;
        }
        return true;
    }

    /**
     * Same test as isAttributeFilled, but the field is found by name anywhere in the first sheet
     * group rather than by SXD id in its first form.
     */
    protected static boolean isAttributeFilledByName(FnoData fno, String attributeName)
    {
        FieldData fd = FnoDataHelper.findFieldDataByNameInFirstSheetGroup(fno, attributeName);

        if (StringUtil.isNullObject(fd))
        {
            return false;
        }

        String attributeValue = fd.getData();

        if (StringUtil.isEmptyString(attributeValue) || attributeValue.equals("false"))
        {
            return false;
        }
        return true;
    }


    protected String obtainRequiredAttribute(FnoData fno, String attributeIdInSxd,
                                             String attributeNameInReport) throws NoRequiredAttributeException
    {
        String attributeValue = obtainAttribute(fno, attributeIdInSxd);
        // This id-based variant tests with isEmptyString, whereas both by-name overloads below
        // test with isEmptyTrimedString.
        if (StringUtil.isEmptyString(attributeValue))
        {
            // The report-facing attribute name is passed as the message argument, so the error
            // names the field the user sees.
            throw new NoRequiredAttributeException(ExceptionKeyHolder.MESSAGE_ID_FNO_INPUT, new String[]{attributeNameInReport});
        }
        return attributeValue;
    }

    protected String obtainRequiredAttributeByName(FnoData fno, String attributeName,
                                             String attributeNameInReport) throws NoRequiredAttributeException
    {
        String attributeValue = obtainAttributeByName(fno, attributeName);
        if (StringUtil.isEmptyTrimedString(attributeValue))
        {
            throw new NoRequiredAttributeException(ExceptionKeyHolder.MESSAGE_ID_FNO_INPUT, new String[]{attributeNameInReport});
        }
        return attributeValue;
    }

    /**
     * Overload that reports a localized resource key instead of a literal attribute name.
     */
    protected String obtainRequiredAttributeByName(FnoData fno, String attributeName,
            							ResourceKeyHolder attributeNameKey) throws NoRequiredAttributeException
	{
		String attributeValue = obtainAttributeByName(fno, attributeName);
		if (StringUtil.isEmptyTrimedString(attributeValue))
		{
		    throw new NoRequiredAttributeException(ExceptionKeyHolder.MESSAGE_ID_FNO_INPUT, attributeNameKey);
		}
		return attributeValue;
	}
    
    /**
     * A missing field yields an empty string rather than null, so callers can pass the result
     * straight to the empty checks and parsing helpers.
     */
    protected String obtainAttribute(FnoData fno, String attributeIdInSxd)
    {
        FieldData fd = FnoDataHelper.findFieldDataInFirstSheetGroupFirstForm(
                fno, attributeIdInSxd);

        if (StringUtil.isNullObject(fd))
        {
            return "";
        }

        String attributeValue = fd.getData();

        if (StringUtil.isEmptyString(attributeValue))
        {
            return "";
        }
        return attributeValue;
    }

    protected String obtainAttributeByName(FnoData fno, String attributeName)
    {
        FieldData fd = FnoDataHelper.findFieldDataByNameInFirstSheetGroup(fno, attributeName);

        if (StringUtil.isNullObject(fd))
        {
            return "";
        }

        String attributeValue = fd.getData();

        if (StringUtil.isEmptyString(attributeValue))
        {
            return "";
        }
        return attributeValue;
    }

    /**
     * Parses a day.month.year dot-separated date; empty input returns null, letting optional dates
     * stay unset.
     */
    protected Date obtainDate(String dateValue)
    {
        if (StringUtil.isEmptyString(dateValue))
        {
            return null;
        }
        return DateUtil.parseDate(dateValue,
                DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
    }

    /**
     * Empty input gives null and "12" gives 12. Non-numeric text is not caught here, so
     * Integer.parseInt's NumberFormatException reaches the caller, unlike in
     * obtainPositiveInteger.
     */
    protected Integer obtainInteger(String integerValue)
    {
        if (StringUtil.isEmptyString(integerValue))
        {
            return null;
        }
        return Integer.parseInt(integerValue);
    }

    /**
     * An empty value returns null, so the attribute is optional. "abc" or an out-of-int-range
     * value such as "99999999999" raises the FNO_INPUT message. "0" or "-3" raises the VAT
     * positive-data message, and "7" returns 7.
     */
    protected Integer obtainPositiveInteger(String integerValue, String attributeName)
            throws NoRequiredAttributeException
    {
        if (StringUtil.isEmptyString(integerValue))
        {
            return null;
        }
        Integer num = null;
        try
        {
            num = Integer.parseInt(integerValue);
        } catch (NumberFormatException e)
        {
            throw new NoRequiredAttributeException(ExceptionKeyHolder.MESSAGE_ID_FNO_INPUT, new String[]{attributeName});
        }

        // Zero counts as invalid along with negatives.
        if (num <= 0)
        {
            throw new NoRequiredAttributeException(ExceptionKeyHolder.MESSAGE_ID_FNO_VAT_POSITIVE_DATA, new String[]{attributeName});
        }
        return num;
    }

    /**
     * Same checks as the overload above, but errors carry a resource key instead of an attribute
     * name.
     */
    protected Integer obtainPositiveInteger(String integerValue, ResourceKeyHolder attributeNameKey)
            throws NoRequiredAttributeException
    {
        if (StringUtil.isEmptyString(integerValue))
        {
            return null;
        }
        Integer num = null;
        try
        {
            num = Integer.parseInt(integerValue);
        } catch (NumberFormatException e)
        {
            throw new NoRequiredAttributeException(ExceptionKeyHolder.MESSAGE_ID_FNO_INPUT, attributeNameKey);
        }

        if (num <= 0)
        {
            throw new NoRequiredAttributeException(ExceptionKeyHolder.MESSAGE_ID_FNO_VAT_POSITIVE_DATA, attributeNameKey);
        }
        return num;
    }

}
