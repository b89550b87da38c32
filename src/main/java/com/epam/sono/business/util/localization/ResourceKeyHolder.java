package com.epam.sono.business.util.localization;

/**
 * Interface common for enums holding resource keys
 */
public interface ResourceKeyHolder {
  /**
   * Gets the name of the current key
   *
   * @return key name
   */
  String name();

  /**
   * Gets the unique index for the key
   *
   * @return value of the index
   */
  int ordinal();

  /**
   * Gets the key text
   *
   * @return key string
   */
  String getKey();
}
