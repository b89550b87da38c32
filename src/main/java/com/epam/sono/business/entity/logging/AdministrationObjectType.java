/*
 * Fixed set of administration object types, built as AbstractEnum instances and converted for XML
 * through AbstractEnumAdapter. Each value is created once as a static constant, and the protected
 * constructor keeps other code from adding values except by subclassing.
 */
package com.epam.sono.business.entity.logging;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "administrationObjectTypeType",   namespace = "http://namespace.example/kaz-pnk/sono/business/entity/logging")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "administrationObjectType")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class AdministrationObjectType extends AbstractEnum {
    
    private static final long serialVersionUID = -3074443370686313856L;

    /**
     * The only value whose name is not one of the TYPE_OBJECT discriminator strings.
     */
    public static final AdministrationObjectType all = new AdministrationObjectType("all");
    /**
     * These four take their names from the constants in AbstractAdministrationLogAction, so they
     * stay equal to the discriminator strings.
     */
    public static final AdministrationObjectType account = new AdministrationObjectType(AbstractAdministrationLogAction.ACCOUNT);
    public static final AdministrationObjectType role = new AdministrationObjectType(AbstractAdministrationLogAction.ROLE);
    public static final AdministrationObjectType operationDate = new AdministrationObjectType(AbstractAdministrationLogAction.OPERATION_DATE);
    public static final AdministrationObjectType securityJournal = new AdministrationObjectType(AbstractAdministrationLogAction.SECURITY_JOURNAL);

    protected AdministrationObjectType(String name) {
        super(name);
    }
}
