/*
 * XML form of a business exception's message modifiers, bound by JAXB to the root element and type
 * named BusinessException.
 */
package com.epam.sono.business.util.exception.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAX-WS fault bean of BusinessException: carries the message modifiers across the web-service interface.
 */
@XmlRootElement(name = "BusinessException", namespace = "http://exception.util.sono.epam.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BusinessException", namespace = "http://exception.util.sono.epam.com/")
public class BusinessExceptionBean {

    /**
     * Bound through field access and given no setter, so only JAXB fills it when reading XML.
     */
    private String[] modifiers;

    public String[] getModifiers() {
        return modifiers;
    }
}
