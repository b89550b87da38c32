/*
 * Collects the changes found for one form's sheet group: sheets to create, ids of sheets to remove
 * and updated pages keyed by a Long id. It also carries the form id and parser messages inherited
 * from ParsingResult. Collections start empty, and getters hand out the live instances, so callers
 * fill them in place.
 */
package com.epam.sono.business.common.xmlparser;

import com.epam.sono.business.entity.fnodom.layout.Sheet;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FormDomDifferences extends ParsingResult {
	private Long sheetGroupId;
	private List<Sheet> createdSheets = new ArrayList<>();
	private Set<Long> removedSheetsIds = new HashSet<>(5);
	/**
	 * Keyed by a Long id; toString prints only the values, so the keys do not show.
	 */
	private Map<Long, UpdatedPage> updatedPages = new HashMap<>();

	public FormDomDifferences() {

	}

	public FormDomDifferences(Long formId, ParserErrorMesages parserErrorMesages, Long sheetGroupId) {
		super(parserErrorMesages, formId);
		this.sheetGroupId = sheetGroupId;
	}

	public Long getSheetGroupId() {
		return sheetGroupId;
	}

	public void setSheetGroupId(Long sheetGroupId) {
		this.sheetGroupId = sheetGroupId;
	}

	public List<Sheet> getCreatedSheets() {
		return createdSheets;
	}

	public void setCreatedSheets(List<Sheet> createdSheets) {
		this.createdSheets = createdSheets;
	}

	public Set<Long> getRemovedSheetsIds() {
		return removedSheetsIds;
	}

	public void setRemovedSheetsIds(Set<Long> removedSheetsIds) {
		this.removedSheetsIds = removedSheetsIds;
	}

	public Map<Long, UpdatedPage> getUpdatedPages() {
		return updatedPages;
	}

	public void setUpdatedPages(Map<Long, UpdatedPage> updatedPages) {
		this.updatedPages = updatedPages;
	}

	@Override
	public String toString() {
		// Leaves out sheetGroupId, formId and the messages; each collection is rendered through
		// its own toString.
		return MessageFormat.format("<<<<< FormDomDifferences[ createdSheets: {0}, removedSheetsIds: {1}, \n updatedPages: {2} \n]",
			createdSheets,
			removedSheetsIds,
			updatedPages.values());
	}
}
