package com.epam.sono.business.entity.tax.payer.ee.history;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * The class EEAgreementOperationActorEnum.
 */
@XmlType(name = "eeAgreementOperationActorEnumType", namespace = "http://svn.vendor.example/sono/business/entity/tax/exchange")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "eeAgreementOperationActorEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public final class EEAgreementOperationActorEnum extends AbstractEnum {

  // -------------------------------------------------------------------
  // S E R I A L I Z A T I O N ====================
  // -------------------------------------------------------------------
  /** The Constant serialVersionUID. */
  private static final long serialVersionUID = -3792384443089705530L;
  // -------------------------------------------------------------------
  // C O N S T A N T S ====================
  // -------------------------------------------------------------------
  /** The Constant ENUM_CLASS. */
  public static final String ENUM_CLASS = "com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationActorEnum";

  // -------------------------------------------------------------------
  // C O N S T R U C T O R S ====================
  // -------------------------------------------------------------------
  /**
   * Instantiates a new EE agreement operation actor enum.
   * 
   * @param name the name
   */
  private EEAgreementOperationActorEnum(String name) {
    // Private, so only the constants below are made from this class. Their names are what the
    // event's ACTOR_TYPE column and the XML carry. ENUM_CLASS must keep matching this class's
    // fully qualified name, because the event mapping passes it as enumClass.
    super(name);
  }

  // -------------------------------------------------------------------
  // C H I L D R E N ====================
  // -------------------------------------------------------------------

  /** The Constant INSPECTOR. */
  public static final EEAgreementOperationActorEnum INSPECTOR = new EEAgreementOperationActorEnum("INSPECTOR");

  /** The Constant TAXPAYER. */
  public static final EEAgreementOperationActorEnum TAXPAYER = new EEAgreementOperationActorEnum("TAXPAYER");

  /** The Constant AUTOMATIC_ACTION. */
  public static final EEAgreementOperationActorEnum AUTOMATIC_ACTION = new EEAgreementOperationActorEnum(
      "AUTOMATIC_ACTION");

  // -------------------------------------------------------------------
  // P U B L I C M E T H O D S ====================
  // -------------------------------------------------------------------

  public static EEAgreementOperationActorEnum[] values() {
    // The cast relies on the base class returning an array of exactly this type.
    return values(EEAgreementOperationActorEnum.class);
  }

  public static EEAgreementOperationActorEnum valueOf(String name) {
    // Finds a constant by the name given to its constructor, e.g. "TAXPAYER" yields TAXPAYER.
    // Renaming that string breaks lookup of values already stored or exchanged.
    return valueOf(EEAgreementOperationActorEnum.class, name);
  }

}
