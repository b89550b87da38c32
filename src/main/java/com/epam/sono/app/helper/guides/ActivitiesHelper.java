/*
 * Converts activity guide records between entities and Object[] table rows, parses pipe-delimited
 * UTF-8 files into records, and validates rows. Rows produced by generateObjectListByEntityList
 * put each field at the column index that generateEntityListByObjectList reads it back from.
 * checkCorrectDatas validates the entities that generateEntityListByObjectList builds from the
 * same rows.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.client.importing.TabReader;
import com.epam.sono.business.entity.guides.Activities;
import com.epam.sono.business.entity.guides.Guide;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ActivitiesHelper extends AbstractHelper<Activities>{
	private static final String SEPARATOR = "|";
	private static final String CODING = "utf8";

	public List<Object[]> generateObjectListByEntityList(boolean isNP,
			List<Activities> records) {
		List<Object[]> data = new ArrayList<Object[]>();
		for (Activities entity : records) {
			// Column layout: 0 inactive flag as the text "true" or "false", 1 code, 2 nameRus, 3
			// nameKaz, 4 id.
			Object[] row = {
                    (entity.getInactiveFlag() ? "true" : "false"),
                    entity.getCode(),
                    entity.getNameRus(),
                    entity.getNameKaz(),
                    entity.getId()
			};
			data.add(row);
		}
		return data;
	}

	@Override
	public List<Activities> generateEntityListByObjectList(
			List<Object[]> guide, boolean isUpdate) {
		Iterator<Object[]> iter = guide.listIterator();
		List<Activities> records = new ArrayList<Activities>();
		int i = 0;
		while (iter.hasNext()) {
			Object[] row = iter.next();
			Activities record = new Activities();
			// Column 0 is never read back, so every rebuilt record is active whatever the row
			// shows; a null cell leaves its field unset.
			record.setInactiveFlag(false);
			if (row[1] != null) {
				record.setCode((String) row[1]);
			}
			if (row[2] != null) {
				record.setNameRus((String) row[2]);
			}
			if (row[3] != null) {
				record.setNameKaz((String) row[3]);
			}
			// When isUpdate is true, column 4 must hold a Long or the cast throws
			// ClassCastException; otherwise the id stays unset.
			if (isUpdate) {
				record.setId((Long) row[4]);
			}
			records.add(record);
			i++;
		}
		return records;
	}

	public List<Activities> readFromFile(File file) throws IOException,
			ParseException {
		TabReader tabReader = new TabReader(file, CODING);
		List<Activities> records = new ArrayList<Activities>();
		String line;
		// Each line is expected as key|code|nameRus|nameKaz| with a trailing separator, for
		// example "5|A01|Trade|Sauda|"; the first field goes to Guide.getGuideItem to obtain the
		// record.
		while ((line = tabReader.readNext()) != null) {
			try {
				String str = "";
				str = line.substring(0, line.indexOf(SEPARATOR));
				line = line.substring(line.indexOf(SEPARATOR) + 1,
						line.length());
				Activities record = Guide.getGuideItem(Activities.class, str);
				record.setInactiveFlag(false);

				str = line.substring(0, line.indexOf(SEPARATOR));
				line = line.substring(line.indexOf(SEPARATOR) + 1,
						line.length());
				// An empty field makes the whole method return null, dropping any records already
				// parsed.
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

				// The last field is cut up to the next separator, so a line with no trailing "|"
				// makes substring(0, -1) throw, which the catch turns into null.
				str = line.substring(0, line.indexOf(SEPARATOR));
				if (str.equals("")) {
					return null;
				}
				record.setNameKaz(str);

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
		// Entities are paired with numbers in the iteration order of rowNumbers, which needs at
		// least one number per row or iter.next() throws NoSuchElementException; numbers are shown
		// one-based, so 0 is reported as №1.
		List<Activities> activitiess = generateEntityListByObjectList(objects, isUpdate);
		String answer = new String();
		Iterator<Integer> iter;
		iter = rowNumbers.iterator();
		for (Activities activities : activitiess) {
			Integer elem = iter.next();
			String str = checkCorrectData(activities);
			if (!str.equals("")) {
				answer += "Строка №" + (++elem) + ":" + str + "\n";
			}
		}
		return answer;
	}

	public String checkCorrectData(Object object) {
		Activities activities = (Activities) object;
		// Only the code is checked: null or empty gives one message line, and the names are not
		// checked.
		String answer = new String();
		if (activities.getCode() == null
				|| (activities.getCode() != null && activities.getCode()
						.equals(""))) {
			answer += " Не указан код" + "\n";
		}
		return answer;
	}
}
