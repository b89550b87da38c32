/*
 * Maps each declaration type to the integer code used in XML and back, with a lookup table built
 * once when the enum class loads.
 */
package com.epam.soto.persistence.entity.data;

import java.util.HashMap;

public enum DeclarationType {
  GENERAL(0),
  REQUEST_RESULT(1),
  REFERENCE(2);

  private static final long serialVersionUID = 2867886713318536218L;

  public final transient Integer xmlId;
  private static final HashMap<Integer, DeclarationType> MAP;

  static {
    // Runs after all constants exist, so fromXml(2) returns REFERENCE, while an unknown or null
    // code returns null.
    MAP = new HashMap<Integer, DeclarationType>();
    for (DeclarationType type : values()) {
      MAP.put(type.xmlId, type);
    }
  }

  private DeclarationType(final Integer xmlId) {
    this.xmlId = xmlId;
  }

  public static Integer toXml(final DeclarationType type) {
    if (type == null) {
      return null;
    }
    return type.xmlId;
  }

  public static DeclarationType fromXml(final Integer xmlId) {
    return MAP.get(xmlId);
  }

  public Object readResolve() {
    return values()[ordinal()];
  }
}
