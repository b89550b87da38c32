/*
 * Keeps a tax form's structure and its entered data in step while the user edits them. The
 * structure is an FNO whose main form holds attachment forms, and each attachment holds additional
 * forms. The data is an FnoData tree of FormData, SheetGroupData, SheetData, RowData and
 * FieldData, and the forms map links each Form to its FormData. Call setFno first. Then either
 * createFilledFnoData builds empty data, or setFnoData binds loaded data to forms and clones
 * attachments for repeated copies. Edits locate the matching FieldData, run the field validator
 * and notify ChangeListeners. The nested enumerations walk matching Field and FieldData pairs in
 * form order.
 */
package com.epam.sono.app.model.fno;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.helper.autonumbering.FNOAutoEnumeratorHelper;
import com.epam.sono.app.helper.autonumbering.FNOAutoEnumeratorProxy;
import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.app.helper.fno.LargeFormsHelper;
import com.epam.sono.app.helper.fno.importing.multiple.MultipleFormHelper;
import com.epam.sono.app.helper.fno.view.AbstractFieldsEditingManager;
import com.epam.sono.app.helper.fno.view.FieldsEditingManagerForFNOCode531;
import com.epam.sono.app.largeforms.LargeCheckerByScriptWrapper;
import com.epam.sono.app.model.fno.listeners.FieldChangeListener;
import com.epam.sono.app.model.fno.listeners.FieldChangedEvent;
import com.epam.sono.business.client.util.RowComparator;
import com.epam.sono.business.common.util.FnoDOMUtil;
import com.epam.sono.business.common.util.FnoDataFieldsEnumeration;
import com.epam.sono.business.common.util.FnoDataUtil;
import com.epam.sono.business.common.validation.FieldChecker;
import com.epam.sono.business.entity.fnodata.ChildRowData;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FieldDataLarge;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodata.factory.FnoDataFactory;
import com.epam.sono.business.entity.fnodom.AdditionalForm;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.FieldType;
import com.epam.sono.business.entity.fnodom.fields.TextField;
import com.epam.sono.business.entity.fnodom.layout.ChildRow;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.SheetGroup;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.TaxPeriod;
import com.epam.sono.business.util.exception.business.ValidateException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class FnoModel {
    /**
     * Kind of row change that dataUpdated(ChangeState) publishes. It is readable through getState
     * only while listeners run, because dataUpdated resets it to null after firing, and so does
     * setFnoData.
     */
    public static enum ChangeState {
        ADD_ROW, REMOVE_ROW, AUTO_ADD_ROW
    }

    private static final Logger LOGGER = Logger.getLogger(FnoModel.class);
    /**
     * Used only by setTaxPeriod for the from and to period fields. The pattern gives a two-digit
     * day and month and a four-digit year, separated by dots.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy");
    /**
     * Marker placed between a cloned attachment's base title and its copy number.
     * addAttachmentForm appends it with the number, getLastAddedAttachmentNumber parses the number
     * after it, and renumberAddedAttachments splits titles on it to lower the number.
     */
    private String attachment_title = CommonBundleHolder.getMessage(AppKeyHolder.NEW_FNO_ADD_ATTACHMENT_TITLE) + " ";

    /**
     * Data tree under edit. It is null until createFilledFnoData or setFnoData runs, and most
     * value setters dereference it without a check.
     */
    private FnoData fnoData;

    /**
     * Live structure. Cloned attachment copies are inserted into its main form and removed from it
     * as appendices are added or deleted, so it drifts from baseFno.
     */
    private FNO fno;

    /**
     * Snapshot taken in setFno before any attachments are cloned. addAttachmentForm takes
     * templates from it and setInitialRowCountFromOpenedForm reads row counts from it. In designer
     * mode it is the same instance as fno.
     */
    private FNO baseFno;

    /**
     * Form the editor currently shows. Row operations, clearCurrentSheet, rowStateChanged and the
     * initial row count lookup all act on this form.
     */
    private Form openedForm;

    private Field focusedField;

    /**
     * Created fresh by createFilledFnoData and emptied by clearCurrentSheet. It stays null if data
     * was only loaded through setFnoData.
     */
    private Set<Field> invalidFields;

    /**
     * Binding from each Form instance of fno to its FormData. Lookups rely on HashMap equality of
     * Form keys, so entries are removed and put again whenever the bound form or its title is
     * replaced.
     */
    private Map<Form, FormData> forms = new HashMap<Form, FormData>();

    private EventListenerList listenerList = new EventListenerList();

    /**
     * Created on the first notification and then reused for every later notification, always with
     * this model as the source.
     */
    private transient ChangeEvent changeEvent = null;

    /**
     * Every checkField overload delegates here. It must be set through setFieldValidator before
     * any value setter that validates is called.
     */
    private LargeCheckerByScriptWrapper fieldValidator;

    /**
     * Search result keyed by form. Setting it fires a state change so views can highlight the
     * found fields.
     */
    private Map<Form, List<String>> foundFieldForm;

    /**
     * Chooses which fields are editable through AbstractFieldsEditingManager. It starts as INPUT,
     * so setFno applies editability rules even before setEditable is called.
     */
    private EditorMode mode = EditorMode.INPUT;
    
    /**
     * Source for setValueFromTaxpayerProfile. While it is null only submit_date is filled, but any
     * payer name field still reaches setValueToNameFieldData, which reads the profile.
     */
    private TaxPayerProfile taxpayerProfile;

    /**
     * Number of copies per appendix, indexed by 1-based appendix number minus one. It is sized in
     * setFno from the attachment count at that moment. addAttachmentForm and updateFormData
     * increase it and removeAttachmentForm decreases it. createFilledFnoData sets each entry to 1
     * and setFnoDataUnfired sets all to 0.
     */
    private int[] appendixPageCount;

    /**
     * Listeners told through fireTreeChanged whenever an attachment is added or removed, so a form
     * tree view can rebuild.
     */
    private List<FormAddListener> formAddListenerList = new ArrayList<FormAddListener>();

    private List<FieldChangeListener> fieldChangeListenersList = new ArrayList<FieldChangeListener>();

    /**
     * Auto-enumerator per form instance. The key is the form name followed directly by the
     * multiplied number, for example "form_a" and 2 give "form_a2".
     */
    private Map<String, FNOAutoEnumeratorProxy> enumeratorMap = new HashMap<String, FNOAutoEnumeratorProxy>();

    /**
     * Minimum row count per form name, taken from the first sheet of the baseline form the first
     * time that form is opened. removeRow and removeAllRows never go below it.
     */
    private Map<String, Integer> initialRowCountMap = new HashMap<String, Integer>();
    
    /**
     * While true, fireStateChanged is silent. Field change events and tree events still reach
     * their listeners.
     */
    private boolean skipStateChange=false;
    
    private ChangeState state;
    
    /**
     * Sheet name fragments that keep counter-based page numbers in addAttachmentFormData even when
     * the appendix has clonable rows.
     */
    private static final String PRIL_320_02 = "_320_02_";
    private static final String PRIL_300_09 = "_300_09_";
    private static final String PRIL_871_01 = "_871_01_";

    /**
     * Form codes whose row fields also get editability applied in changeEditableToSheets. Other
     * forms only update sheet-level fields.
     */
    private static final String FNO_700_02 = "700.02";
    private static final String FNO_851_01 = "851.01";
    
    
    /**
     * Static copy of the form last opened through setOpenedFormUnfired on any FnoModel instance,
     * so every model shares it.
     */
    public static Form currentlyOpenedForm;

    /**
     * Method to add new ChangeListener to EventListener
     *
     * @param l
     */
    public void addChangeListener(ChangeListener l) {
        listenerList.add(ChangeListener.class, l);
    }

    public void removeChangeListeners() {
        // Replacing the whole list drops every registered listener of every type, not only
        // ChangeListeners.
        listenerList = new EventListenerList();
    }

    /**
     * EventListenerList keeps a flat array of class and listener pairs. The loop therefore steps
     * back by two from the last pair and notifies the most recently added listener first.
     */
    private void fireStateChanged() {
        if (!skipStateChange) {
            LOGGER.debug("---FNO MODEL --- CHANGED!!!----");
            Object[] listeners = listenerList.getListenerList();
    
            if (listeners != null && listeners.length >= 2) {
                for (int i = listeners.length - 2; i >= 0; i -= 2) {
                    if (listeners[i] == ChangeListener.class) {
                        // A single event is created lazily and then reused for every notification,
                        // since its only content is the source.
                        if (changeEvent == null) {
                            changeEvent = new ChangeEvent(this);
                        }
                        ((ChangeListener) listeners[i + 1]).stateChanged(changeEvent);
                    }
                }
            }
        }
    }

    public void setSkipStateChange(boolean skipStateChange) {
        this.skipStateChange = skipStateChange;
    }

    /**
     * Builds empty data that mirrors fno and makes it the current data. setFno must have run,
     * because fno and appendixPageCount are used here. FormData are added in the order main form,
     * then each attachment followed by its additional forms, which is the order FormEnumeration
     * walks. The main form gets data only when it has a sheet group. Each attachment starts with a
     * copy count of 1 and its blank page_number fields are filled.
     */
    public FnoData createFilledFnoData() {
        invalidFields = new HashSet<Field>();
        fnoData = FnoDataFactory.createFnoData();
        fnoData.setCode(fno.getCode());
        fnoData.setVersion(fno.getVersion());

        Document doc = new Document();
        TaxOrg taxOrg = new TaxOrg();
        doc.setTaxOrg(taxOrg);
        fnoData.setDocument(doc);

        MainForm mainForm = fno.getMainForm();
        // Must run before any addFormData call, because createFilledSheetGroupData chooses its
        // layout from the format version.
        defineFormatVersion(mainForm);

        if (mainForm.getSheetGroup() != null) {
            addFormData(mainForm);
        }
        // i is the attachment's 0-based position. i + 1 is passed as the 1-based appendix number
        // that updatePageCounter and appendixPageCount expect.
        int i = 0;
        for (AttachmentForm attachmentForm : mainForm.getAttachmentForms()) {
            FormData formData = addFormData(attachmentForm);
            appendixPageCount[i] = 1;
            updatePageCounter(formData, i + 1,attachmentForm.isRowClonable());

            i++;
            for (AdditionalForm af : attachmentForm.getAdditionalForms()) {
                addFormData(af);
            }
        }

        return fnoData;
    }

    /**
     * Sets format version 2 when the main form or any attachment is a large form, unless running
     * in the designer. Additional forms are not checked, and otherwise the factory's default
     * version is left unchanged.
     */
    private void defineFormatVersion(MainForm mainForm) {
        if (mainForm.isLargeForm() && !ClientContext.getInstance().isDesigner()) {
            fnoData.setFormatVersion(2L);
            return;
        }

        for (AttachmentForm af : mainForm.getAttachmentForms()) {
            if (af.isLargeForm() && !ClientContext.getInstance().isDesigner()) {
                fnoData.setFormatVersion(2L);
                return;
            }
        }
    }

    /**
     * Registers the new data in both the forms map and fnoData, so later lookups by Form or by
     * FnoData traversal find the same FormData. fnoData must already exist.
     */
    public FormData addFormData(Form form) {
        FormData formData = createFilledFormData(form);
        forms.put(form, formData);
        fnoData.addFormData(formData);
        return formData;
    }

    /**
     * Builds data for a single sheet group numbered 0 and copies the form name and multiplied
     * number. FieldPairEnumeration later uses these to pair data back to the form.
     */
    public FormData createFilledFormData(Form form) {
        FormData formData = FnoDataFactory.createFormData();
        SheetGroup sheetGroup = form.getSheetGroup();
        SheetGroupData sheetGroupData = createFilledSheetGroupData(sheetGroup);
        formData.addSheetGroup(sheetGroupData);
        formData.setName(form.getFormName());
        formData.setMultipliedNumber(form.getMultipliedNumber());
        return formData;
    }

    /**
     * Chooses between two data layouts. With format version 2 or higher, one SheetData numbered 0
     * and named after the first sheet holds the non-row fields of all sheets. A name that appears
     * on several sheets is added once, from its first sheet. RowData are added only for the
     * special case 300 forms. Otherwise each sheet gets its own SheetData numbered by position.
     * When fnoData is null the group comes back with no sheets at all.
     */
    private SheetGroupData createFilledSheetGroupData(SheetGroup sheetGroup) {
        SheetGroupData result = FnoDataFactory.createSheetGroupData();
        result.setNumber(0);
        List<Sheet> sheets = sheetGroup.getSheets();
        if (fnoData != null) {
            if (fnoData.getFormatVersion() >= 2L) {
                SheetData sheetData = FnoDataFactory.createSheetData();
                sheetData.setNumber(0);
                if (sheets.size() > 0) {
                    sheetData.setName(sheetGroup.getSheets().get(0).getPageName());
                }
                Set<String> fieldNames = new HashSet<String>();
                for (Sheet sheet : sheets) {
                    for (Field field : sheet.getFields()) {
                        // Skips fields that belong to a row, since those are created under
                        // RowData. The name set keeps one FieldData per name across sheets.
                        if (!fieldNames.contains(field.getFieldName()) && (field.getRow() == null)) {
                            fieldNames.add(field.getFieldName());
                            sheetData.addFieldData(FnoDataHelper.createFilledFieldData(field));
                        }
                    }
                }
                // Only this case gives large-layout data row entries. Each RowData is numbered by
                // the row's position, with fields created from the row's fields.
                if (LargeFormsHelper.specialCase300(fno)) {
                    for (Sheet sheet : sheets) {
                        for (Row row : sheet.getRows()) {
                            RowData rowData = FnoDataFactory.createRowData();
                            rowData.setNumber(row.getRowPosition());
                            sheetData.addRowData(rowData);
    
                            for (Field field : row.getFields()) {
                                rowData.addFieldData(FnoDataHelper.createFilledFieldData(field));
                            }
                        }
                    }
                }
                result.addSheetData(sheetData);
            } else {
                int i = 0;
                for (Sheet sheet : sheets) {
                    SheetData sheetData = createFilledSheetData(sheet);
                    sheetData.setNumber(i);
                    result.addSheetData(sheetData);
                    i++;
                }
            }
        }

        return result;
    }

    /**
     * Builds one sheet's data: its non-row fields, then one RowData per row with that row's
     * fields, plus ChildRowData for child rows. The sort reorders the Sheet's own row list in
     * place, so the structure and the data share the order defined by RowComparator. The RowData
     * number is the row position.
     */
    private SheetData createFilledSheetData(Sheet sheet) {
        SheetData sheetData = FnoDataFactory.createSheetData();
        sheetData.setName(sheet.getPageName());

        for (Field field : sheet.getFields()) {
            if (field.getRow() == null) {
                sheetData.addFieldData(FnoDataHelper.createFilledFieldData(field));
            }
        }
        Collections.sort(sheet.getRows(), new RowComparator());
        for (Row row : sheet.getRows()) {
            RowData rowData = FnoDataFactory.createRowData();
            rowData.setNumber(row.getRowPosition());
            sheetData.addRowData(rowData);

            for (Field field : row.getFields()) {
                rowData.addFieldData(FnoDataHelper.createFilledFieldData(field));
            }
            
            // Each ChildRowData points back to its parent RowData. A LinkedHashSet keeps the child
            // rows in the order the row declares them.
            if (row.hasChildRows()) {
                Set<ChildRowData> childRowDatas = new LinkedHashSet<ChildRowData>();
                
                for (ChildRow childRow : row.getChildRows()) {
                    ChildRowData childRowData = FnoDataFactory.createChildRowData();
                    childRowData.setRowData(rowData);
                    for (Field cField : childRow.getFields()) {
                        childRowData.addFieldData(FnoDataHelper.createFilledFieldData(cField));
                    }
                    
                    childRowDatas.add(childRowData);
                }
                
                rowData.setChildRowDatas(childRowDatas);
            }
        }
        return sheetData;
    }

    public FnoData getFnoData() {
        return fnoData;
    }

    /**
     * Loads the data without firing, clears any pending ChangeState, then opens the main form.
     * Opening fires one state change and records its initial row count.
     */
    public void setFnoData(FnoData fnoData) {
        setFnoDataUnfired(fnoData);
        state = null;
        setOpenedForm(fno.getMainForm());
    }

    public void updateFnoDataIdsAndDocStatus(Long fnoDataId, Long docId) {
        fnoData.setId(fnoDataId);
        fnoData.setDocumentId(docId);
    }

    /**
     * The first sheet group matches the rows the form already has. For each extra group, the form
     * gains as many rows as that group's first SheetData has RowData. For example, three groups of
     * five rows each add ten rows to the form. Each extra group must contain at least one
     * SheetData.
     */
    private void modifyFormByFormData(Form form, FormData formData) {
        Iterator<SheetGroupData> sgdIterator = formData.getSheetGroupDatas().iterator();
        if (sgdIterator.hasNext()) {
            sgdIterator.next();
            while (sgdIterator.hasNext()) {
                SheetGroupData sheetGroupData = sgdIterator.next();
                for (int i = sheetGroupData.getSheetDatas().get(0).getRowDatas().size(); i > 0; i--) {
                    FnoHelper.addRowSheetGroup(form);
                }
            }
        }
    }

    /**
     * Sets only the first FieldData with that name in the given row and returns whether one was
     * found. There is no validation and no event.
     */
    public boolean setValueToRowField(RowData rd, String fieldName, String fieldValue) {
        for (FieldData fieldData : rd.getFieldDatas()) {
            if (fieldData.getName().equals(fieldName)) {
                fieldData.setData(fieldValue);
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the value through the routing in setValueToFieldUnFired and then notifies
     * ChangeListeners. Some routes already fired once, so listeners can be notified twice.
     */
    public void setValueToField(Field field, String value) throws ValidateException {
        setValueToFieldUnFired(field, value);
        fireStateChanged();
    }

    public void setValueToFieldUnFired(Field field, String value) throws ValidateException {

        // Because && binds tighter than ||, the general compulsory list applies to every FNO,
        // while the 531 list applies only when the FNO code is "531.00".
        if (AbstractFieldsEditingManager.getCompulsoryToFillFields().contains(field.getFieldName())
                        || FieldsEditingManagerForFNOCode531.getCompulsoryToFillFields().contains(field.getFieldName()) && fno.getCode().equals(
                                        "531.00")) {
            // Compulsory fields are written into every FieldData with that name across all forms,
            // field change listeners are told, and the field is validated with the new value.
            setValueToFieldDataAndFire(field, value);
        } else if (AbstractFieldsEditingManager.getCompulsoryForOneAttachmentFields().contains(field.getFieldName())) {
            // Fields required once per attachment are written into every FormData whose name and
            // multiplied number match the field's form.
            setValueToAttachmentField(field, value);
        } else {
            // All other fields are written into the single place that matches their position:
            // sheet-level fields by sheet, row fields by row number.
            if (field.getRow() == null) {
                setValueToSheetField(field, value);
            } else {
                setValueToRowField(field, value);
            }
        }
    }

    /**
     * Order matters here: the data is written first so listeners and the validator see the new
     * value. A ValidateException from checkField is thrown after listeners have already been
     * notified.
     */
    public void setValueToFieldDataAndFire(Field field, String value) throws ValidateException {
        setValueToFieldData(field.getFieldName(), value);
        fireStateChanged();
        fireFieldDataChanged(field, value);
        checkField(field, value);
    }

    /**
     * Writes a sheet-level field into every sheet group of the field's form. For large forms or
     * data of version 2 or higher, all fields live in the group's first SheetData, and a missing
     * FieldData is appended without validation. Otherwise the SheetData is matched by page name,
     * and a missing field is silently skipped. The forms map must hold the field's form.
     */
    private void setValueToSheetField(Field field, String value) throws ValidateException {
        Sheet sheet = field.getSheet();
        SheetGroup sheetroup = sheet.getSheetGroup();
        Form form = sheetroup.getParentForm();
        FormData formData = forms.get(form);
        for (SheetGroupData sgd : formData.getSheetGroupDatas()) {
            List<SheetData> sheetDatas = sgd.getSheetDatas();
            
            boolean isBig = FnoHelper.shouldProcessAsLargeForm(this, form);
            if (isBig || getFnoData().getFormatVersion() >= 2L) {
                SheetData sheetData = sheetDatas.get(0);
                boolean sheetContainsField = findFieldAndSetValue(field, value, sheetData);
                if (!sheetContainsField) {
                    FieldData fieldData = new FieldData();
                    fieldData.setName(field.getFieldName());
                    fieldData.setData(value);
                    sheetData.addFieldData(fieldData);
                }
                // In the single-sheet layout there is nothing more to match in this group, so the
                // page-name loop is skipped.
                continue;
            }

            for (SheetData sheetData : sheetDatas) {
                if (sheet.getPageName().equals(sheetData.getName())) {
                    findFieldAndSetValue(field, value, sheetData);
                }
            }
        }
    }

    /**
     * Scans the sheet's fields with FnoDataFieldsEnumeration and stops at the first name match.
     * That match is validated with the string value, and the method reports whether a match was
     * found.
     */
    private boolean findFieldAndSetValue(Field field, String value, SheetData sheetData) throws ValidateException {
        String fieldName = field.getFieldName();
        Enumeration<FieldData> enumeration = new FnoDataFieldsEnumeration(sheetData);

        while (enumeration.hasMoreElements()) {
            FieldData fieldData = enumeration.nextElement();
            if (fieldName.equals(fieldData.getName())) {
                fieldData.setData(value);
                checkField(field, value);
                return true;
            }
        }
        
        return false;
    }

    /**
     * Row positions run across repeated sheet groups. The group index is position / rowsPerGroup
     * and the local row is position % rowsPerGroup, where rowsPerGroup is the RowData count of
     * this sheet in the first group. For example, with 4 rows per group, row position 9 maps to
     * group 2, local row 1. If that group does not exist the method returns without writing. The
     * matched FieldData is validated with the FieldData overload.
     */
    private void setValueToRowField(Field field, String value) throws ValidateException {
        Row row = field.getRow();
        Sheet sheet = field.getSheet();
        SheetGroup sheetgroup = sheet.getSheetGroup();
        int sheetDatasIndex;
        Form form = sheetgroup.getParentForm();
        FormData formData = forms.get(form);

        // In the large special case 300 layout, all rows sit in the single SheetData at index 0,
        // so the sheet's own position cannot be used.
        if (LargeFormsHelper.specialCase300(fno) && FnoHelper.isLargeFno(this.fno)) {
            sheetDatasIndex = 0;
        } else {
            sheetDatasIndex = sheet.getSheetPosition();
        }
        Integer count = formData.getSheetGroupDatas().get(0).getSheetDatas().get(sheetDatasIndex).getRowDatas().size();
        int sheetPosition = row.getRowPosition() / count;
        if (formData.getSheetGroupDatas().size() <= sheetPosition) {
            return;
        }
        List<SheetData> sheetDatas = formData.getSheetGroupDatas().get(sheetPosition).getSheetDatas();
        Integer position = row.getRowPosition() % count;

        for (SheetData sheetData : sheetDatas) {
            // The special case has one SheetData that does not carry each sheet's page name, so
            // name matching is bypassed.
            if (sheet.getPageName().equals(sheetData.getName())
                            || LargeFormsHelper.specialCase300(fno)) {
                for (RowData rowData : sheetData.getRowDatas()) {
                    if (position.equals(rowData.getNumber())) {
                        String fieldName = field.getFieldName();
                        for (FieldData fieldData : rowData.getFieldDatas()) {
                            if (fieldName.equals(fieldData.getName())) {
                                fieldData.setData(value);
                                checkField(field, fieldData);
                                break;
                            }
                        }
                        // Row numbers are unique within a SheetData, so the search stops at the
                        // first row with the local number, whether or not the field was found in
                        // it.
                        break;
                    }
                }
            }
        }
    }

    public Map<Form, FormData> getForms() {
        return forms;
    }

    public Form getOpenedForm() {
        return openedForm;
    }

    /**
     * Set the opened form without firing any event
     *
     * @param openedForm
     */
    public void setOpenedFormUnfired(Form openedForm) {
        // Also updates the static currentlyOpenedForm and records the form's initial row count.
        // That step looks the form up by name in baseFno, so the name must exist there.
        this.openedForm = openedForm;
        currentlyOpenedForm = openedForm;
        setInitialRowCountFromOpenedForm();
    }

    public void setOpenedForm(Form openedForm) {
        setOpenedFormUnfired(openedForm);
        fireStateChanged();
    }

    /**
     * Searches the main form, then each attachment followed by its own additional forms, and
     * returns the first form whose code equals the given code. A null or empty code, or a form
     * with an empty code, never matches.
     */
    public Form findFormByCode(String code) {
        Form result = null;
        if (!StringUtil.isEmptyString(code)) {
            MainForm mainForm = fno.getMainForm();
            if (mainForm != null) {
                if (checkFormMatch(mainForm, code)) {
                    result = mainForm;
                } else {
                    List<AttachmentForm> attachments = mainForm.getAttachmentForms();
                    for (AttachmentForm attachment : attachments) {
                        if (checkFormMatch(attachment, code)) {
                            result = attachment;
                            return result;
                        } else {
                            List<AdditionalForm> additionals = attachment.getAdditionalForms();
                            for (AdditionalForm additional : additionals) {
                                if (checkFormMatch(additional, code)) {
                                    result = additional;
                                    break;
                                }
                            }
                        }
                        if (result != null) {
                            return result;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Same search order as findFormByCode, comparing ids. A null id, or a form without an id,
     * never matches.
     */
    public Form findFormById(Long id) {
        Form result = null;
        if (id != null) {
            MainForm mainForm = fno.getMainForm();
            if (mainForm != null) {
                if (checkFormMatch(mainForm, id)) {
                    result = mainForm;
                } else {
                    List<AttachmentForm> attachments = mainForm.getAttachmentForms();
                    for (AttachmentForm attachment : attachments) {
                        if (checkFormMatch(attachment, id)) {
                            result = attachment;
                            return result;
                        } else {
                            List<AdditionalForm> additionals = attachment.getAdditionalForms();
                            for (AdditionalForm additional : additionals) {
                                if (checkFormMatch(additional, id)) {
                                    result = additional;
                                    break;
                                }
                            }
                        }
                        if (result != null) {
                            return result;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Compares trimmed titles. A main form match returns at once. Among attachments and their
     * additional forms the search does not stop, so the last matching form in traversal order is
     * returned.
     */
    public Form findFormByTitle(String formName) {
        Form result = null;
        if (formName != null && formName.length() > 0) {
            String trimmedName = formName.trim();
            MainForm mainForm = fno.getMainForm();
            if (mainForm != null) {
                if (mainForm.getTitle().trim().equals(trimmedName)) {
                    result = mainForm;
                } else {
                    List<AttachmentForm> attachments = mainForm.getAttachmentForms();
                    for (AttachmentForm attForm : attachments) {
                        if (attForm.getTitle().trim().equals(trimmedName)) {
                            result = attForm;
                        } else {
                            List<AdditionalForm> additionals = attForm.getAdditionalForms();
                            for (AdditionalForm addForm : additionals) {
                                if (addForm.getTitle().trim().equals(trimmedName)) {
                                    result = addForm;
                                }
                            }

                        }
                    }
                }
            }
        }
        return result;
    }

    public Field getFocusedField() {
        return focusedField;
    }

    /**
     * Opens the form that owns a focused field when that form is bound in the forms map, which
     * fires a state change. Clearing focus with null, or focusing a field without a sheet, fires
     * nothing.
     */
    public void setFocusedField(Field focusedField) {
        this.focusedField = focusedField;
        if (focusedField != null && focusedField.getSheet() != null) {
            Form fieldsForm = focusedField.getSheet().getSheetGroup().getParentForm();
            for (Form form : forms.keySet()) {
                if (form.equals(fieldsForm)) {
                    setOpenedForm(form);
                }
            }
        }
    }

    public FNO getFno() {
        return fno;
    }

    public FNO getBaseFno() {
        return baseFno;
    }

    /**
     * Installs the structure and resets state tied to it; a null FNO is ignored. The baseline
     * clone is taken before anything else can change fno. The opened form is set directly, without
     * an event or an initial row count lookup. The page count array is sized here and never grows
     * with attachments added later. Editability rules run for the four editing modes.
     */
    public void setFno(FNO fno) {
        if (fno == null) {
            return;
        }
        this.fno = fno;
        cloneBaseFno(fno);
        openedForm = fno.getMainForm();

        appendixPageCount = new int[((MainForm) openedForm).getAttachmentForms().size()];
        if ((mode.compareTo(EditorMode.COMPLEMENT) == 0)
                        || (mode.compareTo(EditorMode.CLIENT_NP) == 0)
                        || (mode.compareTo(EditorMode.INPUT) == 0)
                        || (mode.compareTo(EditorMode.CORRECTION) == 0)) {
            changeEditable();
        }
    }

    /**
     * Outside the designer the baseline is a separate clone, so attachments cloned into fno do not
     * appear in it. In the designer both fields refer to the same structure.
     */
    public void cloneBaseFno(FNO fno) {
        if (ClientContext.getInstance().isDesigner()) {
            baseFno = fno;
        } else {
            baseFno = fno.clone();
        }
    }

    public Set<Field> getInvalidFields() {
        return invalidFields;
    }

    private boolean checkFormMatch(Form form, Long id) {
        boolean result = false;
        if (form != null && id != null) {
            Long formId = form.getId();
            if (formId != null && formId.equals(id)) {
                result = true;
            }
        }
        return result;
    }

    private boolean checkFormMatch(Form form, String code) {
        boolean result = false;
        if (form != null && !StringUtil.isEmptyString(code)) {
            String formCode = form.getCode();
            if (!StringUtil.isEmptyString(formCode) && formCode.equals(code)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Binds one loaded FormData to a form. The main form is matched by exact name. Otherwise the
     * name is normalised and an appendix number is derived from it: a "ddd.dd" name is passed to
     * FnoHelper, a "ddd.dd.ddd" name uses its last three digits, and anything else, or a
     * NumberFormatException, gives 1. For example "100.00.003" gives 3. A name that matches no
     * form leaves the FormData in fnoData unbound.
     */
    private void updateFormData(String formName, FormData formData) {
        MainForm mainForm = fno.getMainForm();
        if (mainForm.getFormName().equals(formName)) {
            makeForm(mainForm, formData);
            return;
        }
        String formattedFormName = null;
        int attNumber;
        try {
            formattedFormName = formatFormName(formName);

            if (formattedFormName.matches("[\\d]{3}\\.[\\d]{2}")) {
                attNumber = FnoHelper.getAppendixOrdinalNumber(this, formData.getName());
            } else if (formattedFormName.matches("[\\d]{3}\\.[\\d]{2}\\.[\\d]{3}")) {
                // Characters 7 to 9 of a "ddd.dd.ddd" name are the digits after the second dot, so
                // "100.00.003" yields 3.
                attNumber = Integer.valueOf(formattedFormName.substring(7, 10));
            } else {
                attNumber = 1;
            }
        } catch (NumberFormatException e) {
            attNumber = 1;
        }

        for (AttachmentForm attForm : mainForm.getAttachmentForms()) {
            // The first data for an appendix binds to the attachment already in fno and counts one
            // copy. Later data with the same name gets a freshly cloned attachment, which counts
            // itself, and the data takes over the clone's multiplied number so both stay in step.
            if (formatFormName(attForm.getFormName()).equals(formattedFormName)) {
                if (forms.get(attForm) == null) {
                    makeForm(attForm, formData);
                    if (appendixPageCount != null) {
                        appendixPageCount[attNumber - 1]++;
                    }
                } else {
                    AttachmentForm appendix = addAttachmentForm(attNumber);
                    formData.setMultipliedNumber(appendix.getMultipliedNumber());
                    makeForm(appendix, formData);
                }

                updatePageCounter(formData, attNumber,attForm.isRowClonable());

                return;
            }
            // Additional forms are bound by normalised name only and do not affect page counts.
            for (AdditionalForm addForm : attForm.getAdditionalForms()) {
                if (formatFormName(addForm.getFormName()).equals(formattedFormName)) {
                    makeForm(addForm, formData);
                    return;
                }
            }
        }
    }

    /**
     * Names already shaped "ddd.dd" or "ddd.dd.ddd" are returned unchanged. Other names lose their
     * first "form_" and have every underscore turned into a dot, for example "form_100_00" becomes
     * "100.00".
     */
    public String formatFormName(String formName) {
        if (formName.matches("[\\d]{3}\\.[\\d]{2}")) {
            return formName;
        } else if (formName.matches("[\\d]{3}\\.[\\d]{2}\\.[\\d]{3}")) {
            return formName;
        } else {
            String newCode = formName.replaceFirst("form_", "");
            newCode = newCode.replaceAll("_", "\\.");
            return newCode;
        }
    }

    /**
     * Fills only blank page_number fields in the first sheet group. Appendices with clonable rows
     * always get page 1. Others get the appendix's current copy count, so the third copy of an
     * appendix gets page 3.
     */
    private void updatePageCounter(FormData formData, int appendixNumber,boolean isRowClonable) {
        SheetGroupData sgd = formData.getSheetGroupDatas().get(0);
        for (SheetData sd : sgd.getSheetDatas()) {
            for (FieldData fd : sd.getFieldDatas()) {
                if (fd.getName().equals("page_number") && StringUtil.isEmptyString(fd.getData())) {
                    if(isRowClonable){
                        setPageNumberOne(fd);
                    }
                    else{
                    setPageNumber(fd, appendixNumber);
                }
            }
        }
    }

    }

    /**
     * Removing first makes the map keep this exact Form instance as the key, because put on an
     * existing equal key would keep the old key object. Rows are then added for any extra sheet
     * groups in the data.
     */
    private void makeForm(Form form, FormData formData) {
        forms.remove(form);
        forms.put(form, formData);
        modifyFormByFormData(form, formData);
    }

    /**
     * Sets each sheet-level field's editable flag from the editing manager for the current mode
     * and FNO, then applies the FNO 531.00 locks. Row fields are updated only for forms 700.02 and
     * 851.01. Nothing changes in the designer.
     */
    private void changeEditableToSheets(Form form) {
        if (ClientContext.getInstance().isDesigner()) {
            return;
        }
        Collection<Sheet> sheets = form.getSheetGroup().getSheets();
        AbstractFieldsEditingManager editingManager = AbstractFieldsEditingManager.getInstance(mode, fno);
        for (Sheet sheet : sheets) {
            Collection<Field> fields = sheet.getFields();
            for (Field field : fields) {
                field.setEditable(editingManager.isEditable(field.getFieldName()));
            }
            
            disableFieldsFNO531(sheet);
        }
        if (FNO_700_02.equals(form.getCode())) {
            for (Sheet sheet : sheets) {
                for (Row row : sheet.getRows()) {
                    for (Field fld : row.getFields()) {
                        fld.setEditable(editingManager.isEditable(fld.getFieldName()));
                    }
                }
            }
        }
        if (FNO_851_01.equals(form.getCode())) {
            for (Sheet sheet : sheets) {
                for (Row row : sheet.getRows()) {
                    for (Field fld : row.getFields()) {
                        fld.setEditable(editingManager.isEditable(fld.getFieldName()));
                    }
                }
            }
        }
    }
    
    /**
     * For FNO 531.00, locks five header fields on every sheet except page_531_00_01. It runs after
     * the editing manager pass, so these locks win over the manager's answer.
     */
    private void disableFieldsFNO531(Sheet sheet) {
        if (fno.getCode().equals("531.00")
                && !sheet.getPageName().equals("page_531_00_01")) {
            Collection<Field> fields = sheet.getFields();

            for (Field field : fields) {
                if (field.getFieldName().equals("period_quarter")
                        || field.getFieldName().equals("num")
                        || field.getFieldName().equals("date_")
                        || field.getFieldName().equals("iin_reciever")
                        || field.getFieldName().equals("iin_user")) {
                    field.setEditable(false);
                }
            }
        }
    }

    /**
     * Applies editability to the main form, each attachment and each attachment's additional
     * forms. A null list of additional forms is skipped.
     */
    private void changeEditable() {
        MainForm mainForm = fno.getMainForm();
        changeEditableToSheets(mainForm);

        Collection<AttachmentForm> attachmentForms = mainForm.getAttachmentForms();
        for (AttachmentForm form : attachmentForms) {
            changeEditableToSheets(form);
            List<AdditionalForm> additionalForms = form.getAdditionalForms();
            if (additionalForms != null) {
                for (AdditionalForm additionalForm : additionalForms) {
                    changeEditableToSheets(additionalForm);
                }
            }
        }
    }

    /**
     * Stores the mode, recomputes editable flags where the mode requires it, and then notifies
     * listeners.
     */
    public void setEditable(EditorMode mode) {
        setEditableUnfired(mode);
        fireStateChanged();
    }

    /**
     * Replaces the data and rebuilds every binding; a null value only clears the reference and
     * leaves bindings and counts as they were. Order matters: cloned attachments are removed and
     * counts zeroed first, so binding each appendix's first FormData finds the original attachment
     * unbound. Counts are then rebuilt one per loaded copy.
     */
    public void setFnoDataUnfired(FnoData fnoData) {
        this.fnoData = fnoData;
        if (fnoData != null) {
            forms.clear();
            removeAddedAttaches();

            if (appendixPageCount != null) {
                Arrays.fill(appendixPageCount, 0);
            }

            for (FormData formData : fnoData.getFormDatas()) {
                updateFormData(formData.getName(), formData);
            }
        }
    }

    /**
     * The mode is always stored, but editable flags are recomputed only for the four editing modes
     * and only when an FNO is installed. Other modes leave the previous flags in place.
     */
    public void setEditableUnfired(EditorMode mode) {
        this.mode = mode;
        if ((mode.compareTo(EditorMode.COMPLEMENT) == 0)
                        || (mode.compareTo(EditorMode.CLIENT_NP) == 0)
                        || (mode.compareTo(EditorMode.INPUT) == 0)
                        || (mode.compareTo(EditorMode.CORRECTION) == 0)) {
            if (fno != null) {
                changeEditable();
            }
        }
    }

    public EditorMode getEditable() {
        return mode;
    }

    public void intermediateCheck(Field field, String value) throws ValidateException {
        FieldChecker.intermediateCheck(field, value);
    }

    public Map<Form, List<String>> getFoundFieldForm() {
        return foundFieldForm;
    }

    /**
     * Stores the search result and fires, so views can redraw highlights.
     */
    public void setFoundFieldForm(Map<Form, List<String>> foundFieldForm) {
        this.foundFieldForm = foundFieldForm;
        fireStateChanged();
    }

    /**
     * text fields period_month, period_quarter, period_half_year, from_tax_period, to_tax_period, period_year
     * @param taxPeriod
     */
    public void setTaxPeriod(TaxPeriod taxPeriod) {
        // Writes each non-null part of the period into every FieldData of that name in all forms,
        // without validation. The month is parsed and padded to two digits, so "3" becomes "03",
        // and a non-numeric month throws NumberFormatException. The from and to dates are written
        // only when both are present. Listeners are notified once at the end.
        if (taxPeriod.getMonth() != null) {
            setValueToFieldData("period_month", String.format("%02d", Integer.parseInt(taxPeriod.getMonth())));
        }
        if (taxPeriod.getQuarter() != null) {
            setValueToFieldData("period_quarter", taxPeriod.getQuarter());
        }
        if (taxPeriod.getHalfYear() != null) {
            setValueToFieldData("period_half_year", taxPeriod.getHalfYear());
        }
        if (taxPeriod.getYear() != null) {
            setValueToFieldData("period_year", taxPeriod.getYear());
        }
        if (taxPeriod.getPeriodFromDate() != null && taxPeriod.getPeriodToDate() != null) {
            setValueToFieldData("from_tax_period", DATE_FORMAT.format(taxPeriod.getPeriodFromDate()));
            setValueToFieldData("to_tax_period", DATE_FORMAT.format(taxPeriod.getPeriodToDate()));
        }
        setCustomFieldsDependsOnTaxPeriod(taxPeriod);
        fireStateChanged();
    }
    
    /**
     * Sets app_date text field to the last day of the tax period year
     * for FNO 026.00 and for FNO 019.00 with version above 1.
     */
    private void setCustomFieldsDependsOnTaxPeriod(TaxPeriod taxPeriod){       
            // Applies to FNO 026.00, and to FNO 019.00 above version 1, when a year is given. The
            // calendar keeps the current time of day but gets day 31, month 11 (December, since
            // Calendar months start at 0) and the period year, so app_date becomes 31.12 of that
            // year.
            if ((fno.getCode().equals("019.00") && fno.getVersion() > 1 && taxPeriod.getYear() != null) ||
             (fno.getCode().equals("026.00") && taxPeriod.getYear() != null)) {
                Calendar lastDayOfYear = Calendar.getInstance();
                lastDayOfYear.set(Calendar.DAY_OF_MONTH, 31);
                lastDayOfYear.set(Calendar.MONTH, 11);
                lastDayOfYear.set(Calendar.YEAR, Integer.valueOf(taxPeriod.getYear()));

                String appDate = DateUtil.formatDate(lastDayOfYear.getTime(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
                setValueToFieldData("app_date", appDate);
            }
        
    }

    /**
     * Clears the six period fields everywhere. An app_date set from the period is left unchanged.
     */
    public void clearTaxPeriod() {
        setValueToFieldData("period_month", null);
        setValueToFieldData("period_quarter", null);
        setValueToFieldData("period_half_year", null);
        setValueToFieldData("period_year", null);
        setValueToFieldData("from_tax_period", null);
        setValueToFieldData("to_tax_period", null);
        fireStateChanged();
    }

    /**
     * Writes the value into every FieldData with the given name across all forms, sheet groups and
     * sheets, as visited by FnoDataFieldsEnumeration. There is no validation and no event, and
     * fnoData must not be null.
     */
    public void setValueToFieldData(String fieldName, String value) {
        for (FormData formData : fnoData.getFormDatas()) {
            for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
                for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
                    Enumeration<FieldData> enumeration = new FnoDataFieldsEnumeration(sheetData);
                    while (enumeration.hasMoreElements()) {
                        FieldData fieldData = enumeration.nextElement();
                        if (fieldData.getName().equals(fieldName)) {
                            fieldData.setData(value);
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes into every FormData whose name with multiplied number equals that of the field's
     * form, looking only at the first sheet group. Validation and the state change happen once
     * afterwards, even when no FormData matched.
     */
    private void setValueToAttachmentField(Field field, String value) throws ValidateException {
        String fieldName = field.getFieldName();
        String formNameToFind = field.getSheet().getSheetGroup().getParentForm().getNameWithMultipliedNumber();
        for(FormData formData: fnoData.getFormDatas()){
            String fullFormName = formData.getNameWithMultipliedNumber();
            if(fullFormName.equals(formNameToFind)){
               for(SheetData sheetData: formData.getSheetGroupDatas().get(0).getSheetDatas()){
                   Enumeration<FieldData> enumeration = new FnoDataFieldsEnumeration(sheetData);
                   while (enumeration.hasMoreElements()) {
                       FieldData fieldData = enumeration.nextElement();
                       if(fieldData.getName().equals(fieldName)){
                        fieldData.setData(value);
                       }
                    }
               }
            }
        }
        checkField(field, value);
        fireStateChanged();
    }

    /**
     * Collects every Field with the given name from the main form, then each attachment followed
     * by its additional forms. Within a sheet, row fields come before sheet-level fields.
     */
    public List<Field> findFieldsByName(String name) {
        List<Field> fields = new ArrayList<Field>();
        MainForm mainForm = fno.getMainForm();
        fields.addAll(collectFieldsFromForm(mainForm, name));
        for (AttachmentForm attForm : mainForm.getAttachmentForms()) {
            fields.addAll(collectFieldsFromForm(attForm, name));
            for (AdditionalForm addForm : attForm.getAdditionalForms()) {
                fields.addAll(collectFieldsFromForm(addForm, name));
            }
        }
        return fields;
    }

    /**
     * Row fields are gathered before sheet-level fields within each sheet. A field listed both in
     * a row and on the sheet would be added twice.
     */
    private List<Field> collectFieldsFromForm(Form form, String name) {
        List<Field> fields = new ArrayList<Field>();
        for (Sheet sheet : form.getSheetGroup().getSheets()) {
            for (Row row : sheet.getRows()) {
                for (Field field : row.getFields()) {
                    if (field.getFieldName().equals(name)) {
                        fields.add(field);
                    }
                }
            }
            for (Field field : sheet.getFields()) {
                if (field.getFieldName().equals(name)) {
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /**
     * In the designer the locale name comes from the "rep.locale" client attribute. Otherwise it
     * is KZT for a Kazakh locale and RUS for anything else.
     */
    public String getLocalization() {
        if (ClientContext.getInstance().isDesigner()) {
            return (String) ClientContext.getInstance().getAttribute("rep.locale");
        } else if (LocaleUtil.isKazakhLocale(LocaleUtil.getLocale())) {
            return Localizations.KZT.name();
        } else {
        return Localizations.RUS.name();
    }
    }

    /**
     * Adds a row to the opened form's structure and then a matching row to its data. The initial
     * row count is passed so the helper can place the new data row within the repeating groups.
     */
    public void addRow(Integer sheetIndex) {
        Form form = getOpenedForm();
        FnoHelper.addRowSheetGroup(form);
        FormData formData = getForms().get(form);
        FnoDataHelper.addRowSheetGroupData(formData, sheetIndex, getInitialRowCountForOpenedForm());
    }

    /**
     * Delegates the move to FnoDataHelper with the form code and the initial row count; the
     * structure is not touched.
     */
    public void moveRowData(Integer focusedRowPosition) {
        Form form = getOpenedForm();
        FormData formData = getForms().get(form);
        FnoDataHelper.moveRowData(form.getCode(), formData, focusedRowPosition, getInitialRowCountForOpenedForm());
    }

    /**
     * Acts only while the form has more rows than its initial count. The data loses the row at
     * rowIndex while the structure drops a row through removeLastRow, and auto-enumerated fields
     * are then renumbered.
     */
    public void removeRow(int rowIndex) {
        Form form = getOpenedForm();
        int rowCont = FnoHelper.getRowCount(form);
        int minRowCount = getInitialRowCountForOpenedForm();
        if (rowCont > minRowCount) {
            FormData formData = FnoDataHelper.getFormDataByNameAndMultiplicityNumber( getFnoData(), form.getFormName(), form.getMultipliedNumber());
            FnoDataHelper.removeRow(formData, rowIndex);
            FnoHelper.removeLastRow(form);
            reEnumerateRowsOnCurrentForm();
        }
    }

    /**
     * Trims both the data and the structure back to the initial row count and renumbers
     * auto-enumerated fields. It does nothing if the form is already at or below that count.
     */
    public void removeAllRows() {
        int minRowCount = getInitialRowCountForOpenedForm();
        Form form = getOpenedForm();
        int rowCont = FnoHelper.getRowCount(form);

        if (rowCont > minRowCount) {
            FormData formData = FnoDataHelper.getFormDataByNameAndMultiplicityNumber( getFnoData(), form.getFormName(), form.getMultipliedNumber());
            FnoDataHelper.removeAllRows(formData, minRowCount);
            FnoHelper.removeAllRows(form, minRowCount);
            reEnumerateRowsOnCurrentForm();
        }
    }

    /**
     * Looks only at sheet-level field lists and returns the first Field with that name, or null.
     */
    private Field findFieldOnForm(String name, Form form) {
        for (Sheet s : form.getSheetGroup().getSheets()) {
            for (Field field : s.getFields()) {
                if (field.getFieldName().equals(name)) {
                    return field;
                }
            }
        }
        return null;
    }

    /**
     * Resets every FieldData on every SheetData named openedSheetName, in all sheet groups of the
     * opened form. A field is reset when notClearRegData is false, in the designer, when the field
     * is editable, or when it is marked to be cleared anyway. Checkboxes become "false". Other
     * fields take their default from FnoDataHelper, or become empty when none applies. Afterwards
     * all invalid marks are dropped, not only this sheet's, and listeners are notified.
     */
    public void clearCurrentSheet(boolean notClearRegData, String openedSheetName) {
        FormData formData = forms.get(getOpenedForm());
        AbstractFieldsEditingManager fieldsEditingManager = AbstractFieldsEditingManager.getInstance(mode, fno);
        for (SheetGroupData sgd : formData.getSheetGroupDatas()) {
            for (SheetData sd : sgd.getSheetDatas()) {
                if (sd.getName().equals(openedSheetName)) {
                    Enumeration<FieldData> enumeration = new FnoDataFieldsEnumeration(sd);
                    while (enumeration.hasMoreElements()) {
                        FieldData fieldData = enumeration.nextElement();
                        if (!notClearRegData || ClientContext.getInstance().isDesigner()	//if designer allow to clear, do not check
                                || fieldsEditingManager.isEditable(fieldData.getName())
                                || AbstractFieldsEditingManager.isClearedAnyway(fieldData.getName())) {
                            //find field by name
                            Field field = findFieldOnForm(FnoDataHelper.getFieldName(fieldData), getOpenedForm());
                            FieldType type = null;
                            if(field != null){
                                type = field.getType();
                            }
                            if(type != null && (type.equals(FieldType.CHECKBOX) || type.equals(FieldType.TCHECKBOX))){
                                fieldData.setData(Boolean.FALSE.toString());
                            
                            }
                            else {
                                if (!FnoDataHelper.resetToDefault(fieldData, field)) {
                            fieldData.setData("");
                        }
                    }
                    }
                    }
                }
            }
        }
        invalidFields.clear();
        fireStateChanged();
    }

    /**
     * Fires first and then clears state, so a ChangeState passed to dataUpdated(ChangeState) is
     * visible to listeners only during this notification.
     */
    public void dataUpdated() {
        fireStateChanged();
        state = null;
    }
    
    public void dataUpdated(ChangeState state) {
        this.state = state;
        dataUpdated();
    }
    
    public ChangeState getState() {
        return state;
    }

    /**
     * The three overloads pass a FieldData, a FieldDataLarge with its row number, or a raw string
     * to the same validator.
     */
    public void checkField(Field field, FieldData fieldData) throws ValidateException {
        fieldValidator.checkField(field, fieldData);
    }

    public void checkField(Field field, FieldDataLarge fieldData, int rowNumber) throws ValidateException {
        fieldValidator.checkField(field, fieldData, rowNumber);
    }

    public void checkField(Field field, String value) throws ValidateException {
        fieldValidator.checkField(field, value);
    }

    public void setFieldValidator(LargeCheckerByScriptWrapper fieldValidator) {
        this.fieldValidator = fieldValidator;
    }

    /**
     * Clones a new copy of the given 1-based appendix and builds empty data for it. Outside the
     * designer, values of non-editable fields in the first sheet group of every existing form are
     * copied in, except those marked not to copy; later forms override earlier ones with the same
     * name. page_number is set to 1 for appendices with clonable rows unless the sheet name
     * contains one of the three fragments, and to the copy count otherwise. Returns null when no
     * attachment could be cloned.
     */
    public FormData addAttachmentFormData(int appendixNumber) {
        AttachmentForm attachmentForm = addAttachmentForm(appendixNumber);
        if (attachmentForm != null) {
            FormData formData = createFilledFormData(attachmentForm);
            HashMap<String, String> regData = new HashMap<String, String>();
            // The new data is bound here but added to fnoData only at the end, so its own blank
            // fields are not collected as copy sources.
            forms.put(attachmentForm, formData);
            AbstractFieldsEditingManager fieldsEditingManager = AbstractFieldsEditingManager.getInstance(mode, fno);
            if (!ClientContext.getInstance().isDesigner()) {
                //collect not editable fields from existing forms
            for (FormData fd : fnoData.getFormDatas()) {
                for (SheetData sd : fd.getSheetGroupDatas().get(0).getSheetDatas()) {
                    for (FieldData fld : sd.getFieldDatas()) {
                            if (!fieldsEditingManager.isEditable(fld.getName())
                                    && !AbstractFieldsEditingManager.doNotCopyFieldData(fld.getName())) {
                            regData.put(fld.getName(), fld.getData());
                        }
                    }
                }
            }
            }

            if (!regData.isEmpty()) {
                for (SheetData sd : formData.getSheetGroupDatas().get(0).getSheetDatas()) {
                    for (FieldData fld : sd.getFieldDatas()) {
                        // Null source values are treated as absent and do not overwrite the new
                        // field.
                        if (regData.get(fld.getName()) != null) {	//copy collected fields such as name, address, etc.
                            fld.setData(regData.get(fld.getName()));
                        }
                        if (fld.getName().equals("page_number")) {
                            if(attachmentForm.isRowClonable()
                                      && !sd.getName().contains(PRIL_320_02) && !sd.getName().contains(PRIL_300_09) && !sd.getName().contains(PRIL_871_01)){
                                setPageNumberOne(fld);
                            }
                            else{
                            setPageNumber(fld, appendixNumber);
                        }
                    }
                }
            }
            }

            fnoData.addFormData(formData);
            // Stores the updated copy count for this appendix in the data as well, so the saved
            // data carries it.
            FnoDataHelper.fillAppendixPageCount(fnoData, appendixNumber, getAppendixPageCount(appendixNumber));
            return formData;
        }
        return null;
    }

    /**
     * The attachment's index is captured before removal so renumbering can start at the same
     * position. The matching data is found by form name and multiplied number; the counter is then
     * lowered and saved to the data, later copies are renumbered, and the main form is opened. If
     * no data matches, the form is still removed from the structure but nothing else changes.
     */
    public void removeAttachmentForm(AttachmentForm attForm, int attNumber) {
        int removedAttachInd = fno.getMainForm().getAttachmentForms().indexOf(attForm);
        fno.getMainForm().removeAttachedForm(attForm);
        for (int i = 0; i < fnoData.getFormDatas().size(); i++) {
            FormData formData = fnoData.getFormDatas().get(i);
            if (formData.getName().equals(attForm.getFormName())
                            && formData.getMultipliedNumber() == attForm.getMultipliedNumber()) {
                fnoData.removeFormData(formData);
                forms.remove(attForm);
                appendixPageCount[attNumber - 1]--;
                FnoDataHelper.fillAppendixPageCount(fnoData, attNumber, getAppendixPageCount(attNumber));
                renumberAddedAttachments(removedAttachInd, i, attForm.getFormName());
                setOpenedForm(fno.getMainForm());
                fireTreeChanged();
                return;
            }
        }
    }

    /**
     * After a removal, both iterators start at the position the removed entry held, so only later
     * entries shift. Every later FormData whose name starts with the removed name loses one from
     * its multiplied number, and data with exactly that name also has its page number lowered.
     * Later attachments titled base + marker + N are retitled with N - 1 and lose one from their
     * multiplied number, for example copy 3 becomes copy 2.
     */
    private void renumberAddedAttachments(int removedAttachInd, int removedAttachDataInd, String removedAttachName) {
        ListIterator<FormData> attachDataIterator = fnoData.getFormDatas().listIterator(removedAttachDataInd);
        ListIterator<AttachmentForm> attachIterator = fno.getMainForm().getAttachmentForms().listIterator(removedAttachInd);
        while (attachDataIterator.hasNext()) {
            FormData attachData = attachDataIterator.next();
            if (attachData.getName().startsWith(removedAttachName)) {
                if (attachData.getName().equals(removedAttachName)) {
                    decrementPageNum(attachData);
                }
                attachData.setMultipliedNumber(attachData.getMultipliedNumber() - 1);
            }
        }
        while (attachIterator.hasNext()) {
            AttachmentForm attach = attachIterator.next();
            if (attach.getFormName().startsWith(removedAttachName)) {
                String[] title = attach.getTitle().split(attachment_title);
                if (title.length == 2) {
                    FormData formData = forms.get(attach);
                    // The form is taken out of the map before its title changes and put back
                    // afterwards, keeping its data bound under the updated key.
                    forms.remove(attach);
                    int pageNum = Integer.valueOf(title[1]);
                    attach.setTitle(title[0] + attachment_title + (--pageNum));
                    formData.setName(attach.getFormName());
                    forms.put(attach, formData);
                }
                attach.setMultipliedNumber(attach.getMultipliedNumber() - 1);
            }
        }
    }

    /**
     * Copies of each appendix sit next to each other in fno's attachment list, and
     * appendixPageCount holds how many there are. firstAppendixPage is the sum of counts before
     * this appendix and lastAppendixPage adds this appendix's count. For example, counts 2, 1, 3
     * and appendix 3 give 3 and 6. The template is the baseline form matching the first copy,
     * cloned with rows sorted. The copy goes right after the last existing copy, or at the end of
     * the list. Returns null when there are no attachments or cloning fails.
     */
    private AttachmentForm addAttachmentForm(int appendixNumber) {
        if (fno.getMainForm().getAttachmentForms().size() > 0) {
            try {
                int firstAppendixPage = 0;
                int lastAppendixPage = 0;
                for (int i = 0; i < appendixNumber; i++) {
                    lastAppendixPage += getAppendixPageCount(i + 1);
                    if (i < appendixNumber - 1) {
                        firstAppendixPage += getAppendixPageCount(i + 1);
                    }
                }
                Form etalon = FnoHelper.findEtalonForm(baseFno, (Form) fno.getMainForm().getAttachmentForms().get(firstAppendixPage));
                AttachmentForm emptyEtalon = (AttachmentForm) etalon.clone();
                
                for (Sheet sheet : emptyEtalon.getSheetGroup().getSheets()) {
                    Collections.sort(sheet.getRows(), new RowComparator());
                }
                AttachmentForm attachmentForm = emptyEtalon;

                // For the first clone the last copy is the untitled original, giving 1, so the
                // clone gets multiplied number 1 and title suffix 2. The next clone reads 2 from
                // that title and becomes multiplied number 2 with suffix 3.
                int lastAttachNumber = getLastAddedAttachmentNumber(firstAppendixPage, appendixNumber);
                if (lastAttachNumber != 0) {
                    attachmentForm.setMultipliedNumber(lastAttachNumber);
                    attachmentForm.setTitle(attachmentForm.getTitle() + attachment_title + (lastAttachNumber + 1));
                }
                // The counter is raised before insertion, and setPageNumber reads it afterwards
                // for the new copy.
                appendixPageCount[appendixNumber - 1]++;
                if (lastAppendixPage < fno.getMainForm().getAttachmentForms().size()) {
                    fno.getMainForm().insertAttachmentForm(attachmentForm, lastAppendixPage);
                } else {
                    fno.getMainForm().addAttachmentForm(attachmentForm);
                }
                changeEditableToSheets(attachmentForm);
                fireTreeChanged();
                return attachmentForm;
            } catch (CloneNotSupportedException e) {
                LOGGER.debug(e.getMessage());
            }
        }
        return null;
    }

    /**
     * Reads the last copy of the appendix at offset + count - 1 and returns the number after the
     * title marker, or 1 when the title has no marker. It returns 0 only for a null entry or
     * title, which leaves the clone's multiplied number and title untouched.
     */
    private int getLastAddedAttachmentNumber(int offset, int appendixNumber) {
        AttachmentForm attach = fno.getMainForm().getAttachmentForms().get(offset + getAppendixPageCount(appendixNumber) - 1);
        if (attach != null) {
            String title = attach.getTitle();
            if (title != null) {
                int addedAttachInd = title.lastIndexOf(attachment_title);
                if (addedAttachInd > -1) {
                    return Integer.valueOf(title.substring(addedAttachInd + attachment_title.length()));
                }
                return 1;
            }
        }
        return 0;
    }

    /**
     * Creates a new event for each listener. This path is not affected by skipStateChange.
     */
    private void fireFieldDataChanged(Field field, String fieldData) {
        for (FieldChangeListener listener : fieldChangeListenersList) {
            listener.fieldChanged(new FieldChangedEvent(this, field, fieldData));
        }
    }

    public void addFieldChangeListener(FieldChangeListener listener) {
        fieldChangeListenersList.add(listener);
    }

    public void setFormAddListenerList(List<FormAddListener> formAddListenerList) {
        this.formAddListenerList = formAddListenerList;
    }

    public List<FormAddListener> getFormAddListenerList() {
        return formAddListenerList;
    }

    /**
     * appendixNumber is 1-based; values outside 1 to the array length throw
     * ArrayIndexOutOfBoundsException.
     */
    public int getAppendixPageCount(int appendixNumber) {
        return appendixPageCount[appendixNumber - 1];
    }
    
    /**
     * Spreads the taxpayer name across fields numbered 1 to N with the given prefix, cutting it to
     * each TextField's length. The last field takes the remainder even if it is longer. For
     * example, lengths 10, 10, 10 and a 25-character name give 10, 10 and 5 characters. Fields
     * after the name runs out are set to empty strings. The map keys must run from 1 to N, and
     * taxpayerProfile must not be null.
     */
    private void setValueToNameFieldData(Map<String, FieldData> nameFieldData, Map<String, Field> nameFields,
                    String payerNameField) {
        int nameFieldCount = nameFields.size();

        String payerName = taxpayerProfile.getTaxPayerName();
        
        if (!StringUtil.isEmptyString(payerName)) {
            for (int i = 1; i <= nameFieldCount; i++) {
                Field field = nameFields.get(payerNameField + i);
                TextField tField = (TextField) field;
                FieldData fieldData = nameFieldData.get(payerNameField + i);
                if (payerName.length() > tField.getLength() && i < nameFieldCount) {
                    fieldData.setData(payerName.substring(0, tField.getLength()));
                    payerName = payerName.substring(tField.getLength());
                } else {
                    fieldData.setData(payerName);
                    payerName = "";
                }
            }
        }
    }
    
    /**
     * Copies profile values into known field names, and only non-null profile values overwrite.
     * id_buyer prefers the BIN and falls back to the RNN. Both date and date_v get the VAT
     * registration date with dots. submit_date always gets today's date, even without a profile.
     */
    private void setValueToFieldData(FieldData fieldData) {
        if(fieldData == null){
            return;
        }
        String fieldName = fieldData.getName();

        if (taxpayerProfile != null) {
            if (fieldName.equals("id_buyer")) {
                if (taxpayerProfile.getBin() != null) {
                    fieldData.setData(taxpayerProfile.getBin());
                } else if (taxpayerProfile.getRnn() != null) {
                    fieldData.setData(taxpayerProfile.getRnn());
                }
            }
            if (fieldName.equals("rnn")) {
                if (taxpayerProfile.getRnn() != null) {
                    fieldData.setData(taxpayerProfile.getRnn());
                }
            }
            if (fieldName.equals("iin")) {
                if (taxpayerProfile.getBin() != null) {
                    fieldData.setData(taxpayerProfile.getBin());
                }
            }
            if (fieldName.equals("oked1")) {
                if (taxpayerProfile.getOkedA() != null) {
                    fieldData.setData(taxpayerProfile.getOkedA());
                }
            }

            if (fieldName.equals("oked2")) {
                if (taxpayerProfile.getOkedB() != null) {
                    fieldData.setData(taxpayerProfile.getOkedB());
                }
            }
            if (fieldName.equals("oked3")) {
                if (taxpayerProfile.getOkedC() != null) {
                    fieldData.setData(taxpayerProfile.getOkedC());
                }
            }
            if (fieldName.equals("unit_weight1")) {
                if (taxpayerProfile.getOkedWeightA() != null) {
                    fieldData.setData(taxpayerProfile.getOkedWeightA().toString());
                }
            }
            if (fieldName.equals("unit_weight2")) {
                if (taxpayerProfile.getOkedWeightB() != null) {
                    fieldData.setData(taxpayerProfile.getOkedWeightB().toString());
                }
            }
            if (fieldName.equals("unit_weight3")) {
                if (taxpayerProfile.getOkedWeightC() != null) {
                    fieldData.setData(taxpayerProfile.getOkedWeightC().toString());
                }
            }
            if (fieldName.equals("head_name")) {
                if (taxpayerProfile.getDirectorFullName() != null) {
                    fieldData.setData(taxpayerProfile.getDirectorFullName());
                }
            }
            if (fieldName.equals("accountant_name")) {
                if (taxpayerProfile.getChiefAccountantFullName() != null) {
                    fieldData.setData(taxpayerProfile.getChiefAccountantFullName());
                }
            }
            if (fieldName.equals("filler_name")) {
                if (taxpayerProfile.getResponsiblePersonFullName() != null) {
                    fieldData.setData(taxpayerProfile.getResponsiblePersonFullName());
                }
            }
            if (fieldName.equals("series")) {
                if (taxpayerProfile.getVatRegistrationSeries() != null) {
                    fieldData.setData(taxpayerProfile.getVatRegistrationSeries());
                }
            }
            if (fieldName.equals("date")) {
                if (taxpayerProfile.getVatRegistrationDate() != null) {
                    fieldData.setData(DateUtil.formatDate(taxpayerProfile.getVatRegistrationDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
                }
            }
            if (fieldName.equals("number")) {
                if (taxpayerProfile.getVatRegistrationNumber() != null) {
                    fieldData.setData(taxpayerProfile.getVatRegistrationNumber());
                }
            }
            if (fieldName.equals("currency_code")) {
                if (taxpayerProfile.getCurrencyType() != null) {
                    fieldData.setData(taxpayerProfile.getCurrencyType().name());
                }
            }
            if (fieldName.equals("date_v")) {
                if (taxpayerProfile.getVatRegistrationDate() != null) {
                    String dateValue = DateUtil.formatDate(taxpayerProfile.getVatRegistrationDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
                    fieldData.setData(dateValue);
                }
            }
            if (fieldName.equals("t1")) {
                if (taxpayerProfile.getT1() != null) {
                    fieldData.setData(taxpayerProfile.getT1());
                }
            }
            if (fieldName.equals("t2")) {
                if (taxpayerProfile.getT2() != null) {
                    fieldData.setData(taxpayerProfile.getT2());
                }
            }
            if (fieldName.equals("t3")) {
                if (taxpayerProfile.getT3() != null) {
                    fieldData.setData(taxpayerProfile.getT3());
                }
            }
            if (fieldName.equals("t4")) {
                if (taxpayerProfile.getT4() != null) {
                    fieldData.setData(taxpayerProfile.getT4());
                }
            }
            if (fieldName.equals("t5")) {
                if (taxpayerProfile.getT5() != null) {
                    fieldData.setData(taxpayerProfile.getT5());
                }
            }
        }
        if (fieldName.equals("submit_date")) {
            String submitDate = DateUtil.formatDate(new Date(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
            fieldData.setData(submitDate);
        }
    }

    /**
     * Sets page 1 through the shared formatter, used for appendices whose rows are clonable.
     */
    private void setPageNumberOne(FieldData fieldData) {
        String numberStr = FnoDataUtil.formatPageNumber(1);
        fieldData.setData(numberStr);
    }

    /**
     * Uses the appendix's current copy count as the page number, so it must be called after that
     * count has been updated.
     */
    private void setPageNumber(FieldData fieldData, int appendixNumber) {
        String numberStr = FnoDataUtil.formatPageNumber(appendixPageCount[appendixNumber - 1]);
        fieldData.setData(numberStr);
    }

    /**
     * Lowers every non-empty page_number by one but never below 1. A non-numeric value throws
     * NumberFormatException.
     */
    private void decrementPageNum(FormData formData) {
        for (SheetGroupData sgd : formData.getSheetGroupDatas()) {
            for (SheetData sd : sgd.getSheetDatas()) {
                for (FieldData fd : sd.getFieldDatas()) {
                    if (fd.getName().equals("page_number")) {
                        String data = fd.getData();
                        if (!StringUtil.isEmptyString(data)) {
                            int pageNum = Integer.valueOf(data);
                            if (pageNum >= 2) {
                                pageNum--;
                                fd.setData(FnoDataUtil.formatPageNumber(pageNum));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Works one SheetData at a time. Payer name parts go into TreeMaps, so keys sort as
     * payer_name1, payer_name2 and so on; every other field is filled from the profile directly.
     * Name parts are written and the maps emptied before the next sheet, so each sheet splits the
     * name on its own. For FNO 270.00, fio1 to fio3 are collected too and the split uses the "fio"
     * prefix. Each name field's Field is looked up on the page whose name matches the SheetData.
     */
    private void setValueToSheetGroupData(SheetGroupData group) {
        Map<String, FieldData> nameFieldData = new TreeMap<String, FieldData>();
        Map<String, Field> nameFields = new TreeMap<String, Field>();

        Iterable<SheetData> sheets = group.getSheetDatas();

        String payerNameField = "270.00".equals(fno.getCode()) ? "fio" : "payer_name";
        
        for (SheetData sheetData : sheets) {
            Iterable<FieldData> fields = sheetData.getFieldDatas();
            for (FieldData fieldData : fields) {
                if (fieldData.getName().equals("payer_name1") || fieldData.getName().equals("payer_name2")
                    || fieldData.getName().equals("payer_name3") ||
                         ("270.00".equals(fno.getCode()) && (fieldData.getName().equals("fio1") ||
                        fieldData.getName().equals("fio2") 
                        || fieldData.getName().equals("fio3")))) {
                    nameFieldData.put(fieldData.getName(), fieldData);
                    Field field = FnoDOMUtil.findNonTableFildOnPage(FnoDOMUtil.findPageByName(fno, sheetData.getName()),
                                    fieldData.getName());
                    nameFields.put(fieldData.getName(), field);
                } else {
                    setValueToFieldData(fieldData);
                }
            }
            if (!nameFieldData.isEmpty()) {
                setValueToNameFieldData(nameFieldData, nameFields, payerNameField);
                nameFieldData.clear();
                nameFields.clear();
            }
        }

    }

    /**
     * Notifies listeners in list order that the set of attachments changed.
     */
    private void fireTreeChanged() {
        for (FormAddListener listener : formAddListenerList) {
            listener.formAdded();
        }
    }

    /**
     * Sets  field data from taxpayereProfile
     */
    public void setValueFromTaxpayerProfile() {
        // Walks every sheet group of every form, so repeated groups and cloned attachments are all
        // filled from the profile.
        Iterable<FormData> allForms = this.fnoData.getFormDatas();
        for (FormData formData : allForms) {
            Iterable<SheetGroupData> groups = formData.getSheetGroupDatas();
            for (SheetGroupData sheetGroup : groups) {
                setValueToSheetGroupData(sheetGroup);
            }
        }
    }

    public void setTaxpayerProfile(TaxPayerProfile taxpayerProfile) {
        this.taxpayerProfile = taxpayerProfile;
    }

    //---------Пары Field - FieldData ---------------------------------------

    /**
     * This class is a wrapper of Field and FieldData.
     */
    public static class FieldPair {
        /**
         * The pair is fixed at construction; neither reference is ever reassigned.
         */
        private Field field = null;
        private FieldData fiedData = null;

        /**
         * Constructor of the FieldPair object
         *
         * @param field
         * @param fiedData
         */
        public FieldPair(Field field, FieldData fiedData) {
            this.field = field;
            this.fiedData = fiedData;
        }

        /**
         * Gets the fiedData attribute of the FieldPair object
         *
         * @return fiedData
         */
        public FieldData getFiedData() {
            return fiedData;
        }

        /**
         * Gets the field attribute of the FieldPair object
         *
         * @return field
         */
        public Field getField() {
            return field;
        }

    }

    /**
     * This class is an iterator that consequentally iterates all  corresponding FieldPairs, i.e.
     * the same Form, the same Sheet, the same row, different number of instance of FormData --
     * fnoData-level for every Field  - corresponding FieldData on FnoData is iterated.
     *
     * Uses fnoData object.
     *
     */
    public static class FieldPairEnumeration implements Enumeration<FieldPair> {
        /** Container for all the forms data */
        private FnoData fnoData = null;

        /** Iteration on forms and iteration of each form.*/
        private Enumeration<FieldPair> innerEnum = null;
        /**
         * Iterates all the forms of the fno
         * by stripping auxilary elements of FNO structure.
         */
        private FormEnumeration forms = null;

        /**
         * Constructor - filter Enumeration on Form by FnoData Present (has corresponding FormData)
         *
         * @param fnoData
         * @param fno
         */
        public FieldPairEnumeration(FnoData fnoData, FNO fno) {
            // Starts with a StartEnumeration so the first form is chosen on the first
            // hasMoreElements or nextElement call rather than in the constructor. Forms are
            // visited in FormEnumeration order, and each is paired with the FormData that has the
            // same name and multiplied number.
            this.fnoData = fnoData;
            this.forms = new FormEnumeration(fno);
            this.innerEnum = new StartEnumeration();
        }

        /**
         * Returns true if this enumeration object contains more elements; false otherwise.
         * @see java.util.Enumeration
         */
        public boolean hasMoreElements() {
            // Moves to at most one further form per call. When that form has no matching data it
            // gets a DumbEnumeration, and the call returns false.
            if (!innerEnum.hasMoreElements()) {
                resetEnum();
                return (innerEnum != null && innerEnum.hasMoreElements());
            } else {
                return true;
            }
        }

        /**
         * Returns a new FieldPair
         * @see java.util.Enumeration
         */
        public FieldPair nextElement() {
            // Calls hasMoreElements first, so the move to the next form happens here too. Once
            // everything is visited it throws NoSuchElementException.
            if (hasMoreElements()) {
                return innerEnum.nextElement();
            }
            throw new java.util.NoSuchElementException(" All fields are visited. ");
        }

        /**
         * Matches by form name and multiplied number, so each cloned attachment copy finds its own
         * data. Returns null when none fits.
         */
        private FormData findAppropriateFormData(Form form) {
            List<FormData> formDatas = fnoData.getFormDatas();
            for (FormData current : formDatas) {
                if (current.getName().equals(form.getFormName())
                        && (form.getMultipliedNumber() == current.getMultipliedNumber())) {

                    return current;
                }
            }
            return null;
        }

        /**
         * Get inner enumeration of FieldPari objects.
         */
        private void resetEnum() {
            // Replaces innerEnum with the next form's pair enumeration. When the form has no data
            // or no forms remain, it uses a DumbEnumeration whose message is reported if
            // nextElement is called.
            if (forms.hasMoreElements()) {
                Form form = forms.nextElement();
                FormData formData = findAppropriateFormData(form);
                if (formData != null) {
                    innerEnum = new FieldPairsOnFormEnumeration(form, formData);
                } else {
                    innerEnum = new DumbEnumeration(" Structures of Fno and Fnodata are differents. ");
                }
            } else {
                innerEnum = new DumbEnumeration(" Forms are visited. ");
            }
        }

        /**
         * Enumeration on all forms of one FNO object.
         * Place of all forms: MainForm + following AttachedForms, each followed with own AddtionalForms
         *
         */
        private static class FormEnumeration implements Enumeration<Form> {
            private Iterator<AttachmentForm> currentAttachmentsIterator = null;
            private Iterator<AdditionalForm> currentAdditionalIterator = null;
            private Form currentForm = null;

            /**
             * Visits the main form, then each attachment followed by its own additional forms. A
             * structure without a main form yields nothing.
             */
            public FormEnumeration(FNO fno) {
                MainForm mainform = fno.getMainForm();
                currentForm = mainform;
                if (currentForm != null) {
                    currentAttachmentsIterator = mainform.getAttachmentForms().iterator();
                }
            }

            public boolean hasMoreElements() {
                return currentForm != null;
            }

            public Form nextElement() {
                if (currentForm != null) {
                    Form returnedForm = currentForm;
                    nextForm();
                    return returnedForm;
                } else {
                    throw new java.util.NoSuchElementException(" No more unvisited forms. ");
                }
            }

            /**
             * A null additional iterator means the current form is the main form or an attachment
             * whose additional forms are used up, so the next attachment is taken. The recursion
             * happens once, to fall back from finished additional forms to the next attachment.
             */
            private void nextForm() {
                if (currentAdditionalIterator == null) {
                    if (currentAttachmentsIterator.hasNext()) {
                        AttachmentForm af = currentAttachmentsIterator.next();
                        currentForm = af;
                        currentAdditionalIterator = af.getAdditionalForms().iterator();
                    } else {
                        currentForm = null;
                    }
                } else {
                    if (currentAdditionalIterator.hasNext()) {
                        currentForm = currentAdditionalIterator.next();
                    } else {
                        currentAdditionalIterator = null;
                        nextForm();
                    }
                }
            }

        }

        /**
         * Starter enumeration: on first access it replaces the inner enumeration
         * with the enumeration of the first form and delegates to it.
         *
         * @see java.util.Enumeration
         */
        private class StartEnumeration implements Enumeration<FieldPair> {
            /**
             * Returns true if this enumeration object contains more elements; false otherwise.
             * @see java.util.Enumeration
             */
            public boolean hasMoreElements() {
                // The first call replaces innerEnum with the first form's enumeration and
                // delegates to it. This object is never used again after that.
                resetEnum();
                return innerEnum.hasMoreElements();
            }

            /**
             * Returns a new FieldPair
             * @see java.util.Enumeration
             */
            public FieldPair nextElement() {
                resetEnum();
                return innerEnum.nextElement();
            }

        }
    }

    /**
     * Enumeration of 0 elements.
     * Its message is reported when nextElement() is called.
     *
     */
    static class DumbEnumeration implements Enumeration<FieldPair> {
        private String message = null;

        /**
         * Always empty. nextElement throws NoSuchElementException carrying the stored message.
         */
        public DumbEnumeration(String message) {
            this.message = message;
        }

        /**
         * Returns true if this enumeration object contains more elements; false otherwise.
         * @see java.util.Enumeration
         */
        public boolean hasMoreElements() {
            return false;
        }

        /**
         * Returns a new FieldPair
         * @see java.util.Enumeration
         */
        public FieldPair nextElement() {
            throw new NoSuchElementException(message);
        }
    }

    /**
     * Iterator on all fieldPairs on all sheets on one form.
     *
     *
     */
    public static class FieldPairsOnFormEnumeration implements Enumeration<FieldPair> {
        /** Sheets iterator */
        private Iterator<Sheet> sheets = null;
        /** Current sheet */
        private Sheet sheet = null;
        private FormData formData = null;
        /** Iteration on sheet and iteration of each sheel.*/
        private Enumeration<FieldPair> innerEnum = null;

        /**
         * true, if there are more sheets, not iterated yet.
         *
         *
         * @return true if more
         */
        private boolean hasNextSheet() {
            return sheets.hasNext();
        }

        /**
         *  Set current sheet and Enumeration to iterate on its fields.
         */
        private void setNextSheet() {
            sheet = sheets.next();
            innerEnum = new FieldpairsOnSheetEnimeration(sheet, formData);
        }

        /**
         * Constructor
         *
         * @param form Form to traverse
         * @param formData form data, containing all fields data.
         */
        public FieldPairsOnFormEnumeration(Form form, FormData formData) {
            // The StartEnumeration picks the first sheet lazily; after that hasMoreElements moves
            // through the remaining sheets.
            this.formData = formData;
            this.sheets = form.getSheetGroup().getSheets().iterator();
            this.innerEnum = new StartEnumeration();
        }

        /**
         * Returns true if this enumeration object contains more FieldPairs; false otherwise.
         * @see java.util.Enumeration
         */
        public boolean hasMoreElements() {
            // Moves to at most one new sheet per call, so an empty sheet followed by non-empty
            // ones makes this call return false.
            if (!innerEnum.hasMoreElements()) {
                if (hasNextSheet()) {
                    setNextSheet();
                    return innerEnum.hasMoreElements();
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }

        /**
         * Returns next FieldPair immediately
         * @see java.util.Enumeration
         */
        public FieldPair nextElement() {
            // Does not move to a new sheet by itself, so hasMoreElements must be called first once
            // the current sheet is exhausted.
            if (innerEnum.hasMoreElements()) {
                return innerEnum.nextElement();
            }
            throw new java.util.NoSuchElementException(" All sheets on this form iterated. ");
        }

        /**
         * Starter enumeration: on first access it replaces the inner enumeration
         * with the enumeration of the first sheet and delegates to it.
         *
         * @see java.util.Enumeration
         */
        private class StartEnumeration implements Enumeration<FieldPair> {
            /**
             * Returns true if this enumeration object contains more elements; false otherwise.
             * @see java.util.Enumeration
             */
            public boolean hasMoreElements() {
                // On first use the first sheet's enumeration replaces this starter, and the call
                // is answered by it.
                setNextSheet();
                return innerEnum.hasMoreElements();
            }

            /**
             * Returns a new FieldPair
             * @see java.util.Enumeration
             */
            public FieldPair nextElement() {
                setNextSheet();
                return innerEnum.nextElement();
            }

        }

    }

    /**
     * This is iterator on correspondings fields of one sheet.
     * Throws IllegalStateException when the structures of FNO and FNODATA do not correspond.
     *
     *
     */
    public static class FieldpairsOnSheetEnimeration implements Enumeration<FieldPair> {
        /** Current sheet */
        private Sheet sheet = null;
        /** Current SheetData.  This will be used only for generation new enumerations*/
        private SheetData sheetData = null;
        /** Rows in sheet */
        private Iterator<Row> rowIterator = null;
        /** Rows in SheetData */
        private Iterator<RowData> rowDataIterator = null;
        /** Current SheetGroup */
        private SheetGroupData currentGroup = null;
        /** Inner enumeration */
        private Enumeration<FieldPair> innerEnumeration = null;
        /** ietarator for groups */
        private Iterator<SheetGroupData> sheetGroupDataIterator = null;

        /**
         * Constructor
         *
         * @param sheet Sheet to iterate on.
         * @param formData Form data containing the sheet data
         */
        FieldpairsOnSheetEnimeration(Sheet sheet, FormData formData) {
            // Yields the sheet-level pairs from this sheet's data in the first group, then pairs
            // each Row of the Sheet with the next RowData. When a group's rows run out it
            // continues into the same-named sheet of the next group. This works because loading
            // the data added as many structure rows as the extra groups hold.
            this.sheet = sheet;
            List<Row> rows = sheet.getRows();
            if (rows != null) {
                this.rowIterator = rows.iterator();
            }
            List<SheetGroupData> sheetGroups = formData.getSheetGroupDatas();
            sheetGroupDataIterator = sheetGroups.iterator();
            innerEnumeration = new StarterPairEnumeration();

        }

        /**
         * Returns corresponding sheetData from the current group.
         *
         * @param sheet Sheet to find corresponding one
         * @return corresponding sheetData
         * @throws IllegalStateException
         *              when there are no such sheet in the current group. In case FormData structure
         *              differs from structure of Form.
         */
        private SheetData findSheetDataBySheet(Sheet sheet) {
            // Looks up the SheetData by page name in the current group. It throws
            // IllegalStateException when the group has no such sheet.
            List<SheetData> datas = currentGroup.getSheetDatas();

            for (SheetData current : datas) {
                if (current.getName().equals(sheet.getPageName())) {
                    return current;
                }
            }
            throw new IllegalStateException(" Mismatch of FnoData structure: sheet with name \""
                    + sheet.getPageName() + "\" is missed.");

        }

        /**
         * Returns true if this enumeration object contains more FieldPair objects
         * @see java.util.Enumeration
         */
        public boolean hasMoreElements() {
            // When the current row or the sheet fields are used up, it pairs the next structure
            // Row with the next RowData. It throws IllegalStateException when the structure has
            // more rows than the data.
            boolean result = innerEnumeration.hasMoreElements();
            if (!result && rowIterator.hasNext()) {
                Row row = rowIterator.next();
                RowData rowData = nextRowData();
                if (rowData != null) {
                    innerEnumeration = new RowFieldEnumeration(row, rowData);
                } else {
                    throw new IllegalStateException("Mismatch of FnoData structure:current row has not corresponded ");
                }
                return innerEnumeration.hasMoreElements();
            } else {
                return result;
            }
        }

        /**
         * Returns the next row data, moving on to the next sheet group when the current one is exhausted.
         */
        private RowData nextRowData() {
            // When the current group's rows are exhausted, it moves to the next sheet group, finds
            // the same-named SheetData and continues there. It returns null only after the last
            // group.
            if (rowDataIterator.hasNext()) {
                return rowDataIterator.next();
            } else {
                if (sheetGroupDataIterator.hasNext()) {
                    currentGroup = sheetGroupDataIterator.next();
                    sheetData = findSheetDataBySheet(sheet);
                    rowDataIterator = sheetData.getRowDatas().iterator();
                    return nextRowData();
                }
            }
            return null;
        }

        /**
         * Return next FieldPair
         * @see java.util.Enumeration
         */
        public FieldPair nextElement() {
            // Does not advance to the next row; hasMoreElements must be called to move on.
            return innerEnumeration.nextElement();
        }

        /**
         * Common base for fields enumerations of FnoData.
         * This enumeration stores the current FieldData, the iterator for Fields
         * and the corresponding FieldData set. It does not know
         * what exact set of Fields enumerated. They can be Fields on  Sheet, or only on Row.
         *
         *
         */
        abstract static class FieldEnumeration implements Enumeration<FieldPair> {
            /** Last found field data */
            protected FieldData fieldData = null;
            /** Iterator for sequential enumeration through Fields.*/
            protected Iterator<Field> fieldsIterator = null;

            /** Field data to search in */
            protected Set<FieldData> fieldDatas = null;

            /**
             * Find FieldData  corresponding to Field
             *
             * @param field Field to find corresponding FieldData
             * @exception IllegalStateException FnoDatastructure does not correspond to Fno fields structure.
             * @return corresponding FieldData
             */
            protected FieldData findFieldData(Field field) {
                // Linear search by name. A missing counterpart throws IllegalStateException naming
                // the page and field.
                for (FieldData currFieldData : fieldDatas) {
                    if (currFieldData.getName().equals(field.getFieldName())) {
                        return currFieldData;
                    }
                }
                throw new IllegalStateException(" Mismatch of FnoData structure: field "
                        + field.getSheet().getPageName() + "." + field.getFieldName() + " has not corresponding data.");

            }

            /**
             * Returns true if this enumeration object contains more FieldPairs; false otherwise.
             * @see java.util.Enumeration
             */
            public boolean hasMoreElements() {
                return fieldsIterator.hasNext();
            }

            /**
             * Creates FieldPair by Field.
             *
             * @param field Field in attributes - to correspond FieldData
             * @return ready FieldPair
             */
            protected FieldPair createByField(Field field) {
                // Remembers the found data in fieldData as well as returning the pair. Pairing
                // fails with IllegalStateException when no counterpart exists.
                fieldData = findFieldData(field);
                return new FieldPair(field, fieldData);
            }

        }

        /**
         * Enumeration of the sheet's Field-s. This will skip
         *  field, that are attached to row
         *
         *
         */
        static class FormFieldEnumeration extends FieldEnumeration {
            private Field nextUnvisitedField = null;

            /**
             * Sheet field lists may contain fields that belong to rows; those are skipped so only
             * sheet-level fields are paired, one field ahead.
             */
            FormFieldEnumeration(Sheet sheet, SheetData sheetData) {
                this.fieldsIterator = sheet.getFields().iterator();
                this.fieldDatas = sheetData.getFieldDatas();
                skipFieldsInRows();
            }

            /**
             * Returns true if this enumeration object contains more FieldPairs; false otherwise.
             * @see java.util.Enumeration
             */
            @Override
            public boolean hasMoreElements() {
                return nextUnvisitedField != null;
            }

            /**
             * find nextUnvisitedFiend  - which does not connected with Row.
             */
            protected void skipFieldsInRows() {
                // Recurses once for each row-bound field it skips, leaving nextUnvisitedField at
                // the next sheet-level field or null at the end.
                if (fieldsIterator.hasNext()) {
                    nextUnvisitedField = fieldsIterator.next();
                    if (nextUnvisitedField.getRow() != null) {
                        skipFieldsInRows();
                    }
                } else {
                    nextUnvisitedField = null;
                }
            }

            /**
             * Returns next FieldPair immediately
             * @see java.util.Enumeration
             */
            public FieldPair nextElement() {
                // The look-ahead moves on before the pair is built, so the next hasMoreElements is
                // correct even if pairing throws.
                Field mustBeProcessed = nextUnvisitedField;
                skipFieldsInRows();
                return createByField(mustBeProcessed);
            }

        }

        /**
         * Enumeration of fields on one single Row.
         *
         *
         */
        static class RowFieldEnumeration extends FieldEnumeration {

            /**
             * Constructor.
             *
             * @param row Row object that contains fields.
             * @param rowData Data of the row.
             */
            RowFieldEnumeration(Row row, RowData rowData) {
                // Pairs the row's fields in the row's order with the FieldData of the matching
                // RowData, found by name.
                this.fieldsIterator = row.getFields().iterator();
                this.fieldDatas = rowData.getFieldDatas();
            }

            /**
             * Returns next FieldPair immediately
             * @see java.util.Enumeration
             */
            public FieldPair nextElement() {
                Field field = fieldsIterator.next();
                return createByField(field);
            }

        }

        /**
         * Wrapper for starting with Form-fields,
         *
         *
         */
        protected class StarterPairEnumeration implements Enumeration<FieldPair> {
            
            
            /**
             * Moves to the next sheet group, the first one on first use, then starts the
             * sheet-level fields and positions the row-data iterator at that group's rows for
             * nextRowData.
             */
            private void resetInner() {
                if (sheetGroupDataIterator.hasNext()) {
                    currentGroup = sheetGroupDataIterator.next();
                }
                sheetData = findSheetDataBySheet(sheet);
                innerEnumeration = new FormFieldEnumeration(sheet, sheetData);
                rowDataIterator = sheetData.getRowDatas().iterator();
            }

            /**
             * Returns true if this enumeration object contains more elements; false otherwise.
             * @see java.util.Enumeration
             */
            public boolean hasMoreElements() {
                resetInner();
                return innerEnumeration.hasMoreElements();
            }

            /**
             * Returns a new FieldPair
             * @see java.util.Enumeration
             */
            public FieldPair nextElement() {
                resetInner();
                return innerEnumeration.nextElement();
            }

        }

    }
    
    /**
     * Collects first and removes afterwards, because removing while iterating the same list would
     * throw ConcurrentModificationException. Only clones, whose multiplied number is above 0, are
     * removed.
     */
    private void removeAddedAttaches(){
    	List<AttachmentForm> attachsToRemove = new ArrayList<AttachmentForm>();
    	for (AttachmentForm form : fno.getMainForm().getAttachmentForms()){
    		if (form.getMultipliedNumber() > 0){
    			attachsToRemove.add(form);
    		}
    	}
    	for (AttachmentForm form : attachsToRemove){
    		fno.getMainForm().removeAttachedForm(form);
    	}
    }

    /*-------------------------FNO auto enumerating------------------------------------------------------------------*/

    public FNOAutoEnumeratorProxy getFNOAutoEnumerator(String formName, int multipleNumber) {
        // Uses the same name-plus-number key as addFNOAutoEnumerator.
        String key = formName + multipleNumber;
        return enumeratorMap.get(key);
    }

    public void addFNOAutoEnumerator(String formName, int multipleNumber, FNOAutoEnumeratorProxy enumerator) {
        String key = formName + multipleNumber;
        enumeratorMap.put(key, enumerator);
    }

    public void deleteFNOAutoEnumerator(String formName, int multipleNumber) {
        String key = formName + multipleNumber;
        enumeratorMap.remove(key);
    }

    /**
     * Works out from the declaration types whether auto-numbering should be on, and switches every
     * enumerator whose state differs. Only enumerators being switched on renumber their fields,
     * and only that case triggers dataUpdated; switching enumerators off fires nothing.
     */
    public void changeFNOAutoEnumerator() {
        List<DeclarationTypeEnum> declarationTypeList = FnoDataHelper.defineFnoTypeList(getFnoData());
        boolean shouldBeEnabled = FNOAutoEnumeratorHelper.shouldBeEnabled(declarationTypeList);
        boolean wasChanged = false;
        for (FNOAutoEnumeratorProxy proxy : enumeratorMap.values()) {
            if (shouldBeEnabled != proxy.isEnabled()) {
                proxy.internalChangeEnumerator(shouldBeEnabled);
                if (shouldBeEnabled) {
                    proxy.reEnumerateAutoEnumeratedFields();
                    wasChanged = true;
                }
            }
        }
        if (wasChanged) {
            dataUpdated();
        }
    }

    /**
     * Renumbers the opened form instance's enumerator, if it has one; otherwise nothing happens.
     */
    private void reEnumerateRowsOnCurrentForm() {
        FNOAutoEnumeratorProxy proxy = getFNOAutoEnumerator(openedForm.getFormName(), openedForm.getMultipliedNumber());
        if (proxy != null) {
            proxy.reEnumerateAutoEnumeratedFields();
        }
    }
    
    /**
     * Returns null when no count was recorded, either because the opened form was never opened
     * through setOpenedFormUnfired or because its first baseline sheet has no rows.
     */
    public Integer getInitialRowCountForOpenedForm() {
        return initialRowCountMap.get(openedForm.getFormName());
    }
    
    /**
     * Computed once per form name from the baseline structure, so rows added or removed later do
     * not change the minimum. Forms without sheets or without rows on the first sheet record
     * nothing.
     */
    private void setInitialRowCountFromOpenedForm() {
        String formName = openedForm.getFormName();
        if (!initialRowCountMap.containsKey(formName)) {
            Form form = FnoHelper.getFormByName(baseFno, formName);
            SheetGroup sheetGroup = form.getSheetGroup();
            List<Sheet> sheetList = sheetGroup.getSheets();
            
            //Найдем в данной форме количество строк на первом листе.
            if (sheetList.size() > 0) {
                Sheet firstSheet = sheetList.get(0);
                List<Row> rows = firstSheet.getRows();
                int rowCount = rows.size();
                if (rowCount > 0) {
                    initialRowCountMap.put(formName, rowCount);
            }
        }
    }
    }

    /**
     * The field must belong to a row. Its position is an index across all repeating groups, and
     * FnoDataHelper finds the form instance data for the opened form. When any row data at that
     * index is filled, fields are renumbered, focus is cleared without an event, and listeners are
     * notified once.
     */
    public void rowStateChanged(Field field) {
        Row row = field.getRow();
        int rowIndex = row.getRowPosition();
        FormData formData = FnoDataHelper.getFormDataByNameAndMultiplicityNumber( fnoData, openedForm.getFormName(),
                        openedForm.getMultipliedNumber());

        List<RowData> rowDataList = MultipleFormHelper.getRowDataByTotalIndex(formData, rowIndex);
        if (hasFilledRow(rowDataList, formData)) {
            reEnumerateRowsOnCurrentForm();
            setFocusedField(null);
            dataUpdated();
        }
    }

    /**
     * Returns true as soon as one row in the list counts as filled; an empty list gives false.
     */
    private boolean hasFilledRow(List<RowData> rowDataList, FormData formData) {
        for (RowData rowData : rowDataList) {
            if (FnoDataHelper.isRowFilled(rowData, formData)) {
                return true;
            }
        }
        return false;
    }
}
