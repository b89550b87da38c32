/*
 * Holds paging and search settings for a list request: page number, records per page, a fetch-all
 * flag and a SearchEntity tree. JAXB binds the first three to XML attributes and the search tree
 * to an element. The class is also Java-serializable. With the no-arg constructor the fields
 * default to 0, false and null.
 */
package com.epam.sono.business.entity.common.list;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This program unit is part of Business layer. This class designed for contain
 * List properties: pageNumber, recordsOnPage, fetchAllRows and searchEntity.
 */
@XmlType(name = "listPropertiesType", namespace = "http://schemas.example/kaz-pnk/sono/business/entity")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "listProperties")
public class ListProperties implements Serializable {
	
	private static final long serialVersionUID = 3498652469762718375L;
	
	/**
	 * The attribute is optional, so when it is absent on unmarshalling the int keeps its default
	 * of 0.
	 */
	@XmlAttribute(name = "pageNumber", required = false)
	private int pageNumber;
	
	/**
	 * The XML attribute name is recOnPage, not the field name.
	 */
	@XmlAttribute(name = "recOnPage", required = false)
	private int recordsOnPage;
	
	@XmlAttribute(name = "fetchAllRows", required = false)
	private boolean fetchAllRows;
	
	/**
	 * SearchEntity entity for xml
	 */
	@XmlElement(name = "searchEntity", nillable = true)
	private SearchEntity searchEntity;

	public final static int ALL_RECORDS = 0;
	public final static int ONE_PAGE = 1;
	
	public ListProperties() {
	}

	/**
	 * Leaves fetchAllRows false and searchEntity null.
	 */
	public ListProperties(int pageNumber, int recordsOnPage) {
		this.pageNumber = pageNumber;
		this.recordsOnPage = recordsOnPage;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public int getRecordsOnPage() {
		return recordsOnPage;
	}

	public void setRecordsOnPage(int recordsOnPage) {
		this.recordsOnPage = recordsOnPage;
	}

	public SearchEntity getSearchEntity() {
		return searchEntity;
	}

	public void setSearchEntity(SearchEntity searchEntity) {
		this.searchEntity = searchEntity;
	}

	public boolean isFetchAllRows() {
		return fetchAllRows;
	}

	public void setFetchAllRows(boolean fetchAllRows) {
		this.fetchAllRows = fetchAllRows;
	}

	@Override
	public String toString() {
		// For new ListProperties(2, 50) this gives
		// {<pageNumber>:<2>;<recordsOnPage>:<50>;<fetchAllRows>:<false>;<searchEntity>:<null>;}.
		return "{<pageNumber>:<" + pageNumber + ">;<recordsOnPage>:<" 
					+ recordsOnPage + ">;<fetchAllRows>:<" + fetchAllRows + ">;<searchEntity>:<" + searchEntity + ">;}";
	}
	
}
