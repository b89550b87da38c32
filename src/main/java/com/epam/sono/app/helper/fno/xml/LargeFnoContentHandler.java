/*
 * Stores the rows of large forms in per-form local databases while an FNO document is parsed. When
 * a form whose name is in the inherited largeFormNames opens, it begins a transaction on that
 * form's database from the LargeLocalDBGroup. Row and field elements inside that form build
 * RowDataLarge objects, which are buffered and saved in batches. When the form closes, the
 * remaining rows are saved and the transaction is committed. The flag, the current row and the
 * buffer are shared across calls, so preProcessElement must run when an element opens and
 * postProcessElement when it closes.
 */
package com.epam.sono.app.helper.fno.xml;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.exception.InvalidImportSourceException;
import com.epam.sono.app.exception.NestableException;
import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodata.FieldDataLarge;
import com.epam.sono.business.entity.fnodata.RowDataLarge;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.FnoLargeDataException;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The SAXHandler for handling a large FNO document model and save it into local database
 *
 */
public class LargeFnoContentHandler extends AbstractFnoContentHandler {

    private static final Logger LOGGER = Logger.getLogger(LargeFnoContentHandler.class);

    /**
     * When the buffer reaches this many rows it is flushed; any smaller remainder is flushed when
     * the form ends.
     */
    private static final int BATCH_SIZE = 1000;

    /**
     * Forms that may occur several times in one document; each occurrence gets its own local
     * database name.
     */
    public static final List<String> MULTIPLY_LARGE_FORM_NAMES = Arrays.asList("form_300_09");

    /**
     * Occurrences seen so far per repeatable form name, seeded with 0 in the constructor so the
     * lookup in updateFormNameForMultiplyLargeForm finds a value.
     */
    private Map<String, Integer> multiplyLargeFormsCounts = new HashMap<String, Integer>();
    /**
     * True between the opening and closing of a large form, so rows and fields of other forms are
     * ignored.
     */
    private boolean largeFormWasFound;
    /**
     * Null outside a row and after the row has been saved.
     */
    private RowDataLarge currentLargeRow;
    private FnoDataDelegate largeDataDelegate;
    private LargeLocalDBGroup largeDBGroup;
    private List<RowDataLarge> listOfRows;

    /**
     * Constructs a LargeFnoContentHandler for the given FNO model
     *
     * @param model The FnoModel that this handler will save
     * @throws InvalidImportSourceException
     *             if the InputStream specified in the model can not be opened
     */
    public LargeFnoContentHandler(FnoModel model, LargeLocalDBGroup largeDBGroup) throws InvalidImportSourceException {
        super(model);
        for (String multiplyLargeFormName : MULTIPLY_LARGE_FORM_NAMES) {
            multiplyLargeFormsCounts.put(multiplyLargeFormName, 0);
        }
        largeDataDelegate = new FnoDataDelegateImpl();
        listOfRows = new ArrayList<RowDataLarge>();
        this.largeDBGroup = largeDBGroup;
    }

    public LargeLocalDBGroup getLargeDBGroup() {
        return largeDBGroup;
    }

    /**
     * Process FNO element
     *
     * @see com.epam.sono.app.helper.fno.xml.AbstractFnoContentHandler#preProcessElement(FnoElement)
     */
    @Override
    protected void preProcessElement(FnoElement element) {
        // A RuntimeException from either branch rolls back the open large-data transaction and is
        // then rethrown; a failed rollback is only logged, so the original exception still
        // propagates.
        try {
            if (element.getName().equals(FnoElement.FORM_ELEMENT)) {
                startLargeFormProcessingIfFound(element);
            } else if (element.getName().equals(FnoElement.ROW_ELEMENT)) {
                createRowOfLargeForm();
            }
        } catch (RuntimeException e) {
            try {
                this.largeDataDelegate.rollbackTransaction();
            } catch (FnoLargeDataException flde) {
                LOGGER.error("Unable to rollback transaction", flde);
            }

            throw e;
        }
    }

    /**
     * Process FNO element
     *
     * @see com.epam.sono.app.helper.fno.xml.AbstractFnoContentHandler#postProcessElement(FnoElement)
     */
    @Override
    protected void postProcessElement(FnoElement element) {
        // Same rollback-then-rethrow handling as on open; fields are attached when their element
        // closes, using the element's content.
        try {
            if (element.getName().equals(FnoElement.FORM_ELEMENT)) {
                finishLargeFormProcessingIfFound();
            } else if (element.getName().equals(FnoElement.ROW_ELEMENT)) {
                saveRowOfLargeForm();
            } else if (element.getName().equals(FnoElement.FIELD_ELEMENT)) {
                addFieldToRowForLargeForm(element);
            }
        } catch (RuntimeException e) {
            try {
                this.largeDataDelegate.rollbackTransaction();
            } catch (FnoLargeDataException flde) {
                LOGGER.error("Unable to rollback transaction", flde);
            }

            throw e;
        }
    }

    private void startLargeFormProcessingIfFound(FnoElement element) {
        String formName = element.getAttributes().get(FnoElement.NAME_ATTRIBUTE);
        // Forms not in the list open no transaction and leave the flag unchanged.
        if (largeFormNames.contains(formName)) {
            try {
                this.largeFormWasFound = true;
                // For a repeated form such as form_300_09, the first occurrence keeps its name,
                // the second becomes form_300_09_1, the third form_300_09_2.
                if (isMultiplyLargeForm(formName)) {
                    formName = updateFormNameForMultiplyLargeForm(formName);
                }
                // Each large form writes into the database chosen by its possibly suffixed name; a
                // BusinessException here is logged and wrapped.
                this.largeDataDelegate.beginTransaction(this.largeDBGroup.getLargeLocalDB(formName).getAdaptedInstance());
            } catch (BusinessException be) {
                LOGGER.error("An exception during starting transaction occurs", be);
                throw new NestableException(be);
            }
        }
    }

    private boolean isMultiplyLargeForm(String formName) {
        return MULTIPLY_LARGE_FORM_NAMES.contains(formName);
    }

    private String updateFormNameForMultiplyLargeForm(String formName) {
        String newFormName = formName;
        int formIndex = this.multiplyLargeFormsCounts.get(formName);
        if (formIndex > 0) {
            newFormName = formName + "_" + formIndex;
        }
        this.multiplyLargeFormsCounts.put(formName, formIndex + 1);
        return newFormName;
    }

    private void finishLargeFormProcessingIfFound() {
        if (this.largeFormWasFound) {
            try {
                // The flag is cleared before saving, so rows that follow are ignored even if the
                // commit throws.
                this.largeFormWasFound = false;
                // This saves the remainder: with 2,500 rows, batches went out at 1,000 and 2,000,
                // and the last 500 are saved here.
                if (listOfRows.size() > 0) {
                    this.largeDataDelegate.saveLargeDataInBatch(listOfRows);
                    listOfRows.clear();
                }
                this.largeDataDelegate.commitTransaction();
            } catch (FnoLargeDataException flde) {
                LOGGER.error("An exception during finishing transaction occurs", flde);
                throw new NestableException(flde);
            }
        }
    }

    private void createRowOfLargeForm() {
        if (this.largeFormWasFound) {
            // Every new row starts with an empty field set, which addFieldToRowForLargeForm fills.
            currentLargeRow = new RowDataLarge();
            currentLargeRow.setFieldDatas(new HashSet<FieldDataLarge>());
        }
    }

    private void saveRowOfLargeForm() {
        if (this.largeFormWasFound && this.currentLargeRow != null) {
            try {
                // Checked before each row is buffered, so an interrupted import stops between
                // rows.
                this.interruptable.checkInterrupted();
                saveLargeRow(currentLargeRow);
                // Cleared so that field elements arriving after this row closes are dropped until
                // the next row opens.
                this.currentLargeRow = null;
            } catch (FnoLargeDataException flde) {
                LOGGER.error("An exception during loading import data occurs", flde);
                throw new NestableException(flde);
            }
        }
    }

    private void saveLargeRow(RowDataLarge row) throws FnoLargeDataException {
        listOfRows.add(row);
        // The check passes only when the size is an exact multiple of BATCH_SIZE, so rows go out
        // in full batches of 1000.
        if (listOfRows.size() > 0 && listOfRows.size() % BATCH_SIZE == 0) {
            // then we reached the necessary batch size
            this.largeDataDelegate.saveLargeDataInBatch(listOfRows);
            listOfRows.clear();
        }
    }

    private void addFieldToRowForLargeForm(FnoElement element) {
        if (this.largeFormWasFound && this.currentLargeRow != null) {
            FieldDataLarge fieldData = new FieldDataLarge();
            // Each field links back to its parent row and takes its name from the name attribute
            // and its data from the element's text content.
            fieldData.setParentRowData(currentLargeRow);
            fieldData.setName(element.getAttributes().get(FnoElement.NAME_ATTRIBUTE));
            fieldData.setData(element.getContent());

            currentLargeRow.getFieldDatas().add(fieldData);
        }
    }
}
