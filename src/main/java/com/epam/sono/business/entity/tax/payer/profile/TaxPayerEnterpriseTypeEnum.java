/*
 * Enumerates three enterprise types for a tax payer, PARENT_ENTERPRISE, ORGANIZATION_DEPARTMENT
 * and OTHER, as instances of an AbstractEnum subclass. JAXB maps the type under the
 * taxPayerEnterpriseTypeEnum root element, reads its fields directly and converts it with
 * AbstractEnumAdapter. values() and valueOf() pass this class to the inherited lookup helpers, so
 * their results come back typed as this class.
 */
package com.epam.sono.business.entity.tax.payer.profile;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "taxPayerEnterpriseTypeEnumType",
        namespace = "http://namespace.example/kaz-pnk/sono/business/entity/tax/payer")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "taxPayerEnterpriseTypeEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class TaxPayerEnterpriseTypeEnum extends AbstractEnum {

    private static final long serialVersionUID = 0L;
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.tax.payer.profile.TaxPayerEnterpriseTypeEnum";

    public static final TaxPayerEnterpriseTypeEnum PARENT_ENTERPRISE = new TaxPayerEnterpriseTypeEnum("PARENT_ENTERPRISE");
    public static final TaxPayerEnterpriseTypeEnum ORGANIZATION_DEPARTMENT = new TaxPayerEnterpriseTypeEnum("ORGANIZATION_DEPARTMENT");
    public static final TaxPayerEnterpriseTypeEnum OTHER = new TaxPayerEnterpriseTypeEnum("OTHER");

    /**
     * Only the name is stored, in AbstractEnum; there is no position or label as there is in the
     * category type.
     */
    protected TaxPayerEnterpriseTypeEnum(final String name) {
            super(name);
    }

    public static TaxPayerEnterpriseTypeEnum[] values() {
        return values(TaxPayerEnterpriseTypeEnum.class);
    }

    /**
     * Resolves a name against this class through the inherited helper, which decides what happens
     * for an unknown or null name.
     */
    public static TaxPayerEnterpriseTypeEnum valueOf(final String name) {
        return valueOf(TaxPayerEnterpriseTypeEnum.class, name);
    }
}
