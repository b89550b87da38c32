/*
 * Defines the fixed set of certificate revocation reasons as constants of an AbstractEnum
 * subclass, each identified by a numeric string name, and binds the type to XML through
 * AbstractEnumAdapter. values() and valueOf() hand this class to the class-keyed lookups in
 * AbstractEnum, so their results come back typed as CertificateRevocationReason. The names run
 * from "0" to "6" and then "8"; no constant here uses "7".
 */
package com.epam.sono.business.common.security.constant;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "certificateRevocationReasonType", 
namespace = "http://repo.example/kaz-pnk/sono/business/common/security")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "certificateRevocationReason")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class CertificateRevocationReason extends AbstractEnum {
    private static final long serialVersionUID = 6421488040190249554L;
    public static final String ENUM_CLASS = 
        "com.epam.sono.business.common.security.constant.CertificateRevocationReason";
    
    /**
     * The string given to the constructor goes to super(name), and it is the name that
     * valueOf(String) is asked to look up, so "1" selects KEY_COMPROMISE.
     */
    public static final CertificateRevocationReason NOT_DEFINED = new CertificateRevocationReason("0");
    public static final CertificateRevocationReason KEY_COMPROMISE = new CertificateRevocationReason("1");
    public static final CertificateRevocationReason CA_COMPROMISE = new CertificateRevocationReason("2");
    public static final CertificateRevocationReason ACCESSORY_CHANGE = new CertificateRevocationReason("3");
    public static final CertificateRevocationReason CERTIFICATE_CHANGE = new CertificateRevocationReason("4");
    public static final CertificateRevocationReason VALIDITY_END = new CertificateRevocationReason("5");
    public static final CertificateRevocationReason VALIDITY_SUSPENSION = new CertificateRevocationReason("6");
    
    public static final CertificateRevocationReason VALIDITY_REPAIRING = new CertificateRevocationReason("8");

    /**
     * Protected rather than private, so a subclass can still create further instances.
     */
    protected CertificateRevocationReason(final String name) {
        super(name);
    }

    public static CertificateRevocationReason[] values() {
        return AbstractEnum.values(CertificateRevocationReason.class);
    }

    /**
     * Passes this class together with the name to AbstractEnum, which does the lookup.
     */
    public static CertificateRevocationReason valueOf(final String name) {
        return AbstractEnum.valueOf(CertificateRevocationReason.class, name);
    }
}
