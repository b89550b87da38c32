/*
 * Defines a closed set of storage status values as a class-based enumeration on AbstractEnum. Each
 * constant is a static instance made by the private constructor, with its own field name as its
 * name string. values() and valueOf() pass this class to the AbstractEnum lookups. For JAXB,
 * AbstractEnumAdapter converts between instances and their XML form.
 */
package com.epam.sono.business.entity.integration;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Field access and the class-level adapter apply wherever JAXB meets this type, so changing the
 * adapter changes the XML form of every field declared with it.
 */
@XmlType(name = "storableStatusEnumType", namespace = "http://schemas.example/sono/business/entity/integration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "storableStatusEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public final class StorableStatusEnum extends AbstractEnum {

    private static final long serialVersionUID = -473442775929063427L;

    /**
     * Holds the fully qualified class name as a plain string, so it has to be edited by hand if
     * the class is moved or renamed.
     */
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.integration.StorableStatusEnum";

    public static final StorableStatusEnum IS_TOTALLY_NEW = new StorableStatusEnum("IS_TOTALLY_NEW");

    /** Задано состояние “Получен подтверждение успеха отправки”. */
    public static final StorableStatusEnum SUBMISSION_ACKNOWLEDGEMENT = new StorableStatusEnum("SUBMISSION_ACKNOWLEDGEMENT");

    /** Задано состояние “Получен положительный ответ на отправку”. */
    public static final StorableStatusEnum SUBMISSION_RESPONSE = new StorableStatusEnum("SUBMISSION_RESPONSE");

    /** Задано состояние “Получена ошибка отправки”. */
    public static final StorableStatusEnum SUBMISSION_ERROR = new StorableStatusEnum("SUBMISSION_ERROR");

    /** Задано состояние “Обработано без ошибок”. */
    public static final StorableStatusEnum SUCCESSFULLY_PROCCESSED = new StorableStatusEnum("SUCCESSFULLY_PROCCESSED");

    /** Задано состояние “Обработано с ошибкой”. */
    public static final StorableStatusEnum PROCCESED_WITH_ERROR = new StorableStatusEnum("PROCCESED_WITH_ERROR");

    /** Задано состояние “Обнаружена ошибка, дальнейшая обработка заявления значения не имеет”. */
    public static final StorableStatusEnum TRACTABLE_ERROR = new StorableStatusEnum("TRACTABLE_ERROR");

    /** Задано состояние “Исключение в приложении”. */
    public static final StorableStatusEnum RUNTIME_EXCEPTION = new StorableStatusEnum("RUNTIME_EXCEPTION");

    /**
     * Private, so other code cannot construct instances and gets only the constants declared
     * above.
     */
    private StorableStatusEnum(String name) {
        super(name);
    }

    public static StorableStatusEnum[] values() {
        return values(StorableStatusEnum.class);
    }

    public static StorableStatusEnum valueOf(String name) {
        return valueOf(StorableStatusEnum.class, name);
    }
}
