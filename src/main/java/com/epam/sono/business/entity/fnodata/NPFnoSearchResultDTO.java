/*
 * Carries one row of a tax report list for a taxpayer as XML, adding the report name, a
 * notifications flag and a server import flag to the inherited FnoSearchResultDTO data.
 */
package com.epam.sono.business.entity.fnodata;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Общий объект налоговой отчётности для списка НП.
 */
@XmlType(name = "npFnoSearchResultDtoType", namespace = "http://ns.example/kaz-pnk/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "npFnoSearchResultDto")
public class NPFnoSearchResultDTO extends FnoSearchResultDTO {
	private static final long serialVersionUID = 2404708855095609729L;

	@XmlAttribute(name = "fnoName")
	private String fnoName;
	/**
	 * The primitive flag defaults to false and always has a value. serverImport is boxed, so it
	 * can be left null, and a null value is left out of the XML.
	 */
	@XmlAttribute(name = "hasNotifications")
	private boolean hasNotifications;
	@XmlAttribute(name = "serverImport")
	private Boolean serverImport;

	public NPFnoSearchResultDTO() {
	}

	public String getFnoName() {
		return fnoName;
	}

	public void setFnoName(String fnoName) {
		this.fnoName = fnoName;
	}

	public boolean isHasNotifications() {
		return hasNotifications;
	}

	public void setHasNotifications(boolean hasNotifications) {
		this.hasNotifications = hasNotifications;
	}

	public Boolean getServerImport() {
		return serverImport;
	}

	public void setServerImport(Boolean serverImport) {
		this.serverImport = serverImport;
	}

}
