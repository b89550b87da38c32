/*
 * Narrows the inherited editability check for one form layout. A field is editable only when the
 * base check allows it and its name is not in a fixed set filled at class load, which holds two
 * sum fields and two payer-name fields.
 */
package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.HashSet;
import java.util.Set;

public class FieldsEditingManagerForFNOCode017Ver00 extends
    AbstractFieldsEditingManager {

  private static final String FIELD_017_00_B_SUM = "field_017_00_B_SUM";
  private static final String FIELD_017_00_F_SUM = "field_017_00_F_SUM";

  public static final Set<String> FNO_017_00_V1_DISABLED_FIELDS = new HashSet<String>();
  static {
    FNO_017_00_V1_DISABLED_FIELDS.add(FIELD_017_00_B_SUM);
    FNO_017_00_V1_DISABLED_FIELDS.add(FIELD_017_00_F_SUM);
    FNO_017_00_V1_DISABLED_FIELDS.add("payer_name1");
    FNO_017_00_V1_DISABLED_FIELDS.add("payer_name2");
  }

  /**
   * Holds the two sum names, and both are also in the disabled set above, so isEditable already
   * refuses them.
   */
  public static final Set<String> FNO_017_00_V1_DISABLED_BUT_CLEARED_FIELDS = new HashSet<String>();
  static {
    FNO_017_00_V1_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_017_00_B_SUM);
    FNO_017_00_V1_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_017_00_F_SUM);
  }

  public FieldsEditingManagerForFNOCode017Ver00(EditorMode editorMode,
      boolean isMopDecl) {
    super(editorMode, isMopDecl);
  }

  @Override
  protected void initFnoCodeDisabledFields() {
  }

  @Override
  public boolean isEditable(String field) {
    // Names are matched exactly, so a differently cased or null name is not blocked here and the
    // result is whatever super.isEditable returns.
    return super.isEditable(field) && !FNO_017_00_V1_DISABLED_FIELDS.contains(field);
  }

}
