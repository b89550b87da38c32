package com.epam.sono.business.server.util.ws.knp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for tobaccoRefDirectory complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="tobaccoRefDirectory"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="pinCode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="productName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tobaccoRefDirectory", propOrder = { "pinCode", "productName" })
public class TobaccoRefDirectory {

	// Both elements are optional in the schema, so either field is null when its element is
	// absent. Field names must stay in step with the propOrder entries.
	protected String pinCode;
	protected String productName;

	/**
	 * Gets the value of the pinCode property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPinCode() {
		// May return null if the response carried no pinCode element.
		return this.pinCode;
	}

	/**
	 * Sets the value of the pinCode property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPinCode(final String value) {
		this.pinCode = value;
	}

	/**
	 * Gets the value of the productName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getProductName() {
		// May return null if the response carried no productName element.
		return this.productName;
	}

	/**
	 * Sets the value of the productName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setProductName(final String value) {
		this.productName = value;
	}

}
