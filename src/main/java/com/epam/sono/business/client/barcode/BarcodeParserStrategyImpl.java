package com.epam.sono.business.client.barcode;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.factory.FnoDataFactory;
import com.epam.sono.business.util.logging.Logger;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Parsing barcodes is implemented in this class.
 */
public class BarcodeParserStrategyImpl extends AbstractParserStrategy {
	private final static Logger LOG = Logger.getLogger(BarcodeParserStrategyImpl.class);

	private boolean isNewBarcode;

	@Override
	protected void splitBarcode(byte[] barcode) {

		try {
			String bcString = new String(barcode, "UTF-8");
			tokens = bcString.split("<br>");
			currentToken = 0;
		} catch (UnsupportedEncodingException ex) {
			LOG.debug(ex.getMessage());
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
				String firstBlock = readBlock();
				// If this check is true, we see a barcode of the newer format,
				// else we see a barcode of the older format
				isNewBarcode = Boolean.parseBoolean(firstBlock);
				if (isNewBarcode) {
					header.put(BarcodeUtils.FNO_CODE, readBlock());
				} else {
					// For older version there is no field of isNewBarcode
					// value. This block contains FNO_CODE field
					header.put(BarcodeUtils.FNO_CODE, firstBlock);
				}
				header.put(BarcodeUtils.FNO_VERSION, readBlock());
				header.put(BarcodeUtils.FORM_COUNT, readBlock());
				header.put(BarcodeUtils.FORM_NUMBER, readBlock());
				header.put(BarcodeUtils.FORM_NAME, readBlock());
				header.put(BarcodeUtils.SHEET_COUNT, readBlock());
				header.put(BarcodeUtils.SHEET_NUM, readBlock());
				header.put(BarcodeUtils.SHEET_NAME, readBlock());
				if (isNewBarcode) {
					header.put(BarcodeUtils.SHEET_GROUP_NUM, readBlock());
					header.put(BarcodeUtils.TAX_ORG_CODE, readBlock());
				}
			}
		}

		return header;
	}

	@Override
	protected FnoData parseBarcodeData(FnoData fnoData) {
		while (currentToken < tokens.length) {

			Integer rowNumber = null;

			String rowNumberStr = readBlock();
			if (rowNumberStr != null) {
				try {
					rowNumber = Integer.valueOf(rowNumberStr);
				} catch (NumberFormatException ex) {
					LOG.debug(ex.getMessage());
					rowNumber = null;
				}
			}
			String name = readBlock();
			String data = readBlock();

			// If row number == null then add FieldData to sheetData
			if (rowNumber == null) {
				FieldData fieldData = FnoDataFactory.createFieldData();
				fieldData.setName(name);
				if (data != null) {
					fieldData.setData(data);
				}
				sheetData.addFieldData(fieldData);
				continue;
			}

			// If row number is unknown then add n new rowData
			int sizeRowData = sheetData.getRowDatas().size();
			if (sizeRowData <= rowNumber) {
				for (int i = 0; i < rowNumber - sizeRowData + 1; i++) {
					sheetData.addRowData(FnoDataFactory.createRowData());
				}
			}
			RowData currentRowData = sheetData.getRowDatas().get(rowNumber);

			FieldData fieldData = FnoDataFactory.createFieldData();
			fieldData.setName(name);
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
		return (isNewBarcode) ? parseHeader(barcode).get(BarcodeUtils.TAX_ORG_CODE)
				: findTaxOrgCode(barcode);
	}

	@Override
	protected String readFieldValue() {
		return readBlock();
	}
}
