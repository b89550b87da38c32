/*
 * One sort instruction: a column name plus the order type text "asc" or "desc", both bound to
 * required XML attributes.
 */
package com.epam.sono.business.entity.common.list;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "searchOrderType", namespace = "http://schemas.example/kaz-pnk/sono/business/entity")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "searchOrder")
public class SearchOrder  implements Serializable{

	@XmlAttribute(name = "orderType", required = true)
	private String orderType;

	@XmlAttribute(name = "columnName", required = true)
	private String columnName;

	private static final String ASC = "asc";
	private static final String DESC = "desc";

	private static final long serialVersionUID = -7245666998326321514L;

	public SearchOrder() {
	}

	public SearchOrder(final boolean isAsc, final String columnName) {
		
		// true gives "asc" and false gives "desc".
		this.orderType = (isAsc) ? ASC : DESC;
		this.columnName = columnName;
	}

	public boolean isAsc() {
		
		// Compares against exactly "asc", so "ASC" gives false. A null orderType, as left by the
		// no-arg constructor, throws NullPointerException.
		return orderType.equals("asc");
	}
	
	public String getOrderType() {
		return orderType;
	}

	public String getColumnName() {
		return columnName;
	}

	/**
	 * Stores any string without checking it, so isAsc() is true only for "asc".
	 */
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

}
