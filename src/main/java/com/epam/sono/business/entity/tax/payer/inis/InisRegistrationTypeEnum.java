/*
 * Defines the INIS registration types as a fixed set of named constants of a class-based enum
 * built on AbstractEnum, each created with its own field name. The values and valueOf methods
 * delegate the lookup to AbstractEnum with this class, and convertFromIntValue turns an integer
 * code into one of the constants. JAXB binds the type through AbstractEnumAdapter, and both
 * entities in this package store it as a name string.
 */
package com.epam.sono.business.entity.tax.payer.inis;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Тип регистрации в качестве плательщика ЭСФ
 */
@XmlType(name = "inisRegistrationTypeEnumType", namespace = "http://vcs.example/kaz-pnk/sono/business/entity/tax/payer")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "inisRegistrationTypeEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class InisRegistrationTypeEnum extends AbstractEnum {

    private static final long serialVersionUID = -3792382553089702519L;

    /**
     * The same fully qualified name that the entities pass as enumClass to the enum_type Hibernate
     * type. It has to change with the class if the class is moved or renamed.
     */
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum";

    /**
     * The name goes to AbstractEnum. Every constant below passes its own field name, which keeps
     * the names distinct from one another.
     */
    public InisRegistrationTypeEnum(String name) {
        super(name);
    }

    /**
     * По месту ведения бизнеса (офиса)
     */
    public static final InisRegistrationTypeEnum ACCORDING_TO_BUSINESS_PLACE = new InisRegistrationTypeEnum("ACCORDING_TO_BUSINESS_PLACE");

    /**
     * По месту постановки на налоговый учет в качестве налогоплательщика
     */
    public static final InisRegistrationTypeEnum ACCORDING_TO_TAX_REQUIRED_SUBJECT_PLACE = new InisRegistrationTypeEnum("ACCORDING_TO_TAX_REQUIRED_SUBJECT_PLACE");

    /**
     * По Месту(мам) пребывания, для нерезидентов
     */
    public static final InisRegistrationTypeEnum ACCORDING_TO_SOJOURN = new InisRegistrationTypeEnum("ACCORDING_TO_SOJOURN");

    /**
     * По месту жительства физического лица не являющегося ИП, Нотариусом, Адвокатом, Медиатором
     */
    public static final InisRegistrationTypeEnum ACCORDING_TO_PLACE_OF_RESIDENCE = new InisRegistrationTypeEnum("ACCORDING_TO_PLACE_OF_RESIDENCE");

    /**
     * По месту открытия резидентным банком
     */
    public static final InisRegistrationTypeEnum ACCORDING_TO_PLACE_OF_RESIDENT_BANK = new InisRegistrationTypeEnum("ACCORDING_TO_PLACE_OF_RESIDENT_BANK");

    /**
     * По месту регистрации ИП
     */
    public static final InisRegistrationTypeEnum ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN = new InisRegistrationTypeEnum("ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN");

    /**
     * По месту регистрации физического лица, осуществляющего адвокатскую деятельность
     */
    public static final InisRegistrationTypeEnum ACCORDING_TO_SOJOURN_OF_ADVOCATE = new InisRegistrationTypeEnum("ACCORDING_TO_SOJOURN_OF_ADVOCATE");

    /**
     * По месту регистрации частного нотариуса
     */
    public static final InisRegistrationTypeEnum ACCORDING_TO_SOJOURN_OF_NOTARY = new InisRegistrationTypeEnum("ACCORDING_TO_SOJOURN_OF_NOTARY");

    /**
     * По месту государственной регистрации частного судебного исполнителя
     */
    public static final InisRegistrationTypeEnum ACCORDING_TO_SOJOURN_OF_PRIVATE_LAW_OFFICIAL = new InisRegistrationTypeEnum("ACCORDING_TO_SOJOURN_OF_PRIVATE_LAW_OFFICIAL");

    /**
     * По месту государственной регистрации медиатора
     */
    public static final InisRegistrationTypeEnum ACCORDING_TO_SOJOURN_OF_PROFESSIONAL_MEDIATOR = new InisRegistrationTypeEnum("ACCORDING_TO_SOJOURN_OF_PROFESSIONAL_MEDIATOR");

    /**
     * Не по местонахождению
     */
    public static final InisRegistrationTypeEnum ACCORDING_NOT_AT_THE_LOCATION = new InisRegistrationTypeEnum("ACCORDING_NOT_AT_THE_LOCATION");

    /**
     * Passes this class to AbstractEnum, so the lookup covers the constants of this type.
     */
    public static InisRegistrationTypeEnum[] values() {
        return AbstractEnum.values(InisRegistrationTypeEnum.class);
    }

    /**
     * The name given must be one of the constant names passed to the constructor. The same string
     * form is what the entities store in REG_TYPE.
     */
    public static InisRegistrationTypeEnum valueOf(String value) {
        return AbstractEnum.valueOf(InisRegistrationTypeEnum.class, value);
    }

    /**
     * The codes are powers of two from 1 to 512, plus 6, which equals 2 + 4. For example, 6 gives
     * ACCORDING_NOT_AT_THE_LOCATION and 64 gives ACCORDING_TO_SOJOURN_OF_ADVOCATE. Other sums such
     * as 3 or 12, as well as 0 and negative values, match no case.
     */
    public static InisRegistrationTypeEnum convertFromIntValue(int type) {
        switch (type) {
            case 1:
                return ACCORDING_TO_SOJOURN;
            case 2:
                return ACCORDING_TO_TAX_REQUIRED_SUBJECT_PLACE;
            case 4:
                return ACCORDING_TO_BUSINESS_PLACE;
            case 6:
                return ACCORDING_NOT_AT_THE_LOCATION;
            case 8:
                return ACCORDING_TO_PLACE_OF_RESIDENCE;
            case 16:
                return ACCORDING_TO_PLACE_OF_RESIDENT_BANK;
            case 32:
                return ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN;
            case 64:
                return ACCORDING_TO_SOJOURN_OF_ADVOCATE;
            case 128:
                return ACCORDING_TO_SOJOURN_OF_NOTARY;
            case 256:
                return ACCORDING_TO_SOJOURN_OF_PRIVATE_LAW_OFFICIAL;
            case 512:
                return ACCORDING_TO_SOJOURN_OF_PROFESSIONAL_MEDIATOR;
        }
        // An unmatched code returns null instead of throwing, so callers must check the result
        // before using it.
        return null;
    }
}
