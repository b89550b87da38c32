package com.epam.sono.app.helper.excel;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.exception.ExportCancelledException;
import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.app.helper.fno.LargeFormsHelper;
import com.epam.sono.app.largeforms.LargeLocalDB;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FieldDataLarge;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowDataLarge;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.util.localization.resources.AppCommonKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Set;

/**
 * Base class for exporting the contents of the form (already loaded to the
 * application) to the Excel worksheet.
 * 
 */
public abstract class AbstractExcelExporter extends Observable implements
		ExcelSheetExporter {

	private static final Logger LOGGER = Logger
			.getLogger(AbstractExcelExporter.class);

	/**
	 * Amount of rows per single Excel sheet. The constant is an internal limit
	 * imposed by Excel
	 */
	private static final int EXCEL_ROWS_PER_SHEET = 65536;

	/**
	 * Size of the range of rows which are being exported per one iteration. It
	 * should be tunedManually to minimize usage of RAM memory
	 */
	private static final int EXPORT_DATA_RANGE = 128;

	/**
	 * Amount of cells to be merged when printing headers to fill up the entire
	 * width of the page
	 */
	protected static final int COUNT_OF_MERGED_CELLS = 5;

	/**
	 * Pattern for "Page" label
	 */
	protected static final String PAGE_LABEL = CommonBundleHolder
			.getMessage(AppCommonKeyHolder.PAGE_LABEL) + " ";

	/**
	 * Lock for thread-safe polling of the cancelled flag at the almost any
	 * point of the processing.
	 */
	private final Object lock = new Object();

	/**
	 * Cancelled flag which is set to true in case of cancellation request
	 */
	private boolean cancelled;

	/**
	 * Map which is used to sort fields in right order when printing them to the
	 * appropriate rows. The key is name of the field, the value is data which
	 * goes to the printing row of data
	 **/
	private Map<String, String> fieldInRowValuesMap;

	private FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();

	/**
	 * Method to stop export process
	 */
	public void interrupt() {
		// Writes and reads of the flag share this lock, so a cancel requested from another thread
		// is seen by the exporting thread.
		synchronized (lock) {
			cancelled = true;
		}
	}

	/**
	 * Checks the cancelled flag and throws an
	 * {@link ExportCancelledException} if it's set to true
	 * 
	 * @throws ExportCancelledException
	 */
	protected void checkCancelled() {
		// ExportCancelledException is unchecked, so subclasses can call this from any print step
		// to abort. exportForm then runs handleError and finishProcessing before rethrowing it.
		synchronized (lock) {
			if (cancelled) {
				throw new ExportCancelledException();
			}
		}
	}

	@Override
	public final void exportForm(Form form, FnoModel fnoModel,
			LargeLocalDB localDb, File exportFile) throws Exception {
		// Order matters. startProcessing prepares the output before any print call, and
		// makeTableHeader must run before makeSortedRange, which relies on the column map it
		// fills.
		try {
			LOGGER.debug("Start exporting the form {} to the Excel file: {}...",
					form.getFormName(), exportFile);

			// IMPORTANT: specific initialization in sub-classes!
			startProcessing(exportFile);

			// print the declaration description
			printDeclarationDescription(fnoModel.getFno().getCode() + " "
					+ fnoModel.getFno().getDocDesc());

			// print header info for the whole declaration
			Map<String, String> headerInfo = makeHeaderInfo(form, fnoModel);
			printCommonDeclarationData(headerInfo);

			// --- print the main content of the form, as usual ---
			// print the header of the given form
			String[] tableHeader = makeTableHeader(form);
			printTableHeader(tableHeader);
			// rows used on this sheet: the description and a blank row, the header info and two
			// blank rows, and the two table header rows
			int sheetRowCount = 2 + headerInfo.size() + 2 + 2;
			int startIndex = 0;
			int totalRowCount = fnoDataDelegate.getCountOfLargeRows(localDb
					.getAdaptedInstance());
			// make ranged cycle for loading and printing row-by-row data
			List<RowDataLarge> range = fnoDataDelegate.getRangeOfRowData(
					localDb.getAdaptedInstance(), startIndex,
					EXPORT_DATA_RANGE);
			while (range != null && !range.isEmpty()) {
				// sorts fetched range according to the order of fields in the
				// form
				printRangeOfData(makeSortedRange(range));
				setChanged();
				// Progress is reported before startIndex advances, so the first notification is 0.
				// For example, after 256 of 1000 rows the value sent is 25.
				notifyObservers(Integer.valueOf(startIndex * 100
						/ totalRowCount));
				startIndex += range.size();
				sheetRowCount += range.size();
				// A new sheet starts when the next range might not fit below the rows already on
				// this sheet. The header is repeated on each new sheet.
				if (sheetRowCount + EXPORT_DATA_RANGE > EXCEL_ROWS_PER_SHEET) {
					// start new sheet after reaching the Excel limit
					createSheet();
					printTableHeader(tableHeader);
					sheetRowCount = 2;
				}
				range = fnoDataDelegate.getRangeOfRowData(
						localDb.getAdaptedInstance(), startIndex,
						EXPORT_DATA_RANGE);
			}
			// save the file
			saveToFile(exportFile);
		} catch (Exception e) {
			// The subclass handles the error and it is rethrown. finishProcessing runs on both the
			// success and the failure path.
			handleError(e);
			throw e;
		} finally {
			finishProcessing();
		}
	}

	/**
	 * Initializes the entire process of exporting. Sub-classes can use it to
	 * perform initialization like creation specific objects used in concrete
	 * implementations
	 * 
	 * @param exportFile
	 * @throws Exception
	 */
	protected abstract void startProcessing(File exportFile) throws Exception;

	/**
	 * Cleans up after the entire process of exporting. Sub-classes can use it to
	 * perform cleaning up some specific objects used in concrete
	 * implementations
	 */
	protected abstract void finishProcessing();

	/**
	 * Perform error handling of exception cases
	 * 
	 * @param e
	 */
	protected abstract void handleError(Exception e);

	/**
	 * Creates new new page (sheet) of the Excel file, switches to it: all
	 * following operations will be performed against this newly created page.
	 */
	protected abstract void createSheet();

	/**
	 * Saves the populated Excel page to file
	 * 
	 * @param file
	 *            - destination file
	 * @throws Exception
	 */
	protected abstract void saveToFile(File file) throws Exception;

	/**
	 * @param range
	 *            of rows to print representing list of array of
	 *            {@link String} values
	 * @throws Exception
	 */
	protected abstract void printRangeOfData(List<String[]> range)
			throws Exception;

	/**
	 * @param tableHeader
	 *            of the table representing array of {@link String} values
	 * @throws Exception
	 */
	protected abstract void printTableHeader(String[] tableHeader)
			throws Exception;

	/**
	 * Prints the header info of the declaration - values of its common fields
	 * (RNN, IIN, payer, period and so on).
	 * 
	 * @param source
	 *            - map which defines what to print as pairs: label -> value
	 * @throws Exception
	 */
	protected abstract void printCommonDeclarationData(
			Map<String, String> source) throws Exception;

	/**
	 * Prints the whole declaration description
	 * 
	 * @param descr
	 *            - description
	 * @throws Exception
	 */
	protected abstract void printDeclarationDescription(String descr)
			throws Exception;

	/**
	 * Prepares string array of fields visible at this page
	 * 
	 * @param form
	 * @return string array of fields
	 */
	private String[] makeTableHeader(Form form) {
		// create auxiliary map where keys are names of the fields, and
		// values are already ordered set of values which are going to
		// be printed. By-default these values are empty, but some of them
		// will be replaced with the real ones (the fetched data). All
		// other will stay empty
		fieldInRowValuesMap = new LinkedHashMap<>();
		// fieldInRowValuesMap is rebuilt on every call. Its insertion order fixes the column
		// order, so data rows line up with the labels collected here. Hidden fields get neither a
		// column nor a label.
		List<String> header = new ArrayList<>();

		List<Sheet> sheets = form.getSheetGroup().getSheets();
		for (int i = 0; i < sheets.size(); i++) {
			List<Field> sortedFields = LargeFormsHelper.sortFields(sheets
					.get(i));
			for (int j = i == 0 ? 0 : 1; j < sortedFields.size(); j++) {
				// IMPORTANT: iterate from 1 for all sheets except the
				// 1st one because of we don't need to show the pattern
				// field at all

				// consider only visible fields of each sheet
				Field field = sortedFields.get(j);
				if (field.isVisible()) {
					fieldInRowValuesMap.put(field.getFieldName(), "");
					header.add(field.getLabel());
				}
			}
		}
		return header.toArray(new String[header.size()]);
	}

	/**
	 * Builds sorted range of rows where elements of the each row are put to the
	 * correct fields (according to the corresponding field names)
	 * 
	 * @param range
	 * @return sorted range of rows
	 */
	private List<String[]> makeSortedRange(List<RowDataLarge> range) {
		// Each row is a fresh array copied from the shared map, so reusing the map for the next
		// row does not alter rows already added.
		List<String[]> sortedRange = new ArrayList<>(range.size());
		for (RowDataLarge row : range) {
			// reset field values (some of the fields are empty after previous
			// iteration, some of these will be replaced with new data)
			for (Map.Entry<String, String> entry : fieldInRowValuesMap.entrySet()) {
				// Values are reset to empty strings and never to null, so the null check below
				// only means the field has no column.
				entry.setValue("");
			}
			for (FieldDataLarge fieldData : row.getFieldDatas()) {
				// Data for hidden or unknown fields is dropped. A put on an existing key keeps its
				// position in the LinkedHashMap, and null data is written as an empty string.
				if (fieldInRowValuesMap.get(fieldData.getName()) != null) {
					// the field from fetched row is in the map (must be - not
					// hidden field, so we need to set its value
					fieldInRowValuesMap
							.put(fieldData.getName(),
									fieldData.getData() != null ? fieldData
											.getData() : "");
				}
			}
			// add single row to the result list
			sortedRange.add(fieldInRowValuesMap.values().toArray(
					new String[fieldInRowValuesMap.size()]));
		}
		return sortedRange;
	}

	/**
	 * Builds the label -> value pairs shown above the table, in insertion order. RNN, IIN, tax
	 * authority code and notice data appear only when both the field and its data exist. Name, tax
	 * period and declaration type always appear, even when empty.
	 */
	private Map<String, String> makeHeaderInfo(Form form, FnoModel fnoModel) {

		// keys - names/labels of the common table fields
		// values - values for the appropriate fields
		Map<String, String> headers = new LinkedHashMap<>();

		FnoData fnoData = fnoModel.getFnoData();
		FNO fno = fnoModel.getFno();

		// common headers for any FNO, describing attributes of the payer
		String[] fieldNames = { "rnn", "dt_main", "dt_regular", "dt_additional",
				"dt_final", "dt_notice", "dt_lt_contract", "notice_number",
				"notice_date", "iin", "payer_name1", "payer_name2",
				"payer_name3", "period_quarter", "period_year",
				"rating_auth_code" };

		Map<String, Field> fieldsMap = FnoHelper.getFieldsMapByNames(fno,
				fieldNames);
		Map<String, FieldData> fieldDataMap = FnoDataHelper
				.getFieldDataMapByNames(fnoData, fieldNames);
		Field rnnField = fieldsMap.get("rnn");
		FieldData rnnFieldData = fieldDataMap.get("rnn");
		if (rnnField != null && rnnFieldData != null) {
			headers.put(CommonBundleHolder.getMessage(AppCommonKeyHolder.RNN_LABEL),
					rnnFieldData.getData());
		}
		Field innField = fieldsMap.get("iin");
		FieldData innFieldData = fieldDataMap.get("iin");
		if (innField != null && innFieldData != null) {
			headers.put(
					CommonBundleHolder.getMessage(AppCommonKeyHolder.INN_BIN_LABEL),
					innFieldData.getData());
		}
		// Surname, name and middle name are joined in that order, each skipped when null or empty.
		// For example, only parts "A" and "B" give "A B " with a trailing space.
		StringBuffer sb = new StringBuffer(64);
		FieldData surnameFieldData = fieldDataMap.get("payer_name1");
		if (surnameFieldData != null && surnameFieldData.getData() != null
				&& surnameFieldData.getData().length() > 0) {
			sb.append(surnameFieldData.getData()).append(' ');
		}
		FieldData nameFieldData = fieldDataMap.get("payer_name2");
		if (nameFieldData != null && nameFieldData.getData() != null
				&& nameFieldData.getData().length() > 0) {
			sb.append(nameFieldData.getData()).append(' ');
		}
		FieldData middleNameFieldData = fieldDataMap.get("payer_name3");
		if (middleNameFieldData != null && middleNameFieldData.getData() != null
				&& middleNameFieldData.getData().length() > 0) {
			sb.append(middleNameFieldData.getData());
		}
		headers.put(
				MessageFormat.format(
						"{0}/{1}",
						CommonBundleHolder.getMessage(AppCommonKeyHolder.NAME_LABEL),
						CommonBundleHolder.getMessage(AppCommonKeyHolder.TAXPAYER_LABEL)),
				sb.toString());
		Field taxAuthCode = fieldsMap.get("rating_auth_code");
		FieldData taxAuthCodeData = fieldDataMap.get("rating_auth_code");
		if (taxAuthCode != null && taxAuthCodeData != null) {
			headers.put(CommonBundleHolder.getMessage(AppCommonKeyHolder.TAX_AUTH_CODE),
					taxAuthCodeData.getData());
		}

		// The buffer is reused for the period. Quarter and year each appear only when non-empty,
		// so a quarter alone leaves a trailing space.
		sb.delete(0, sb.length());
		Field quarterField = fieldsMap.get("period_quarter");
		FieldData quarterFieldData = fieldDataMap.get("period_quarter");
		if (quarterField != null && quarterFieldData != null
				&& quarterFieldData.getData() != null
				&& quarterFieldData.getData().length() > 0) {
			sb.append(quarterFieldData.getData())
					.append(" ")
					.append(CommonBundleHolder
							.getMessage(AppCommonKeyHolder.QUARTER_LABEL)).append(" ");
		}
		Field yearField = fieldsMap.get("period_year");
		FieldData yearFieldData = fieldDataMap.get("period_year");
		if (yearField != null && yearFieldData != null
				&& yearFieldData.getData() != null
				&& yearFieldData.getData().length() > 0) {
			sb.append(yearFieldData.getData()).append(" ")
					.append(CommonBundleHolder.getMessage(AppCommonKeyHolder.YEAR_LABEL));
		}
		headers.put(CommonBundleHolder.getMessage(AppCommonKeyHolder.TAX_PERIOD_LABEL),
				sb.toString());

		// declaration type: base type followed by its sub-types
		Document document = fnoData.getDocument();
		// A document without an id is reloaded by the data's document id before its types are
		// read.
		if (document.getId() == null) {
			// document without id - load it by the document id of the data
			FnoDataDelegate delegate = new FnoDataDelegateImpl();
			document = delegate.findDocumentById(fnoData.getDocumentId());
		}
		TabDeclarationType baseType = document.getDeclarationType();
		String type = baseType != null ? baseType.getTypeDesc() : "";
		Set<TabDeclarationType> declarationTypeSet = document
				.getDeclarationSubTypes();
		if (declarationTypeSet.size() > 0) {
			for (TabDeclarationType subtype : declarationTypeSet) {
				// Sub-types equal to the base type or without a description are skipped. The rest
				// are appended in lower case, in the set's iteration order.
				if (!subtype.equals(baseType) && subtype.getTypeDesc() != null) {
					type = type + " " + subtype.getTypeDesc().toLowerCase();
				}
			}
		}
		headers.put(
				CommonBundleHolder.getMessage(AppCommonKeyHolder.TAX_FORM_TYPE),
				type);
		// Notice number and date appear only when dt_notice holds "true" in any letter case.
		if (strToBool(getFieldValue(fieldsMap, fieldDataMap, "dt_notice"))) {
			Field noticeNumberField = fieldsMap.get("notice_number");
			FieldData noticeNumberData = fieldDataMap.get("notice_number");
			if (noticeNumberField != null && noticeNumberData != null) {
				headers.put(
						CommonBundleHolder.getMessage(AppCommonKeyHolder.TAX_FORM_NOTICE_NUMBER),
						noticeNumberData.getData());
			}
			Field noticeDataField = fieldsMap.get("notice_date");
			FieldData noticeDataData = fieldDataMap.get("notice_date");
			if (noticeDataField != null && noticeDataData != null) {
				headers.put(
						CommonBundleHolder.getMessage(AppCommonKeyHolder.TAX_FORM_NOTICE_DATE),
						noticeDataData.getData());
			}
		}

		// append specific fields for certain form
		for (FormData formData : fnoData.getFormDatas()) {
			// Only the first form data with a matching name adds the form-specific headers.
			if (formData.getName().equals(form.getFormName())) {
				// found data of required form - append additional headers
				addAdditionalHeaders(headers, form, formData);
				break;
			}
		}
		return headers;
	}

	private String getFieldValue(Map<String, Field> fieldsMap,
			Map<String, FieldData> fieldDataMap, String desc) {
		Field field = fieldsMap.get(desc);
		FieldData data = fieldDataMap.get(desc);
		if (field != null && data != null) {
			return data.getData();
		}
		return null;
	}

	/**
	 * Null and any text other than "true" (ignoring case) give false.
	 */
	private static boolean strToBool(String name) {
		return name != null && name.equalsIgnoreCase("true");
	}

	private void addAdditionalHeaders(Map<String, String> headers, Form form,
			FormData formData) {
		// The search criteria collect the field names as a side effect, so names holds exactly the
		// fields starting with "itogs".
		final List<String> names = new ArrayList<>();
		List<Field> fields = FnoHelper.findAllFieldsByCriteria(form,
				new FnoHelper.SearchCriteria<Field>() {

					@Override
					public boolean accept(Field field) {
						if (field.getFieldName().startsWith("itogs")) {
							names.add(field.getFieldName());
							return true;
						}
						return false;
					}
				});
		Map<String, FieldData> fieldDataMap = FnoDataHelper
				.getFieldDataMapByNames(formData,
						names.toArray(new String[names.size()]));
		for (Field field : fields) {
			FieldData fieldData = fieldDataMap.get(field.getFieldName());
			// Missing data shows as an empty string. A label equal to an earlier header replaces
			// its value but keeps its original position.
			headers.put(field.getLabel(), fieldData != null ? fieldData
					.getData() : "");
		}
	}
}
