/*
 * Defines four certificate delivery reason constants as AbstractEnum instances built from their
 * names alone. VatCertificate stores them through the enum_type Hibernate type as strings, naming
 * this class through ENUM_CLASS. For XML they are converted by AbstractEnumAdapter under the vat
 * namespace.
 */
package com.epam.sono.business.entity.tax.payer.vat;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "vatCertificateDeliveryReasonEnumType", namespace = "http://svn.example/sono/business/entity/tax/vat")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "vatCertificateDeliveryReasonEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class VatCertificateDeliveryReasonEnum extends AbstractEnum {

    /**
     * VatCertificate's deliveryReason mapping passes this as its enumClass parameter, so it must
     * match this class's qualified name.
     */
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.tax.payer.vat.VatCertificateDeliveryReasonEnum";

    private static final long serialVersionUID = -3792382573089705519L;

    /**
     * Only a name is kept, with no position or display text. The constructor is protected, so a
     * subclass can add further constants.
     */
    protected VatCertificateDeliveryReasonEnum(String name) {
        super(name);
    }

    public final static VatCertificateDeliveryReasonEnum ORDINAL = new VatCertificateDeliveryReasonEnum("ORDINAL");

    public final static VatCertificateDeliveryReasonEnum REPLCMNT_LOSS = new VatCertificateDeliveryReasonEnum("REPLCMNT_LOSS");

    public final static VatCertificateDeliveryReasonEnum REPLCMNT_NAME_CHANGE = new VatCertificateDeliveryReasonEnum("REPLCMNT_NAME_CHANGE");

    public final static VatCertificateDeliveryReasonEnum NO_DELIVERY = new VatCertificateDeliveryReasonEnum("NO_DELIVERY");
}
