/*
 * XML form of a document-save exception: JAXB binds its modifiers and its per-field names and
 * messages to the SaveDocumentException element.
 */
package com.epam.sono.business.util.exception.jaxws;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAX-WS fault bean of SaveDocumentException: carries the modifiers and the field names and messages.
 */
@XmlRootElement(name = "SaveDocumentException", namespace = "http://exception.util.sono.epam.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SaveDocumentException", namespace = "http://exception.util.sono.epam.com/")
public class SaveDocumentExceptionBean {

    private String[] modifiers;
    /**
     * The two lists are separate and their lengths are never checked against each other. The
     * getters return the stored array and lists themselves, so a caller's changes show in this
     * bean.
     */
    private List<String> fieldNames;
    private List<String> fieldMessages;

    public String[] getModifiers() {
        return modifiers;
    }

    public List<String> getFieldNames() {
        return fieldNames;
    }

    public List<String> getFieldMessages() {
        return fieldMessages;
    }
}
