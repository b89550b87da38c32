/*
 * Rewrites the form XML reported by a streaming reader into the given XMLStreamWriter, keeping one
 * surviving row per row number. Callers must report start, content and end events in document
 * order, so that each row's fields are collected into a CorrectedRow and judged when the row
 * closes. Rows are either written at once or held in rowsInForm until the form closes. The
 * instance tracks one form and one row at a time.
 */
package com.epam.sono.business.server.util;

import com.epam.sono.business.util.logging.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * This class remove all duplicated rows 
 */
public class CorrectDuplicatedFnoRowHelper {
    private static final Logger LOGGER = Logger
	    .getLogger(CorrectDuplicatedFnoRowHelper.class);

    private static final String FORM_TAG = "form";
    private static final String ROW_TAG = "row";
    private static final String FIELD_TAG = "field";
    private static final String NAME_ATTR = "name";
    private static final String ROW_NUMBER_FIELD_POSTFIX = "_n_a";
    private static final DateFormat FORMATTER = new SimpleDateFormat(
	    "dd.MM.yyyy");
    public static final Calendar BUG_DATE = new GregorianCalendar(2009, 5, 18);

    private XMLStreamWriter xmlWriter = null;

    private CorrectedRow currentRow;
    private String currentFieldName;
    private String currentFieldContent;
    private String currentFormName;

    // temporary collection to store rows
    private Map<Integer, CorrectedRow> rowsInForm = new HashMap<Integer, CorrectDuplicatedFnoRowHelper.CorrectedRow>();

    public CorrectDuplicatedFnoRowHelper(XMLStreamWriter xmlWriter) {
	this.xmlWriter = xmlWriter;
    }

    /**
     * Returns false for form and row elements and for a field inside a row; a field outside any
     * row, and every other element, gives true.
     */
    public boolean canElementBeOmmited(String elementName) {
	return !elementName.equals(FORM_TAG) && !elementName.equals(ROW_TAG)
		&& (!elementName.equals(FIELD_TAG) || currentRow == null);
    }

    /**
     * Content is kept only for a named field inside a row, and a second call for that field
     * overwrites the first.
     */
    public void elementContentFound(String elementName, String content) {
	if (elementName.equals(FIELD_TAG) && currentRow != null
		&& currentFieldName != null) {
	    currentFieldContent = content;
	}
    }

    /**
     * The first attribute's value is taken as the name, whatever the attribute is called; a form
     * start with no attributes makes next() throw NoSuchElementException.
     */
    public void startElementFound(String elementName,
	    Map<String, String> attributes) throws XMLStreamException {
	Iterator<Map.Entry<String, String>> attrIterator = attributes
		.entrySet().iterator();
	if (elementName.equals(FIELD_TAG) && currentRow != null
		&& attrIterator.hasNext()) {
	    currentFieldName = attrIterator.next().getValue();
	} else if (elementName.equals(ROW_TAG)) {
	    currentRow = new CorrectedRow();
	} else if (elementName.equals(FORM_TAG)) {
	    currentFormName = attrIterator.next().getValue();

	    // for form element need special handling (i.e. write start element
	    // and atribute)
	    xmlWriter.writeStartElement(FORM_TAG);
	    xmlWriter.writeAttribute(NAME_ATTR, currentFormName);
	}
    }

    public void endElementFound(String elementName) throws XMLStreamException {
	if (elementName.equals(FIELD_TAG) && currentRow != null) {
	    // A field without content is stored as null and written as an empty element; the reset
	    // stops the next field inheriting this name or content.
	    currentRow.getFields().put(currentFieldName, currentFieldContent);
	    currentFieldName = null;
	    currentFieldContent = null;
	} else if (elementName.equals(ROW_TAG)) {
	    processRow(currentRow);
	    currentRow = null;
	} else if (elementName.equals(FORM_TAG)) {
	    // Held rows are written in rowsInForm's iteration order, not input order; clearing the map
	    // keeps one form's rows out of the next.
	    for (Map.Entry<Integer, CorrectedRow> entry : rowsInForm.entrySet()) {
		writeRow(entry.getValue());
	    }
	    rowsInForm.clear();
	    currentFormName = null;
	    xmlWriter.writeEndElement();
	}
    }

    // for every row check if it should be written to output stream
    private void processRow(CorrectedRow currentRow) throws XMLStreamException {
	String number = getNumberOfRow(currentRow);
	// A missing, empty or "0" number drops the row, and a non-numeric number such as "1a" makes
	// the Integer parsing throw NumberFormatException.
	if (number != null && !number.equals("") && !number.equals("0")) {
	    // Example: row 3 dated before BUG_DATE is written at once when no row 3 is held; otherwise
	    // it replaces any held row 3, so the last such row wins.
	    if (isRowWasImported(currentRow, number)) {
		writeRow(currentRow);
	    } else {
		rowsInForm.put(Integer.parseInt(number), currentRow);
	    }
	}
    }

    private String getNumberOfRow(CorrectedRow currentRow) {
	for (Map.Entry<String, String> entry : currentRow.getFields()
		.entrySet()) {
	    // The number field's name is the form name plus "_n_a", so form "f1" reads field "f1_n_a".
	    if (entry.getKey().equals(currentFormName + ROW_NUMBER_FIELD_POSTFIX)) {
		return entry.getValue();
	    }
	}

	return null;
    }

    // checks only the first date-like field of the row
    private boolean hasDefaultDateField(CorrectedRow currentRow) {
	try {
	    Iterator<Map.Entry<String, String>> fieldIterator = currentRow
		    .getFields().entrySet().iterator();
	    Map.Entry<String, String> entry;
	    while (fieldIterator.hasNext()) {
		entry = fieldIterator.next();
		// Only the first dd.dd.dddd value in sorted field-name order decides; an unparseable one
		// is logged and yields false.
		if (entry.getValue() != null
			&& entry.getValue().matches("\\d{2}\\.\\d{2}\\.\\d{4}")) {
		    Calendar fieldTime = Calendar.getInstance();
		    // The shared static SimpleDateFormat is not thread-safe, so parsing locks on it.
		    synchronized (FORMATTER) {
			fieldTime.setTime(FORMATTER.parse(entry.getValue()));
		    }
		    return fieldTime.equals(BUG_DATE)
			    || fieldTime.after(BUG_DATE);
		}
	    }
	} catch (ParseException pe) {
	    LOGGER.error("Error occurs while parsing the date field", pe);
	}

	return false;
    }

    private boolean isRowWasImported(CorrectedRow currentRow, String numberOfRow) {
	return !hasDefaultDateField(currentRow)
		&& rowsInForm.get(Integer.valueOf(numberOfRow)) == null;
    }

    // write the row
    private void writeRow(CorrectedRow row) throws XMLStreamException {
	xmlWriter.writeStartElement(ROW_TAG);
	for (Map.Entry<String, String> entry : row.getFields().entrySet()) {
	    xmlWriter.writeStartElement(FIELD_TAG);
	    xmlWriter.writeAttribute(NAME_ATTR, entry.getKey());
	    if (entry.getValue() != null) {
		xmlWriter.writeCharacters(entry.getValue());
	    }

	    xmlWriter.writeEndElement();
	}

	xmlWriter.writeEndElement();
    }

    private class CorrectedRow {
	/**
	 * Sorting by field name fixes which date hasDefaultDateField checks and the output field
	 * order; a repeated name keeps its last value.
	 */
	private Map<String, String> fields = new TreeMap<String, String>();

	public Map<String, String> getFields() {
	    return fields;
	}
    }
}
