package com.epam.sono.business.server.util.ws.knp;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for alcType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="alcType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://service.web.sono.epam.com/}abstractServiceResponse">
 *       &lt;sequence>
 *         &lt;element name="response_sna" type="{http://service.web.sono.epam.com/}alcDirectory" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "alcType", propOrder = {
    "responseSna"
})
public class AlcType
    extends AbstractServiceResponse
{

    // The XML element name is response_sna, while the Java field name does not reach the wire.
    // Renaming the field is harmless, but changing this name attribute breaks the match with the
    // service.
    @XmlElement(name = "response_sna")
    protected List<AlcDirectory> responseSna;

    /**
     * Gets the value of the responseSna property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the responseSna property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getResponseSna().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AlcDirectory }
     * 
     * 
     */
    public List<AlcDirectory> getResponseSna() {
        // Created lazily so callers never get null. An empty list writes no elements, so an empty
        // list and an absent list look the same on the wire.
        if (responseSna == null) {
            responseSna = new ArrayList<AlcDirectory>();
        }
        return this.responseSna;
    }

}
