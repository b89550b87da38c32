/*
 * Type-safe set of named decision constants built on AbstractEnum and converted for JAXB through
 * AbstractEnumAdapter. The class declares two constants, each created with its own name. values
 * and valueOf delegate to the inherited AbstractEnum helpers, passing this class as the key.
 */
package com.epam.sono.business.entity.notification.reception;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "StmDecisionTypeEnum", namespace = "http://repo-b.example/kaz-pnk/sono/business/entity/notification/reception")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "taxPayerTypeEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class StmDecisionTypeEnum extends AbstractEnum {

    private static final long serialVersionUID = 3589658132868077014L;

    /**
     * Protected, so instances are created only in this class or in subclasses, as with the
     * constants below.
     */
    protected StmDecisionTypeEnum(String name) {
        super(name);
    }

    public static final String ENUM_CLASS = "com.epam.sono.business.entity.notification.reception.StmDecisionTypeEnum";
    
    public static final StmDecisionTypeEnum PATENT_REFUSE = new StmDecisionTypeEnum("PATENT_REFUSE");
    public static final StmDecisionTypeEnum STM_APPLICATION = new StmDecisionTypeEnum("STM_APPLICATION");

    /**
     * Passes the class literal so the inherited helper returns the constants of this type only.
     */
    public static StmDecisionTypeEnum[] values() {
        return values(StmDecisionTypeEnum.class);
    }

    public static StmDecisionTypeEnum valueOf(String name) {
        return valueOf(StmDecisionTypeEnum.class, name);
    }
   
}
