/*
 * Static checks that decide about auto-numbering. isFieldAffectsAutoNumbering matches a field name
 * against a fixed list of declaration-type field names. shouldBeEnabled maps each selected
 * declaration type to a weight and an on/off flag, and the type with the highest weight decides
 * whether numbering is enabled.
 */
package com.epam.sono.app.helper.autonumbering;

import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Provides methods to check whether a field affects auto-numbering and whether
 * auto-numbering should be enabled.
 */
public class FNOAutoEnumeratorHelper {
  /**
   * Matched exactly and case-sensitively through List.contains.
   */
  private static final List<String> AFFECTS_AUTO_NUMBERING_FIELD_NAME_LIST = Arrays.asList(
    "dt_main",
    "dt_regular",
    "dt_final",
    "dt_additional",
    "dt_lt_contract",
    "dt_notice");

  private FNOAutoEnumeratorHelper() {
  }

  public static boolean isFieldAffectsAutoNumbering(String fieldName) {
    return AFFECTS_AUTO_NUMBERING_FIELD_NAME_LIST.contains(fieldName);
  }

  public static boolean shouldBeEnabled(List<DeclarationTypeEnum> declarationTypeList){
    List<WeightingProperties> properties = new ArrayList<>(declarationTypeList.size());
    for (DeclarationTypeEnum declType : declarationTypeList) {
      properties.add(WeightingProperties.getByDeclarationType(declType));
    }
    // An empty list gives false. For example, REGULAR (weight 5, on) with ADDITIONAL (4, off)
    // makes REGULAR the maximum, so the result is true. ADDITIONAL with NOTICE (3, off) gives
    // false.
    return !properties.isEmpty() && Collections.max(properties).isEnablesNumbering();
  }

  /**
   * Weight and numbering flag per declaration type; compareTo orders by weight alone, so the
   * heaviest selected type wins.
   */
  private static final class WeightingProperties implements Comparable<WeightingProperties> {
    /**
     * Filled by each constant's constructor during class initialisation; it is declared before the
     * constants so it already exists when they register themselves.
     */
    private static Map<DeclarationTypeEnum, WeightingProperties> map = new HashMap<>(7);

    public static final WeightingProperties ADDITIONAL_NOTICE = new WeightingProperties(DeclarationTypeEnum.ADDITIONAL_NOTICE, 9, true);
    public static final WeightingProperties PRIMARY = new WeightingProperties(DeclarationTypeEnum.PRIMARY, 6, true);
    public static final WeightingProperties REGULAR = new WeightingProperties(DeclarationTypeEnum.REGULAR, 5, true);
    public static final WeightingProperties LIQUIDATION = new WeightingProperties(DeclarationTypeEnum.LIQUIDATION, 7, true);
    public static final WeightingProperties ADDITIONAL = new WeightingProperties(DeclarationTypeEnum.ADDITIONAL, 4, false);
    public static final WeightingProperties NOTICE = new WeightingProperties(DeclarationTypeEnum.NOTICE, 3, false);
    public static final WeightingProperties LONG_CONTRACT = new WeightingProperties(DeclarationTypeEnum.LONG_CONTRACT, 2, false);
    public static final WeightingProperties RECALCULATION = new WeightingProperties(DeclarationTypeEnum.RECALCULATION, 1, false);

    private Integer weigth;
    private boolean enablesNumbering;

    private WeightingProperties(DeclarationTypeEnum declarationType, int weigth, boolean enablesNumbering) {
      this.weigth = weigth;
      this.enablesNumbering = enablesNumbering;
      // Registers the constant under its type, which is how getByDeclarationType finds it.
      map.put(declarationType, this);
    }

    public static WeightingProperties getByDeclarationType(DeclarationTypeEnum declarationType) {
      return map.get(declarationType);
    }

    public boolean isEnablesNumbering() {
      return enablesNumbering;
    }

    public int getWeigth() {
      return weigth;
    }

    @Override
    public int compareTo(WeightingProperties other) {
      return weigth.compareTo(other.weigth);
    }
  }
}
