/*
 * Holds one export history entry, made up of a date, a system, a type and a count, as a
 * Serializable value. JAXB binds it field by field to an exportHistoryDto element. Setters store
 * values as given, with no checks, and toString lists all four fields.
 */
package com.epam.sono.business.entity.integration.exporting.history;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The export history data transfer object.
 *
 */
@XmlType(
		name = "exportHistoryDtoType",
		namespace = "http://svn.vendor.example/kaz-pnk/sono/business/entity/integration/exporting/history"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "exportHistoryDto")
public class ExportHistoryDto implements Serializable {

	/**
	 * A fixed serial version keeps serialized forms readable across builds as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = -9141962749709273137L;

	/**
	 * With nillable set, a null date is written as an element marked xsi:nil instead of being left
	 * out. The other three fields behave the same way.
	 */
	@XmlElement(name = "date", nillable = true)
	private Date date;

	@XmlElement(name = "system", nillable = true)
	private String system;

	@XmlElement(name = "type", nillable = true)
	private String type;

	/**
	 * Integer rather than int, so a count can be null when absent.
	 */
	@XmlElement(name = "count", nillable = true)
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

	@Override
	public String toString() {
		// The text starts with a newline and Object's default toString, which gives the class name
		// and hash. One line per field follows, and null fields print as "null".
		StringBuffer sb = new StringBuffer()
				.append("\n")
				.append(super.toString())
				.append("{")
				.append("\ndate=").append(date)
				.append("\nsystem=").append(system)
				.append("\ntype=").append(type)
				.append("\ncount=").append(count)
				.append("\n}");
		return sb.toString();
	}

}
