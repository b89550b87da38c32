/*
 * Merges tax form data from an imported FnoData into the structure of a template FnoData, giving a
 * new FnoData that carries the template's code, version and format version. Both public overloads
 * copy forms through copyFormData and then descend form, sheet group, sheet, row and child row,
 * copying field values by matching names. Whether one value replaces another is decided only in
 * refillFieldData, from the two flags and from whether the checked field is empty. Sheets whose
 * name contains "328" keep extra imported rows and child rows that other sheets drop.
 */
package com.epam.sono.app.helper.fno;

import com.epam.sono.app.helper.fno.view.AbstractFieldsEditingManager;
import com.epam.sono.business.entity.fnodata.ChildRowData;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Contains methods for merge template FnoData and imported FnoData.
 *
 */
public final class FnoDataMerger {

	private static final Logger LOGGER = Logger.getLogger(FnoDataMerger.class);

	/**
	 * Static-only helper, so it is never instantiated.
	 */
	private FnoDataMerger() {

	}

	/**
	 * Merges imported document data into a copy of the template document.
	 *
	 * @param template           - FnoData of template document
	 * @param imported            - FnoData of source document
	 * @param mergeImmutable     Will be immutable fields recovered from imported
	 *                           document?
	 * @param mergeFilledFields  : should fields filled fields in {@code template}
	 *                           be overridden by fields from {@code imported}
	 * @return merged FnoData
	 */
	public static FnoData mergeFnoData(FnoData template, FnoData imported, boolean mergeImmutable,
									   boolean mergeFilledFields) {

		FnoData mergeResult;
		try {
			// Merging works on a copy built by copyTemplate, not on the template object itself.
			mergeResult = copyTemplate(template);

			for (FormData importedFormData : imported.getFormDatas()) {

				// we should use correct form
				String formName = importedFormData.getName();
				// The value FnoDataHelper.countAttachs returns for the result built so far, used
				// as the number of a form added here.
				int countNum = FnoDataHelper.countAttachs(mergeResult, formName);
				// && binds tighter than ||, so the imported form is appended whenever its
				// multiplied number is above 0, or when it is 0 but countNum exceeds 1; otherwise
				// it fills the result's form number 0. Example: an imported form with multiplied
				// number 0 and countNum 1 is merged into form 0, while one with number 2 is
				// appended.
				if (countNum > 1 && importedFormData.getMultipliedNumber() == 0
						|| importedFormData.getMultipliedNumber() > 0) {
					// formData with number exists or we should create a new form data

					FormData clonnedImported = copyFormData(importedFormData, countNum);

					// The appended form is a copy of the imported form itself, so its values are
					// taken as they are and the flags do not apply.
					mergeResult.addFormData(clonnedImported);
				} else {

					FormData templateFormData = FnoDataHelper.getFormDataByNameAndMultiplicityNumber(mergeResult, formName,
							0);
					// fill first form
					mergeFormData(templateFormData, importedFormData, mergeImmutable, mergeFilledFields);
				}
			}

			return mergeResult;
		} catch (CloneNotSupportedException e) {
			// Cloning failure is turned into an unchecked exception, so callers need not handle
			// CloneNotSupportedException.
			throw new IllegalArgumentException("Provided from data contains unclonable sheet group data.");
		}
	}

	/**
	 * Builds a result from template forms filled with data of every imported form.
	 *
	 * @param template
	 *           - FnoData of template document
	 * @param imported
	 *           - FnoData of source document
	 * @return merged FnoData
	 */
	public static FnoData mergeFnoData(FnoData template, FnoData imported) {

		// The result holds only forms that occur in imported, each a fresh copy of the template's
		// form number 0, numbered by countAttachs over the result so far. Example: imported forms
		// A, A, B give three copies of template forms A and B.
		FnoData mergeResult = new FnoData();

		mergeResult.setCode(template.getCode());
		mergeResult.setVersion(template.getVersion());
		mergeResult.setFormatVersion(template.getFormatVersion());
		mergeResult.setFormDatas(new ArrayList<>(imported.getFormDatas().size()));

		for (FormData formData : imported.getFormDatas()) {
			String formName = formData.getName();

			FormData templateFormData = FnoDataHelper.getFormDataByNameAndMultiplicityNumber(template, formName, 0);
			try {
				int multiFormNumber = FnoDataHelper.countAttachs(mergeResult, formName);
				FormData clonnedTemplate = copyFormData(templateFormData, multiFormNumber);
				// With both flags true, refillFieldData returns true at once, so every same-named
				// imported value overwrites, empty ones included.
				mergeFormData(clonnedTemplate, formData, Boolean.TRUE, Boolean.TRUE);

				mergeResult.addFormData(clonnedTemplate);
			} catch (CloneNotSupportedException e) {
				throw new IllegalArgumentException("Provided from data contains unclonable sheet group data.");
			}
		}

		return mergeResult;
	}

	/**
	 * Only the first sheet group is cloned; mergeFormData adds one more group per extra imported
	 * group. A source form without sheet groups makes get(0) throw IndexOutOfBoundsException.
	 */
	private static FormData copyFormData(FormData templateFormData, int multFormNumber)
			throws CloneNotSupportedException {

		FormData clonnedTemplate = new FormData();
		clonnedTemplate.setName(templateFormData.getName());
		clonnedTemplate.setSheetGroupDatas(new ArrayList<>());
		clonnedTemplate.addSheetGroup((SheetGroupData) templateFormData.getSheetGroupDatas().get(0).clone());
		clonnedTemplate.setMultipliedNumber(multFormNumber);

		return clonnedTemplate;
	}

	private static void mergeFormData(FormData template, FormData imported, boolean mergeImmutable,
			boolean mergeFilledFields) throws CloneNotSupportedException {
		// Template group 0 serves as the prototype: each imported group from index 1 is merged
		// into a fresh clone of it, and group 0 is filled only after the loop, so clones start
		// from template values and not from imported group 0. Example: three imported groups give
		// template groups filled from imported groups 0, 1 and 2.
		SheetGroupData templateSgd = template.getSheetGroupDatas().get(0);
		for (int i = 1; i < imported.getSheetGroupDatas().size(); i++) {
			SheetGroupData sgd = imported.getSheetGroupDatas().get(i);
			SheetGroupData cloned = (SheetGroupData) templateSgd.clone();
			template.addSheetGroup(cloned);
			mergeSheetGroupData(cloned, sgd, mergeImmutable, mergeFilledFields);
		}
		mergeSheetGroupData(templateSgd, imported.getSheetGroupDatas().get(0), mergeImmutable, mergeFilledFields);
	}

	private static void mergeSheetGroupData(SheetGroupData template, SheetGroupData imported, boolean mergeImmutable,
			boolean mergeFilledFields) {

		// Sheets are paired by index; imported sheets past the template's count are ignored and
		// extra template sheets stay unchanged.
		for (int i = 0; i < imported.getSheetDatas().size(); i++) {
			if (i < template.getSheetDatas().size()) {
				mergeSheetData(template.getSheetDatas().get(i), imported.getSheetDatas().get(i), mergeImmutable,
						mergeFilledFields);
			}
		}
	}

	/**
	 * A row goes to rows05 or rows07 by the first of its fields named num_spec_05/date_spec_05 or
	 * num_spec_07/date_spec_07; the break adds it at most once, and rows with neither name go to
	 * no list.
	 */
	private static void divideRowDatas328(SheetData sourceSheetData, List<RowData> rows05, List<RowData> rows07) {
		for (RowData rowData : sourceSheetData.getRowDatas()) {
			for (FieldData fieldData : rowData.getFieldDatas()) {
				if ("num_spec_05".equals(fieldData.getName()) || "date_spec_05".equals(fieldData.getName())) {
					rows05.add(rowData);
					break;
				} else if ("num_spec_07".equals(fieldData.getName()) || "date_spec_07".equals(fieldData.getName())) {
					rows07.add(rowData);
					break;
				} // else ignore
			}
		}
	}

	/**
	 * Rows are paired by index; each imported row past the template's size is cloned, given
	 * parentSheetData as parent and appended. A failed clone is logged and that row is skipped.
	 */
	private static void mergeRowData328(List<RowData> template, List<RowData> imported, Boolean mergeFilledFields, SheetData parentSheetData) {
		for (int i = 0; i < imported.size(); i++) {
				RowData importedRowData = imported.get(i);
				if (i < template.size()) {
					RowData templateRowData = template.get(i);
					mergeRowData(templateRowData, importedRowData, mergeFilledFields);
				} else {
					try {
						RowData clone = (RowData) importedRowData.clone();
						clone.setParentSheetData(parentSheetData);
						template.add(clone);
					} catch (CloneNotSupportedException e) {
						LOGGER.error(e.getMessage(), e);
					}
				}
			}
	}

	private static void mergeSheetData(SheetData template, SheetData imported, boolean mergeImmutable,
			boolean mergeFilledFields) {

		// Keyed by field name, so if two sheet-level fields share a name, the later one is the one
		// filled.
		Map<String, FieldData> sheetFieldDatas = new HashMap<>();

		// adding sheet fields from template to maps
		for (FieldData fieldData : template.getFieldDatas()) {

			// skip table fields so they are not inserted in sheet
			if (fieldData.getParentRowData() == null && fieldData.getParentChildRowData() == null) {
				sheetFieldDatas.put(fieldData.getName(), fieldData);

			}
		}

		// fill the sheet fields from imported document
		for (FieldData fieldData : imported.getFieldDatas()) {
			// skip table fields so they are not inserted in sheet
			if (fieldData.getParentRowData() == null && fieldData.getParentChildRowData() == null) {

				FieldData templateField = sheetFieldDatas.get(fieldData.getName());

				// Imported fields with no same-named sheet-level template field are ignored.
				if (templateField != null && refillFieldData(templateField, mergeImmutable, mergeFilledFields)) {
					templateField.setData(fieldData.getData());
				}
			}
		}

		// True for any sheet whose name contains "328"; used only in the index-pairing branch
		// below.
		boolean is328 = imported.getName().contains("328");
		// perform compensation for possible inconsistence of row datas between target and
		// source sheet datas
		if ("page_328_00_01".equals(imported.getName())) {
			// The 05 and 07 rows are paired only within their own group, so unequal counts in one
			// group do not shift rows of the other.
			List<RowData> template05 = new ArrayList<>();
			List<RowData> template07 = new ArrayList<>();
			List<RowData> imported05 = new ArrayList<>();
			List<RowData> imported07 = new ArrayList<>();
			divideRowDatas328(template, template05, template07);
			divideRowDatas328(imported, imported05, imported07);
			mergeRowData328(template05, imported05, mergeFilledFields, template);
			mergeRowData328(template07, imported07, mergeFilledFields, template);
			// Both sheets' row lists are rebuilt as 05 rows then 07 rows, which drops rows in
			// neither group and also rewrites the imported sheet in place.
			template.getRowDatas().clear();
			template.getRowDatas().addAll(template05);
			template.getRowDatas().addAll(template07);
			imported.getRowDatas().clear();
			imported.getRowDatas().addAll(imported05);
			imported.getRowDatas().addAll(imported07);
		} else {
			// Rows are paired by index; imported rows past the template's size are kept as clones
			// only on 328 sheets.
			for (int i = 0; i < imported.getRowDatas().size(); i++) {
				RowData importedRowData = imported.getRowDatas().get(i);
				if (i < template.getRowDatas().size()) {
					RowData templateRowData = template.getRowDatas().get(i);
					mergeRowData(templateRowData, importedRowData, mergeFilledFields);
					LOGGER.debug("*** mergeChildRowData templateRowData.hasChildRowDatas");
					if (importedRowData.hasChildRowDatas()) {
						mergeChildRowData(templateRowData, importedRowData.getChildRowDatas(), mergeFilledFields, is328);
					}
				} else if (is328) {
					try {
						RowData clone = (RowData) importedRowData.clone();
						clone.setParentSheetData(template);
						template.addRowData(clone);
					} catch (CloneNotSupportedException e) {
						LOGGER.error(e.getMessage(), e);
					}
				}
			}
		}
	}

	/**
	 * Because mergeImmutable is passed as true, refillFieldData returns true for every match, so
	 * mergeFilledFields has no effect here and the first same-named imported field always
	 * overwrites.
	 */
	private static void mergeRowData(RowData template, RowData imported, boolean mergeFilledFields) {
		for (FieldData templateFieldData : template.getFieldDatas()) {
			for (FieldData fieldData : imported.getFieldDatas()) {
				if (fieldData.getName().equals(templateFieldData.getName())) {
					if (refillFieldData(fieldData, Boolean.TRUE, mergeFilledFields)) {
						templateFieldData.setData(fieldData.getData());
						break;
					}
				}
			}
		}
	}

	/**
	 * The first template child row is the prototype: the template row's child rows are replaced by
	 * one clone of it per imported child row, each filled by field name. Without template child
	 * rows, only 328 sheets take clones of the imported ones.
	 */
	private static void mergeChildRowData(RowData templateRowData, Set<ChildRowData> imported, boolean mergeFilledFields, boolean is328) {
		if (templateRowData.hasChildRowDatas()) {
			ChildRowData template = templateRowData.getChildRowDatas().iterator().next();
			Set<ChildRowData> templateChildRows = new LinkedHashSet<ChildRowData>();
			for (ChildRowData importedItem : imported) {
				try {
					ChildRowData templateCloneItem = (ChildRowData) template.clone();
					templateCloneItem.setRowData(templateRowData);
					for (FieldData tFieldData : templateCloneItem.getFieldDatas()) {
						for (FieldData iFieldData : importedItem.getFieldDatas()) {
							if (iFieldData.getName().equals(tFieldData.getName())) {
								if (refillFieldData(iFieldData, Boolean.TRUE, mergeFilledFields)) {
									tFieldData.setData(iFieldData.getData());
									LOGGER.debug("*** *** mergeChildRowData field.name={}, data={}", iFieldData.getName(), iFieldData.getData());
									break;
								}
							}
						}
						templateChildRows.add(templateCloneItem);
					}
				} catch (CloneNotSupportedException e) {
					LOGGER.error("ChildRowData.clone() not supported", e);
				}
			}
			templateRowData.setChildRowDatas(templateChildRows);
		} else if (is328) {
			// add ChildRowData from imported
			for (ChildRowData childRowData : imported) {
				try {
					ChildRowData clone = (ChildRowData) childRowData.clone();
					clone.setRowData(templateRowData);
					templateRowData.getChildRowDatas().add(clone);
				} catch (CloneNotSupportedException e) {
					LOGGER.error(e.getMessage(), e);
				}
			}
		}
	}

	/**
	 * Each template form is copied with its first sheet group only and numbered by countAttachs
	 * against the result built so far.
	 */
	private static FnoData copyTemplate(FnoData template) throws CloneNotSupportedException {
		FnoData mergeResult;
		mergeResult = new FnoData();

		mergeResult.setCode(template.getCode());
		mergeResult.setVersion(template.getVersion());
		mergeResult.setFormatVersion(template.getFormatVersion());
		mergeResult.setFormDatas(new ArrayList<>());

		for (FormData formData : template.getFormDatas()) {

			String formName = formData.getName();

			int multiFormNumber = FnoDataHelper.countAttachs(mergeResult, formName);

			FormData clonnedTemplate = copyFormData(formData, multiFormNumber);

			// fill main form of template
			mergeResult.addFormData(clonnedTemplate);
		}
		return mergeResult;
	}

	/**
	 * Checks whether data value in specified field must be refilled with new value
	 *
	 * @param fd field data to check
	 * @param mergeImmutable should immutable fields be rewrited?
	 * @param mergeFilledFields should filled fields be rewrited?
	 * @return {@code true} if the field must be refilled
	 */
	private static boolean refillFieldData(FieldData fd, boolean mergeImmutable, boolean mergeFilledFields) {
		// True when mergeImmutable is set, when mergeFilledFields is set and the field is not in
		// the unmodifiable immutable list, or when fd holds empty data. Sheet fields pass the
		// template field, so with both flags false a template value is kept unless it is empty;
		// row fields pass the imported field.
		return mergeImmutable ||
				(!AbstractFieldsEditingManager.getUnmodifiableImmutableFields().contains(fd.getName()) && mergeFilledFields)
				|| StringUtil.isEmptyString(fd.getData());
	}
}
