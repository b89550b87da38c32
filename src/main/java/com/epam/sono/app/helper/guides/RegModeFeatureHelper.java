/*
 * Converts regime-feature guide records between entities, Object[] table rows and a UTF-16
 * pipe-separated file, and checks that both names are present. generateEntityListByObjectList
 * reads the same column layout that generateObjectListByEntityList writes. checkCorrectDatas
 * validates rows by passing them through that reader and then through checkCorrectData.
 * readFromFile parses each line on its own and returns null for the whole file on the first bad
 * line.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.client.importing.TabReader;
import com.epam.sono.business.entity.guides.RegModeFeature;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class RegModeFeatureHelper extends AbstractHelper<RegModeFeature> {
	private final static String SEPARATOR = "|";
	private final static String CODING = "utf16";

	/**
	 * Columns: 0 inactive flag as "true" or "false", 1 code, 2 Russian name, 3 Kazakh name, 4 id,
	 * 5 INIS id.
	 */
	public List<Object[]> generateObjectListByEntityList(boolean isNP, List<RegModeFeature> records) {
		List<Object[]> data = new ArrayList<Object[]>();
		Object[] row;
		for (RegModeFeature regModeFeature : records) {
			row = new Object[] { regModeFeature.getInactiveFlag() ? "true" : "false",
								 regModeFeature.getCode(),
								 regModeFeature.getNameRus(),
								 regModeFeature.getNameKaz(),
								 regModeFeature.getId(),
								 regModeFeature.getIdINIS()};
			data.add(row);
		}
		return data;
	}

	@Override
	public List<RegModeFeature> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {
		Iterator iterator = guide.listIterator();
		Object[] row;
		List<RegModeFeature> regModeFeatures = new ArrayList<RegModeFeature>();
		RegModeFeature regModeFeature;
		int i = 0;
		while (iterator.hasNext()) {
			row = (Object[]) iterator.next();
			regModeFeature = new RegModeFeature();
			regModeFeature.setInactiveFlag(false);

			if (row[1] != null) {
				regModeFeature.setCode((String) row[1]);
			}

			if (row[2] != null) {
				regModeFeature.setNameRus((String) row[2]);
			}

			if (row[3] != null) {
				regModeFeature.setNameKaz((String) row[3]);
			}

			if (isUpdate) {
				regModeFeature.setId((Long) row[4]);
			}

			// Column 5 must hold a decimal number, as a String or a number. A null or non-numeric
			// value throws out of the method, since nothing here catches it.
			regModeFeature.setIdINIS(Long.parseLong(String.valueOf(row[5])));

			regModeFeatures.add(regModeFeature);
			i++;
		}
		return regModeFeatures;
	}

	/**
	 * A line has five fields: the INIS id in hex with an optional "0x" prefix, the active flag,
	 * the Russian name, an optional code, and the Kazakh name as the remainder with no trailing
	 * separator. For example, "0x1A|1|Name|C7|Kaz" gives INIS id 26, an active record and code
	 * "C7". An empty required field, bad hex, a missing separator or any exception returns null
	 * for the whole file.
	 */
	public List<RegModeFeature> readFromFile(File file) throws IOException, ParseException {
		TabReader tabReader = new TabReader(file, CODING);
		String line;
		String part;
		List<RegModeFeature> regModeFeatures = new ArrayList<RegModeFeature>();
		RegModeFeature regModeFeature;

		while ((line = tabReader.readNext()) != null) {
			regModeFeature = new RegModeFeature();
			try {
				part = line.substring(0, line.indexOf(SEPARATOR));
				line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
				if (!part.equals("")) {
					// The prefix is stripped only when it starts the field, so "1A" and "0x1A"
					// both parse to 26 in base 16.
					if (part.indexOf("0x") == 0) {
						part = part.substring(2);
					}
					regModeFeature.setIdINIS(Long.parseLong(part, 16));
				} else {
					return null;
				}

				part = line.substring(0, line.indexOf(SEPARATOR));
				line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
				if (!part.equals("")) {
					// Only "1" marks the record active; any other non-empty value, such as "0",
					// marks it inactive.
					regModeFeature.setInactiveFlag(!part.equals("1"));
				} else {
					return null;
				}

				part = line.substring(0, line.indexOf(SEPARATOR));
				line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
				regModeFeature.setNameRus(part);
				if (part.equals("")) {
					return null;
				}

				part = line.substring(0, line.indexOf(SEPARATOR));
				line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
				if (!part.equals("")) {
					regModeFeature.setCode(part);
				}

				// What is left must be the last field, so one more "|" rejects the file; an empty
				// remainder leaves the Kazakh name unset.
				if (line.indexOf(SEPARATOR) >= 0) {
					return null;
				}
				if (!line.equals("")) {
					regModeFeature.setNameKaz(line);
				}

			} catch (Exception e) {
				return null;
			}
			regModeFeatures.add(regModeFeature);
		}

		return regModeFeatures;
	}

	@Override
	public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean isUpdate) {
		List<RegModeFeature> regModeFeatures  = generateEntityListByObjectList(objects,  isUpdate);
		String answer = new String();
		Iterator<Integer> iter = rowNumbers.iterator();
		Integer elem;
		String message;
		for (RegModeFeature regModeFeature : regModeFeatures) {
			elem = iter.next();
			message = checkCorrectData(regModeFeature);
			if (!message.equals("")) {
				answer += "Строка №" + ++elem + ":" + message + "\n";
			}
		}

		return answer;
	}

	public String checkCorrectData(Object object) {
		String answer;
		RegModeFeature regModeFeature = (RegModeFeature) object;
		answer = new String();

		// Both names are required here, so a file line with an empty Kazakh name is read without
		// error but is reported by this check.
		if (regModeFeature.getNameRus() == null || (regModeFeature.getNameRus() != null && regModeFeature.getNameRus().equals(""))) {
			answer += " Не указано наименование режима на русском языке.\n";
		}

		if (regModeFeature.getNameKaz() == null || (regModeFeature.getNameKaz() != null && regModeFeature.getNameKaz().equals(""))) {
			answer += " Не указано наименование режима на государственном языке.\n";
		}

		return answer;
	}
}
