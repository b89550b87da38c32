/*
 * Looks up pages and fields in an FNO document model by name. findPageByName searches the main
 * form's sheets first, then each attachment form in list order: its own sheets, followed by those
 * of its additional forms. It returns the first sheet whose page name matches, or null, and
 * getPage does the scan within a single form. findNonTableFildOnPage then finds a field on a given
 * page by exact name.
 */
package com.epam.sono.business.common.util;

import com.epam.sono.business.entity.fnodom.AdditionalForm;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Sheet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class FnoDOMUtil {
	
	public List<Field> findFieldByNameOnMainForm(FNO fno, String fieldName){
		List<Field> fields = new ArrayList<Field>();
		MainForm mainForm = fno.getMainForm();
		
		return fields;
	}
	
	public static Sheet findPageByName(FNO fno, String pageName) {
		Sheet page;
		MainForm mainForm = fno.getMainForm();
		
		// search page in the Main Form
		page = getPage(mainForm, pageName);
		if (page != null) {
			return page;
		}
		
		List<AttachmentForm> attForms = mainForm.getAttachmentForms();
		for (AttachmentForm attForm : attForms) {
			
			// search in the Attachment Form
			page = getPage(attForm, pageName);
			if (page != null) {
				return page;
			}
			
			// search in the Additional Form
			List<AdditionalForm> addForms = attForm.getAdditionalForms();
			for (AdditionalForm addForm : addForms) {
				page = getPage(addForm, pageName);
				if (page != null) {
					return page;
				}
			}
		}
		return null;
	}
	
	/**
	 * Scans the page's field set and returns the first field whose name equals fieldName exactly,
	 * or null. If several fields share a name, the set's iteration order decides which one is
	 * returned.
	 */
	public static Field findNonTableFildOnPage(Sheet page, String fieldName){
		Set<Field> fields = page.getFields();
		for (Field field : fields) {
			if(field.getFieldName().equals(fieldName))
				return field;
		}
		return null;
		
	}
	
	/**
	 * Compares each sheet's page name with equals, so matching is exact and case-sensitive, and
	 * the first match in list order wins.
	 */
	private static Sheet getPage(Form form, String pageName) {
		List<Sheet> formSheets = form.getSheetGroup().getSheets();
		for (Iterator iterator = formSheets.iterator(); iterator.hasNext();) {
			Sheet sheet = (Sheet) iterator.next();
			if (sheet.getPageName().equals(pageName)) {
				return sheet;
			}
		}
		return null;
	}
}
