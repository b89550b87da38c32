/*
 * Defines the two reasons an agreement can be annulled as fixed AbstractEnum constants, used for
 * EEAgreement.annulmentReasonDocument and stored through the enum_type mapping that names this
 * class. values and valueOf look the constants up through AbstractEnum, keyed by this class.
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
 * AbstractEnumAdapter converts instances to and from their XML form wherever this type appears in
 * marshalled data.
 */
@XmlType(
        name = "eeAgreementAnnulmntReasonDocEnumType", namespace = "http://sono.example/kaz-pnk/sono/business/entity/tax/exchange")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "eeAgreementAnnulmntReasonDocEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
@SuppressWarnings("restriction")
public class EEAgreementAnnulmntReasonDocEnum extends AbstractEnum {

    /** SERIAL UID. */
    private static final long serialVersionUID = -3232872573089705519L;
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.tax.payer.ee.EEAgreementAnnulmntReasonDocEnum";

    /**
     * Instantiates a new EE agreement annulment reason document enum.
     * @param name the name
     */
    protected EEAgreementAnnulmntReasonDocEnum(final String name) {
        // The constructor is protected, so new instances come only from this class, its subclasses
        // or this package. Each constant passes a name equal to its field name.
        super(name);
    }

    /** Заявление об аннулировании */
    public static final EEAgreementAnnulmntReasonDocEnum PAYER_STATEMENT = new EEAgreementAnnulmntReasonDocEnum(
            "PAYER_STATEMENT");
    /** Сообщение от ИС НДС об отсутствии/лишении регистрации по НДС */
    public static final EEAgreementAnnulmntReasonDocEnum INIS_MESSAGE = new EEAgreementAnnulmntReasonDocEnum(
            "INIS_MESSAGE");

    /**
     * Passes this class to AbstractEnum's generic helper so the result is typed as this enum;
     * valueOf below does the same for a single name.
     */
    public static EEAgreementAnnulmntReasonDocEnum[] values() {
        return values(EEAgreementAnnulmntReasonDocEnum.class);
    }

    public static EEAgreementAnnulmntReasonDocEnum valueOf(final String name) {
        return valueOf(EEAgreementAnnulmntReasonDocEnum.class, name);
    }
}
