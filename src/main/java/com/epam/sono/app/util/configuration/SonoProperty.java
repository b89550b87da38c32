/*
 * Holds one configuration entry as a key and value, with flags for read-only and whether it is
 * defined in a class; both equality checks need non-null key and value.
 */
package com.epam.sono.app.util.configuration;

public class SonoProperty {
  private String key;
  private String value;
  private boolean readOnly;
  private boolean isDefinedInClass;

  public SonoProperty(String key, String value, boolean isReadOnly, boolean isDefinedInClass) {
    setKey(key);
    setValue(value);
    setReadOnly(isReadOnly);
    setDefinedInClass(isDefinedInClass);
  }

  public SonoProperty(String key, String value, boolean isReadOnly) {
    setKey(key);
    setValue(value);
    setReadOnly(isReadOnly);
    setDefinedInClass(true);
  }

  /**
   * readOnly is left at false here, and isDefinedInClass is set to true.
   */
  public SonoProperty(String key, String value) {
    setKey(key);
    setValue(value);
    setDefinedInClass(true);
  }

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public boolean isReadOnly() {
    return readOnly;
  }

  public void setReadOnly(boolean readOnly) {
    this.readOnly = readOnly;
  }

  public boolean isDefinedInClass() {
    return isDefinedInClass;
  }

  public void setDefinedInClass(boolean isDefinedInClass) {
    this.isDefinedInClass = isDefinedInClass;
  }

  /**
   * Compare tho instances of <code>SonoProperty</code>
   *
   * @param o object to compare with
   * @return <code>true</code> if all fields equal, <code>false</code> otherwise
   */
  @Override
  public boolean equals(Object o) {
    boolean eq = false;
    // Returns false when this key or value is null, whatever the other object holds.
    if (o instanceof SonoProperty
        && getKey() != null
        && getKey().equals(((SonoProperty)o).getKey())
        && getValue() != null
        && getValue().equals(((SonoProperty)o).getValue()))
    {
      // isDefinedInClass takes no part in the comparison.
      eq = isReadOnly() == ((SonoProperty)o).isReadOnly();
    }
    return eq;
  }

  /**
   * Compare tho instances of <code>SonoProperty</code>
   *
   * @param o object to compare with
   * @return <code>true</code> if all fields except readOnly equal, <code>false</code> otherwise
   */
  public boolean equalsByValue(Object o) {
    boolean eq = false;
    // Same key and value test as equals, but ignores readOnly, so a read-only and an editable copy
    // of one setting compare equal here.
    if (o instanceof SonoProperty
        && getKey() != null
        && getKey().equals(((SonoProperty)o).getKey())
        && getValue() != null
        && getValue().equals(((SonoProperty)o).getValue()))
    {
      eq = true;
    }
    return eq;
  }

  @Override
  public int hashCode() {
    // Includes readOnly to agree with equals, which also compares it.
    return getKey().hashCode() + getValue().hashCode() + Boolean.valueOf(isReadOnly()).hashCode();
  }

  public static SonoProperty valueOf(String key, String value) {
    return new SonoProperty(key, value);
  }

  public static SonoProperty readOnlyValueOf(String key, String value) {
    // Example: readOnlyValueOf("k", "v") gives key k, value v, readOnly true and isDefinedInClass
    // true.
    return new SonoProperty(key, value, true);
  }
}
