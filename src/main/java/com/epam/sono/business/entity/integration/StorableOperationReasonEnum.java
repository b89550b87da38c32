/*
 * Lists reason codes for a storable operation. JAXB binds the enum as the
 * storableOperationReasonEnum root element, writing each constant by its name.
 */
package com.epam.sono.business.entity.integration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "storableOperationReasonEnumType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/integration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "storableOperationReasonEnum")
public enum StorableOperationReasonEnum {
	 
   /**
    * Renaming any constant changes the XML text that is written and accepted for it.
    */
   TAX_PAYER_ALREADY_REGISTERED,
   UNABLE_TO_DISMISS_TAX_PAYER,
   NO_TAX_PAYER_FOUND,
   NO_CORRESPONDING_EE_CERTIFICATE;
  
}
