package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.HashSet;
import java.util.Set;

public class FieldsEditingManagerForFNOCode200Ver02 extends AbstractFieldsEditingManager {

  private static final String RNN_FIL = "rnn_fil";

  private static final String BIN_FIL = "iin_fil";

  /**
   * Static and shared by every instance; initFnoCodeDisabledFields fills it once.
   */
  private static Set<String> FNO_200_02_DISABLED_FIELDS = new HashSet<>();

  public FieldsEditingManagerForFNOCode200Ver02(EditorMode editorMode, boolean isInMopMode) {
    super(editorMode, isInMopMode);
  }

  @Override
  protected void initFnoCodeDisabledFields() {
    if (FNO_200_02_DISABLED_FIELDS.isEmpty()) {
      FNO_200_02_DISABLED_FIELDS.add(RNN_FIL);
      FNO_200_02_DISABLED_FIELDS.add(BIN_FIL);
    }
  }

  /**
   * Checks whether specified field is editable or not.
   *
   * @param fieldName - name of the field;
   * @return {@code true} if field could be edited,
   *     {@code false} - otherwise.
   */
  @Override
  public boolean isEditable(String fieldName) {
    // Locks rnn_fil and iin_fil only while needToDisableFields() is true. This form has no
    // correction-mode or version rule.
    return super.isEditable(fieldName)
        && (!needToDisableFields() || !FNO_200_02_DISABLED_FIELDS.contains(fieldName));
  }
}
