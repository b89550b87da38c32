/*
 * Auto-enumerator for large forms whose rows are kept in a local database reached through a data
 * delegate. The counter sits after the stored rows, at the start index plus the row count from the
 * delegate. It is recounted after each database re-enumeration. Delegate failures are rethrown as
 * unchecked exceptions that name the bound database.
 */
package com.epam.sono.app.helper.autonumbering;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.largeforms.LargeLocalDB;
import com.epam.sono.business.entity.fnodata.FieldDataLarge;
import com.epam.sono.business.entity.fnodata.RowDataLarge;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.fields.NumericField;
import com.epam.sono.business.util.exception.FnoLargeDataException;

public class LargeFNOEnabledAutoEnumerator extends AbstractFNOAutoEnumerator {
  private FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();

  private LargeLocalDB localDb;

  public LargeFNOEnabledAutoEnumerator(FNO fno, Form form, LargeLocalDB localDb) {
    super(fno, form);
    this.localDb = localDb;
    // Must run after localDb is assigned because adjustIndex reads it, which is why the super
    // constructor cannot do it.
    adjustIndex();
  }

  @Override
  protected void adjustIndex() {
    try {
      // For example, start index 2 with 10 stored rows makes 12 the next value.
      currentIndex = initialIndex + fnoDataDelegate.getCountOfLargeRows(localDb.getAdaptedInstance()).intValue();
    } catch (FnoLargeDataException e) {
      throw new RuntimeException("An exception occurs while adjusting index of the auto-enumerator, bound large localDB: " + localDb, e);
    }
  }

  @Override
  public boolean isFieldSupportsAutoNumbering(String fieldName) {
    // Accepts names ending in _n_a or _1 but rejects _n_c_1, which would otherwise pass the _1
    // test.
    return !fieldName.endsWith("_n_c_1") && (fieldName.endsWith("_n_a") || fieldName.endsWith("_1"));
  }

  @Override
  public FieldDataLarge getAutoNumberedFieldInRow(RowDataLarge row) {
    for (FieldDataLarge field : row.getFieldDatas()) {
      if (field.getName().equals(autoNumberedField.getFieldName())) {
        return field;
      }
    }
    return null;
  }

  @Override
  public void reEnumerateAutoEnumeratedFields() {
    // MOP documents use width 1; otherwise the field's length is used, or 1 if unset. This cast
    // requires the found field to be a NumericField.
    int fieldLength = isMOP ? 1 : ((NumericField)autoNumberedField).getLength() != null ? ((NumericField)autoNumberedField).getLength() : 1;
    try {
      fnoDataDelegate.reEnumerateAuroEnumeratedFields(localDb.getAdaptedInstance(),
          autoNumberedField.getFieldName(),
          (int)initialIndex,
          fieldLength);
      // Recounts the stored rows so the next value follows the renumbered ones.
      adjustIndex();
    } catch (FnoLargeDataException flde) {
      throw new RuntimeException("Unable to re-enumerate auto-enumerated fields, large DB: " + localDb, flde);
    }
  }
}
