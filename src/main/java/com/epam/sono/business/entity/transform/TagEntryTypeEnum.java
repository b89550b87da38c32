package com.epam.sono.business.entity.transform;

/**
 * Entry of transform tag.
 *
 */
public enum TagEntryTypeEnum {
  /**
   * Stored by ordinal, so reordering or inserting constants changes the meaning of saved rows.
   */
  ORDINARY,
  CONTRACT_NUM,
  CONTRACT_DATE;
}
