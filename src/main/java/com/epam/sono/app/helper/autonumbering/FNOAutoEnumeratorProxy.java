/*
 * Switchable wrapper that forwards calls to either the enabled or the disabled enumerator, chosen
 * by internalChangeEnumerator. That method must be called before any forwarded method, because the
 * delegate starts as null. addLeadingZeros does not forward to the current delegate and instead
 * checks the flag.
 */
package com.epam.sono.app.helper.autonumbering;

import com.epam.sono.business.entity.fnodata.FieldDataLarge;
import com.epam.sono.business.entity.fnodata.RowDataLarge;

public final class FNOAutoEnumeratorProxy implements FNOAutoEnumerator {
  private FNOAutoEnumerator enabledEnumerator;
  private FNOAutoEnumerator disabledEnumerator;

  private FNOAutoEnumerator enumerator;
  private boolean enabled;

  public FNOAutoEnumeratorProxy(FNOAutoEnumerator enabledEnumerator,
                                FNOAutoEnumerator disabledEnumerator) {
    this.enabledEnumerator = enabledEnumerator;
    this.disabledEnumerator = disabledEnumerator;
  }

  @Override
  public FieldDataLarge getAutoNumberedFieldInRow(RowDataLarge row) {
    return enumerator.getAutoNumberedFieldInRow(row);
  }

  @Override
  public void reEnumerateAutoEnumeratedFields() {
    enumerator.reEnumerateAutoEnumeratedFields();
  }

  @Override
  public String getNextAutoEnumeratedValue() {
    return enumerator.getNextAutoEnumeratedValue();
  }

  @Override
  public boolean isFieldSupportsAutoNumbering(String fieldName) {
    return enumerator.isFieldSupportsAutoNumbering(fieldName);
  }

  @Override
  public void renumberRowsAfterDeleting(int index) {
    enumerator.renumberRowsAfterDeleting(index);
  }

  @Override
  public void reset() {
    enumerator.reset();
  }

  @Override
  public boolean shouldEnumerateAsMOP() {
    return enumerator.shouldEnumerateAsMOP();
  }

  @Override
  public String addLeadingZeros(String fieldName, String value) {
    // Pads through enabledEnumerator directly; while disabled the value is returned untouched.
    return enabled ? enabledEnumerator.addLeadingZeros(fieldName, value) : value;
  }

  public void internalChangeEnumerator(boolean shouldBeEnabled) {
    // Switching neither resets nor re-indexes the chosen enumerator, which keeps whatever counter
    // state it had.
    this.enumerator = shouldBeEnabled ? enabledEnumerator : disabledEnumerator;
    this.enabled = shouldBeEnabled;
  }

  public boolean isEnabled(){
    return enabled;
  }

  public FNOAutoEnumerator getEnabledEnumerator() {
    return enabledEnumerator;
  }
}
