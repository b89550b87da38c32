/*
 * Moves field values between an FNO model and Excel files. Import reads a name-to-value map from
 * the workbook and writes the values into the matching field data of the model. Export builds one
 * sheet model per sheet of the opened form's sheet group, fills it from the stored form data, and
 * passes the list to the delegate that writes the file.
 */
package com.epam.sono.app.helper.fno;

import com.epam.sono.app.delegate.MopDelegate;
import com.epam.sono.app.delegate.MopDelegateImpl;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.client.importing.mop.ExcelImporter;
import com.epam.sono.business.client.mop.MopSheetModel;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.ValidateException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MopHelper {

  /**
   * Matching is by field name only, so workbook entries with no field of that name in the model's
   * FNO data are ignored.
   */
  public static void importFromExcel(FnoModel fnoModel, File file) throws IOException {
    ExcelImporter ei = new ExcelImporter();
    Map<String, String> fields = ei.importFields(file);

    Map<String, FieldData> fieldDatas = FnoDataHelper.getFieldDataMapByNames(fnoModel.getFnoData(),
        fields.keySet().toArray(new String[0]));

    Set<Map.Entry<String, FieldData>> entries = fieldDatas.entrySet();
    for (Map.Entry<String, FieldData> entry : entries) {
      FieldData fieldData = entry.getValue();
      String value = fields.get(entry.getKey());
      // An empty or missing value leaves the field's current data in place rather than clearing
      // it.
      if (!StringUtil.isEmptyString(value)) {
        fieldData.setData(value);
      }
    }

    // Called once after all fields are set, so the model is notified a single time per import.
    fnoModel.dataUpdated();

  }

  /**
   * Validation errors from the delegate and from setting each value on the model are returned
   * together in one map keyed by field.
   */
  @Deprecated
  public Map<Field, String> importFromExcel(FnoModel fnoModel, Sheet openedSheet, File file, int pageNumber,
      int initialUserRow, int initialUserColumn) throws IOException, BusinessException {

    MopSheetModel mopSheetModel = new MopSheetModel(openedSheet);
    Map<Field, String> errors = new MopDelegateImpl().importFromExcel(mopSheetModel, file, pageNumber, initialUserRow,
        initialUserColumn);

    Map<Field, String> modelData = mopSheetModel.getData();
    for (Field fieldDOM : mopSheetModel.getData().keySet()) {
      try {
        fnoModel.setValueToField(fieldDOM, modelData.get(fieldDOM));
      } catch (ValidateException e) {
        // A value the model rejects is recorded as an error for that field, and the loop goes on
        // with the remaining fields.
        errors.put(fieldDOM, e.getMessage());
      }
    }

    return errors;
  }

  public boolean exportToExcel(FnoModel fnoModel, File file) throws IOException {
    MopDelegate mopDelegate = new MopDelegateImpl();
    List<MopSheetModel> mopSheetModels = new ArrayList<>();

    List<Sheet> sheets = fnoModel.getOpenedForm().getSheetGroup().getSheets();
    for (Sheet sheet : sheets) {
      MopSheetModel mopSheetModel = new MopSheetModel(sheet);
      // The sheet's own position is used as the index into the sheet data list of the form data.
      initMopModel(fnoModel, mopSheetModel, sheet.getSheetPosition());
      mopSheetModels.add(mopSheetModel);
    }
    return mopDelegate.exportToExcel(mopSheetModels, file);
  }

  /**
   * Header fields are filled from sheet-level data; table fields are filled row by row, with the
   * row number used as the row index.
   */
  private void initMopModel(FnoModel fnoModel, MopSheetModel mopSheetModel, int sheetNum) {
    FormData formData = fnoModel.getForms().get(fnoModel.getOpenedForm());

    for (Field field : mopSheetModel.getHeaderFields().values()) {
      mopSheetModel.setFieldValue(field, findFieldValue(formData, sheetNum, field.getFieldName()));
    }

    for (int rowNum = 0; rowNum < mopSheetModel.getTableRowsNumber(); rowNum++) {
      List<Field> row = mopSheetModel.getTableRow(rowNum);
      for (Field field : row) {
        mopSheetModel.setFieldValue(field, findFieldValue(formData, sheetNum, rowNum, field.getFieldName()));
      }
    }
  }

  /**
   * If the sheet has row data, the field is searched in the row at rowNum; otherwise the
   * sheet-level fields are searched and rowNum is ignored.
   */
  public String findFieldValue(FormData formData, int sheetNum, int rowNum, String fieldName) {
    List<SheetGroupData> sheetGroupDataList = formData.getSheetGroupDatas();
    // Only the first sheet group is looked at
    for (SheetGroupData sheetGroupData : sheetGroupDataList) {
      SheetData sheetData = sheetGroupData.getSheetDatas().get(sheetNum);

      if (sheetData.getRowDatas() != null && !sheetData.getRowDatas().isEmpty()) {
        RowData rowData = sheetData.getRowDatas().get(rowNum);
        return findFieldValueByName(rowData.getFieldDatas(), fieldName);
      } else {
        return findFieldValueByName(sheetData.getFieldDatas(), fieldName);
      }

    }
    // Reached only when the form data has no sheet groups.
    return null;
  }

  /**
   * Looks only at sheet-level field data, never at rows; returns null when there are no sheet
   * groups.
   */
  public String findFieldValue(FormData formData, int sheetNum, String fieldName) {
    List<SheetGroupData> sheetGroupDataList = formData.getSheetGroupDatas();
    // Only the first sheet group is looked at
    for (SheetGroupData sheetGroupData : sheetGroupDataList) {
      SheetData sheetData = sheetGroupData.getSheetDatas().get(sheetNum);
      Set<FieldData> fieldDatas = sheetData.getFieldDatas();
      return findFieldValueByName(fieldDatas, fieldName);
    }
    return null;
  }

  /**
   * Returns the data of the first field whose name equals fieldName exactly, or null when none
   * matches.
   */
  public static String findFieldValueByName(Set<FieldData> fieldDatas, String fieldName) {
    for (FieldData field : fieldDatas) {
      if (field.getName().equals(fieldName)) {
        return field.getData();
      }
    }
    return null;
  }

}
