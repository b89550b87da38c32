/*
 * Localization keys for the profile name dialog and the profile creation panel. Each constant
 * stores its dotted resource key and exposes it through getKey as a ResourceKeyHolder.
 */
package com.epam.sono.desktop2.core.api.validation;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

/**
 * Localization keys
 */
public enum ValidatorKeyHolder implements ResourceKeyHolder {
  /*ProfileCreateNameDialog*/
  PROFILECREATENAME_OK("profilecreatename.ok"),
  PROFILECREATENAME_CANCEL("profilecreatename.cancel"),

  /*ProfileCreatePanel*/
  PROFILECREATE_NAME("profilecreate.name");

  // Components keys pre part
  private static final String PROFILECREATENAME = "profilecreatename.";
  private static final String PROFILECREATE = "profilecreate.";

  /**
   * Set once by the constructor and returned unchanged by getKey.
   */
  private String key;

  ValidatorKeyHolder(String key) {
    this.key = key;
  }

  @Override
  public String getKey() {
    return key;
  }

}
