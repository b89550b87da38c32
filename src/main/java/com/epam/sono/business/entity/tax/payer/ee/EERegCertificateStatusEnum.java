package com.epam.sono.business.entity.tax.payer.ee;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Statuses of an EE registration certificate. Instances travel in XML through AbstractEnumAdapter
 * and are told apart by the name given to the constructor.
 */
@XmlType(name = "eeRegCertificateStatusEnumType", namespace = "http://svn.vendor.example/sono/business/entity/tax/exchange")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "eeRegCertificateStatusEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class EERegCertificateStatusEnum extends AbstractEnum {
  // -------------------------------------------------------------------
  // S E R I A L I Z A T I O N ====================
  // -------------------------------------------------------------------
  /** The Constant serialVersionUID. */
  private static final long serialVersionUID = 3442872573089705519L;
  // -------------------------------------------------------------------
  // C O N S T A N T S ====================
  // -------------------------------------------------------------------
  /** The Constant ENUM_CLASS. */
  public static final String ENUM_CLASS = "com.epam.sono.business.entity.tax.payer.ee.EERegCertificateStatusEnum";

  // -------------------------------------------------------------------
  // C O N S T R U C T O R S ====================
  // -------------------------------------------------------------------
  public EERegCertificateStatusEnum(String name) {
    // The name is what valueOf looks up, so two constants must never share one. Renaming one
    // changes what stored or exchanged values resolve to.
    super(name);
  }

  /** Действующий. */
  public static final EERegCertificateStatusEnum IS_ACTIVE = new EERegCertificateStatusEnum("IS_ACTIVE");
  /** Аннулирован. */
  public static final EERegCertificateStatusEnum ANNULED = new EERegCertificateStatusEnum("ANNULED");

  // -------------------------------------------------------------------
  // P U B L I C M E T H O D S ====================
  // -------------------------------------------------------------------

  public static EERegCertificateStatusEnum[] values() {
    // The cast holds only if the base class returns an array of exactly this type for the given
    // class.
    return values(EERegCertificateStatusEnum.class);
  }

  public static EERegCertificateStatusEnum valueOf(String name) {
    return valueOf(EERegCertificateStatusEnum.class, name);
  }

}
