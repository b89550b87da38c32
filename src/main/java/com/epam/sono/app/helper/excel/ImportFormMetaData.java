package com.epam.sono.app.helper.excel;

import com.epam.sono.app.exception.ExcelValidationException;
import com.epam.sono.app.exception.FieldFormatException;
import com.epam.sono.app.helper.autonumbering.FNOAutoEnumerator;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.FieldType;
import com.epam.sono.business.entity.fnodom.fields.NumericField;
import com.epam.sono.business.util.logging.Logger;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.SortedMap;

/**
 * Class that supports the automated process of loading information data from excel sheet(or its analogs) into an object
 * model. Class works with the object model in automated mode and logically is considered as an externally incoming
 * set-related set of data.
 * <p>
 * Class assumes that information about the header of loading information is already loaded to it.
 * <p>
 * <em>Thread Safety</em>: class is mutable and not thread-safe.
 */
public class ImportFormMetaData {

    private static final Logger LOGGER = Logger.getLogger(ImportFormMetaData.class);
    private static final DateFormat SHORT_FORMATTER = new SimpleDateFormat("dd.MM.yy");
    /**
     * Dates are read as dd.MM.yy and always written as dd.MM.yyyy. These shared instances are not
     * thread-safe.
     */
    private static final DateFormat FORMATTER = new SimpleDateFormat("dd.MM.yyyy");
    private static final DecimalFormat DECIMAL = new DecimalFormat();
    /**
     * Padding can add at most 20 zeros.
     */
    private static final String ZEROS_STRING = "00000000000000000000";
    static {
	// The separator is forced to '.' and grouping is off, so output does not depend on the default
	// locale. For example, 1234.5 becomes "1234.5".
	DecimalFormatSymbols symbols = DECIMAL.getDecimalFormatSymbols();
	symbols.setDecimalSeparator('.');
	DECIMAL.setDecimalFormatSymbols(symbols);
	DECIMAL.setGroupingUsed(false);
    }

    /** Name of bundle form. */
    private String formName;
    /** Table representing set of fields with their metadata. */
    private SortedMap<String, Field> fields;
    /** String pattern for defining name of field. */
    private String filedNamePattern;

    private FNOAutoEnumerator autoEnumerator;

    /**
     * Constructs ImportFromMetaData instance on the basis of table of fields with keys. As originally, the table
     * contains code as the key and metadata as the value.
     * 
     * @param form information about form
     * @param fields table of fields with codes as keys and metadata as the values.
     * @param autoEnumerator utility class for make autoenumeration of FNO
     * @throws NullPointerException if {@code form} or {@code fields} is null.
     */
    public ImportFormMetaData(Form form, SortedMap<String, Field> fields, FNOAutoEnumerator autoEnumerator) {
	if ((form == null) || (fields == null)) {
	    throw new NullPointerException();
	}
	this.formName = form.getFormName();
	this.fields = fields;
	this.autoEnumerator = autoEnumerator;
	// The prefix is the first key without its last character, e.g. "field_x_a" gives "field_x_".
	// An empty map throws NoSuchElementException from firstKey.
	this.filedNamePattern = fields.firstKey().substring(0, fields.firstKey().length() - 1);
    }

    /**
     * Formats input data according to type of field.
     * 
     * @param fieldName name of field
     * @param data value of field
     * @return string represent value of field
     * @throws FieldFormatException if data is invalid the exception is thrown
     */
    public String formatFieldData(final String fieldName, final Object data) throws FieldFormatException {
	Field currentField = fields.get(fieldName);
	String formattedData = null;
	if (currentField != null) {
	    // Auto-numbered fields ignore the cell data entirely.
	    if ((autoEnumerator != null) && autoEnumerator.isFieldSupportsAutoNumbering(fieldName)) {
		return autoEnumerator.getNextAutoEnumeratedValue();
	    }
	    formattedData = internalFormatFieldData(currentField, data);
	    // A null result is replaced by the field's default value.
	    return (formattedData != null) ? formattedData : currentField.getDefaultValue();
	}
	// A name not in fields yields null.
	return formattedData;
    }

    private String internalFormatFieldData(Field currentField, Object data) throws FieldFormatException {
	try {
	    if (data != null) {
		if (FieldType.DATE.equals(currentField.getType())) {
		    // A Date is used as is. Anything else is parsed from its text as dd.MM.yy.
		    return FORMATTER.format(data instanceof Date ? (Date) data : SHORT_FORMATTER.parse(data.toString()));
		} else if (FieldType.NUMERIC.equals(currentField.getType())) {
		    NumericField numField = (NumericField) currentField;
		    // A missing fractional part means no decimal digits in the pattern.
		    Long fraction = numField.getFractionalPart() != null ? numField.getFractionalPart().longValue() : 0;
		    char[] p = new char[fraction.intValue()];
		    Arrays.fill(p, '#');

		    StringBuilder pattern = new StringBuilder();
		    // For string input the pattern gets one '0' per integer digit, skipping signs and
		    // stopping at '.' or ','. For example, "-012,50" with fraction 2 gives pattern
		    // "000.##" and the result "-012.5".
		    if (data instanceof String) {
			for (char ch : ((String) data).toCharArray()) {
			    if ((ch == '-') || (ch == '+')) {
				continue;
			    }
			    if ((ch == '.') || (ch == ',')) {
				break;
			    }
			    pattern.append('0');
			}
			data = new BigDecimal(((String) data).replaceAll(",", "."));
		    }
		    // With no fraction and no integer digits the pattern falls back to "0". Non-string
		    // data with fraction 2 gets ".##".
		    pattern.append(p.length > 0 ? ("." + new String(p)) : (pattern.length() > 0) ? "" : Character.valueOf('0'));
		    // This changes the shared static DECIMAL for every later call.
		    DECIMAL.applyPattern(pattern.toString());
		    String retValue = DECIMAL.format(data);
		    // The length is measured on the formatted text, so the sign and decimal point count.
		    if ((numField.getLength() != null) && (retValue.length() > numField.getLength().intValue())) {
			LOGGER.error("Failed to process field: {} with data: {}, the cause is: data length is more than can be accepted",
				currentField.getFieldName(), data);
			throw new FieldFormatException();
		    }
		    // Fixed-length fields are left-padded with zeros, e.g. "42" with length 5 becomes
		    // "00042".
		    if ((numField.isLengthFixed()) && (retValue.length() < numField.getLength().intValue())) {
			retValue = (ZEROS_STRING.substring(0, numField.getLength().intValue() - retValue.length())) + retValue;
		    }
		    return retValue;
		} else if (FieldType.CHECKBOX.equals(currentField.getType())) {
		    // "true", "да", "+" and "1" (any case) mean true, and any other string means false.
		    // Non-string values fall through to toString.
		    if (data instanceof String) {
			if ("true".equalsIgnoreCase((String) data)) {
			    return "true";
			} else if ("да".equalsIgnoreCase((String) data)) {
			    return "true";
			} else if ("+".equalsIgnoreCase((String) data)) {
			    return "true";
			} else if ("1".equalsIgnoreCase((String) data)) {
			    return "true";
			}
			return "false";
		    }
		}
	    }
	    return (data == null) ? null : data.toString();
	} catch (Exception e) {
	    LOGGER.error("Failed to process field: {} with data: {}, the cause is: {}: {}", currentField.getFieldName(), data, e.getClass()
		    .getSimpleName(), e.getLocalizedMessage());
	    throw new FieldFormatException();
	}
    }

    /**
     * Validates and formats the header columns.
     * 
     * @param currentColumns list of columns to validate and format.
     * @return list of validated and formatted column names.
     * @throws ExcelValidationException if the given columns are invalid.
     */
    public String[] validateAndFormatHeaderColumns(String[] currentColumns) throws ExcelValidationException {
	String[] result = new String[currentColumns.length];
	for (int i = 0; i < currentColumns.length; i++) {
	    if (currentColumns[i] == null) {
		throw new ExcelValidationException("Invalid header format: content of header " + i);
	    }
	    result[i] = formatColumnName(currentColumns[i]);
	    // Fields are looked up by the lower-cased name, but the returned name keeps its formatted
	    // case. i in the message is zero-based.
	    if (!fields.containsKey(result[i].toLowerCase())) {
		throw new ExcelValidationException("Invalid header format: content of header " + i);
	    }
	}

	return result;
    }

    private String formatColumnName(String column) {
	if (column != null) {
	    // Special case for including a form_328_01 in FNO
	    if (formName.equals("form_328_01")) {
		// take the second whitespace-separated token of the column name
		column = column.trim().split("\\s+")[1];
		return column;
	    }
	    // Only the first whitespace-separated token is used, e.g. "b Amount" becomes "b".
	    column = column.trim().split("\\s+")[0];

	    if (formName.equals("form_300_09") && column.equalsIgnoreCase("B")) {
		return "form_300_09_n_b1";
	    }
	    if (formName.equals("form_018_02")) {
		if (column.equalsIgnoreCase("A")) {
		    return "field_018_02_001_n_a";
		} else if (column.equalsIgnoreCase("H")) {
		    return "field_018_02_002_h";
		} else if (column.equalsIgnoreCase("I")) {
		    return "field_018_02_002_i";
		} else if (column.equalsIgnoreCase("J")) {
		    return "field_018_02_002_j";
		} else if (column.equalsIgnoreCase("K")) {
		    return "field_018_02_002_k";
		}
	    }

	    if (formName.equals("form_018_01") && column.equalsIgnoreCase("A")) {
		return "field_018_01_001_n_a";
	    }
	}

	if (formName.equals("form_019_01") && column.equals("A")) {
	    return "fields_019_01_n_a";
	}

	if (formName.equals("form_026_01") && column.equals("A")) {
	    return "fields_026_01_n_a";
	}

	return filedNamePattern + column.toLowerCase();
    }

    /**
     * Validates form code.
     * 
     * @param code form code to validate.
     * @throws ExcelValidationException if the given code is invalid
     */
    public void validateFormCode(String code) throws ExcelValidationException {
	// For example, "form_018_02" becomes "018.02", which must equal the code exactly.
	String name = formName.replace("_", ".").replace("form.", "");
	if (!name.equals(code)) {
	    throw new ExcelValidationException("Form code invalid");
	}
    }

    /**
     * @return Returns the fields.
     */
    public SortedMap<String, Field> getFields() {
	return fields;
    }

}
