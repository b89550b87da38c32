/*
 * Converts adjustment guide records between entities and Object[] table rows, parses
 * pipe-delimited UTF-8 files into records, and validates rows. generateObjectListByEntityList and
 * generateEntityListByObjectList share one column layout, except that column 7 is written but
 * never read. checkCorrectDatas builds the entities from the rows with
 * generateEntityListByObjectList and checks each one with checkCorrectData.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.client.importing.TabReader;
import com.epam.sono.business.entity.guides.AdjustmentSGD;
import com.epam.sono.business.entity.guides.Guide;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AdjustmentSGDHelper extends AbstractHelper<AdjustmentSGD> {
	private static final String SEPARATOR = "|";
	private static final String CODING = "utf8";

	public List<Object[]> generateObjectListByEntityList(boolean isNP,
			List<AdjustmentSGD> records) {
		List<Object[]> data = new ArrayList<Object[]>();
		for (AdjustmentSGD entity : records) {
			// Column layout: 0 inactive flag as "true" or "false", 1 code, 2 nameRus, 3
			// descriptionRus, 4 nameKaz, 5 descriptionKaz, 6 id, 7 form code.
			Object[] row = { (entity.getInactiveFlag() ? "true" : "false"),
					entity.getCode(), entity.getNameRus(),
					entity.getDescriptionRus(), entity.getNameKaz(),
					entity.getDescriptionKaz(), entity.getId(),
					entity.getForm_code() };
			data.add(row);
		}
		return data;
	}

	@Override
	public List<AdjustmentSGD> generateEntityListByObjectList(
			List<Object[]> guide, boolean isUpdate) {
		Iterator<Object[]> iter = guide.listIterator();
		List<AdjustmentSGD> records = new ArrayList<AdjustmentSGD>();
		@SuppressWarnings("unused")
		int i = 0;
		while (iter.hasNext()) {
			Object[] row = iter.next();
			AdjustmentSGD record = new AdjustmentSGD();
			// Column 0 is ignored, so every rebuilt record is active; null cells leave their
			// fields unset.
			record.setInactiveFlag(false);
			if (row[1] != null) {
				record.setCode((String) row[1]);
			}
			if (row[2] != null) {
				record.setNameRus((String) row[2]);
			}
			if (row[3] != null) {
				record.setDescriptionRus((String) row[3]);
			}
			if (row[4] != null) {
				record.setNameKaz((String) row[4]);
			}
			if (row[5] != null) {
				record.setDescriptionKaz((String) row[5]);
			}
			// With isUpdate, column 6 must be a Long or the cast throws ClassCastException; on
			// insert the id is left unset.
			if (isUpdate) {
				record.setId((Long) row[6]);
			}
			records.add(record);
			i++;
		}
		return records;
	}

	public List<AdjustmentSGD> readFromFile(File file) throws IOException,
			ParseException {
		TabReader tabReader = new TabReader(file, CODING);
		List<AdjustmentSGD> records = new ArrayList<AdjustmentSGD>();
		String line;
		// Lines are expected as key|code|nameRus|descriptionRus|nameKaz|descriptionKaz| with a
		// trailing separator, for example "9|K1|Name|Desc|Atau|Sipat|"; the first field goes to
		// Guide.getGuideItem to obtain the record.
		while ((line = tabReader.readNext()) != null) {
			try {
				String str = "";
				str = line.substring(0, line.indexOf(SEPARATOR));
				line = line.substring(line.indexOf(SEPARATOR) + 1,
						line.length());
				AdjustmentSGD record = Guide.getGuideItem(AdjustmentSGD.class,
						str);
				record.setInactiveFlag(false);

				str = line.substring(0, line.indexOf(SEPARATOR));
				line = line.substring(line.indexOf(SEPARATOR) + 1,
						line.length());
				// Every field after the key must be non-empty; one empty field makes the method
				// return null for the whole file.
				if (str.equals("")) {
					return null;
				}
				record.setCode(str);

				str = line.substring(0, line.indexOf(SEPARATOR));
				line = line.substring(line.indexOf(SEPARATOR) + 1,
						line.length());
				if (str.equals("")) {
					return null;
				}
				record.setNameRus(str);

				str = line.substring(0, line.indexOf(SEPARATOR));
				line = line.substring(line.indexOf(SEPARATOR) + 1,
						line.length());
				if (str.equals("")) {
					return null;
				}
				record.setDescriptionRus(str);

				str = line.substring(0, line.indexOf(SEPARATOR));
				line = line.substring(line.indexOf(SEPARATOR) + 1,
						line.length());
				if (str.equals("")) {
					return null;
				}
				record.setNameKaz(str);

				// The final field is cut at the next "|", so a missing trailing separator makes
				// substring throw and the catch returns null.
				str = line.substring(0, line.indexOf(SEPARATOR));
				if (str.equals("")) {
					return null;
				}
				record.setDescriptionKaz(str);

				// Records are added only after all six fields have parsed, so a partly filled
				// record is never kept.
				records.add(record);
			} catch (Exception e) {
				return null;
			}
		}
		return records;
	}

	@Override
	public String checkCorrectDatas(Set<Integer> rowNumbers,
			List<Object[]> objects, boolean isUpdate) {
		// Row numbers are taken from rowNumbers in its iteration order, one per entity; fewer
		// numbers than rows make iter.next() throw NoSuchElementException.
		List<AdjustmentSGD> adjustmentSGDs = generateEntityListByObjectList(
				objects, isUpdate);
		String answer = new String();
		Iterator<Integer> iter;
		iter = rowNumbers.iterator();
		for (AdjustmentSGD adjustmentSGD : adjustmentSGDs) {
			Integer elem = iter.next();
			String str = checkCorrectData(adjustmentSGD);
			if (!str.equals("")) {
				// The stored number is zero-based and printed one-based, so 4 is shown as №5.
				answer += "Строка №" + (++elem) + ":" + str + "\n";
			}
		}
		return answer;
	}

	public String checkCorrectData(Object object) {
		AdjustmentSGD adjustmentSGD = (AdjustmentSGD) object;
		String answer = new String();
		// Flags a code that is null or empty; names and descriptions are not checked.
		if (adjustmentSGD.getCode() == null
				|| (adjustmentSGD.getCode() != null && adjustmentSGD.getCode()
						.equals(""))) {
			answer += " Не указан код" + "\n";
		}
		return answer;
	}
}
