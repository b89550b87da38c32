/*
 * Defines the two set-off methods, PROPORTIONAL and SEPARABLE, as constants of an AbstractEnum
 * subclass. JAXB reads and writes the type through AbstractEnumAdapter under the setOffTypeEnum
 * root element. The static values() and valueOf() only narrow the inherited class-keyed helpers to
 * this type.
 */
package com.epam.sono.business.entity.tax.payer.profile;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "setOffTypeEnumType",
        namespace = "http://namespace.example/kaz-pnk/sono/business/entity/tax/payer")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "setOffTypeEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class SetOffTypeEnum extends AbstractEnum {

    private static final long serialVersionUID = 0L;
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.tax.payer.profile.SetOffTypeEnum";

    /**
     * Each constant passes its own field name as its name string.
     */
    public static final SetOffTypeEnum PROPORTIONAL = new SetOffTypeEnum("PROPORTIONAL");
    public static final SetOffTypeEnum SEPARABLE = new SetOffTypeEnum("SEPARABLE");

    /**
     * Protected, so outside code cannot create further members; only the name is kept, in
     * AbstractEnum.
     */
    protected SetOffTypeEnum(final String name) {
            super(name);
    }

    /**
     * Returns an array typed to this class by handing SetOffTypeEnum.class to the inherited
     * helper.
     */
    public static SetOffTypeEnum[] values() {
        return values(SetOffTypeEnum.class);
    }

    public static SetOffTypeEnum valueOf(final String name) {
        return valueOf(SetOffTypeEnum.class, name);
    }
}
