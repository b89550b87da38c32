/*
 * Collects the changes to one page: new values for its name, size and orientation, plus added,
 * updated and removed fields, rows and widgets. Sheet-level changes are kept in plain lists.
 * Row-level field changes are grouped by row id in maps filled through the add*InRowFieldsMap
 * helpers. isUpdated reports whether anything was recorded, and toString gives a single-message
 * summary of the counts.
 */
package com.epam.sono.business.common.xmlparser;

import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.layout.SheetOrientationType;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItem;
import com.epam.sono.business.util.StringUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Transient;

public class UpdatedPage {
	
	// page atributes
	private String pageName;
	/**
	 * Page attributes stay null when unchanged, and isUpdated treats null as no change.
	 */
	private Double width;
	private Double height;
	private SheetOrientationType orientationEnum;
	
	// fields in sheet
	private List<Field> updatedFieldsInSheets = new ArrayList<Field>();
	private List<Field> addedFieldsInSheets = new ArrayList<Field>();
	/**
	 * Removals hold only ids, while additions and updates hold the objects themselves.
	 */
	private List<Long> removedFieldsFromSheetsIds = new ArrayList<Long>();

	//fields in rows
	// Map(rowId, List<Field>)
	private Map<Long, List<Field>> updatedFieldsInRows = new HashMap<Long, List<Field>>();
	/**
	 * Keyed by row id; each list is created on first use by the matching add helper.
	 */
	private Map<Long, List<Field>> addedFieldsInRows = new HashMap<Long, List<Field>>();
	// Map(rowId, List<FieldIds>)
	private Map<Long, List<Long>> removedFieldsFromRowsIds = new HashMap<Long, List<Long>>();
	
	// rows
	private List<Row> updatedRowsInSheets = new ArrayList<Row>();
	private List<Row> addedRowsInSheets = new ArrayList<Row>();
	private List<Long> removedRowsIds = new ArrayList<Long>();

	//widgets
	private List<ViewItem> updatedWidgetsInSheets = new ArrayList<ViewItem>();
	private List<ViewItem> addedWidgetsInSheets = new ArrayList<ViewItem>();
	private List<Long> removedWidgetsIds = new ArrayList<Long>();
	
	public String getPageName() {
		return pageName;
	}
	public void setPageName(String pageName) {
		this.pageName = pageName;
	}
	public Double getWidth() {
		return width;
	}
	public void setWidth(Double width) {
		this.width = width;
	}
	public Double getHeight() {
		return height;
	}
	public void setHeight(Double height) {
		this.height = height;
	}
	/**
	 * The getters return the live collections, so callers can fill them directly instead of
	 * through the helpers.
	 */
	public List<Field> getUpdatedFieldsInSheets() {
		return updatedFieldsInSheets;
	}
	public void setUpdatedFieldsInSheets(List<Field> updatedFieldsInSheets) {
		this.updatedFieldsInSheets = updatedFieldsInSheets;
	}
	public List<Long> getRemovedFieldsFromSheetsIds() {
		return removedFieldsFromSheetsIds;
	}
	public void setRemovedFieldsFromSheetsIds(List<Long> removedFieldsFromSheetsIds) {
		this.removedFieldsFromSheetsIds = removedFieldsFromSheetsIds;
	}
	public List<Row> getUpdatedRowsInSheets() {
		return updatedRowsInSheets;
	}
	public void setUpdatedRowsInSheets(List<Row> updatedRowsInSheets) {
		this.updatedRowsInSheets = updatedRowsInSheets;
	}
	public List<Long> getRemovedRowsIds() {
		return removedRowsIds;
	}
	public void setRemovedRowsIds(List<Long> removedRowsIds) {
		this.removedRowsIds = removedRowsIds;
	}
	public List<ViewItem> getUpdatedWidgetsInSheets() {
		return updatedWidgetsInSheets;
	}
	public void setUpdatedWidgetsInSheets(List<ViewItem> updatedWidgetsInSheets) {
		this.updatedWidgetsInSheets = updatedWidgetsInSheets;
	}
	public List<Long> getRemovedWidgetsIds() {
		return removedWidgetsIds;
	}
	public void setRemovedWidgetsIds(List<Long> removedWidgetsIds) {
		this.removedWidgetsIds = removedWidgetsIds;
	}
	public List<Field> getAddedFieldsInSheets() {
		return addedFieldsInSheets;
	}
	public void setAddedFieldsInSheets(List<Field> addedFieldsInSheets) {
		this.addedFieldsInSheets = addedFieldsInSheets;
	}
	public List<Row> getAddedRowsInSheets() {
		return addedRowsInSheets;
	}
	public void setAddedRowsInSheets(List<Row> addedRowsInSheets) {
		this.addedRowsInSheets = addedRowsInSheets;
	}
	public List<ViewItem> getAddedWidgetsInSheets() {
		return addedWidgetsInSheets;
	}
	public void setAddedWidgetsInSheets(List<ViewItem> addedWidgetsInSheets) {
		this.addedWidgetsInSheets = addedWidgetsInSheets;
	}

	public SheetOrientationType getOrientationEnum() {
		return orientationEnum;
	}


	public void setOrientationEnum(SheetOrientationType orientationEnum) {
		this.orientationEnum = orientationEnum;
	}

	public Map<Long, List<Field>> getUpdatedFieldsInRows() {
		return updatedFieldsInRows;
	}

	public void setUpdatedFieldsInRows(Map<Long, List<Field>> updatedFieldsInRows) {
		this.updatedFieldsInRows = updatedFieldsInRows;
	}

	public Map<Long, List<Field>> getAddedFieldsInRows() {
		return addedFieldsInRows;
	}

	public void setAddedFieldsInRows(Map<Long, List<Field>> addedFieldsInRows) {
		this.addedFieldsInRows = addedFieldsInRows;
	}

	public Map<Long, List<Long>> getRemovedFieldsFromRowsIds() {
		return removedFieldsFromRowsIds;
	}

	public void setRemovedFieldsFromRowsIds(Map<Long, List<Long>> removedFieldsFromRowsIds) {
		this.removedFieldsFromRowsIds = removedFieldsFromRowsIds;
	}
	
	/**
	 * True as soon as any page attribute is set or any of the twelve collections is non-empty;
	 * pageName counts as unchanged when StringUtil.isEmptyString accepts it. Every collection is
	 * dereferenced, so none of the setters may be given null before this is called.
	 */
	@Transient
	public boolean isUpdated(){
		if(width == null
				&& height == null 
				&& orientationEnum == null
				&& StringUtil.isEmptyString(pageName) 
				&& removedFieldsFromSheetsIds.isEmpty() 
				&& removedRowsIds.isEmpty() 
				&& removedWidgetsIds.isEmpty()
				&& removedFieldsFromRowsIds.isEmpty()
				&& addedFieldsInRows.isEmpty()
				&& updatedFieldsInRows.isEmpty()
				&& addedFieldsInSheets.isEmpty()
				&& addedRowsInSheets.isEmpty()
				&& addedWidgetsInSheets.isEmpty()
				&& updatedFieldsInSheets.isEmpty()
				&& updatedRowsInSheets.isEmpty()
				&& updatedWidgetsInSheets.isEmpty()){
			
		    return false;
		} else{
			return true;
		}
	}
	
	/**
	 * Creates the list for the row id on its first use, then appends, so repeated calls for one
	 * row accumulate; nothing checks for a field added twice.
	 */
	@Transient
	public void addNewFieldInRowFieldsMap(Long id, Field rField) {
		
		if(addedFieldsInRows.get(id) == null){
			addedFieldsInRows.put(id, new ArrayList<Field>());
		}
		// add rField into the added field list
		addedFieldsInRows.get(id).add(rField);
	}
	
	/**
	 * Same lazy per-row list as addNewFieldInRowFieldsMap, filling the updated map instead.
	 */
	@Transient
	public void addUpdatedFieldInRowFieldsMap(Long id, Field rField) {
		
		if(updatedFieldsInRows.get(id) == null){
			updatedFieldsInRows.put(id, new ArrayList<Field>());
		}
		// add rField into the updated field list
		updatedFieldsInRows.get(id).add(rField);
	}
	
	/**
	 * Example: calling this with (5, 9) then (5, 12) leaves the map as {5=[9, 12]}.
	 */
	@Transient
	public void addRemovedFieldInRowFieldsMap(Long rowId, Long fieldId) {
		
		if(removedFieldsFromRowsIds.get(rowId) == null){
			removedFieldsFromRowsIds.put(rowId, new ArrayList<Long>());
		}
		// add fieldId into the removed field id list
		removedFieldsFromRowsIds.get(rowId).add(fieldId);
	}

	
	/**
	 * Row-level counts are map sizes, meaning the number of rows touched rather than fields:
	 * {1=[a, b], 2=[c]} reports 2. MessageFormat formats the counts with the default locale, so
	 * large numbers may get grouping separators.
	 */
	@Override
	public String toString() {
		
		return MessageFormat.format("UpdatedPage \n [ pageName: {0}, orientationEnum: {1}, \n "+ 
				"added fields into sheet count: {2}, added fields into row count: {3},  added widgets count: {4} ,  added rows count: {5} , \n" +
				"updated fields into sheet count: {6}, updated fields into row count: {7},  updated widgets count: {8} ,  updated rows count: {9} \n," + 
				" removed fields from sheet count: {10}, removed fields from row count: {11},  removed widgets count: {12} ,  removed rows count: {13} ]",
				pageName, 
				orientationEnum == null ? null : orientationEnum.name(),
				addedFieldsInSheets.size(),
				addedFieldsInRows.size(),
				addedWidgetsInSheets.size(),
				addedRowsInSheets.size(),
				updatedFieldsInSheets.size(),
				updatedFieldsInRows.size(),
				updatedWidgetsInSheets.size(),
				updatedRowsInSheets.size(),
				removedFieldsFromSheetsIds.size(),
				removedFieldsFromRowsIds.size(),
				removedWidgetsIds.size(),
				removedRowsIds.size());
	}
}
