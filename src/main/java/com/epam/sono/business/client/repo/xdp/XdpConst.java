/*
 * Collects constants for XDP import and export: file names, unit names and conversion factors,
 * name prefixes, the A4 size, the default white color, and localized error messages read from a
 * resource bundle when the class initializes. getValueInMM parses a measurement string such as 2in
 * or 10pt into millimetres using the unit pattern and factors defined here.
 */
package com.epam.sono.business.client.repo.xdp;

import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;

import java.awt.Color;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class XdpConst {
    private static final Logger LOG = Logger.getLogger(XdpConst.class);

    public static final String UNDERLINE = "_";
    public static final String FORMAT_CHECK_TEMPLATE_FILE = "XdpFormatCheck.xsl";
    public static final String FILENAME_XDP_EXT = ".xdp";
    public static final String FILENAME_FNO_XML = "fno.xml";
    public static final String FILENAME_EXPORT_PREFIX = "\\export_";
    public static final String FILENAME_EXPORT_ID_SEPARATOR = "_@";

    /**
     * Multiplier from inches to millimetres used by getValueInMM; for example, 2in becomes 50.8.
     */
    public static final Double MM_IN_INCH = 25.4;
    /**
     * Multiplier applied to point values in getValueInMM; for example, 10pt becomes 4.0.
     */
    public static final Double MM_PT = 0.4;

    public static final String MILLIMETER = "mm";
    public static final String INCH = "in";
    public static final String PT = "pt";

    public static final String FLOAT_PATTERN = "[-+]?[0-9]*\\.?[0-9]+";
    /**
     * Group 1 captures a signed decimal number such as -3.5 or .5, and group 2 the word characters
     * right after it, which are read as the unit.
     */
    public static final String UNITS_PATTERN = "(" + FLOAT_PATTERN + ")(\\w*)?";

    public static final String FORM_NAME_PREFIX = "form_";
    public static final String PAGE_NAME_PREFIX = "page_";
    public static final String ROW_NAME_PREFIX = "row_";

    public static final String RADIO_BUTTON_GROUP_PREFIX = "RadioButtonList_";

    /**
     * These messages are read from the common bundle once, when the class is first initialized.
     */
    public static final String UNKNOWN_XDP_ERROR = CommonBundleHolder.getMessage(AppKeyHolder.XDP_CONST_UNKNOWN_XDP_ERROR);
    public static final String DEPRECATED_XDP_FILE = CommonBundleHolder.getMessage(AppKeyHolder.XDP_CONST_DEPRECATED_XDP_FILE);
    public static final String INCORRECT_XDP_FILE = CommonBundleHolder.getMessage(AppKeyHolder.XDP_CONST_INCORRECT_XDP_FILE);
    /**
     * The {0} placeholders here and below follow MessageFormat syntax.
     */
    public static final String WRONG_PAGE_STRUCTURE = CommonBundleHolder.getMessage(AppKeyHolder.XDP_CONST_WRONG_PAGE_STRUCTURE) + ": [{0}]";
    public static final String WRONG_COMPONENT_STRUCTURE = CommonBundleHolder.getMessage(AppKeyHolder.XDP_CONST_WRONG_COMPONENT_STRUCTURE) + ": [{0}]";

    public static final String MESSAGE_MISSING_FORM_NAME = CommonBundleHolder.getMessage(AppKeyHolder.XDP_CONST_MESSAGE_MISSING_FORM_NAME);
    public static final String MESSAGE_WRONG_FORM_NAME = CommonBundleHolder.getMessage(AppKeyHolder.XDP_CONST_MESSAGE_WRONG_FORM_NAME);
    public static final String MESSAGE_NO_FORM_NAME = CommonBundleHolder.getMessage(AppKeyHolder.XDP_CONST_MESSAGE_NO_FORM_NAME);
    public static final String MESSAGE_WRONG_FORM_NUMBER = CommonBundleHolder.getMessage(AppKeyHolder.XDP_CONST_MESSAGE_WRONG_FORM_NUMBER);
    public static final String MESSAGE_WRONG_FORM_CODE = CommonBundleHolder.getMessage(AppKeyHolder.XDP_CONST_MESSAGE_WRONG_FORM_CODE);

    public static final String MESSAGE_FORM_CODE = CommonBundleHolder.getMessage(AppKeyHolder.XDP_CONST_MESSAGE_FORM_CODE) + ": ";
    public static final String MESSAGE_XDP_FILE_CODE = CommonBundleHolder.getMessage(AppKeyHolder.XDP_CONST_MESSAGE_XDP_FILE_CODE) + ": ";

    /**
     * Must stay declared before the three messages that append it. Static fields initialize in
     * text order, and a qualified reference to a field declared later would read null.
     */
    private static final String CHECK_CORRECT_FORM = ", " + CommonBundleHolder.getMessage(AppKeyHolder.XDP_CONST_CHECK_CORRECT_FORM) + "[{0}]";
    public static final String MESSAGE_MISSING_FORM_NAME_UPDATE = XdpConst.MESSAGE_NO_FORM_NAME + XdpConst.CHECK_CORRECT_FORM;
    public static final String MESSAGE_WRONG_FORM_NUMBER_UPDATE = XdpConst.MESSAGE_WRONG_FORM_NUMBER + XdpConst.CHECK_CORRECT_FORM;
    public static final String MESSAGE_WRONG_FORM_NAME_UPDATE = XdpConst.MESSAGE_WRONG_FORM_NAME + XdpConst.CHECK_CORRECT_FORM;

    public static final String MESSAGE_SUBFORM_NAME_MISSING = CommonBundleHolder.getMessage(AppKeyHolder.XDP_CONST_MESSAGE_SUBFORM_NAME_MISSING);
    public static final String MESSAGE_MISSING_UI_ELEMENT = CommonBundleHolder.getMessage(AppKeyHolder.XDP_CONST_MESSAGE_MISSING_UI_ELEMENT);
    public static final String MESSAGE_NO_PAGE_AREA = CommonBundleHolder.getMessage(AppKeyHolder.XDP_CONST_MESSAGE_NO_PAGE_AREA);

    public static final String NONE = "none";

    /**
     * A4 sheet width and height in millimetres.
     */
    public static final Double A4_WIDTH = 210D;
    public static final Double A4_HEIGHT = 297D;

    public static final String ORIENTATION = "orientation";

    /**
     * White's RGB value, the same color SheetDescriptionRenderer treats as needing no background
     * rectangle.
     */
    public static final Integer DEFAULT_COLOR = Color.WHITE.getRGB();

    private static final Pattern UNITSPATTERN = Pattern.compile(UNITS_PATTERN);

    private XdpConst() {}
    
    /**
     * Returns 0 for input StringUtil treats as empty and for text containing no number. The first
     * number found is used, and its unit is compared case-insensitively: 2in gives 50.8, 10PT
     * gives 4.0 and 12mm gives 12.0. A missing or unknown unit is logged as an error and the
     * number is kept as millimetres, so a plain 12 also gives 12.0.
     */
    public static Double getValueInMM(String value) {
        
        Double result = 0D;
        String floatValue = "";
        String unitsValue = "";
        if (!StringUtil.isEmptyString(value)) {
            Matcher matcher = UNITSPATTERN.matcher(value);
            // The pattern always has two groups, so this test turns on find. The unit is
            // lower-cased here, which makes the comparisons below case-insensitive.
            if (matcher.find() && (matcher.groupCount() == 2)) {
                floatValue = matcher.group(1);
                unitsValue = matcher.group(2).toLowerCase();
            }
            if (!StringUtil.isEmptyString(floatValue)) {
                result = Double.valueOf(floatValue);
            }
            if (INCH.equals(unitsValue)) {
                result = MM_IN_INCH * result;
            } else if (PT.equals(unitsValue)) {
                result = MM_PT * result;
            } else if (!MILLIMETER.equals(unitsValue)) {
                LOG.error("Unknown measurement unit [{}] met. Treat as mm", unitsValue);
            }
        }

        return result;
    }
}
