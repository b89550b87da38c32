/*
 * JAXB bean holding raw bytes as one element bound on the field.
 */
package com.epam.sono.business.entity.common.mapping.wrappers;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper for Blob class instances
 */
@XmlType(name = "blobWrapperType", namespace = "http://sono.example/kaz-pnk/sono/business/entity/wrappers")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "blobWrapper")
public class BlobWrapper implements Serializable {

    private static final long serialVersionUID = -743110810741569579L;

    /**
     * JAXB writes byte[] as base64 text. nillable lets a null array appear as an element marked
     * nil instead of being left out.
     */
    @XmlElement(name = "bytes", nillable = true)
    private byte[] bytes;

    public byte[] getBytes() {
        return bytes;
    }

    /**
     * Stores the given array itself, without copying it.
     */
    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

}
