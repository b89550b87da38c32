/*
 * Date editor for a JCalendar text field that checks typed dates only when focus leaves the field.
 * Text that is neither empty nor the unfilled mask goes through isValidValue, which expands a
 * two-digit year, parses the text with the inherited formatter and checks the range from 2004 to
 * now. Invalid text turns red only when needLongValidation is set; otherwise it is rewritten in
 * normalized form and shown in black.
 */
package com.epam.sono.desktop.ui.common.control;

import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.toedter.calendar.JTextFieldDateEditor;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.event.CaretEvent;
import javax.swing.text.Document;

/**
 * Jcalendar date editor for user- friendly date input
 */
public class ValidatedTextFieldDateEditor extends JTextFieldDateEditor {

	private static final long serialVersionUID = 5895583861046846003L;
	
	/**
	 * Text for tootlip
	 */
    private static final String TOOLTIP = GuiBundleHolder.getMessage(DesktopKeyHolder.VALIDATEDTEXTFIELDDATEEDITOR_TOOLTIP);

	private boolean 			isValid;
	private boolean 			needLongValidation;
	
    public ValidatedTextFieldDateEditor(Document doc) {
        super();
        // The editor works on the Document passed in by the caller instead of the one created by
        // super().
        setDocument(doc);
        isValid = false;
        setToolTipText(TOOLTIP);
    }    
    
	@Override
	public void setDateFormatString(String dateFormatString) {
		super.setDateFormatString(dateFormatString);
        // Set again after the superclass call, so the fixed hint stays the tooltip after a format
        // change.
        setToolTipText(TOOLTIP);
	}
    
    /**
     * Left empty, so caret moves trigger no checking or recoloring.
     */
    public void caretUpdate(CaretEvent e) {
    }    
    
    public void focusLost(FocusEvent evt) {
		String stTrimTime = getText().trim();
		// An untouched field shows the mask with each '#' replaced by the placeholder, and that
		// text counts as empty.
		String strDefValue = maskPattern.replace('#', placeholder);
		isValid = false;
		if (stTrimTime.length() != 0 && !stTrimTime.equals(strDefValue)) {
			// When needLongValidation is false, invalid text also takes the else branch and is
			// still normalized.
			if (!isValidValue() && isNeedLongValidation()) {
				setForeground(Color.RED);
			} else {
				setText(normalizeDate(getText()));
				setForeground(Color.BLACK);
			}
		} else {
			setForeground(Color.BLACK);
		}
	}
	
    private static final int DATE_PARTS = 3;
    private static final int INCORRECT_YEAR_SIZE = 2;
    private static final String CENTURY_PREFIX = "20";
    
    /**
     * Example: "5.3.12" becomes "5.3.2012", and "5.3" has only two tokens, so it comes back
     * unchanged.
     */
    private String normalizeDate(String date) {
    	// normalize date- append century for short year
    	final StringTokenizer tokenizer = new StringTokenizer(date, ".");
    	if (tokenizer.countTokens() != DATE_PARTS) 	{
    		return date;
    	}
    	String day = tokenizer.nextToken();
    	String month = tokenizer.nextToken();
    	String year = tokenizer.nextToken();
    	StringBuilder builderDate = new StringBuilder(day).append(".").append(month).append(".");
    	if (year.length() == INCORRECT_YEAR_SIZE) {
    		builderDate.append(CENTURY_PREFIX);
    	}
    	builderDate.append(year);
    	return builderDate.toString(); 
    }

    /**
	 * validate value of text field
	 * 
	 * @return true if data value - correct
	 */
	public boolean isValidValue()
	{
		isValid = false;
		try
		{
			// The range is reset on each call, so its upper bound is the current moment; any parse
			// failure lands in the catch and yields false.
			dateUtil.setSelectableDateRange(dateFormatter.parse("1.1.2004"), new Date());	
			Date date 	= this.dateFormatter.parse(normalizeDate(getText()));
			if (dateUtil.checkDate(date))
			{
				isValid = true;
			}
		} catch (Exception e)
		{
			isValid = false;
		}
		return isValid;
	}

	/**
	 * @return the needLongValidation
	 */
	public boolean isNeedLongValidation() {
		return needLongValidation;
	}

	/**
	 * @param needLongValidation the needLongValidation to set
	 */
	public void setNeedLongValidation(boolean needLongValidation) {
		this.needLongValidation = needLongValidation;
	}
}
