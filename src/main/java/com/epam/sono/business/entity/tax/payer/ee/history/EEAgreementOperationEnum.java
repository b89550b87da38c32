package com.epam.sono.business.entity.tax.payer.ee.history;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * The class EEAgreementOperationEnum.
 */
@XmlType(name = "eeAgreementOperationEnumType", namespace = "http://svn.vendor.example/sono/business/entity/tax/exchange")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "eeAgreementOperationEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public final class EEAgreementOperationEnum extends AbstractEnum {

  // -------------------------------------------------------------------
  // S E R I A L I Z A T I O N ====================
  // -------------------------------------------------------------------
  /** The Constant serialVersionUID. */
  private static final long serialVersionUID = 8872573089705519L;
  // -------------------------------------------------------------------
  // C O N S T A N T S ====================
  // -------------------------------------------------------------------
  /** The Constant ENUM_CLASS. */
  public static final String ENUM_CLASS = "com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationEnum";

  // -------------------------------------------------------------------
  // C O N S T R U C T O R S ====================
  // -------------------------------------------------------------------
  /**
   * Instantiates a new ee agreement op enum.
   * 
   * @param name the name
   */
  private EEAgreementOperationEnum(String name) {
    // Private, so the eight constants below are the full set. The event mapping stores them in
    // OPERATION_NAME by name and resolves them through ENUM_CLASS, which must stay this class's
    // fully qualified name.
    super(name);
  }

  // -------------------------------------------------------------------
  // C H I L D R E N ====================
  // -------------------------------------------------------------------

  /** The Constant FORMED. */
  public static final EEAgreementOperationEnum FORMED = new EEAgreementOperationEnum("FORMED");

  /** The Constant CONCLUDED. */
  public static final EEAgreementOperationEnum CONCLUDED = new EEAgreementOperationEnum("CONCLUDED");

  /** The Constant ANNULED. */
  public static final EEAgreementOperationEnum ANNULED = new EEAgreementOperationEnum("ANNULED");

  /** The Constant KEY_REPLACEMENT. */
  public static final EEAgreementOperationEnum KEY_REPLACEMENT = new EEAgreementOperationEnum("KEY_REPLACEMENT");

  /** The Constant KEY_IS_DELIVERED. */
  public static final EEAgreementOperationEnum KEY_IS_DELIVERED = new EEAgreementOperationEnum("KEY_IS_DELIVERED");

  /** The Constant KEY_WAS_SENT. */
  public static final EEAgreementOperationEnum KEY_WAS_SENT = new EEAgreementOperationEnum("KEY_WAS_SENT");

  /** The Constant CANCEL_KEY_DELIVERY. */
  public static final EEAgreementOperationEnum CANCEL_KEY_DELIVERY = new EEAgreementOperationEnum("CANCEL_KEY_DELIVERY");

  /** The Constant MIGRATED_FROM_NAT. */
  public static final EEAgreementOperationEnum MIGRATED_FROM_NAT = new EEAgreementOperationEnum("MIGRATED_FROM_NAT");

  // -------------------------------------------------------------------
  // P U B L I C M E T H O D S ====================
  // -------------------------------------------------------------------

  public static EEAgreementOperationEnum[] values() {
    // The cast relies on the base class returning an array of exactly this type.
    return values(EEAgreementOperationEnum.class);
  }

  public static EEAgreementOperationEnum valueOf(String name) {
    // Finds a constant by its constructor name, e.g. "KEY_WAS_SENT" yields KEY_WAS_SENT. Renaming
    // a constant's string breaks lookup of values already stored or exchanged.
    return valueOf(EEAgreementOperationEnum.class, name);
  }

}
