/*
 * Copies values typed into a FnoParametersPanel into a FnoParameters object, checking the document
 * code, the dates and the date interval along the way. fillFnoParameters runs the document part
 * and then the version part. Each part reports bad input with a modal warning dialog on the panel
 * and returns false, but still copies every field it can, so a false result can leave the target
 * partly updated. parseDate is the date check that the version part uses, and all four methods
 * show the messages held in the static fields.
 */
package com.epam.sono.desktop.ui.repdesigner.panels;

import com.epam.sono.business.entity.fnodom.transfer.FnoParameters;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Contains error messages and several utility methods for filling FNO parameters.
 *
 * @deprecated
 */
@Deprecated
public class FnoParametersUtil {

	public static final String ERROR_TITLE;
	static final String INCORRECT_FNO_CODE;
	static final String INCORRECT_DATE;
	static final String INCORRECT_INTERVAL;

	static {
		// The four messages are looked up once, during class initialization, and every later call
		// shares them.
		ERROR_TITLE = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPARAMETERSUTIL_ERROR_TITLE);
		INCORRECT_FNO_CODE = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPARAMETERSUTIL_INCORRECT_FNO_CODE);
		INCORRECT_DATE = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPARAMETERSUTIL_INCORRECT_DATE);
		INCORRECT_INTERVAL = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPARAMETERSUTIL_INCORRECT_INTERVAL);
	}

	/**
	 * Checks whether the document code is valid (format {@code ddd.dd}).
	 *
	 * @return {@code true} if the code is valid
	 * @deprecated
	 */
	@SuppressWarnings("unused")
	@Deprecated
	public static boolean isCorrectFnoCode(String fnoCode) {
		// The whole string must match: exactly three digits, a dot, then two digits. So "123.45"
		// passes, while "123.4" and " 123.45" fail; a null code throws NullPointerException.
		return fnoCode.matches("[\\d]{3}\\.[\\d]{2}");
	}

    /**
     * Fills both document and version parameters from the panel.
     *
     * @return {@code true} if all values were valid
     */
	@SuppressWarnings("unused")
    public static boolean fillFnoParameters(final FnoParametersPanel fnoParametersPanel, final FnoParameters fnoParameters) {
		boolean result = true;

		// Both parts run without short-circuiting, so the user sees the warnings from both, and
		// the valid fields of the second part are copied even when the first part fails.
		if (!FnoParametersUtil.fillFnoDocParameters(fnoParametersPanel, fnoParameters)) {
			result = false;
		}

		if (!FnoParametersUtil.fillFnoVersionParameters(fnoParametersPanel, fnoParameters)) {
			result = false;
		}

		return result;
	}

	public static boolean fillFnoDocParameters(final FnoParametersPanel fnoParametersPanel, final FnoParameters fnoParameters) {
		boolean result = true;

		final String fnoCode = fnoParametersPanel.getFnoCode();

		// An invalid code is not copied, but the name, type and order number below are still
		// filled.
		if (!FnoParametersUtil.isCorrectFnoCode(fnoCode)) {
			JOptionPane.showMessageDialog(fnoParametersPanel.getPanel(), INCORRECT_FNO_CODE, ERROR_TITLE, JOptionPane.WARNING_MESSAGE);
			result = false;
		} else {
			fnoParameters.setCode(fnoCode);
		}

		// An empty name or order number leaves whatever value the target already holds; the type
		// is copied unconditionally.
		if (!fnoParametersPanel.getFnoName().equals("")) {
			fnoParameters.setFnoDescription(fnoParametersPanel.getFnoName());
		}

		fnoParameters.setTypeId(fnoParametersPanel.getFnoType());

		if (!fnoParametersPanel.getOrderNumber().equals("")) {
			fnoParameters.setOrderNumber(fnoParametersPanel.getOrderNumber());
		}

		return result;
	}

	public static boolean fillFnoVersionParameters(final FnoParametersPanel fnoParametersPanel, final FnoParameters fnoParameters) {
		boolean result = true;

		// The approval date is optional and skipped when empty; a non-empty value that fails has
		// already shown its warning inside parseDate.
		if (!fnoParametersPanel.getOrderApprovalDateStr().equals("")) {
			final Date date = FnoParametersUtil.parseDate(fnoParametersPanel.getOrderApprovalDateStr(), fnoParametersPanel.getPanel());
			if (date == null) {
				result = false;
			} else {
				fnoParameters.setOrderApprovalDate(date);
			}
		}

		// The interval is taken only when both ends are filled; if just one end is filled, neither
		// date is set and no warning appears. Both ends are parsed even if the first one fails, so
		// two warnings can appear in a row.
		if (!fnoParametersPanel.getStartDateStr().equals("") && !fnoParametersPanel.getEndDateStr().equals("")) {
			final Date startDate = FnoParametersUtil.parseDate(fnoParametersPanel.getStartDateStr(), fnoParametersPanel.getPanel());
			final Date endDate = FnoParametersUtil.parseDate(fnoParametersPanel.getEndDateStr(), fnoParametersPanel.getPanel());
			if (startDate == null || endDate == null) {
				result = false;
			} else if (endDate.compareTo(startDate) < 0) {
				result = false;
				JOptionPane.showMessageDialog(fnoParametersPanel.getPanel(), INCORRECT_INTERVAL, ERROR_TITLE, JOptionPane.WARNING_MESSAGE);
			} else {
				fnoParameters.setStartDate(startDate);
				fnoParameters.setEndDate(endDate);
			}
		}

		// The flags and the check type are copied whatever the date checks returned.
		fnoParameters.setAssuranceFlag(fnoParametersPanel.getAssuranceFlag());
		fnoParameters.setVerificationFlag(fnoParametersPanel.getVerificationFlag());
		fnoParameters.setChargeFlag(fnoParametersPanel.getChargeFlag());
		fnoParameters.setMopFlag(fnoParametersPanel.getMopFlag());
		fnoParameters.setVatFlag(fnoParametersPanel.getVatFlag());

		fnoParameters.setDocCheckType(fnoParametersPanel.getDocCheckType());

		if (!fnoParametersPanel.getFnoVersionDescription().equals("")) {
			fnoParameters.setVersionDescription(fnoParametersPanel.getFnoVersionDescription());
		}

		return result;
	}

	public static Date parseDate(String dateStr, JPanel parentComponentForMessage) {
		Date date = null;
		// The shape check comes first, so a one-digit field or a two-digit year is rejected here
		// without reaching the formatter; both failure paths show the raw input after the message.
		if (!dateStr.matches("[\\d]{2}\\.[\\d]{2}\\.[\\d]{4}")) {
			JOptionPane.showMessageDialog(parentComponentForMessage, INCORRECT_DATE + " " + dateStr, ERROR_TITLE, JOptionPane.WARNING_MESSAGE);
		} else {
			final SimpleDateFormat sdf = new SimpleDateFormat(FnoParametersPanel.DATE_FORMAT);
			// Non-lenient parsing makes out-of-range field values throw ParseException instead of
			// rolling over into a later month or year.
			sdf.setLenient(false);
			try {
				date = sdf.parse(dateStr);
			} catch (final ParseException ex) {
				// A ParseException shows the same warning and returns null.
				JOptionPane.showMessageDialog(parentComponentForMessage, INCORRECT_DATE + " " + dateStr, ERROR_TITLE, JOptionPane.WARNING_MESSAGE);
				date = null;
			}
		}

		return date;
	}

}
