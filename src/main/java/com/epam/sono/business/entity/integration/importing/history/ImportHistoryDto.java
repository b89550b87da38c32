/*
 * Carries one import-history record (date, system, type and count) for XML exchange as a plain
 * JAXB bean with no persistence mapping. Fields are bound directly. Each one is nillable, so a
 * null value is written as an element marked xsi:nil instead of being dropped.
 */
package com.epam.sono.business.entity.integration.importing.history;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "importHistoryDtoType", namespace = "http://vcs.example/project/sono/business/entity/integration/importing/history")
@XmlRootElement(name = "importHistoryDto")
@XmlAccessorType(XmlAccessType.FIELD)
public class ImportHistoryDto implements Serializable {
	
	private static final long serialVersionUID = 6469640659413591464L;

	@XmlElement(name="date", nillable=true)
	private Date date;
	
	@XmlElement(name="system", nillable=true)
	private String system;
	
	@XmlElement(name="type", nillable=true)
	private String type;
	
	/**
	 * An Integer rather than an int, so an unknown count stays null instead of turning into zero.
	 */
	@XmlElement(name="count", nillable=true)
	private Integer count;

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getSystem() {
		return system;
	}

	public void setSystem(String system) {
		this.system = system;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}
	
	/**
	 * Starts with Object's class@hash text, then puts each field on its own line, and a null field
	 * prints as "null".
	 */
	@Override
    public String toString() {
        StringBuffer sb = new StringBuffer()
            .append("\n").append(super.toString())
            .append("{")
            .append("\ndate=").append(date)
            .append("\nsystem=").append(system)
            .append("\ntype=").append(type)
            .append("\ncount=").append(count)
            .append("\n}");
        return sb.toString(); 
    }
		
}
