package com.epam.sono.business.entity.registration.vat;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * AdditionalData for VAT payer is accepted or rejected.
 */
@XmlType(
    name = "additionalDataEnumType",
    namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/registration/vat"
    )
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "additionalDataEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public final class AdditionalDataEnum extends AbstractEnum {
  private static final long serialVersionUID = -9153546466991603071L;
  /**
   * This must equal the fully qualified name of this class. Moving or renaming the class means
   * updating this string too.
   */
  public static final String ENUM_CLASS = "com.epam.sono.business"
      + ".entity.registration.vat.AdditionalDataEnum";
  
  /**
   * Status ids are fixed here: ACCEPTED is 0 and REJECTED is 1.
   */
  public static final AdditionalDataEnum ACCEPTED 
      = new AdditionalDataEnum("ACCEPTED", 0);
  public static final AdditionalDataEnum REJECTED 
      = new AdditionalDataEnum("REJECTED", 1);

  /** status identificator */
  private Long statusId;
  
  /**
   * Private constructor for implementing typesafe enum pattern.
   * @param name - name of enum value
   * @param statusId - identificator of status
   */
  private AdditionalDataEnum(String name, Integer statusId) {
    super(name);
    // statusId must not be null. longValue() widens it, so 1 is stored as 1L.
    this.statusId = statusId.longValue();
  }
  
  /** @return status identificator */
  public Long getStatusId() {
    return statusId;
  }
  
  /**
   * @return array of AdditionalDataEnum
   */
  public static AdditionalDataEnum[] values() {
    // Delegates to the base class with this class as the key. The cast relies on the base class
    // returning an array of this type.
    return values(AdditionalDataEnum.class);
  }
  
  /** @return AdditionalDataEnum by it's name */
  public static AdditionalDataEnum valueOf(String name) {
    return valueOf(AdditionalDataEnum.class, name);
  }
}
