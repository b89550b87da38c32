/*
 * Checks that each field of a tax form refers only to localization codes that exist, and rewrites
 * localization message text in place. validateLocalizations walks the main form, then each of its
 * attachment forms, down to their sheets. On each sheet it clears any hint or label code that
 * neither the Russian nor the Kazakh map holds as a key, logging a warning for each. The two
 * convert methods run over the values of both maps and switch messages between null and the empty
 * string, each undoing the other.
 */
package com.epam.sono.business.server.util;

import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItem;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class LocalizationsValidator {
	private static final Logger LOG = Logger.getLogger(LocalizationsValidator.class);
	private static final String FIELD_LABEL_LOCALIZATION_MISSING = "Field::label localizations missing. Field name = ";
	private static final String FIELD_HINT_LOCALIZATION_MISSING = "Field::hint localizations missing. Field name = ";

	/**
	 * Validate fnoIds to their corresponding required localizations (on field nodes).
	 * If required localisation is missing, replace it by null value
	 */
	public static void validateLocalizations(FNO fno, LocalisationItems localisationHolder) {
		MainForm mainForm = fno.getMainForm();
		validateLocalizations(mainForm, localisationHolder);
		// Attachment forms are checked against the same holder as the main form.
		for (Iterator<AttachmentForm> attachmentFormIterator = mainForm.getAttachmentForms().iterator(); attachmentFormIterator.hasNext();) {
			Form attachmentForm = attachmentFormIterator.next();
			validateLocalizations(attachmentForm, localisationHolder);
		}
	}

	private static void validateLocalizations(Form form, LocalisationItems localisationHolder) {
		// A form without a sheet group has no fields to check and is skipped.
		if (form.getSheetGroup() == null) {
			return;
		}
		List<Sheet> sheets = form.getSheetGroup().getSheets();
		for (Sheet sheet : sheets) {
			validateLocalizations(sheet, localisationHolder);
		}
	}

	private static void validateLocalizations(Sheet sheet, LocalisationItems locHolder) {
		// The key sets of both maps are merged, so a code present in either language is kept; for
		// example, a label code 42 found only among the Kazakh keys stays set. The list is rebuilt
		// for every sheet.
		List<Long> localizationCodes = new ArrayList<>();
		localizationCodes.addAll(locHolder.getRusLocalisations().keySet());
		localizationCodes.addAll(locHolder.getKazLocalisations().keySet());
		for (Field field : sheet.getFields()) {
			// contains compares with equals, so a code that is already null matches only if a map
			// holds a null key; otherwise it is set to null again and still logged.
			if (!localizationCodes.contains(field.getHintCode())) {
				field.setHintCode(null);
				LOG.warn(FIELD_HINT_LOCALIZATION_MISSING + field.getFieldName());
			}
			if (!localizationCodes.contains(field.getLabelCode())) {
				field.setLabelCode(null);
				LOG.warn(FIELD_LABEL_LOCALIZATION_MISSING + field.getFieldName());
			}
		}
	}
	
	/**
	 * Replace null-valued messages with empty strings and strip backspace characters
	 * @param localizations the Localizations updated in place
	 */
	public static void convertNullMessagesToEmptyString(LocalisationItems localizations) {
		convertNullMessagesToEmptyString(localizations.getRusLocalisations().values());
		convertNullMessagesToEmptyString(localizations.getKazLocalisations().values());
	}

	private static void convertNullMessagesToEmptyString(Collection<? extends LocalizationItem> localizationCollection) {
		for (LocalizationItem item : localizationCollection) {
    		String message = item.getMessage();
			if (null == message) {
				item.setMessage("");
            } else {
				// The pattern is the single backspace character written as a Java escape, not the
				// regex word boundary, so only backspace characters are removed.
				item.setMessage(message.replaceAll("\b", ""));
            }
		}
	}
	
	private static void convertEmptyStringsToNullMessages(Collection<? extends LocalizationItem> localizationCollection) {
		for (LocalizationItem item : localizationCollection) {
			// Only exact empty strings become null; a message made of spaces stays as it is, and
			// backspaces removed by the other method are not restored.
			if ("".equals(item.getMessage())) {
				item.setMessage(null);
			}
		}
	}
	
	/**
	 * Replace empty strings with null-values
	 * @param localizations the Localizations updated in place
	 */
	public static void convertEmptyStringsToNullMessages(LocalisationItems localizations) {
		convertEmptyStringsToNullMessages(localizations.getRusLocalisations().values());
		convertEmptyStringsToNullMessages(localizations.getKazLocalisations().values());
	}
}
