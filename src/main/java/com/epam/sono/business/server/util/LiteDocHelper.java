/*
 * Builds and fills the data side of a declaration form. createFilledFnoData mirrors an FNO
 * template into an FnoData tree of form, sheet group, sheet, row and field data, and seeds input
 * fields with their default values. getFieldDataMap then indexes that tree's fields by name, so
 * the fill methods can write document values into every field of a given name. These values
 * include dates, codes, periods and declaration types. Other helpers look fields up by name,
 * detect contract forms and marshal the tree to XML bytes, while row grouping during the build
 * goes through the static rowsMap, which is reset for each sheet.
 */
package com.epam.sono.business.server.util;

import com.epam.sono.business.common.util.FnoDataFieldsEnumeration;
import com.epam.sono.business.common.xmlparser.ParserType;
import com.epam.sono.business.common.xmlparser.XMLParser;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FieldData;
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
import com.epam.sono.business.entity.fnodom.fields.InputField;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.SheetGroup;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.server.impl.TabServiceImpl;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * There are a set of helper-methods in this class.
 * Usually they help to transform business data to data-entity structure.
 */
public class LiteDocHelper {
    
    /**
     * Map of {@link RowData} rows, which contains {@link FieldData} fields.
     * Key is the parent row number {@link Integer}. 
     */
    private static Map<Integer, RowData> rowsMap;
    
    /**
     * Forms are added in template order: the main form, then each attachment form followed by its
     * additional forms. defineFormatVersion must run before any addFormData call, because
     * createFilledSheetGroupData chooses the flat or per-sheet layout from the format version
     * already set on fnoData.
     */
    public static FnoData createFilledFnoData (FNO fno) {
        FnoData fnoData = FnoDataFactory.createFnoData();
        fnoData.setCode(fno.getCode());
        fnoData.setVersion(fno.getVersion());
        
        MainForm mainForm = fno.getMainForm();
        defineFormatVersion (mainForm, fnoData);
        addFormData (fnoData, mainForm);
        for (AttachmentForm attachmentForm : mainForm.getAttachmentForms()) {
            addFormData (fnoData, attachmentForm);
            for (AdditionalForm af : attachmentForm.getAdditionalForms()) {
                addFormData (fnoData, af);
            }
        } 
        return fnoData;
    }

    /**
     * Checks for a large form. If there is at least one, than sets format version to 2
     * @param mainForm
     * @param fnoData - adjusting object
     */
    private static void defineFormatVersion(MainForm mainForm, FnoData fnoData) {
        // Only the main form and its attachment forms are checked, so additional forms never
        // change the version. If none of them is large, the version stays as createFnoData left
        // it.
        if (mainForm.isLargeForm()) {
            fnoData.setFormatVersion (2L);
            return;
        }
        for (AttachmentForm af : mainForm.getAttachmentForms()) {
            if (af.isLargeForm()) {
                fnoData.setFormatVersion (2L);
                return;
            }
        }        
    }
    
    private static FormData addFormData (FnoData fnoData, Form form) {
        FormData formData = createFilledFormData (form, fnoData);
        fnoData.addFormData (formData);
        return formData;
    }
    
    /**
     * Each form data gets exactly one sheet group, built by createFilledSheetGroupData, plus the
     * form's name and multiplied number.
     */
    private static FormData createFilledFormData (Form form, FnoData fnoData) {
        FormData formData = FnoDataFactory.createFormData();
        
        SheetGroup sheetGroup = form.getSheetGroup();
        SheetGroupData sheetGroupData = createFilledSheetGroupData(sheetGroup, fnoData);
        formData.addSheetGroup(sheetGroupData);
        
        formData.setName(form.getFormName());
        formData.setMultipliedNumber (form.getMultipliedNumber());
        return formData;
    }
    
    private static SheetGroupData createFilledSheetGroupData (SheetGroup sheetGroup, FnoData fnoData) {
        SheetGroupData sheetGroupData = FnoDataFactory.createSheetGroupData();
        sheetGroupData.setNumber(0);
        // Format version 2 or higher flattens the whole group into one sheet data, numbered 0 and
        // named after the first sheet, so the group must have at least one sheet. Only fields that
        // belong to no row (rowNumber -1) are added here, and no row data is built in this branch.
        if (fnoData.getFormatVersion() >= 2L) {
            SheetData sheetData = FnoDataFactory.createSheetData();
            sheetData.setNumber(0);
            sheetData.setName(sheetGroup.getSheets().get(0).getPageName());
            for (Sheet sheet : sheetGroup.getSheets()) {
                for (Field field : sheet.getFields()) {
                    if (rowNumber(field, sheet) == -1)
                        sheetData.addFieldData(createFilledFieldData(field));
                }
            }
            sheetGroupData.addSheetData(sheetData);
        } else {
            // Otherwise each sheet becomes its own sheet data, numbered by position from 0, and
            // its row fields are grouped into row data.
            int i = 0;
            for (Sheet sheet : sheetGroup.getSheets()) {
                SheetData sheetData = createFilledSheetData(sheet);
                sheetData.setNumber(i);
                sheetGroupData.addSheetData(sheetData);
                i++;
            }
        }
        return sheetGroupData;
    }
    
    /**
     * Synchronized because rowsMap is a static field: it is replaced at the start of each call and
     * filled by getRowData through processInRow, so concurrent builds would otherwise share one
     * map. Fields that sit in a row go into that row's data, and the rest are attached straight to
     * the sheet.
     */
    private static synchronized SheetData createFilledSheetData (Sheet sheet) {
        SheetData sheetData = FnoDataFactory.createSheetData();
        sheetData.setName (sheet.getPageName());
        Set<Field> fields = sheet.getFields();
        
        rowsMap = new HashMap<Integer, RowData>();
        for (Field field : fields) {
            if (!processInRow (field, sheet, sheetData)) {
                FieldData fieldData = createFilledFieldData (field);
                fieldData.setParentSheetData(sheetData);
                sheetData.addFieldData (fieldData);
            }
        }
        // Row data is added in ascending row number by copying the map keys into a TreeSet. For
        // example, rows first met in the order 2, 0 are added as 0, 2.
        Set<Integer> set = rowsMap.keySet();
        TreeSet<Integer> orderedSet = new TreeSet<Integer>();
        orderedSet.addAll(set);
        for (Iterator<Integer> iter = orderedSet.iterator(); iter.hasNext();) {
            Integer currentNum = iter.next();
            sheetData.addRowData(rowsMap.get(currentNum));
        }
        return sheetData;
    }
    
    /**
     * Only input fields get data, and only when their default value is non-empty; the value is cut
     * to the field's length if one is set. Example: a length of 3 and a default of "12345" give
     * "123", while a default of "12" is kept as is. Other fields get a name and no data.
     */
    private static FieldData createFilledFieldData (Field field) {
        FieldData fieldData = FnoDataFactory.createFieldData();
        fieldData.setName (field.getFieldName());
        String defaultValue = field.getDefaultValue();
        if (field instanceof InputField) {
            if ((null != defaultValue) && (!StringUtil.isEmptyString(defaultValue))) {
                if ((((InputField)field).getLength() != null) && (defaultValue.length() > ((InputField)field).getLength())) {
                    fieldData.setData(defaultValue.substring(0, ((InputField)field).getLength()));
                } else {
                    fieldData.setData(defaultValue);
                }
            }
        }
        return fieldData;
    }
    
    /**
     * Returns true when the field belongs to a row of the sheet and has been added to that row's
     * data, which tells the caller not to add it to the sheet as well.
     */
    private static boolean processInRow (Field field, Sheet sheet, SheetData sheetData) {
        int i = rowNumber (field, sheet);
        if (i > -1) {
            RowData rowData = getRowData (i, sheetData);
            setToRow (rowData, field);
            return true;
        } 
        return false;
    }
    
    /**
     * The row number is the zero-based position of the first row whose field set contains the
     * field, or -1 if no row does. A field in rows 1 and 3 counts as row 1.
     */
    private static int rowNumber (Field field, Sheet sheet) {
        int i=0;
        for (Row currentRow : sheet.getRows()) {
            if (currentRow.getFields().contains(field)) {
                return i;
            }
            ++i;
        }
        return -1;
    }
    
    /**
     * Returns the cached row data for the number, or creates, numbers and caches a new one, so
     * every field of the same row ends up in a single RowData. rowsMap must already have been set
     * by createFilledSheetData.
     */
    private static RowData getRowData (int i, SheetData sheetData) {
        Integer key = new Integer(i);
        RowData result = rowsMap.get(key);
        if (result == null) {
            result = createEmptyRowData();
            result.setNumber (i);
            result.setParentSheetData(sheetData);
            rowsMap.put(key, result);
        }
        return result;
    }
    
    private static RowData createEmptyRowData () {
        return FnoDataFactory.createRowData();
    }
    
    /**
     * Field data of a row field gets both parents: the row, and through the row, the sheet.
     */
    private static void setToRow (RowData rowData, Field field) {
        FieldData fieldData = createFilledFieldData (field);
        rowData.addFieldData (fieldData);
        fieldData.setParentRowData(rowData);
        fieldData.setParentSheetData(rowData.getParentSheetData());
    }
  /**
   * Writes the same value into every field data listed under the name. A name absent from the map
   * is ignored, so fill methods change nothing on forms that lack that field.
   */
  private static void setFieldData(HashMap<String, List<FieldData>> fieldDataMap, String fieldName, String fieldValue) {
	if (fieldDataMap.get(fieldName) == null) return;
	for (FieldData fieldData : fieldDataMap.get(fieldName)) {
	  fieldData.setData(fieldValue);
	}
  }
  
  /**
   * Converts fnoData to HashMap, where key is fieldName
   * */
  public static HashMap<String, List<FieldData>> getFieldDataMap(FnoData fnoData) {
	// Fields are collected across every form, sheet group and sheet through
	// FnoDataFieldsEnumeration. Fields sharing a name are kept together in one list in enumeration
	// order instead of overwriting each other.
	HashMap<String, List<FieldData>> fieldDataMap = new HashMap<String, List<FieldData>>();
	for (FormData form : fnoData.getFormDatas()) {
	  for (SheetGroupData sheetGroup : form.getSheetGroupDatas()) {
		for (SheetData sheet : sheetGroup.getSheetDatas()) {
		  FieldData fieldData = null;
		  FnoDataFieldsEnumeration enumeration = new FnoDataFieldsEnumeration(sheet);
		  while (enumeration.hasMoreElements()) {
			fieldData = enumeration.nextElement();
			if (fieldDataMap.get(fieldData.getName()) == null) {
			  List<FieldData> list = new ArrayList<FieldData>();
			  list.add(fieldData);
			  fieldDataMap.put(fieldData.getName(), list);
			} else {
			  fieldDataMap.get(fieldData.getName()).add(fieldData);
			}
		  }
		}
	  }
	}
	return fieldDataMap;
  }

  /**
   * Like the other fill methods, expects the map built by getFieldDataMap for the target FnoData,
   * so writing through it changes that tree in place.
   */
  public static void fillAcceptDate (Document doc, HashMap<String, List<FieldData>> fieldMap) {
	String acceptDate = DateFormat.simpleFormat(doc.getAcceptDate());
	setFieldData(fieldMap, "accept_date", acceptDate);
  }
  
  public static void fillSubmitDate (Document doc, HashMap<String, List<FieldData>> fieldMap) {
	String submitDate = DateFormat.simpleFormat(doc.getSubmitDate());
	setFieldData(fieldMap, "submit_date", submitDate);
  }
  
  public static void fillPayerRnn (Document doc, HashMap<String, List<FieldData>> fieldMap) {
	String payerRnn = doc.getPayerRnn();
	setFieldData(fieldMap, "rnn", payerRnn);
  }
  
  /**
   * Writes the tax organ's department code, so the document must have a tax organ.
   */
  public static void fillTaxCode (Document doc, HashMap<String, List<FieldData>> fieldMap) {
	String codeNK = doc.getTaxOrg().getDepartmentCode();
	setFieldData(fieldMap, "rating_auth_code", codeNK);
  }

  /**
   * Only the last five characters of the register number are written; for example, "AB1234567"
   * gives "34567". A number shorter than five characters leaves the field untouched.
   */
  public static void fillInDocNumber (Document doc, HashMap<String, List<FieldData>> fieldMap) {
	String regNumber = doc.getRegisterNumber();
	if (regNumber.length() >= 5) 
	    setFieldData(fieldMap, "in_doc_number", regNumber.substring(regNumber.length() - 5));
  }

  public static void fillReportYear (Document doc, HashMap<String, List<FieldData>> fieldMap) {
	// With no report year the field is left unchanged.
	if (StringUtil.isNullObject(doc.getReportYear())) return;
	String reportYear = doc.getReportYear().toString();
	setFieldData(fieldMap, "period_year", reportYear);
  }
  
  public static void fillTaxPeriod (Document doc, HashMap<String, List<FieldData>> fieldMap) {
	TabDocPeriod period = doc.getDocPeriod();
	if (period == null) return;
	// Without a period group the period is given as explicit dates, and both fields are written
	// only when the start and end dates are both present.
	if (period.getDocPeriodGroup() == null) {
	  if ((doc.getPeriodStartDate()!=null) && (doc.getPeriodEndDate()!= null)) {
		setFieldData(fieldMap, "from_tax_period", 
			DateUtil.formatDate(doc.getPeriodStartDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
		setFieldData(fieldMap, "to_tax_period", 
			DateUtil.formatDate(doc.getPeriodEndDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
	  }
	  return;
	}
	String periodName;
	String periodValue;
	// The written value is derived from the period id according to its group. Month: id minus id/4
	// in integer division, e.g. id 5 gives 5 - 1 = 4. Quarter: id/4, e.g. id 8 gives 2. Any other
	// group is treated as half year: id minus 16, e.g. id 17 gives 1.
	if (period.getDocPeriodGroup().getId().equals(TabServiceImpl.ID_PERIOD_GROUP_MONTH)) {
	  periodName = "period_month";
	  periodValue = String.valueOf(period.getId() - (period.getId() / 4));
	}
	else if (period.getDocPeriodGroup().getId().equals(TabServiceImpl.ID_PERIOD_GROUP_QUARTER)) {
	  periodName = "period_quarter";
	  periodValue = String.valueOf(period.getId() / 4);
	}
	else { 
	  periodName = "period_half_year";
	  periodValue = String.valueOf(period.getId() - 16);
	}
	setFieldData(fieldMap, periodName, periodValue);
  }

  public static void fillDeclarationTypes (Document doc, HashMap<String, List<FieldData>> fieldMap) {
    // Each recognized sub type sets its own field to "true". Ids matching none of the five types
    // are skipped, and fields for types not listed are not cleared.
    for (TabDeclarationType declType : doc.getDeclarationSubTypes()) {
      String declName = null;
      if (declType.getId().equals(DeclarationTypeEnum.PRIMARY.getTypeId())) declName = "dt_main";
      else  if (declType.getId().equals(DeclarationTypeEnum.REGULAR.getTypeId())) declName = "dt_regular";
      else if (declType.getId().equals(DeclarationTypeEnum.LIQUIDATION.getTypeId())) declName = "dt_final";
      else if (declType.getId().equals(DeclarationTypeEnum.ADDITIONAL.getTypeId())) declName = "dt_additional";
      else if (declType.getId().equals(DeclarationTypeEnum.NOTICE.getTypeId())) declName = "dt_notice";
      if (declName == null) continue;
      setFieldData(fieldMap, declName, "true");
    }
  }
  
  public static void fillContractData (Document doc, HashMap<String, List<FieldData>> fieldMap) {
    // The contract number and date are written independently, each only when present.
    if (doc.getContractNumberStr() != null) setFieldData(fieldMap, "num", doc.getContractNumberStr());
    if (doc.getContractDate() != null) {
      setFieldData(fieldMap, "date_", DateFormat.simpleFormat(doc.getContractDate())); 
    }
  }

  public static void fillNotificationData (Document doc, HashMap<String, List<FieldData>> fieldMap) {
    if (doc.getNoticeNumberStr() != null) setFieldData(fieldMap, "notice_number", doc.getNoticeNumberStr());
    if (doc.getNoticeDate() != null) {
      setFieldData(fieldMap, "notice_date", DateFormat.simpleFormat(doc.getNoticeDate())); 
    }
  }
  
  /**
   * For format version 2 or higher, the first sheet of the first group holds the flattened fields,
   * so it is searched first, and a hit ends the whole search with a one-element list. On a miss,
   * or for older versions, every sheet of the form is scanned and the first match in each sheet is
   * collected before moving to the next form. The result is empty when nothing matches.
   */
  public static List<FieldData> findFieldByName(FnoData data, String fieldName) {
    List<FieldData> resultList = new ArrayList<FieldData>();
    for (FormData form : data.getFormDatas()) {
        if (data.getFormatVersion() >= 2L) {
            SheetData sheet = form.getSheetGroupDatas().get(0).getSheetDatas().get(0);
            FieldData field = findFieldDataInSheetByName(sheet, fieldName);
            if (field != null) {
                resultList.add(field);
                return resultList;
            }
        }
        for (SheetGroupData sheetGroup : form.getSheetGroupDatas())
           for (SheetData sheet : sheetGroup.getSheetDatas()) {
              FieldData field = findFieldDataInSheetByName(sheet, fieldName);
              if (field != null) resultList.add(field);
          }
    }
    return resultList;
  }
  
  /**
   * Returns the first field in enumeration order whose name equals fieldName, or null if none
   * does.
   */
  private static FieldData findFieldDataInSheetByName(SheetData sheet, String fieldName) {
      FieldData field;
      FnoDataFieldsEnumeration enumerator = new FnoDataFieldsEnumeration(sheet);
      while (enumerator.hasMoreElements()) {
          field = enumerator.nextElement();
          if (field.getName().equals(fieldName)) {
              return field;
          }
      }
      return null;
  }
  
  /**
   * Marshals with the SONO_DATA parser. A BusinessException during marshalling yields null instead
   * of an exception, so callers must check the result.
   */
  public static byte[] fnoDataToXML (FnoData fnoData) {
	XMLParser parser = XMLParser.getInstance(ParserType.SONO_DATA);
	ByteArrayOutputStream out;
	byte[] toSend;
	try {
		out = parser.marshal(fnoData);
		toSend = out.toByteArray(); 
	} catch (BusinessException e) {
		toSend = null;
	}
	return toSend;
  }

  
  /**
   * A field map counts as a contract form only when it holds at least one field named "num" and
   * one named "date_", the same names fillContractData writes.
   */
  public static boolean isContractForm(Map<String, List<FieldData>> fieldMap) {
	return ((fieldMap != null) 
			&& (fieldMap.get("num") != null)
			&& (!fieldMap.get("num").isEmpty())
			&& (fieldMap.get("date_") != null)
			&& (!fieldMap.get("date_").isEmpty()));
  }

}
