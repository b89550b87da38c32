/*
 * JAXB root for a "maps" document: each "map" child element is unmarshalled into a
 * HelpConfigurationProperty and collected in one list.
 */
package com.epam.sono.business.entity.help;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "maps")
@XmlType(name = "mapsType")
@XmlAccessorType(XmlAccessType.FIELD)
public class HelpConfigurationBinding {	
	
    /**
     * List of "map" properties.
     */
    @XmlElement(name = "map")
    private List<HelpConfigurationProperty> properties;
	
    /**
     * Starts with an empty list so the getter never returns null before unmarshalling; the getter
     * hands out this same list, so caller changes affect the binding.
     */
    public HelpConfigurationBinding() {
    	properties = new ArrayList<HelpConfigurationProperty>();
    }    	
    
    public List<HelpConfigurationProperty> getProgerties() {
        return properties;
    }
}
