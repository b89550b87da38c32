/*
 * Lists the states of an agreement's electronic key, from not formed through ready to form, formed
 * and delivered to annulled. The states are AbstractEnum constants backing EEAgreement.eeKeyStatus
 * and stored through the enum_type mapping that names this class.
 */
package com.epam.sono.business.entity.tax.payer.ee;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * AbstractEnumAdapter handles the XML form of these constants inside a marshalled agreement.
 */
@XmlType(
        name = "eeAgreementKeyStatusEnumType", namespace = "http://sono.example/kaz-pnk/sono/business/entity/tax/exchange")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "eeAgreementKeyStatusEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
@SuppressWarnings("restriction")
public class EEAgreementKeyStatusEnum extends AbstractEnum {

    /** SERIAL UID. */
    private static final long serialVersionUID = -3092872223089705519L;

    /**
     * Must match the enumClass parameter on EEAgreement.getEeKeyStatus, so renaming or moving the
     * class means updating both.
     */
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.tax.payer.ee.EEAgreementKeyStatusEnum";

    /**
     * Instantiates a new EE agreement key status enum.
     * @param name the name
     */
    protected EEAgreementKeyStatusEnum(final String name) {
        // The constructor is protected, so instances come from this class, subclasses or this
        // package. Each constant's name equals its field name.
        super(name);
    }

    /** Ключ не сформирован */
    public static final EEAgreementKeyStatusEnum EMPTY = new EEAgreementKeyStatusEnum("EMPTY");
    /** Ключ готов к формированию */
    public static final EEAgreementKeyStatusEnum READY_TO_FORM = new EEAgreementKeyStatusEnum("READY_TO_FORM");
    /** Ключ сформирован */
    public static final EEAgreementKeyStatusEnum FORMED = new EEAgreementKeyStatusEnum("FORMED");
    /** Ключ доставлен */
    public static final EEAgreementKeyStatusEnum DELIVERED = new EEAgreementKeyStatusEnum("DELIVERED");
    /** Ключ аннулирован */
    public static final EEAgreementKeyStatusEnum ANNULED = new EEAgreementKeyStatusEnum("ANNULED");

    /**
     * Both lookups pass this class to AbstractEnum's generic helpers, which return instances typed
     * as this enum.
     */
    public static EEAgreementKeyStatusEnum[] values() {
        return values(EEAgreementKeyStatusEnum.class);
    }

    public static EEAgreementKeyStatusEnum valueOf(final String name) {
        return valueOf(EEAgreementKeyStatusEnum.class, name);
    }
}
