package com.epam.sono.business.server.util.ws.knp;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Хелпер для ответа справочника табачной продукции
 * </p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tobaccoType", propOrder = { "responseSnti" })
public class TobaccoType extends AbstractServiceResponse {

	// On the wire the element is "response_snti", but propOrder refers to the Java field name, so
	// a rename must update both.
	@XmlElement(name = "response_snti")
	protected List<TobaccoRefDirectory> responseSnti;

	/**
	 * Gets the value of the responseSnti property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the responseSnti property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getResponseSnti().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link TobaccoRefDirectory }
	 * 
	 * 
	 */
	public List<TobaccoRefDirectory> getResponseSnti() {
		// The field is null when the response had no response_snti elements. An empty live list is
		// returned instead.
		if (responseSnti == null) {
			responseSnti = new ArrayList<>();
		}
		return responseSnti;
	}

}
