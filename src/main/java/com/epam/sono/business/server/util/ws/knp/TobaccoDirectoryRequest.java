package com.epam.sono.business.server.util.ws.knp;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Хелпер для запроса к справочнику табачной продукции
 * </p>
 * 
 * <pre>
 * &lt;complexType name="tobaccoDirectoryRequest"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="pin" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tobaccoDirectoryRequest", propOrder = { "pin" })
public class TobaccoDirectoryRequest {

	// With field access JAXB reads this list directly; each pin is written as its own repeated
	// "pin" element, and zero elements is allowed.
	@XmlElement(type = String.class)
	protected List<String> pin;

	/**
	 * @return the pin
	 */
	public List<String> getPin() {
		// The field stays null when no pin elements were set or unmarshalled. The getter creates
		// the list on first use so callers never get null.
		if (pin == null) {
			pin = new ArrayList<>();
		}
		return pin;
	}

}
