package com.epam.sono.business.util.localization;

/**
 * Interface for access to resources of bundle holders
 */
public interface BundleHolder {
  /**
   * Returns the name of the current bundle holder
   *
   * @return name of the bundle holder
   */
  String name();

  /**
   * Returns a unique index for the bundle holder
   *
   * @return index of the current bundle holder
   */
  int ordinal();

  /**
   * Returns the BundleHelper instance of the bundle holder
   *
   * @return BundleHelper instance
   */
  BundleHelper getBundleHelper();
}
