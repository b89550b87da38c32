package com.epam.sono.persistence.ws.ggservice.proxy;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlType;

/**
 * List wrapper for System.Xml elements carried in a body's items. Each entry holds arbitrary XML
 * rather than a fixed type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfXmlElement", namespace = "http://schemas.datacontract.org/2004/07/System.Xml", propOrder = {
    "xmlElement"
})
public class ArrayOfXmlElement {

    // Fully qualified because the nested XmlElement class shadows the annotation name
    @javax.xml.bind.annotation.XmlElement(name = "XmlElement", nillable = true)
    protected List<ArrayOfXmlElement.XmlElement> xmlElement;

    /**
     * Gets the value of the xmlElement property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the xmlElement property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getXmlElement().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ArrayOfXmlElement.XmlElement }
     * 
     * 
     */
    public List<ArrayOfXmlElement.XmlElement> getXmlElement() {
        // Created on first call so the result is never null, even when no XmlElement entries were
        // read.
        if (xmlElement == null) {
            xmlElement = new ArrayList<ArrayOfXmlElement.XmlElement>();
        }
        return this.xmlElement;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;any processContents='lax' maxOccurs="unbounded" minOccurs="0"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "any"
    })
    public static class XmlElement {

        // lax lets children whose element names are known to the JAXB context unmarshal into those
        // classes. Any other child stays a DOM Element; a String (a message body) is the text.
        @XmlMixed
        @XmlAnyElement(lax = true)
        protected List<Object> any;

        /**
         * Gets the value of the any property.
         * 
         * <p>This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the any property.
         * 
         * <p>For example, to add a new item, do as follows:
         * <pre>
         *    getAny().add(newItem);
         * </pre>
         * 
         * 
         * <p>Objects of the following type(s) are allowed in the list
         * {@link Object }
         * 
         * 
         */
        public List<Object> getAny() {
            // Same lazy creation as the outer list. There is no setter, so children are added
            // through the returned list.
            if (any == null) {
                any = new ArrayList<Object>();
            }
            return this.any;
        }

    }

}
