/*
 * Turns a list of search-result DTOs into table rows and gives typed access to values kept in each
 * row. updateModel empties the inherited data list, builds one Object[] per DTO through createRow,
 * appends each with addRow, and fires a single data-changed event at the end. The row getters then
 * read values back by fixed index. Each row array holds 13 values while only 11 columns are
 * reported, so the version and document id travel with every row without being displayed.
 */
package com.epam.sono.desktop2.modules.vat.repayment.search;

import com.epam.sono.business.entity.fnodata.NIFnoSearchResultDTO;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;

import java.util.Date;
import java.util.List;
import java.util.Set;

public class DocumentSearchResultModel extends ZAbstractTableModel<Object> {
	private static final int COLUMN_COUNT = 11;
	/**
	 * column indexes
	 */
	private static final int INDEX_FNO_CODE = 4;
	private static final int INDEX_SUBMIT_DATE = 5;
	private static final int INDEX_ACCEPT_DATE = 6;
	private static final int INDEX_REG_NUMBER = 7;
	/**
	 * Version and document id sit at indexes 11 and 12, past the last displayed column (10), so
	 * they are stored in each row array but never shown.
	 */
	private static final int INDEX_VERSION = 11;
	private static final int INDEX_DOCUMENT_ID = 12;

	private static final long serialVersionUID = -331704865199427769L;

	public DocumentSearchResultModel() {
		super(DocumentSearchPageConst.ITEM_TAX_ORG, DocumentSearchPageConst.ITEM_RNN,
				DocumentSearchPageConst.ITEM_INN_BIN, DocumentSearchPageConst.ITEM_TAX_PAYER,
				DocumentSearchPageConst.ITEM_FNO_CODE, DocumentSearchPageConst.ITEM_SUBMIT_DATE,
				DocumentSearchPageConst.ITEM_ACCEPT_DATE, DocumentSearchPageConst.ITEM_REG_NUMBER,
				DocumentSearchPageConst.ITEM_DOC_STATUS, DocumentSearchPageConst.ITEM_MEDIA_TYPE,
				DocumentSearchPageConst.ITEM_TAX_PERIOD);
	}

	@Override
	public Class<?> getColumnClass(int column) {
		switch (column) {
		// Columns 5 and 6 hold the submit and accept dates; every other displayed column is
		// reported as String.
		case INDEX_SUBMIT_DATE:
		case INDEX_ACCEPT_DATE:
			return Date.class;
		default:
			return String.class;
		}
	}

	/**
	 * Returns the new row count, which is zero for an empty list; the change event fires once
	 * after all rows are added rather than once per row.
	 */
	public int updateModel(List<NIFnoSearchResultDTO> documents) {
		clear();
		for (NIFnoSearchResultDTO document : documents) {
			Object[] row = createRow(document);
			addRow(row);
		}
		fireTableDataChanged();
		return rowCount;
	}

	private Object[] createRow(NIFnoSearchResultDTO document) {
		StringBuilder fnoType = new StringBuilder(document.getDeclarationType()==null ? "" : document.getDeclarationType());
		Set<String> declSubTypes = document.getDeclarationSubTypes();
		if (declSubTypes != null && !declSubTypes.isEmpty()) {
			if ("Дополнительная".equals(document.getDeclarationType()) &&
					declSubTypes.contains("По уведомлению")) {
				fnoType = new StringBuilder("Дополнительная по уведомлению");
			}
			for (String declType : declSubTypes) {
				if (!declType.equals("По уведомлению") && !declType.equals("Дополнительная")) {
					if (fnoType.length()!=0) {
						fnoType.append(", ");
					}
					fnoType.append(declType);
				}
			}
		}
		// The array order must match the header order in the constructor and the INDEX_ constants;
		// a null BIN is shown as an empty string.
		return new Object[] { document.getTaxOrgCode(), document.getPayerRnn(),
				document.getPayerBin()==null ? "" : document.getPayerBin(), document.getPayerName(),
				document.getCode(), document.getSubmitDate(), document.getAcceptDate(),
				document.getRegNumber(), document.getDocStatus(), document.getMediaType(),
				document.getPeriod(), document.getVersion(), document.getId()};
	}

	public String getFnoCode(int row) {
		return (String) getValueAt(row, INDEX_FNO_CODE);
	}

	public Integer getVersion(int row) {
		return (Integer) getValueAt(row, INDEX_VERSION);
	}

	public Long getDocumentId(int row) {
		return (Long) getValueAt(row, INDEX_DOCUMENT_ID);
	}

	public String getRegNumber(int row) {
		return (String) getValueAt(row, INDEX_REG_NUMBER);
	}

	@Override
	public int getColumnCount() {
		return COLUMN_COUNT;
	}

	@Override
	public void addRow(Object[] vals) {
		data.add(vals);
		rowCount++;
	}

	@Override
	public void clear() {
		data.clear();
		rowCount=0;
	}


}
