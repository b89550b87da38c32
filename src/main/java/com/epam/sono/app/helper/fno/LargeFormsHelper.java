/*
 * Reads, rebuilds and proxies the row data of "large" FNO forms, whose rows can be held in a
 * per-form local database instead of inline in the document. getLargeRowsFromFnoData unmarshals a
 * stored document and merges each large form's row fragments, spread across the sheets of a sheet
 * group, into one RowDataLarge per row number. The proxy factories wrap FnoData, FormData and FNO
 * objects so that row lists come either from a LargeLocalDB through AdapterListBuilder or from the
 * inline rows through WrapperListBuilder. The remaining helpers locate upload files relative to
 * the parent of the working directory and build template rows with default or auto-numbered
 * values.
 */
package com.epam.sono.app.helper.fno;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.helper.autonumbering.FNOAutoEnumerator;
import com.epam.sono.app.largeforms.DynamicRowList;
import com.epam.sono.app.largeforms.LargeLocalDB;
import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.app.largeforms.LargeRowListAdapter;
import com.epam.sono.business.common.largesupport.FnoDataProxy;
import com.epam.sono.business.common.largesupport.FormDataProxy;
import com.epam.sono.business.common.largesupport.RowListBuilder;
import com.epam.sono.business.common.largesupport.RowListBuilderFactory;
import com.epam.sono.business.common.largesupport.RowListWrapper;
import com.epam.sono.business.common.largesupport.RowProxyList;
import com.epam.sono.business.common.largesupport.SheetDataProxy;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FieldDataLarge;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.RowDataLarge;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodom.AdditionalForm;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.LargeLocalDBException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.logging.Logger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class LargeFormsHelper {

    /**
     * Directory name resolved against ".." by every path helper below, so all paths depend on the
     * process working directory.
     */
    private static final String LARGE_FNO_DIR = "uploadFno";
    /**
     * Suffix that marks an upload file as ready; the part of the name before it must parse as a
     * document id.
     */
    private static final String READY_EXT = ".xml.bz2";
    /**
     * Appended to a form name to get the name of the field holding a large row's number, e.g. form
     * "F1" gives "F1_n_a".
     */
    private static final String LARGE_ROW_NUMBER_POSTFIX = "_n_a";
    private static final Logger LOGGER = Logger.getLogger(LargeFormsHelper.class);

    private LargeFormsHelper() { }

    public static File getPathToSimpleUploadPart() {
        return new File(".." + File.separator + LARGE_FNO_DIR + File.separator + "null.xml");
    }

    public static File getPathToLargeUploadFile(Long documentId) {
        return new File(".." + File.separator + LARGE_FNO_DIR + File.separator
                + String.valueOf(documentId) + READY_EXT);
    }

    /**
     * Collects ready upload files keyed by document id, e.g. "123.xml.bz2" gives 123, while
     * "abc.xml.bz2" is skipped. If the directory is missing, listFiles returns null, which is
     * ignored here, and the map stays empty.
     */
    public static Map<Long, File> getLargeFilesToUpload() {
        final Map<Long, File> files = new HashMap<>();
        // The filter fills the map as a side effect of being called; the array returned by
        // listFiles is discarded.
        new File(".." + File.separator + LARGE_FNO_DIR).listFiles(new FileFilter() {
            public boolean accept(File f) {
                if (f.isFile() && f.getName().endsWith(READY_EXT)) {
                    try {
                        // Strips the suffix by length, so "123.xml.bz2" yields "123"; a
                        // non-numeric prefix throws NumberFormatException and the file is
                        // rejected.
                        Long id = Long.valueOf(f.getName().substring(0, f.getName().length() - READY_EXT.length()));
                        files.put(id, f);
                        return true;
                    } catch (NumberFormatException e) {
                        return false;
                    }
                }
                return false;
            }
        });
        return files;
    }

    /**
     * True only for code "300.00" with a version of at least 9, since 9.compareTo(version) <= 0
     * means 9 <= version; a null version makes compareTo throw.
     */
    public static boolean specialCase300(FNO fno) {
        return "300.00".equals(fno.getCode()) && new Integer(9).compareTo(fno.getVersion()) <= 0;
    }

    /**
     * Same test as the FNO overload, applied to the code and version stored in the data.
     */
    public static boolean specialCase300(FnoData fnoData) {
        return "300.00".equals(fnoData.getCode()) && new Integer(9).compareTo(fnoData.getVersion()) <= 0;
    }

    /**
     * Returns large rows grouped by form name. The first sheet of each sheet group creates one row
     * per row number, and later sheets add their fields to the row with the same number. Each
     * merged row must end up with the field count predicted by assumeRowSize. Throws
     * BusinessException on unmarshal failure, on a number not seen on the first sheet, on a
     * non-empty row without a number, or on mismatched row sizes.
     */
    public static Map<String, List<RowDataLarge>> getLargeRowsFromFnoData(Long docId)
            throws BusinessException {
        final String methodName = "getLargeRowsFromFnoData";
        LOGGER.debugMethodStarts(methodName);
        Map<String, List<RowDataLarge>> largeData = new HashMap<>();
        FnoDOMDelegate fnoDOMDelegate = new FnoDOMDelegateImpl();
        FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();
        // The stored XML in the document is the only source of row data; it is re-encoded as UTF-8
        // bytes for the unmarshaller.
        Document doc = fnoDataDelegate.findDocumentById(docId);
        String docData = doc.getDocData();
        FnoData fnoData;
        try {
            fnoData = fnoDataDelegate.unmarshalFnoData(new ByteArrayInputStream(docData.getBytes("UTF-8")));
        } catch (Exception e) {
            LOGGER.error("Unmarshal fno data failed", e);
            throw new BusinessException(AppKeyHolder.FNO_DATA_HELPER_DATA_ERROR);
        }
        // The early return below is skipped for documents sent from Cabinet NP, so those are
        // processed whatever their format version.
        if (!TabSenderType.CABINET_NP.getId().equals(doc.getSenderType().getId())) {
            // documents not sent from Cabinet NP with format version 2 yield no large rows
            if (fnoData.getFormatVersion() == 2L) {
                return largeData;
            }
        }
        // Only forms listed as large for this code and version are processed; rows of all other
        // forms are ignored.
        List<String> largeFormNames = fnoDOMDelegate.findFormNamesByCodeAndVersion(fnoData.getCode(),
                fnoData.getVersion(), true);
        for (FormData formData : fnoData.getFormDatas()) {
            String currentFormName = formData.getName();
            if (largeFormNames.contains(currentFormName)) {
                for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
                    // Keyed by row number and kept in insertion order, so output rows follow the
                    // order of the first sheet; a repeated number on the first sheet replaces the
                    // earlier row in its original position.
                    Map<String, RowDataLarge> currentRows = new LinkedHashMap<>();
                    // Cleared after the first sheet, switching from creating rows to looking them
                    // up.
                    boolean isFirstSheet = true;
                    // Computed before the loop from the first row of each sheet; this is the size
                    // every merged row is checked against.
                    int numberOfFieldsInOneRow = assumeRowSize(sheetGroupData);
                    for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
                        List<RowData> rowData = sheetData.getRowDatas();
                        for (RowData row : rowData) {
                            String currentRowNumber = null;
                            String currentNumberName = currentFormName + LARGE_ROW_NUMBER_POSTFIX;
                            Set<FieldData> fieldData = row.getFieldDatas();
                            for (FieldData field : fieldData) {
                                if (field.getName().equals(currentNumberName)) {
                                    currentRowNumber = field.getData();
                                    break;
                                }
                            }
                            // On later sheets the number field is dropped, so it appears only once
                            // in a merged row.
                            Set<FieldDataLarge> largeFieldData = transformToLargeFieldsFormat(row.getFieldDatas(),
                                    currentNumberName, isFirstSheet);
                            // Rows without a number are tolerated only when all their fields are
                            // blank or numeric zero, as judged by isEmptyLargeFields.
                            if (!StringUtil.isEmptyString(currentRowNumber)) {
                                RowDataLarge rowDataLarge;
                                if (isFirstSheet) {
                                    rowDataLarge = new RowDataLarge();
                                    rowDataLarge.setFieldDatas(new HashSet<FieldDataLarge>());
                                    currentRows.put(currentRowNumber, rowDataLarge);
                                } else {
                                    // A null result here means the number never appeared on the
                                    // first sheet, which is rejected below.
                                    rowDataLarge = currentRows.get(currentRowNumber);
                                }
                                if (rowDataLarge != null) {
                                    for (FieldDataLarge fieldDataLarge : largeFieldData) {
                                        rowDataLarge.addFieldData(fieldDataLarge);
                                    }
                                } else {
                                    LOGGER.error("Large row number {} on form {} is not found on the first sheet, docData = \n{}",
                                            currentRowNumber, currentFormName, docData);
                                    throw new BusinessException(AppKeyHolder.FNO_DATA_HELPER_LARGE_DATA_ERROR);
                                }
                            } else if (!isEmptyLargeFields(largeFieldData)) {
                                LOGGER.error("Large row number on form {} is empty, row index is {}, docData = \n{}",
                                        currentFormName, rowData.indexOf(row), docData);
                                throw new BusinessException(AppKeyHolder.FNO_DATA_HELPER_LARGE_DATA_ERROR);
                            }
                        }
                        // Set after the first sheet, even when that sheet has no rows; in that
                        // case every numbered row on later sheets fails the lookup.
                        isFirstSheet = false;
                    }
                    // An empty result, for example a group whose rows all lack numbers, adds
                    // nothing for this group and causes no error.
                    List<RowDataLarge> largeRows = new ArrayList<>(currentRows.values());
                    if (!largeRows.isEmpty()) {
                        if (checkRowsSize(largeRows, numberOfFieldsInOneRow)) {
                            // A form with several sheet groups gets the rows of all its groups
                            // appended under the same form name.
                            List<RowDataLarge> rows = largeData.get(currentFormName);
                            if (rows != null) {
                                rows.addAll(largeRows);
                            } else {
                                largeData.put(currentFormName, largeRows);
                            }
                        } else {
                            LOGGER.error("Size of large rows no equals on form {}, docData = \n{}",
                                    currentFormName, docData);
                            throw new BusinessException(AppKeyHolder.FNO_DATA_HELPER_LARGE_DATA_ERROR);
                        }
                    }
                }
            }
        }
        LOGGER.debugMethodEnds(methodName);
        return largeData;
    }

    /**
     * Copies name and data into new FieldDataLarge objects; the row-number field is kept only when
     * isFirstSheet is true.
     */
    private static Set<FieldDataLarge> transformToLargeFieldsFormat(Set<FieldData> fieldData,
            String numberFieldName, boolean isFirstSheet) {
        Set<FieldDataLarge> largeFieldData = new HashSet<>();
        for (FieldData field : fieldData) {
            String fieldName = field.getName();
            if (fieldName.equals(numberFieldName)) {
                if (!isFirstSheet) {
                    continue;
                }
            }
            FieldDataLarge fieldDataLarge = new FieldDataLarge();
            fieldDataLarge.setName(fieldName);
            fieldDataLarge.setData(field.getData());
            largeFieldData.add(fieldDataLarge);
        }
        return largeFieldData;
    }

    /**
     * A field counts as empty when its trimmed data is blank or parses as integer zero, so "", "
     * ", "0" and "00" are empty while "5" or "abc" make the whole set non-empty. An empty set
     * counts as empty.
     */
    private static boolean isEmptyLargeFields(Set<FieldDataLarge> fieldData) {
        for (FieldDataLarge field : fieldData) {
            String data = field.getData().trim();
            if (!StringUtil.isEmptyString(data)) {
                try {
                    int numericData = Integer.parseInt(data);
                    if (numericData == 0) {
                        continue;
                    } else {
                        return false;
                    }
                } catch (NumberFormatException nfe) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Logs the first row whose field count differs from rowSize and stops there.
     */
    private static boolean checkRowsSize(List<RowDataLarge> rows, int rowSize) {
        for (RowDataLarge row : rows) {
            if (row.getFieldDatas().size() != rowSize) {
                LOGGER.error("Row sizes don't match.\n" + row);
                return false;
            }
        }
        return true;
    }

    /**
     * Example: a group whose sheets have first rows of 4 and 3 fields, each including the number
     * field, gives (4-1)+(3-1)+1 = 6. Sheets with no rows add nothing, and a group with no rows at
     * all gives 1.
     */
    private static int assumeRowSize(SheetGroupData sheetGroupData) {
        int rowSize = 0;
        for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
            if (sheetData.getRowDatas().isEmpty()) {
                continue;
            }
            RowData firstRow = sheetData.getRowDatas().get(0);
            // each sheet's row carries the row number field
            rowSize += firstRow.getFieldDatas().size() - 1;
        }
        // the row number field is counted once for the whole row
        return rowSize + 1;
    }

    /**
     * Returns the visible fields of the sheet's first row ordered left to right by x; an empty
     * list if that row has no fields.
     */
    public static List<Field> sortFields(Sheet sheet) {
        List<Field> fields = new ArrayList<>();
        if (hasFirstRowFields(sheet)) {
            for (Field field : sheet.getRows().get(0).getFields()) {
                if (field.isVisible()) {
                    fields.add(field);
                }
            }
            Collections.sort(fields, new FieldsPositionComparator());
        }
        // Wrapped as unmodifiable, so callers cannot reorder or extend the returned list.
        return Collections.unmodifiableList(fields);
    }

    /**
     * Get form fields from the form template
     * It is assumed that there can be fields only in the first row of FNO sheets
     * @param form FNO form template
     * @return sorted map of fields [field name, field]
     */
    public static SortedMap<String, Field> collectFields(Form form) {
        SortedMap<String, Field> fields = new TreeMap<>();
        if (form.getSheetGroup() != null && form.getSheetGroup().getSheets() != null) {
            List<Sheet> sheets = form.getSheetGroup().getSheets();
            for (Sheet s : sheets) {
                if (hasFirstRowFields(s)) {
                    for (Field f : s.getRows().get(0).getFields()) {
                        // Keys are lower-cased, so names differing only in case collide, and a
                        // later sheet's field replaces an earlier one with the same key.
                        fields.put(f.getFieldName().toLowerCase(), f);
                    }
                }
            }
        } else {
            // A form without a sheet group or without sheets is rejected, whereas sheets lacking
            // first-row fields are simply skipped.
            throw new IllegalArgumentException("Form structure is incomplete");
        }
        return fields;
    }

    /**
     * Guards every step from the row list to the first row's field list, so callers can index
     * get(0) on both without checks.
     */
    private static boolean hasFirstRowFields(Sheet s) {
        return s.getRows() != null && !s.getRows().isEmpty() && s.getRows().get(0) != null
            && s.getRows().get(0).getFields() != null && !s.getRows().get(0).getFields().isEmpty();
    }

    /**
     * Create local row representation with default field values.
     * @param fields fields of the form sheet
     * @param autoEnumerator autonumeration strategy
     * @return local row representation
     */
    public static RowDataLarge createRow(Map<String, Field> fields, FNOAutoEnumerator autoEnumerator) {
        RowDataLarge row = new RowDataLarge();
        row.setFieldDatas(new HashSet<FieldDataLarge>());
        for (Field field : fields.values()) {
            addFieldData(field, row, autoEnumerator);
        }
        return row;
    }

    /**
     * Adds a field with its default value, then replaces that value with the enumerator's next
     * value when the field supports auto-numbering; each such field consumes one value, in the
     * order fields are visited.
     */
    public static void addFieldData(Field field, RowDataLarge row, FNOAutoEnumerator autoEnumerator) {
        FieldDataLarge fieldData = addFieldData(field, row);
        if (autoEnumerator.isFieldSupportsAutoNumbering(field.getFieldName())) {
            fieldData.setData(autoEnumerator.getNextAutoEnumeratedValue());
        }
    }

    /**
     * Links the new field back to its row and adds it to the row's set; the row's field set must
     * already be initialized, as createRow does.
     */
    public static FieldDataLarge addFieldData(Field field, RowDataLarge row) {
        FieldDataLarge fieldData = new FieldDataLarge();
        // A missing default becomes an empty string, so field data is never null here.
        fieldData.setData(field.getDefaultValue() == null ? "" : field.getDefaultValue());
        fieldData.setName(field.getFieldName());
        fieldData.setParentRowData(row);
        row.getFieldDatas().add(fieldData);
        return fieldData;
    }

    /**
     * Orders fields by their horizontal position.
     */
    public static class FieldsPositionComparator implements Comparator<Field> {
        public int compare(Field f1, Field f2) {
            return (int) (f1.getX() - f2.getX());
        }
    }

    /**
     * For format version 1 or no version, returns the data unchanged. Otherwise it looks up a
     * local database for every large form and wraps the data in an FnoDataProxy whose builders
     * read rows from those databases. A form whose database lookup fails is logged and left out of
     * the map, so its rows are read from the inline data instead.
     */
    public static FnoData createFnoDataProxy(FnoData originalFnoData, FNO fno, LargeLocalDBGroup largeDbGroup,
            Observable attemptNotifier, boolean considerPageBreaks) {
        if (originalFnoData.getFormatVersion() != null
                && originalFnoData.getFormatVersion().longValue() != 1L) {
            Map<FormData, LargeLocalDB> formDBs = new HashMap<>();
            for (FormData formData : originalFnoData.getFormDatas()) {
                // Each form's template comes from the FNO, and its large-form flag decides whether
                // a database is looked up for it.
                Form form = FnoDataProxy.getForm(formData, fno);
                if (form.isLargeForm()) {
                    try {
                        // Databases are looked up by the form name with its multiplied number, so
                        // each instance of a repeated form has its own database.
                        LargeLocalDB db = largeDbGroup.getLargeLocalDB(form.getNameWithMultipliedNumber());
                        formDBs.put(formData, db);
                    } catch (LargeLocalDBException ldbe) {
                        LOGGER.error("Failed to get instance of large local DB for the form : {}",
                                ldbe, form.getFormName());
                    }
                }
            }
            // One factory serves all forms; it picks the builder type per FormData by whether the
            // map holds a database for it.
            return new FnoDataProxy(originalFnoData, fno, new BuilderFactory(formDBs,
                    attemptNotifier, considerPageBreaks), considerPageBreaks);
        } else {
            LOGGER.debug("Will use original FNO data in script calculation for fno {}", fno.getCode());
            return originalFnoData;
        }
    }

    /**
     * Single-form variant of createFnoDataProxy; the format version is read from the parent
     * FnoData, and the proxy gets its builder immediately instead of a factory.
     */
    public static FormData createFormDataProxy(FormData originalFormData, Form form, LargeLocalDBGroup largeDbGroup,
            Observable attemptNotifier, boolean considerPageBreaks) {
        if (originalFormData.getParentFnoData().getFormatVersion() != null
                && originalFormData.getParentFnoData().getFormatVersion().longValue() != 1L) {
            Map<FormData, LargeLocalDB> formDBs = new HashMap<>();
            if (form.isLargeForm()) {
                try {
                    LargeLocalDB db = largeDbGroup.getLargeLocalDB(form.getNameWithMultipliedNumber());
                    formDBs.put(originalFormData, db);
                } catch (LargeLocalDBException ldbe) {
                    LOGGER.error("Failed to get instance of large local DB for the form : {}",
                            ldbe, form.getFormName());
                }
            }
            // The map holds at most this one form, so the builder is a database adapter when the
            // lookup succeeded and an inline wrapper otherwise.
            return new FormDataProxy(originalFormData, originalFormData.getParentFnoData(), form,
                    new BuilderFactory(formDBs, attemptNotifier, considerPageBreaks)
                    .getRowListBuilder(originalFormData), considerPageBreaks);
        } else {
            LOGGER.debug("Will use original Form data in script calculation for form {}",
                    form.getFormName());
            return originalFormData;
        }
    }

    /**
     * Shorthand that always considers page breaks.
     */
    public static FnoData createFnoDataProxy(FnoData originalFnoData, FNO fno, LargeLocalDBGroup largeDbGroup,
            Observable attemptNotifier) {
        return createFnoDataProxy(originalFnoData, fno, largeDbGroup, attemptNotifier, true);
    }

    /**
     * Works on a clone, so the passed FNO keeps its original rows. Visits the main form, each
     * attachment form and each attachment's additional forms.
     */
    public static FNO createFnoProxy(FNO originalFno, LargeLocalDBGroup largeDbGroup)
            throws BusinessException {
        FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();
        FNO fno = originalFno.clone();
        modifyForm(fno.getMainForm(), largeDbGroup, fnoDataDelegate);
        for (AttachmentForm attachmentForm : fno.getMainForm().getAttachmentForms()) {
            modifyForm(attachmentForm, largeDbGroup, fnoDataDelegate);
            for (AdditionalForm additionalForm : attachmentForm.getAdditionalForms()) {
                modifyForm(additionalForm, largeDbGroup, fnoDataDelegate);
            }
        }
        return fno;
    }

    /**
     * Runs only outside designer mode, for large forms, and when a database group is given. Every
     * sheet's rows are replaced by a RowProxyList built from its first template row and the
     * database's row count, or 0 if the database does not exist yet.
     */
    private static void modifyForm(Form form, LargeLocalDBGroup largeDbGroup,
            FnoDataDelegate fnoDataDelegate) throws BusinessException {
        if (!ClientContext.getInstance().isDesigner() && form.isLargeForm() && largeDbGroup != null) {
            LargeLocalDB largeLDB = largeDbGroup.getLargeLocalDB(form.getNameWithMultipliedNumber());
            Integer numberOfRows = 0;
            if (largeLDB.exists()) {
                numberOfRows = fnoDataDelegate.getCountOfLargeRows(largeLDB.getAdaptedInstance()).intValue();
            }
            for (Sheet sheet : form.getSheetGroup().getSheets()) {
                // Each sheet must have at least one template row, since get(0) supplies the
                // prototype.
                sheet.setRows(new RowProxyList(sheet.getRows().get(0), numberOfRows));
            }
        }
    }

    /**
     * Chooses a row list builder per form: a database-backed adapter when a database was found for
     * the FormData, otherwise a wrapper over the inline rows.
     */
    private static class BuilderFactory implements RowListBuilderFactory {

        private Map<FormData, LargeLocalDB> formDBs;
        private Observable attemptNotifier;
        private boolean considerPageBreaks;

        protected BuilderFactory(Map<FormData, LargeLocalDB> formDBs, Observable attemptNotifier,
                boolean considerPageBreaks) {
            this.formDBs = formDBs;
            this.attemptNotifier = attemptNotifier;
            this.considerPageBreaks = considerPageBreaks;
        }

        public RowListBuilder getRowListBuilder(FormData formData) {
            if (formDBs.containsKey(formData)) {
                return new AdapterListBuilder(formDBs.get(formData), attemptNotifier, considerPageBreaks);
            } else {
                // The total row count for inline forms is the row count of the first sheet of the
                // first sheet group, so that data must have at least one group and one sheet.
                return new WrapperListBuilder(considerPageBreaks,
                        formData.getSheetGroupDatas().get(0).getSheetDatas().get(0).getRowDatas().size());
            }
        }

    }

    /**
     * Shared logic for row list builders. The delegate sheet, the sheet proxy and the field names
     * must all be set before build, or checkParams throws IllegalStateException. Built lists are
     * cached by sheet name for the builder's lifetime.
     */
    private abstract static class ListBuilder implements RowListBuilder {

        protected SheetData delegateSheetData;
        protected SheetDataProxy sheetDataProxy;

        private Set<String> fieldNames;
        /**
         * Keyed by sheet proxy name, so two proxies with the same name receive the same underlying
         * list.
         */
        private Map<String, List<RowData>> rowDataListCache = new HashMap<>();
        private boolean hasPageBreaks;

        protected ListBuilder(boolean hasPageBreaks) {
            this.hasPageBreaks = hasPageBreaks;
        }

        private void checkParams() {
            if (delegateSheetData == null) {
                throw new IllegalStateException("delegateSheetData cannot be null");
            }
            if (sheetDataProxy == null) {
                throw new IllegalStateException("sheetDataProxy cannot be null");
            }
            if (fieldNames == null) {
                throw new IllegalStateException("fieldNames cannot be null");
            }
        }

        public void setDelegateSheetData(SheetData sheetData) {
            delegateSheetData = sheetData;
        }

        public void setRowFieldNames(Set<String> fieldNames) {
            this.fieldNames = fieldNames;
        }

        public void setSheetData(SheetDataProxy sheetDataProxy) {
            this.sheetDataProxy = sheetDataProxy;
        }

        /**
         * Returns an empty list when there are no field names, without calling doBuild. Otherwise
         * doBuild runs once per sheet name and later calls reuse its result. With page breaks on,
         * each call wraps the cached list in a new RowListWrapper built for the current sheet
         * proxy.
         */
        public List<RowData> build() {
            checkParams();
            if (fieldNames.size() == 0) {
                return Collections.<RowData>emptyList();
            }
            if (!rowDataListCache.containsKey(sheetDataProxy.getName())) {
                rowDataListCache.put(sheetDataProxy.getName(), doBuild());
            }
            List<RowData> rows = rowDataListCache.get(sheetDataProxy.getName());
            if (hasPageBreaks) {
                rows = new RowListWrapper(rows, sheetDataProxy, true);
            }
            return rows;
        }

        abstract List<RowData> doBuild();

    }

    /**
     * Serves rows from a large local database. One DynamicRowList is created lazily and shared by
     * all sheets built by this builder and by getTotalRowCount.
     */
    private static class AdapterListBuilder extends ListBuilder {

        private LargeLocalDB largeDB;
        private Observable attemptNotifier;
        private DynamicRowList rowList;
        private FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();

        protected AdapterListBuilder(LargeLocalDB largeDB, Observable attemptNotifier, boolean hasPageBreaks) {
            super(hasPageBreaks);
            this.largeDB = largeDB;
            this.attemptNotifier = attemptNotifier;
        }

        /**
         * Each new sheet name gets its own adapter over the shared row list, bound to the current
         * sheet proxy and database.
         */
        @Override
        protected List<RowData> doBuild() {
            if (rowList == null) {
                createDynamicRowList();
            }
            return new LargeRowListAdapter(rowList, sheetDataProxy, fnoDataDelegate, largeDB, false);
        }

        public int getTotalRowCount() {
            if (rowList == null) {
                createDynamicRowList();
            }
            return rowList.size();
        }

        /**
         * Registers an observer so that every notification from the attempt notifier calls
         * prepareToNewAttempt on the list; with no notifier, nothing is registered.
         */
        private void createDynamicRowList() {
            final DynamicRowList list = new DynamicRowList(largeDB);
            if (attemptNotifier != null) {
                attemptNotifier.addObserver(new Observer() {

                    public void update(Observable o, Object arg) {
                        list.prepareToNewAttempt();
                    }

                });
            }
            rowList = list;
        }

    }

    /**
     * Serves the inline rows of the delegate sheet without a database; the row count is fixed when
     * the builder is created.
     */
    private static class WrapperListBuilder extends ListBuilder {

        private int totalRowCount;

        protected WrapperListBuilder(boolean hasPageBreaks, int totalRowCount) {
            super(hasPageBreaks);
            this.totalRowCount = totalRowCount;
        }

        @Override
        protected List<RowData> doBuild() {
            // Wraps the delegate sheet's own rows with the page-break flag set to false;
            // page-break handling, when on, is added by build.
            return new RowListWrapper(delegateSheetData.getRowDatas(), sheetDataProxy, false);
        }

        public int getTotalRowCount() {
            return totalRowCount;
        }

    }

}
