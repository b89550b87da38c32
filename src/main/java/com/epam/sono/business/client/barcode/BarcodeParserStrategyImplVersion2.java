/*
 * Splits a UTF-8 barcode into tokens on the pipe character and reads them in two passes. The
 * header pass skips two leading blocks and takes twelve header keys in a fixed order. The data
 * pass walks the remaining tokens: a "_fn" marker sets the current field name, and each following
 * pair of row-number and data blocks becomes a FieldData on the sheet or on a numbered row.
 * parseHeader must run before parseBarcodeData, because only splitBarcode fills the tokens and
 * resets the cursor that the data pass consumes.
 */
package com.epam.sono.business.client.barcode;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.factory.FnoDataFactory;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Parsing barcodes is implemented in this class.
 * 
 */
public class BarcodeParserStrategyImplVersion2 extends AbstractParserStrategy {

	private static final Logger LOG = Logger.getLogger(BarcodeParserStrategyImplVersion2.class);

	/**
	 * Kept across loop iterations so that every row/data pair after one "_fn" marker is stored
	 * under that name until the next marker replaces it.
	 */
	private String fieldName;

	@Override
	protected void splitBarcode(byte[] barcode) {
		try {
			String bcString = new String(barcode, "UTF-8");
			// The pipe is a regex alternation character, so it is escaped; String.split also drops
			// trailing empty tokens.
			tokens = bcString.split("\\|");
			currentToken = 0;
		} catch (UnsupportedEncodingException ex) {
			LOG.error(ex.getMessage());
			// With null tokens, parseHeader returns an empty map.
			tokens = null;
			currentToken = 0;
		}
	}

	@Override
	protected Map<String, String> parseHeader(byte[] barcode) {
		HashMap<String, String> header = new HashMap<String, String>();

		if (barcode != null) {
			splitBarcode(barcode);
			if (tokens != null) {
				// The first two blocks carry no header value and are read only to move past them.
				readBlock();
				readBlock();
				header.put(BarcodeUtils.FNO_CODE, readBlock());
				header.put(BarcodeUtils.FNO_VERSION, readBlock());
				header.put(BarcodeUtils.FORM_COUNT, readBlock());
				header.put(BarcodeUtils.FORM_NUMBER, readBlock());
				header.put(BarcodeUtils.FORM_NAME, readBlock());
				header.put(BarcodeUtils.SHEET_COUNT, readBlock());
				header.put(BarcodeUtils.SHEET_NUM, readBlock());
				header.put(BarcodeUtils.SHEET_NAME, readBlock());
				header.put(BarcodeUtils.SHEET_GROUP_NUM, readBlock());
				header.put(BarcodeUtils.TAX_ORG_CODE, readBlock());
			}
		}

		return header;
	}

	private boolean isFieldNameBlock(String block) {
		return "_fn".equals(block);
	}

	@Override
	protected FnoData parseBarcodeData(FnoData fnoData) {
		// Each pass through the loop consumes a row block and a data block, plus two more when a
		// "_fn" marker precedes them.
		while (currentToken < tokens.length) {
			String block = readBlock();

			if (isFieldNameBlock(block)) {
				fieldName = readBlock();

				block = readBlock();
			}

			// Blocks before the first "_fn" marker have no name to attach to, so they are read one
			// at a time and dropped until a marker appears.
			if (fieldName == null) {
				continue;
			}

			Integer rowNumber = null;
			// An empty or non-numeric row block leaves rowNumber null, which files the value as a
			// sheet-level field.
			if (!StringUtil.isEmptyString(block)) {
				try {
					rowNumber = Integer.valueOf(block);
				} catch (NumberFormatException ex) {
					LOG.error(ex.getMessage());
					rowNumber = null;
				}
			}
			String data = readBlock();

			// If row number == null then add FieldData to sheetData
			if (rowNumber == null) {
				FieldData fieldData = FnoDataFactory.createFieldData();
				fieldData.setName(fieldName);
				if (data != null) {
					fieldData.setData(data);
				}
				sheetData.addFieldData(fieldData);
				continue;
			}

			// If row number is unknown then add n new rowData
			int sizeRowData = sheetData.getRowDatas().size();
			// Pads the row list so that the index exists: with 2 rows and rowNumber 4, 4 - 2 + 1 =
			// 3 rows are added, giving size 5 and a valid index 4.
			if (sizeRowData <= rowNumber) {
				for (int i = 0; i < rowNumber - sizeRowData + 1; i++) {
					sheetData.addRowData(FnoDataFactory.createRowData());
				}
			}
			RowData currentRowData = sheetData.getRowDatas().get(rowNumber);

			FieldData fieldData = FnoDataFactory.createFieldData();
			fieldData.setName(fieldName);
			if (data != null) {
				fieldData.setData(data);
			}
			currentRowData.addFieldData(fieldData);
		}

		return fnoData;
	}

	/**
	 * Get rating authority code for sheet group barcode
	 * 
	 * @param barcode sheet group barcode
	 * 
	 * @return taxOrgCode
	 */
	public String getTaxOrgCode(byte[] barcode) {
		// Re-splits the given barcode, so it also resets the token cursor used by
		// parseBarcodeData.
		return parseHeader(barcode).get(BarcodeUtils.TAX_ORG_CODE);
	}

	@Override
	protected String readFieldValue() {
		// Skips one block before returning the next one as the value.
		readBlock();
		return readBlock();
	}
}
