/*
 * Defines a closed set of reasons for an operation on an agreement, built as a class-based
 * enumeration on AbstractEnum rather than as a Java enum. Each constant is a single shared
 * instance created through the private constructor with a string equal to its field name. The
 * static values() and valueOf pass this class's literal to AbstractEnum's generic helpers. The
 * JAXB annotations bind the type to XML with field access and route marshalling through
 * AbstractEnumAdapter.
 */
package com.epam.sono.business.entity.tax.payer.ee.history;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Причина операции над соглашением.
 */
@XmlType(name = "eeAgreementOperationReasonEnumType", namespace = "http://ns.example/sono/business/entity/tax/exchange")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "eeAgreementOperationReasonEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public final class EEAgreementOperationReasonEnum extends AbstractEnum {

    /**
     * This is a fixed serialization id, so serialized constants stay compatible across changes to
     * the class. Changing it breaks deserializing values that were written earlier.
     */
    private static final long serialVersionUID = -3792384443089705531L;

    /**
     * This is the fully qualified name of this class, held as a plain string. The compiler does
     * not check the literal, so it must be updated by hand if the class is renamed or moved.
     */
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationReasonEnum"; //$NON-NLS-1$

    /**
     * The constructor is private, so no instances exist beyond the constants declared here.
     */
    private EEAgreementOperationReasonEnum(final String name) {
        super(name);
    }

    /**
     * Значение не определено (по умолчанию)
     */
    public static final EEAgreementOperationReasonEnum EMPTY_REASON = new EEAgreementOperationReasonEnum("EMPTY_REASON");//$NON-NLS-1$

    /**
     * Регистрация
     */
    public static final EEAgreementOperationReasonEnum REQUEST_REG = new EEAgreementOperationReasonEnum("REQUEST_REG");//$NON-NLS-1$

    /**
     * Перерегистрация с новым регистрационным номером
     */
    public static final EEAgreementOperationReasonEnum REQUEST_REPL = new EEAgreementOperationReasonEnum("REQUEST_REPL");//$NON-NLS-1$

    /**
     * Расторжение
     */
    public static final EEAgreementOperationReasonEnum REQUEST_DISMS = new EEAgreementOperationReasonEnum("REQUEST_DISMS");//$NON-NLS-1$

    /**
     * Исправление ошибочных данных, переданных в ЭСФ, по проверкам логической целостности
     */
    public static final EEAgreementOperationReasonEnum REQUEST_RESTRUCT = new EEAgreementOperationReasonEnum("REQUEST_RESTRUCT");//$NON-NLS-1$

    /**
     * Получение документа расторжения ИНИС
     */
    public static final EEAgreementOperationReasonEnum INIS_DISMS_MESSAGE = new EEAgreementOperationReasonEnum("INIS_DISMS_MESSAGE");//$NON-NLS-1$

    /**
     * Получение основного документа расторжения ИНИС
     */
    public static final EEAgreementOperationReasonEnum INIS_MAIN_DISMS_MESSAGE = new EEAgreementOperationReasonEnum("INIS_MAIN_DISMS_MESSAGE");//$NON-NLS-1$

    /**
     * Получение дополнительного документа расторжения ИНИС
     */
    public static final EEAgreementOperationReasonEnum INIS_ADD_DISMS_MESSAGE = new EEAgreementOperationReasonEnum("INIS_ADD_DISMS_MESSAGE");//$NON-NLS-1$

    /**
     * Выгрузка документа из ФС
     */
    public static final EEAgreementOperationReasonEnum FILE_STORAGE = new EEAgreementOperationReasonEnum("FILE_STORAGE");//$NON-NLS-1$

    /**
     * Самостоятельное исправление ошибок (замена ЭСФ в ИС)
     */
    public static final EEAgreementOperationReasonEnum INDEPENDENT_REPLACEMENT = new EEAgreementOperationReasonEnum("INDEPENDENT_REPLACEMENT");//$NON-NLS-1$

    /**
     * Passing the class literal lets the shared helper return this subtype's constants, typed as
     * this class.
     */
    public static EEAgreementOperationReasonEnum[] values() {
        return AbstractEnum.values(EEAgreementOperationReasonEnum.class);
    }

    /**
     * The class literal selects this type for the lookup. How unknown or null names are handled is
     * decided by AbstractEnum.valueOf.
     */
    public static EEAgreementOperationReasonEnum valueOf(final String name) {
        return AbstractEnum.valueOf(EEAgreementOperationReasonEnum.class, name);
    }
}
