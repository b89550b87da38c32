/*
 * Accepts a path when no form is given, when it starts with one of the known prefixes, when it is
 * exactly the alias value, or when it equals the full name of a field in the form. The form search
 * covers the main form, each attachment form and each attachment's additional forms. It compares
 * the lowercased path with full names, ignoring case.
 */
package com.epam.sono.business.common.validation.path;

import com.epam.sono.business.entity.fnodom.AdditionalForm;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.SheetGroup;

public class FullFieldNamePathValidator implements PathValidator {
	
	/**
	 * Paths starting with any of these pass here without lookup, e.g. rowset.x passes whatever
	 * follows the prefix.
	 */
	private static final String[] prefixes = {
		"formula.",
		"row.",
		"page.",
		"rowset."
	};
	
	/**
	 * Whole-path names accepted as they are, compared after lowercasing.
	 */
	private static final String[] aliases = {
		"value"
	};

	@Override
	public boolean check(String path, Field field, FNO fno) {
		boolean result = true;
		if (fno != null) {
			String normalizedPath = path.toLowerCase();
			result = matchPrefix(normalizedPath)
				|| matchAlias(normalizedPath)
				|| belongsToFNO(normalizedPath, fno);
		}
		return result;
	}
	
	private boolean matchPrefix(String path) {
		boolean result = false;
		for (String prefix : prefixes) {
			if (path.startsWith(prefix)) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	private boolean matchAlias(String path) {
		boolean result = false;
		for (String alias : aliases) {
			if (path.equals(alias)) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * With no main form the path fails. The attachment loop ends at the first attachment whose own
	 * sheets hold a match, and a match in an additional form also sets the result to true.
	 */
	private boolean belongsToFNO(String path, FNO fno) {
		boolean result = false;
		MainForm mainForm = fno.getMainForm();
		if (mainForm != null) {
			result = checkForm(path, mainForm);
		}
		if (!result && mainForm != null) {
			for (AttachmentForm attachForm : mainForm.getAttachmentForms()) {
				if (checkForm(path, attachForm)) {
					result = true;
					break;
				}
				for (AdditionalForm addForm : attachForm.getAdditionalForms()) {
					if (checkForm(path, addForm)) {
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Compares against getFullName, not the short field name that the prefix validators use.
	 */
	private boolean checkForm(String path, Form form) {
		boolean result = false;
		SheetGroup sheetGroup = form.getSheetGroup();
		for (Sheet sheet : sheetGroup.getSheets()) {
			for (Field field : sheet.getFields()) {
				if (path.equalsIgnoreCase(field.getFullName())) {
					result = true;
					break;
				}
			}
		}
		return result;
	}
}
