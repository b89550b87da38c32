package com.epam.sono.app.helper.fno.xml;

import com.epam.sono.app.exception.InvalidImportSourceException;
import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.app.helper.fno.LargeFormsHelper;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodom.AttachmentForm;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Used to process not large form
 */
public class SimpleFnoContentHandler extends AbstractFnoContentHandler {
    /**
     * Field data of the form instance being parsed, keyed by field name; replaced at every "form"
     * start.
     */
    private Map<String, List<FieldData>> fieldsDataMap;

    /**
     * Row count per form name, taken from the model at construction; it is the number of rows one
     * sheet group holds.
     */
    private Map<String, Integer> multipliedRowsCountMap;

    /**
     * One empty row per form name, cloned before any parsing so it carries no imported values.
     * When several sheets have rows, the last one visited wins.
     */
    private Map<String, RowData> rowTemplatesMap;

    /**
     * True only between the start and end of a "row" element, so fields read meanwhile go into
     * rows rather than the form's field map.
     */
    private boolean wasRowFound;

    private boolean wasLargeFormFound;

    private long countRowsInTheForm;

    /**
     * This variable contain form name which are handled currently
     */
    private String currentFormName;

    private int currentlyFilledSheetGroupData;

    /**
     * This variable show which rows already filled.
     * Eg. currentlyFilledRowData = 2 means that first and second rows are filled for the current SheetGroupData
     */
    private int currentlyFilledRowData;

    /**
     * 0 for the first form with a given name; raised by one for each immediately repeated form
     * with the same name.
     */
    private int currentFormMultiplicity;
    
    
    /**
     * The parent constructor runs first so getFnoModel() is set before the row counts and
     * templates are read from it.
     */
    public SimpleFnoContentHandler(FnoModel model)
            throws InvalidImportSourceException {
        super(model);
        this.multipliedRowsCountMap = FnoHelper.getMultipliedRowsCount(model);
        getAnEmptyRowDataForEachForm();
    }

    /**
     * Makes clear row data for all available forms and fill map for each of the row for easy use
     */
    private void getAnEmptyRowDataForEachForm() {
        rowTemplatesMap = new HashMap<>();
        FnoModel model = getFnoModel();
        FnoData fnoData = model.getFnoData();

        for (FormData formData : fnoData.getFormDatas()) {

            for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {

                for (SheetData sheetData : sheetGroupData.getSheetDatas()) {

                    // Sheets without rows give no template, so a form whose sheets are all empty
                    // cannot grow new sheet groups later.
                    if (sheetData.getRowDatas() != null &&
                            sheetData.getRowDatas().size() > 0) {

                        try {
                            // A clone, so later filling of imported rows never changes the
                            // template.
                            rowTemplatesMap.put(formData.getName(), (RowData) sheetData.getRowDatas().get(0).clone());
                        } catch (CloneNotSupportedException ignored) {
                            throw new AssertionError("CloneNotSupportedException was thrown on the Cloneable instance");
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void preProcessElement(FnoElement element) {

        if (element.getName().equals("form")) {
            // Row fields of large forms are skipped below; only their non-row fields are kept.
            this.wasLargeFormFound = largeFormNames.contains(element.getAttributes().get("name"));
            String newFormName = element.getAttributes().get("name");

            // Only the directly preceding form is compared. For example, A, A, B gives
            // multiplicities 0, 1, 0, while A, B, A writes the second A into multiplicity 0 again.
            if (currentFormName != null && currentFormName.equals(newFormName)) {
                // Incremented before cloning so the new FormData gets the new number and the
                // lookup below finds it.
                currentFormMultiplicity++;
                cloneCurrentAttachment();
            } else {
                // In this case we decide that this file is new document, because the name of the forms was changed
                currentFormName = newFormName;
                currentFormMultiplicity = 0;
            }

            // Runs after any clone so the map points at the instance just added.
            fieldsDataMap = FnoDataHelper.getFieldDataMapByFormNameAndMultipleNumber(
                    getFnoModel().getFnoData(), newFormName, currentFormMultiplicity);
            currentlyFilledSheetGroupData = 0;
            currentlyFilledRowData = 0;
        } else if (element.getName().equals("row")) {
            countRowsInTheForm++;
            wasRowFound = true;
        }
    }

    @Override
    protected void postProcessElement(FnoElement element) {

        if (element.getName().equals("form")) {
            // Reset at the form end so the next form starts as not large.
            wasLargeFormFound = false;
            countRowsInTheForm = 0;
        }else if(element.getName().equals("row")){
            wasRowFound = false;

            // special case related to the formCode=300
            if (LargeFormsHelper.specialCase300(getFnoModel().getFno())) {
                // For the special-case form the row index advances once per row element. Other
                // forms advance it after every non-empty row field instead.
                currentlyFilledRowData++;
            }

        }else if(element.getName().equals("field")){
            String fieldName = element.getAttributes().get("name");
            String fieldValue = element.getContent();
            if (wasRowFound) {
                // Empty and missing values are not written, so the row keeps its template value.
                if (!wasLargeFormFound && fieldValue != null && !fieldValue.equals("")) {
                    processFieldThatBelongsToRow(fieldName, fieldValue);
                }
            }else {
                if (fieldValue != null && !"".equals(fieldValue)) {  // we take only data from not row fields and they should have values
                    FnoDataHelper.setFieldData(fieldsDataMap, fieldName, fieldValue);
                }
            }
        }
    }

    /**
     * Process field that belongs to the row
     * @param fieldName name of the field
     * @param fieldValue value of the field
     */
    private void processFieldThatBelongsToRow(String fieldName, String fieldValue) {

        FnoModel fnoModel = getFnoModel();
        FormData formData = FnoDataHelper.getFormDataByNameAndMultiplicityNumber(fnoModel.getFnoData(),
                currentFormName, currentFormMultiplicity);

        SheetGroupData sheetGroupData = formData.getSheetGroupDatas().get(this.currentlyFilledSheetGroupData);
        Integer countOfRows = multipliedRowsCountMap.get(currentFormName);

        // A row field for a form without a row count is an error rather than being dropped.
        if (countOfRows == null || countOfRows == 0) {
            throw new IllegalStateException(MessageFormat.format("Attempting to add the row to the form {0} which description has no rows", currentFormName));
        }

        addSheetGroupDataIfNeeded(formData, sheetGroupData, countOfRows);
        sheetGroupData = formData.getSheetGroupDatas().get(this.currentlyFilledSheetGroupData);


        for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
            // Sheets with fewer rows than the current index are left untouched.
            if (sheetData.getRowDatas().size() > currentlyFilledRowData) {
                for (FieldData fieldData : sheetData.getRowDatas().get(currentlyFilledRowData).getFieldDatas()) {
                    if (fieldData.getName().equals(fieldName)) {
                        fieldData.setData(fieldValue);
                    }
                }
            }
        }

        // special case related to the formCode=300
        if (!LargeFormsHelper.specialCase300(getFnoModel().getFno())) {
            // Outside the special case, each non-empty row field moves the index, so the next such
            // field lands in the next row.
            currentlyFilledRowData++;
        }

    }

    /**
     * Method which add SheetGroupData if needed there is next SheetGroupData for filling
     * @param formData the form which it refers
     * @param sheetGroupData the SheetGroupData object which are used to create new
     *                       if needed
     * @param countOfRows max row which we expect
     */
    private void addSheetGroupDataIfNeeded(FormData formData, SheetGroupData sheetGroupData, int countOfRows) {
        // With countOfRows = 5 a new group is added once the index reaches 5; for the special
        // case the index counts rows already closed.
        boolean isNeedToAdd = LargeFormsHelper.specialCase300(getFnoModel().getFno()) ?
                currentlyFilledRowData >= countOfRows :
                currentlyFilledRowData >= countOfRows;
        if (isNeedToAdd) {


            try {

                // The clone keeps the group's structure. Its rows are then replaced with
                // countOfRows fresh template copies per sheet, so imported values never carry
                // over.
                SheetGroupData newSheetGroupData = (SheetGroupData) sheetGroupData.clone();

                newSheetGroupData.setParentFormData(formData);

                RowData rowData = this.rowTemplatesMap.get(formData.getName());

                if (rowData == null) {
                    throw new IllegalStateException("Cannot find the template of RowData for processed form: " + formData.getName());
                }

                for (SheetData sheetData : newSheetGroupData.getSheetDatas()) {
                    // Cleared first so every sheet of the new group holds exactly countOfRows
                    // rows.
                    sheetData.getRowDatas().clear();

                    for (int i = 0; i < countOfRows; i++) {
                        RowData clonedTemplate = (RowData) rowData.clone();
                        // The parent is relinked to the new sheet, not the sheet the template came
                        // from.
                        clonedTemplate.setParentSheetData(sheetData);
                        sheetData.getRowDatas().add(clonedTemplate);
                    }
                }

                formData.getSheetGroupDatas().add(newSheetGroupData);
                currentlyFilledSheetGroupData = formData.getSheetGroupDatas().size() - 1;
                currentlyFilledRowData = 0;

            } catch (CloneNotSupportedException ignored) {
                throw new AssertionError("CloneNotSupportedException was thrown on the Cloneable instance");
            }

        }
    }

    /**
     * Update at the each call of the method the fnoData by attachmentForm with specified name and adds this
     * clone to the fnoData
     */
    private void cloneCurrentAttachment() {
        // Builds a new FormData from the base FNO's attachment description and appends it under
        // the current multiplicity number.
        FnoModel fnoModel = getFnoModel();
        AttachmentForm attachmentForm = FnoHelper.getAttachmentFormByName(fnoModel.getBaseFno(), currentFormName);
        FormData formData = fnoModel.createFilledFormData(attachmentForm);
        formData.setMultipliedNumber(currentFormMultiplicity);
        FnoData fnoData = fnoModel.getFnoData();
        fnoData.addFormData(formData);
    }
}
