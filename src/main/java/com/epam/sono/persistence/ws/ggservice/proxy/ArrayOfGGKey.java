package com.epam.sono.persistence.ws.ggservice.proxy;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wraps the repeated GG_Key items of a Keys block. JAXB reads and writes the field directly, so
 * the getter is not involved in unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfGG_Key", namespace = "http://schemas.datacontract.org/2004/07/GGService", propOrder = {
    "ggKey"
})
@XmlRootElement(name = "Keys")
public class ArrayOfGGKey {

    // nillable means a null entry is written as a nil GG_Key element rather than dropped.
    @XmlElement(name = "GG_Key", nillable = true)
    protected List<GGKey> ggKey;

    /**
     * Gets the value of the ggKey property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the ggKey property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getGGKey().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link GGKey }
     * 
     * 
     */
    public List<GGKey> getGGKey() {
        if (ggKey == null) {
            ggKey = new ArrayList<GGKey>();
        }
        return this.ggKey;
    }

}
