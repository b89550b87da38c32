/*
 * No-op enumerator for when numbering is off: it gives no values or fields, accepts no field name,
 * returns values unchanged and ignores reset, deletion and re-enumeration. One eagerly created
 * instance is shared through getInstance.
 */
package com.epam.sono.app.helper.autonumbering;

import com.epam.sono.business.entity.fnodata.FieldDataLarge;
import com.epam.sono.business.entity.fnodata.RowDataLarge;

public final class FNODisabledAutoEnumerator implements FNOAutoEnumerator {
  private static volatile FNODisabledAutoEnumerator instance = new FNODisabledAutoEnumerator();

  private FNODisabledAutoEnumerator() {

  }

  public static FNODisabledAutoEnumerator getInstance() {
    return instance;
  }

  @Override
  public String getNextAutoEnumeratedValue() {
    // Gives null instead of a number, so callers get no value to write into the row.
    return null;
  }

  @Override
  public FieldDataLarge getAutoNumberedFieldInRow(RowDataLarge row) {
    return null;
  }
  @Override
  public boolean isFieldSupportsAutoNumbering(String fieldName) {
    return false;
  }

  @Override
  public void renumberRowsAfterDeleting(int index) {

  }

  @Override
  public void reset() {
  }

  @Override
  public boolean shouldEnumerateAsMOP() {
    return false;
  }

  @Override
  public String addLeadingZeros(String fieldName, String value) {
    return value;
  }

  @Override
  public void reEnumerateAutoEnumeratedFields() {

  }
}
