package com.epam.sono.app.helper.fno;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegate;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegateImpl;
import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.TabDelegate;
import com.epam.sono.app.delegate.TabDelegateImpl;
import com.epam.sono.app.largeforms.LargeLocalDB;
import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.client.util.RowComparator;
import com.epam.sono.business.common.util.FormComparator;
import com.epam.sono.business.common.xmlparser.ParserType;
import com.epam.sono.business.common.xmlparser.XMLParser;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodom.AdditionalForm;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.SheetGroup;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItem;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItemType;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Widget;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.TaxPeriod;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.exception.FnoNotFoundRuntimeException;
import com.epam.sono.business.util.exception.LargeLocalDBException;
import com.epam.sono.business.util.exception.LargeLocalDBNotFoundException;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.logging.Logger;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Contains logic to handle processing of data in FNO
 */
public final class FnoHelper {
    private static final Logger LOG = Logger.getLogger(FnoHelper.class);
    private static FnoDOMDelegate delegate = new FnoDOMDelegateImpl();
    private final static TabDelegate tabDelegate = new TabDelegateImpl();
    private static final String ERROR = "ERROR";
    /**
     * Private constructor of FnoHelper class
     */
    private FnoHelper() {
    }

    private static final String CERTIFICATE_FNO_CODE = "000.01";
    private static final String CERTIFICATE_FNO_CODE_FOR_PRINT = "000.02";
    private static final String AGREEMENT_FNO_CODE = "344.00";
    /** Tolerance used when comparing widget coordinates. */
    public static final double INFELICITY = 1.0;


    /**
     * Collects current version of certificate fno(signing certificate) from LocalDB.
     *
     * @return FNO object
     */
    public static FNO getCertificateFno() {
        // Always loaded with the Russian localization.
        return delegate.getLastFnoVersionLocalDB(CERTIFICATE_FNO_CODE, Localizations.RUS.name());
    }

    /**
     * Collects current version of certificate fno for print from LocalDB.
     *
     * @return FNO object
     */
    public static FNO getCertificateFnoForPrint() {
        return delegate.getLastFnoVersionLocalDB(CERTIFICATE_FNO_CODE_FOR_PRINT, Localizations.RUS.name());
    }

    /**
     * Collects current version of agreement fno form from LocalDB.
     *
     * @return FNO object
     */
    public static FNO getAgreementFno() {
        return delegate.getLastFnoVersionLocalDB(AGREEMENT_FNO_CODE, Localizations.RUS.name());
    }

    /**
     * Marshal <code>FnoData</code> to XML(byte array).
     *
     * @param fnoData input for marshaling
     * @return marshaled XML as byte[], or null if marshaling failed
     */
    public static byte[] fnodatToXML(final FnoData fnoData) {

        // For this code, unused data is cleared from the passed object itself before marshaling,
        // so the caller's FnoData is changed.
        if ("328.00".equals(fnoData.getCode())) {
            FnoDataHelper.clearUnusedData(fnoData);
        }

        final XMLParser parser = XMLParser.getInstance(ParserType.SONO_DATA);
        byte[] toSend = null;
        try {
            final ByteArrayOutputStream out = parser.marshal(fnoData);
            toSend = out.toByteArray();
        } catch (BusinessException e) {
            LOG.error(ERROR, e);
        }
        return toSend;

    }

    /**
     * Sign input data.
     *
     * @param toSign input data
     * @return signed data
     * @throws com.epam.sono.business.util.exception.business.CertexSecurityException if signing fails
     */
    public static byte[] signData(final byte[] toSign)
            throws CertexSecurityException {

        final TaxPayerProfile profile = ClientContext.getInstance()
                .getTaxPayerProfile();
        final ClientCertexAdapterDelegate certexAdapterDelegate = new ClientCertexAdapterDelegateImpl();
        // Signed with the taxpayer profile currently held in ClientContext.
        return certexAdapterDelegate.signXMLDSIG(toSign, profile);

    }

    /**
     * Check period.
     *
     * @param fnoCode fno code
     * @param version fno version
     * @param taxPeriod current user tax period
     * @return <code>true</code> if period is comply with search criteria
     */
    public static boolean checkTaxPeriod(final String fnoCode,
                                         final Integer version, final TaxPeriod taxPeriod) {

        final FnoDOMDelegate fnoDelegate = new FnoDOMDelegateImpl();
        return fnoDelegate.checkTaxPeriod(fnoCode, version, taxPeriod);

    }

    /**
     * Returns rows count of each form, taken from the first sheet of the form that has rows.
     * For a large FNO (except the special case of 300) the map stays empty.
     *
     * @param model contains forms to get rows count
     * @return map of form name to rows count
     */
    public static Map<String, Integer> getMultipliedRowsCount(FnoModel model) {
        Map<String, Integer> fieldsNameMap = new HashMap<String, Integer>();

        final FNO fno = model.getFno();
        // In the large case only the special 300 case is counted. Otherwise the map is returned
        // empty.
        if (!shouldProcessAsLargeFNO(model) || LargeFormsHelper.specialCase300(fno)) {
            processMultipliedRowOfTheForm(fieldsNameMap, fno.getMainForm());
            for (AttachmentForm attachmentForm : fno.getMainForm().getAttachmentForms()) {
                processMultipliedRowOfTheForm(fieldsNameMap, attachmentForm);
                for (AdditionalForm additionalForm : attachmentForm.getAdditionalForms()) {
                    processMultipliedRowOfTheForm(fieldsNameMap, additionalForm);
                }
            }
        }
        return fieldsNameMap;
    }

    /**
     * Put to fieldNameMap information about form and count of row.
     *
     * @param fieldsNameMap current mapping of general counts of rows
     * @param form main form or appendix
     */
    private static void processMultipliedRowOfTheForm(Map<String, Integer> fieldsNameMap, Form form) {
        Sheet firstRowSheet = getFirstRowSheet(form);
        List<Row> rows = firstRowSheet != null ? firstRowSheet.getRows() : null;
        // Every visited form gets an entry: 0 when none of its sheets has rows, otherwise the row
        // count of the first sheet that has rows. Forms with the same name overwrite each other.
        fieldsNameMap.put(form.getFormName(), (rows != null ? rows.size() : 0));
    }

    /**
     * Check whether FNO is large.
     * FNO is large if at least one of its forms is large.
     *
     * @param model for check whether it contains large form
     * @return <code>true</code> if at least one of forms for printing is large
     */
    public static boolean shouldProcessAsLargeFNO(FnoModel model) {
        // Fails fast here rather than later inside the traversal.
        if (model.getFno() == null) throw new NullPointerException("This model contains no FNO");
        if (shouldProcessAsLargeForm(model, model.getFno().getMainForm())) {
            return true;
        }
        for (AttachmentForm attachmentForm : model.getFno().getMainForm().getAttachmentForms()) {
            if (shouldProcessAsLargeForm(model, attachmentForm)) {
                return true;
            }
            for (AdditionalForm additionalForm : attachmentForm.getAdditionalForms()) {
                if (shouldProcessAsLargeForm(model, additionalForm)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Check whether current form should be processed as Large form.
     * Form is large if it is marked as large and its formatVersion is &gt;=2,
     * or if there is saved or temporary LocalDB for it.
     * @param model model for check
     * @return result of assumption <code>true</code> if  current form should be processed as Large form
     */
    public static boolean shouldProcessAsLargeForm(FnoModel model){
        if (model.getOpenedForm() == null || model.getFnoData() == null)
            throw new NullPointerException("Opened form or current FNO data is not provided");
        // With no NI/NP check, an existing saved or temporary DB makes the opened form large even
        // when it is not marked as large.
        return (model.getOpenedForm().isLargeForm() && model.getFnoData().getFormatVersion() >= 2) ||
                savedOrTemporaryLocalDBExists(model.getFnoData(), model.getOpenedForm().getFormName());
    }

    /**
     * Check whether the required form should be processed as Large form.
     * Only on NI or NP a form marked as large is processed as large, if its formatVersion
     * is &gt;=2 or there is saved or temporary LocalDB for it.
     * @param model model for check
     * @param form form for assume
     * @return result of assumption <code>true</code> if required form should be processed as Large form
     */
    public static boolean shouldProcessAsLargeForm(FnoModel model, Form form){
        return assumeAsLargeForm(model, form, true);
    }

    /**
     * Check whether the required form should be processed as Large form, but without checking
     * that local DB exists.
     * Only on NI or NP a form marked as large is processed as large, if its formatVersion is &gt;=2.
     * @param model model for check
     * @param form form for assume
     * @return result of assumption <code>true</code> if required form should be processed as Large form
     */
    public static boolean shouldProcessAsLargeFormWithoutCheckDB(FnoModel model, Form form){
        return assumeAsLargeForm(model, form, false);
    }

    private static boolean assumeAsLargeForm(FnoModel model, Form form, boolean checkLocalDB){
        // Outside NI and NP this returns false before any argument is checked, so null arguments
        // throw only on NI or NP.
        if (!ClientContext.getInstance().isNI() && !ClientContext.getInstance().isNP())
            return false;
        if (model.getForms() == null || form == null || model.getFnoData() == null)
            throw new NullPointerException("Specified model contains no forms or provided form is null");
        // A form not marked as large is never large here, even when a local DB exists for it. The
        // one-argument overload differs: there an existing DB alone is enough, and NI/NP is not
        // checked.
        if (!form.isLargeForm())
        	return false;
        return (form.isLargeForm() && model.getFnoData().getFormatVersion() >= 2) ||
                (checkLocalDB && savedOrTemporaryLocalDBExists(model.getFnoData(), form.getFormName()));
    }

    /**
     * Check whether for the required form there are saved (= persisted in db) or temporary LocalDB.
     * @param fnoData current FNO
     * @param formName form name
     * @return <code>true</code> if there are saved or temporary LocalDB for the required form,
     *         and <code>false</code> otherwise
     */
    private static boolean savedOrTemporaryLocalDBExists(FnoData fnoData, String formName) {
        LargeLocalDB ldb = null;
        try {
            // The document status is looked up only when the data has a document id. Otherwise
            // null is passed.
            LargeLocalDBGroup ldbGroup = LargeLocalDBGroup.existingInstance(fnoData, fnoData.getDocumentId() != null?tabDelegate.findDocStatusByDocId(fnoData.getDocumentId()):null);
            ldb = ldbGroup.getLargeLocalDBForReadOnly(formName);
        } catch (LargeLocalDBNotFoundException nfe) {
            return false;
        } catch (LargeLocalDBException ldbe) {
            LOG.error("Unable to get current instance of large local DB.", ldbe);
        } catch (FnoNotFoundException fnonfe) {
            throw new FnoNotFoundRuntimeException(fnonfe.getCode(), fnonfe.getVersion());
        }

        return (ldb != null) ? ldb.exists() : false;
    }

    /**
     * Removes from the <code>list</code> all occurrences of the <code>obj</code>.
     * @param list list from which object should be removed
     * @param obj object to be removed
     */
    private static void removeAllFromList(List<String> list, String obj) {
        // List.remove(Object) removes only the first occurrence, so it is repeated until none is
        // left.
        while(list.contains(obj)) {
            list.remove(obj);
        }
    }

    /**
     * Returns field name for the <code>field</code>. If field is a row field
     * then row position will be appended to name.
     * @param field
     *      A field to process.
     * @return
     *      trimmed <code>field.getFieldName()</code> or <code>field.getFieldName()_row_rowPosition</code>
     *      if field belongs to a row.
     */
    public static String getFieldName(Field field) {
        // A row field gets its row position appended. For example, "f1 " in row 2 gives
        // "f1_row_2".
        return field.getRow() == null ? field.getFieldName().trim() : FnoHelper.getRowFieldName(field.getFieldName(), field.getRow().getRowPosition());
    }

    /**
     * Returns row field name. It is the trimmed base field name appended by "_row_N"
     * value, where N is the row position.
     * @param fieldName
     *      A base form field name.
     * @param rowNum
     *      A row position.
     * @return
     *      <code>basic_field_name_row_N</code>
     */
    public static String getRowFieldName(String fieldName, int rowNum) {
        return fieldName.trim() + "_row_" + rowNum;
    }
    
	/**
	 * Looking for the form of the specified FNO which has the same name as
	 * <code>openForm</code>.
	 * 
	 * @param fno
	 *            current FNO
	 * @param openForm
	 *            form whose name is searched
	 * @return found form or <code>null</code> if nothing found
	 */
	public static Form findEtalonForm(FNO fno, Form openForm) {
		// Search order is the main form, then each attachment followed by its additional forms.
		// The first name match wins.
		Form form = null;
		if (fno.getMainForm().getFormName().equals(openForm.getFormName())) {
			form = fno.getMainForm();
		} else {
			String openFormName = openForm.getFormName();
			for (AttachmentForm attachmentForm : fno.getMainForm()
					.getAttachmentForms()) {
				if (attachmentForm.getFormName().equals(openFormName)) {
					return attachmentForm;
				}
				for (AdditionalForm addForm : attachmentForm
						.getAdditionalForms()) {
					if (addForm.getFormName().equals(openFormName)) {
						return addForm;
					}
				}
			}
		}
		return form;
	}

    /**
     * Finds appendix ordinal number among attachment forms sorted by <code>FormComparator</code>,
     * starting from 1.
     *
     * @param fnoModel for search
     * @param formName - name of appendix for search
     * @return position of appendix, or attachment forms count + 1 if not found
     */
    public static int getAppendixOrdinalNumber(FnoModel fnoModel, String formName) {
        int number = 1;
        MainForm mainForm = fnoModel.getBaseFno().getMainForm();
        List<AttachmentForm> attachmentForms = mainForm.getAttachmentForms();
        // Sorts the base FNO's attachment list in place, so the model's own list order changes.
        // With three attachments, a match on the second returns 2, and no match returns 4.
        Collections.sort(attachmentForms, new FormComparator());
        for (Form currentForm : attachmentForms) {
            if (formName.equals(currentForm.getFormName())) {
                return number;
            }
            number++;
        }
        return number;
    }

    /**
     * Adds next similar row to the last in each <code>Sheet</code> of the given form.
     * Row coordinates will be calculated based on the first two rows.
     * @param form A form.
     */
    public static void addRowSheetGroup(Form form) {
        RowComparator rowComparator = new RowComparator();
        try {
            for (Sheet sheet : form.getSheetGroup().getSheets()) {
                Collections.sort(sheet.getRows(), rowComparator);
                // This is the vertical offset for the cloned row. With two or more rows, it is the
                // pitch between the first two rows. With a single row, it is that row's height
                // plus 1. For example, a row spanning y 100..118 gives 19.
                double delta = 1;
                if (sheet.getRows().size() > 1) {
                    double minYInFirstRow = getMinimumYInRow(sheet.getRows().get(0));
                    double minYInSecondRow = getMinimumYInRow(sheet.getRows().get(1));
                    delta = minYInSecondRow - minYInFirstRow;
                } else if (sheet.getRows() != null && sheet.getRows().size() > 0) {
                    delta += getRowHeight(sheet.getRows().get(0));
                }
                if (sheet.getRows() != null && sheet.getRows().size() > 0) {
                    // The last row after sorting is cloned and appended, and its fields are then
                    // pushed down by the offset. A CloneNotSupportedException ends the loop, so
                    // sheets processed earlier keep their extra row and changeTablePart is not
                    // run.
                    Row newRow = (Row) sheet.getRows().get(sheet.getRows().size() - 1).clone();
                    sheet.addRow(newRow);
                    for (Field field : newRow.getFields()) {
                        field.setY(field.getY() + delta);
                    }

                }

            }
            // This runs only after every sheet has its new row. A sheet that had one row now has
            // two, so changeTablePart derives the same pitch from them.
            changeTablePart(form);
        } catch (CloneNotSupportedException e) {
            LOG.error("Do not suppress  exception! ", e);
        }

    }

    /**
     * Changes table part of <code>Sheet</code> of the <code>form</code> after
     * adding next similar row to the last. Shifts all widgets, which are situated across or
     * below the last row, and increases the sheet height.
     * @param form A form.
     */
    private static void changeTablePart(Form form) {
        Row row;
        Widget test;
        Set<Widget> wset = new HashSet<Widget>();
        for (Sheet sheet : form.getSheetGroup().getSheets()) {
            // Rows must be in order so that indexes 0 and 1 are the top two rows and the last
            // index is the row just added.
            delegate.sortRows(sheet.getRows());
            double delta = 0;
            if (sheet.getRows().size() > 1) {
                double minYInFirstRow = getMinimumYInRow(sheet.getRows().get(0));
                double minYInSecondRow = getMinimumYInRow(sheet.getRows().get(1));
                delta = minYInSecondRow - minYInFirstRow;
            }
            if (sheet.getRows().size() > 0) {
                row = sheet.getRows().get(sheet.getRows().size() - 1);
                test = getRowRectangle(row);
                wset.clear();
                wset.addAll(sheet.getFields());
                wset.addAll(sheet.getViewItems());
                for (Widget w : wset) {
                    // A widget moves down when it overlaps the new last row's bounding box
                    // (touching edges count) or when its top is below that box's top.
                    if (isAccross(test, w) || isUnder(test, w)) {
                        w.setY(w.getY() + delta);
                        w.setLocationChanged(true);
                    }
                }
                sheet.setHeight(sheet.getHeight() + delta);
            }


        }
    }

    private static boolean isXAccross(Widget what, Widget who) {
        // Two spans overlap unless one ends strictly before the other starts, so spans that only
        // share an edge still count as overlapping.
        return !(who.getX() + who.getWidth() < what.getX()) && !(who.getX() > what.getX() + what.getWidth());
    }

    private static boolean isYAcross(Widget what, Widget who) {
        return !(who.getY() + who.getHeight() < what.getY()) && !(who.getY() > what.getY() + what.getHeight());
    }

    private static boolean isUnder(Widget what, Widget who) {
        return what.getY() < who.getY();
    }

    private static boolean isAccross(Widget what, Widget who) {
        return isXAccross(what, who) && isYAcross(what, who);
    }

    private static double getMinimumYInRow(Row row) {
        Set<Field> fields = row.getFields();
        // The row must contain at least one field. An empty row throws
        // ArrayIndexOutOfBoundsException here.
        Field minimumField = fields.toArray(new Field[fields.size()])[0];
        for (Field field : fields) {
            if (field.getY() < minimumField.getY()) {
                minimumField = field;
            }
        }
        return minimumField.getY();
    }

    /**
     * Return coordinate based height of the row.
     *
     * @param row for checking
     * @return height of the row.
     */
    public static double getRowHeight(Row row) {
        // This needs at least one field. The result runs from the lowest top to the highest
        // bottom. For example, fields at y 10 with height 5 and y 12 with height 8 give 20 - 10 =
        // 10.
        Field min = row.getFields().toArray(new Field[row.getFields().size()])[0], max = min;
        for (Field field : row.getFields()) {
            if (max.getY() + max.getHeight() < field.getY() + field.getHeight()) {
                max = field;
            }
            if (min.getY() > field.getY()) {
                min = field;
            }
        }
        return (max.getY() + max.getHeight()) - min.getY();
    }

    /**
     * Builds a new RECTANGLE view item from the bounding box of the row's fields. It is only used
     * for geometry tests and is never added to a sheet. The row must have at least one field.
     */
    private static ViewItem getRowRectangle(Row row) {
        Field f = row.getFields().toArray(new Field[row.getFields().size()])[0];
        Field minx = f;
        Field maxx = f;
        Field maxy = f;
        Field miny = f;
        for (Field field : row.getFields()) {
            if (field.getY() < miny.getY()) {
                miny = field;
            }
            if (field.getY() + field.getHeight() > maxy.getY() + maxy.getHeight()) {
                maxy = field;
            }
            if (field.getX() < minx.getX()) {
                minx = field;
            }
            if (field.getX() + field.getWidth() > maxx.getX() + maxx.getWidth()) {
                maxx = field;
            }
        }
        ViewItem vi = FnoDOMFactory.createViewItem(ViewItemType.RECTANGLE);
        vi.setX(minx.getX());
        vi.setY(miny.getY());
        vi.setHeight((maxy.getY() + maxy.getHeight()) - miny.getY());
        vi.setWidth((maxx.getX() + maxx.getWidth()) - minx.getX());
        return vi;
    }

    /**
     * Finds <code>Field</code>s with <code>fieldName</code> in provided
     * <code>FNO</code>. Note, that multiplied form
     * fields are processed as the same field (i.e. multiplied field names won't
     * be appended with "_row_N").
     * 
     * @param fno
     *            a FNO for getting fields
     * @param fieldsNames
     *            names of fields to find
     * @param isPreserveOrder
     *            if true, then found fields are ordered as in "fieldsNames"
     * @return List of <code>Field</code>s
     */
    public static List<Field> findFieldsByNames(FNO fno,
            List<String> fieldsNames, boolean isPreserveOrder) {
        if (isPreserveOrder) {
            return findOrderedFieldsByNames(fno, fieldsNames);
        } else {
            return findAllFieldsByNames(fno, fieldsNames);
        }
    }

    /**
     * Finds <code>Field</code>s with <code>fieldName</code> in provided
     * <code>FNO</code>, ordered as in <code>fieldsNames</code>.
     * 
     * @param fno
     *            a FNO for getting fields
     * @param fieldsNames
     *            names of fields to find
     * @return List of <code>Field</code>s, one per found name
     */
    private static List<Field> findOrderedFieldsByNames(FNO fno,
            List<String> fieldsNames) {

        final MainForm mainForm = fno.getMainForm();
        Map<Integer, Field> fieldsMap = findOrderedFields(mainForm, fieldsNames);

        for (AttachmentForm attachmentForm : mainForm.getAttachmentForms()) {
            // putAll lets later forms overwrite a match found in an earlier form for the same
            // name.
            fieldsMap.putAll(findOrderedFields(attachmentForm, fieldsNames));
            for (AdditionalForm additionalForm : attachmentForm
                    .getAdditionalForms()) {
                fieldsMap.putAll(findOrderedFields(additionalForm, fieldsNames));
            }
        }

        return new ArrayList<Field>(fieldsMap.values());
    }

    /**
     * Finds <code>Field</code>s with <code>fieldName</code> in provided
     * <code>FNO</code>.
     * 
     * @param fno
     *            a FNO for getting fields
     * @param fieldsNames
     *            names of fields to find
     * @return List of <code>Field</code>s
     */
    private static List<Field> findAllFieldsByNames(FNO fno,
            List<String> fieldsNames) {
        final MainForm mainForm = fno.getMainForm();
        List<Field> fields = findAllFields(mainForm, fieldsNames);

        for (AttachmentForm attachmentForm : mainForm.getAttachmentForms()) {
            fields.addAll(findAllFields(attachmentForm, fieldsNames));
            for (AdditionalForm additionalForm : attachmentForm
                    .getAdditionalForms()) {
                fields.addAll(findAllFields(additionalForm, fieldsNames));
            }
        }
        return fields;
    }

	public static List<Field> findAllFieldsByCriteria(FNO fno,
			SearchCriteria<Field> criteria) {
		final MainForm mainForm = fno.getMainForm();
		// Results follow the traversal order: main form, then each attachment followed by its
		// additional forms.
		List<Field> fields = new LinkedList<Field>();
		findAllFieldsByCriteria(mainForm, fields, criteria);

		for (AttachmentForm attachmentForm : mainForm.getAttachmentForms()) {
			findAllFieldsByCriteria(attachmentForm, fields, criteria);
			for (AdditionalForm additionalForm : attachmentForm
					.getAdditionalForms()) {
				findAllFieldsByCriteria(additionalForm, fields, criteria);
			}
		}

		return fields;
	}

    private static List<Field> findAllFields(Form form, List<String> fieldsNames) {
        final List<Field> fields = new ArrayList<Field>();
        for (Sheet sheet : form.getSheetGroup().getSheets()) {
            for (Field field : sheet.getFields()) {
                // Names are compared exactly, without trimming. Every copy of a multiplied row
                // field shares the base name, so all copies match.
                if (fieldsNames.contains(field.getFieldName())) {
                    fields.add(field);
                }
            }
        }
        return fields;
    }

	private static void findAllFieldsByCriteria(Form form,
			List<Field> resultList, SearchCriteria<Field> criteria) {
		for (Sheet sheet : form.getSheetGroup().getSheets()) {
			for (Field field : sheet.getFields()) {
				if (criteria.accept(field)) {
					resultList.add(field);
				}
			}
		}
	}

	public static List<Field> findAllFieldsByCriteria(Form form,
			SearchCriteria<Field> criteria) {
		final List<Field> fields = new ArrayList<Field>();
		findAllFieldsByCriteria(form, fields, criteria);
		return fields;
	}

    public static Map<String, Field> getFieldsMapByNames(final FNO fno,
            final String[] fieldNames) {
        final List<String> fieldNamesList = Arrays.asList(fieldNames);
        final Map<String, Field> fieldsMap = new HashMap<String, Field>();
        fillFieldsMap(fieldsMap,
                FnoHelper.findFieldsByNames(fno, fieldNamesList, false));
        return fieldsMap;
    }

    private static void fillFieldsMap(Map<String, Field> fieldsMap,
            List<Field> fieldsList) {
        for (Field field : fieldsList) {
            // When several fields share a name, the last one in the list wins.
            fieldsMap.put(field.getFieldName(), field);
        }
    }

    private static Map<Integer, Field> findOrderedFields(Form form,
            List<String> fieldsNames) {
        // Keys are the positions of the names in fieldsNames, so the TreeMap yields fields in list
        // order. Names with no match leave no gap. A name matched by several fields keeps only the
        // last one visited.
        Map<Integer, Field> fieldsMap = new TreeMap<Integer, Field>();
        for (Sheet sheet : form.getSheetGroup().getSheets()) {
            for (Field field : sheet.getFields()) {
                if (fieldsNames.contains(field.getFieldName())) {
                    fieldsMap.put(fieldsNames.indexOf(field.getFieldName()),
                            field);
                }
            }
        }

        return fieldsMap;
    }

    /**
     * Getting count of rows.
     * Utility method.
     * Get row count of the first sheet.
     *
     * @param form - form to check
     * @return count of rows in the first sheet.
     */
    public static int getRowCount(Form form) {
        // Throws if the form has no sheets. Rows on other sheets are not counted.
        return form.getSheetGroup().getSheets().get(0).getRows().size();
    }
    
	public static interface SearchCriteria<T> {
		boolean accept(T item);
	}

    /**
     * Only direct attachments are searched, not their additional forms.
     */
    public static AttachmentForm getAttachmentFormByName(FNO fno, String formName) {

        final MainForm mainForm = fno.getMainForm();
        final List<AttachmentForm> formList = mainForm.getAttachmentForms();

        for (AttachmentForm form : formList) {
            if (formName.equals(form.getFormName())) {
                return form;
            }
        }

        return null;
    }

    /**
     * Same traversal order as findEtalonForm. Returns null when no form has this name.
     */
    public static Form getFormByName(FNO fno, String formName) {

        final MainForm mainForm = fno.getMainForm();
        if (formName.equals(mainForm.getFormName())) {
            return mainForm;
        }

        final List<AttachmentForm> formList = mainForm.getAttachmentForms();

        for (AttachmentForm form : formList) {
            if (formName.equals(form.getFormName())) {
                return form;
            }
            List<AdditionalForm> additionalFormList = form.getAdditionalForms();
            for (AdditionalForm additionalForm : additionalFormList) {
                if (formName.equals(additionalForm.getFormName())) {
                    return additionalForm;
                }
            }
        }

        return null;
    }

    /**
     * Find sheet in work tree by it's name.
     *
     * @param fno - fno for search.
     * @param sheetName - name of the sheet for search.
     * @return sheet from tree or null if nothing found.
     */
    public static Sheet getSheetByName(FNO fno, String sheetName) {
        // Sheets are matched by page name. The first match in the main, attachment, then
        // additional form order is returned.
        MainForm mainForm = fno.getMainForm();

        Sheet sheetInMain = getSheetByName(mainForm, sheetName);
        if (sheetInMain != null) {
            return sheetInMain;
        }

        final List<AttachmentForm> formList = mainForm.getAttachmentForms();

        for (AttachmentForm form : formList) {
            Sheet sheetInForm = getSheetByName(form, sheetName);
            if (sheetInForm != null) {
                return sheetInForm;
            }
            List<AdditionalForm> additionalFormList = form.getAdditionalForms();
            for (AdditionalForm additionalForm : additionalFormList) {
                Sheet sheetInAddForm = getSheetByName(additionalForm, sheetName);
                if (sheetInAddForm != null) {
                    return sheetInAddForm;
                }
            }
        }
        return null;
    }

    /**
     * Searching only in form.
     *
     * @param form - form to check.
     * @param sheetName - sheet name to search.
     * @return found sheet, null if not found.
     */
    public static Sheet getSheetByName(Form form, String sheetName) {
        for (Sheet sheet : form.getSheetGroup().getSheets()) {
            if (sheetName.equals(sheet.getPageName()))
                return sheet;
        }
        return null;
    }

    /**
     * Checks whether given form contains multiple-row table.
     *
     * @param form
     *            the form
     * @return <code>true</code> when we have at least one multi-row table in
     *         one of form's sheet
     */
    public static boolean hasMultipleRow(Form form) {
        SheetGroup sheetGroup = form.getSheetGroup();
        List<Sheet> sheetList = sheetGroup.getSheets();
        if (sheetList != null) {
            for (Sheet sheet : sheetList) {
                if (hasMultipleRow(sheet)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Check whether exists field row in sheet.
     * @param sheet
     *            for checking
     * @return <code>true</code> whether exist multi row field
     */
    public static boolean hasMultipleRow(Sheet sheet) {
        List<Row> rowList = sheet.getRows();
        if (rowList != null) {
            for (Row row : rowList) {
                Set<Field> fieldList = row.getFields();
                // A sheet counts as multi-row as soon as any row holds at least one field.
                if (fieldList != null && !fieldList.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks whether given FNO model contains multiple-row table.
     *
     * @param fnoModel
     *            the FNO model
     * @return <code>true</code> when we have at least one multi-row table
     *         within FNO
     */
    public static boolean hasMultipleRow(FnoModel fnoModel) {
        FNO fno = fnoModel.getBaseFno();
        MainForm mainForm = fno.getMainForm();
        // Only the main form and the attachment forms are checked here, not additional forms.
        if (hasMultipleRow(mainForm)) {
            return true;
        } else {
            for (Form form : mainForm.getAttachmentForms()) {
                if (hasMultipleRow(form)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Determines, whether the given <code>field</code> is located in some row of
     * the form or not.
     *
     * @param field
     *            A field to process.
     * @return <code>true</code> if field's parent is <code>Row</code>
     */
    public static boolean isRowField(Field field) {
        return field.getRow() != null;
    }

    /**
     * Determines, whether the given <code>field</code> is located in the last
     * row of the form.
     *
     * @param field
     *            A field to process.
     * @return <code>true</code> if the field is in the last row, otherwise
     *         <code>false</code>.
     */
    public static boolean isLastRowField(Field field) {
        Row row = field.getRow();
        if (row != null) {
            Sheet sheet = row.getSheet();
            // True only when the row position equals the sheet's row count minus 1.
            return row.getRowPosition() == sheet.getRows().size() - 1;
        }
        return false;
    }
    
    /**
     * Check whether FNO is large.
     * FNO is large if its main form or at least one of its attachment forms is large.
     * 
     * @param fno for check whether it contains large form
     * @return <code>true</code> if at least one of these forms is large
     */
    public static boolean isLargeFno(FNO fno) {

        // Looks only at the large-form marks of the main and attachment forms. The format version,
        // local DBs, NI/NP and additional forms are not considered.
        MainForm mainForm = fno.getMainForm();
        if (mainForm.isLargeForm()) {
            return true;
        }
        List<AttachmentForm> attachmentForms = mainForm.getAttachmentForms();
        if (attachmentForms != null) {
            for (AttachmentForm form : attachmentForms) {
                if (form.isLargeForm()) {
                    return true;
                }
            }
        }
            return false;
    }

    /**
     * Removes last row from the form. Method should be applied only for multi
     * rows form.
     *
     * @param form
     *            A form.
     */
    public static void removeLastRow(Form form) {
        SheetGroup sheetGroup = form.getSheetGroup();
        List<Sheet> sheetList = sheetGroup.getSheets();
        for (Sheet sheet : sheetList) {
            List<Row> rows = sheet.getRows();
            if (rows != null && !rows.isEmpty()) {
                // The last row's fields are also removed from the sheet's field set, so they do
                // not remain as loose widgets.
                Row row = rows.get(rows.size() - 1);
                sheet.getFields().removeAll(row.getFields());
                rows.remove(row);
            }
        }
        // Widgets below the new last row move up by one row pitch.
        rowRemoved(form, 1);

    }

    private static void rowRemoved(Form form, int rowCount) {
        Row row;
        Widget test;
        Set<Widget> wset = new HashSet<Widget>();
        for (Sheet sheet : form.getSheetGroup().getSheets()) {
            delegate.sortRows(sheet.getRows());
            double delta = 0;
            // The row pitch is the gap between the tops of the first two rows after sorting. When
            // only one row remains, it is that row's height plus 1, the same offset used when a
            // row is added to a single-row sheet.
            if (sheet.getRows().size() > 1) {
                double minYInFirstRow = getMinimumYInRow(sheet.getRows().get(0));
                double minYInSecondRow = getMinimumYInRow(sheet.getRows()
                        .get(1));
                delta = minYInSecondRow - minYInFirstRow;
            } else if (sheet.getRows().size() > 0) {
                delta = getRowHeight(sheet.getRows().get(0)) + 1;
            }
            if (sheet.getRows().size() > 0) {
                row = sheet.getRows().get(sheet.getRows().size() - 1);
                test = getRowRectangle(row);
                wset.clear();
                wset.addAll(sheet.getFields());
                wset.addAll(sheet.getViewItems());
                for (Widget w : wset) {
                    // Only widgets whose top lies more than INFELICITY below the top of the new
                    // last row are moved. For example, with the row top at 100, a widget at 100.5
                    // stays put and one at 101.5 moves. Each moved widget goes up by the row pitch
                    // times rowCount: a pitch of 20 and rowCount 3 give 60. The sheet height
                    // shrinks by the same amount.
                    if (w.getY() - INFELICITY > test.getY()) {
                        w.setY(w.getY() - delta * rowCount);
                        w.setLocationChanged(true);
                    }
                }
                sheet.setHeight(sheet.getHeight() - delta * rowCount);
            }
        }
    }

    /**
     * Removes all dynamic rows from the form.
     *
     * @param form
     *            A form.
     * @param minRowCount
     *            Minimum rows count after which deletion should be stopped.
     */
    public static void removeAllRows(Form form, int minRowCount) {
        SheetGroup sheetGroup = form.getSheetGroup();
        Sheet firstSheet = sheetGroup.getSheets().get(0);
        List<Row> firstSheetRows = firstSheet.getRows();
        // The shift count comes from the first sheet's row count before any deletion, and it is
        // used for every sheet. For example, 5 rows and minRowCount 2 shift widgets up by 3 row
        // pitches.
        final int initialRowCount = firstSheetRows.size();
        for (Sheet sheet : sheetGroup.getSheets()) {
            List<Row> rows = sheet.getRows();
            // The index climbs to minRowCount and then stays there, so every later pass deletes
            // the row now sitting at index minRowCount. The first minRowCount rows are kept and
            // the loop stops once the sheet has minRowCount rows. For example, with 5 rows and
            // minRowCount 2, indexes 0 and 1 are skipped and index 2 is removed three times. A
            // sheet that already has minRowCount rows or fewer is left unchanged.
            for (int i = 0; rows.size() > minRowCount; i = i < minRowCount ? i + 1
                    : i) {
                if (i >= minRowCount) {
                    Row row = rows.get(i);
                    sheet.getFields().removeAll(row.getFields());
                    rows.remove(i);
                }
            }
        }
        FnoHelper.rowRemoved(form, initialRowCount - minRowCount);
    }

    public static Sheet getFirstRowSheet(Form form) {

        final SheetGroup sheetGroup = form.getSheetGroup();
        for (Sheet sheet : sheetGroup.getSheets()) {
            if (sheet.getRows() != null && !sheet.getRows().isEmpty()) {
                return sheet;
            }
        }

        return null;
    }
}
