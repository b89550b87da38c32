/*
 * Converts registration-type guide records between entities, Object[] table rows and a UTF-16
 * pipe-separated file, and checks that the code and Russian name are present. Rows built by
 * generateObjectListByEntityList follow the column order that generateEntityListByObjectList
 * reads. checkCorrectDatas passes rows through that reader before calling checkCorrectData.
 * readFromFile returns null for the whole file on the first bad line.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.client.importing.TabReader;
import com.epam.sono.business.entity.guides.RegType;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class RegTypeHelper extends AbstractHelper<RegType> {

	private final static String SEPARATOR = "|";
	private final static String CODING = "utf16";

	/**
	 * Columns: 0 inactive flag as "true" or "false", 1 code, 2 Russian name, 3 Kazakh name, 4 id.
	 */
	public List<Object[]> generateObjectListByEntityList(boolean isNP, List<RegType> records) {
		List<Object[]> data = new ArrayList<Object[]>();
		Object[] row;
		for (RegType regType : records) {
			row = new Object[] { regType.getInactiveFlag() ? "true" : "false",
								 regType.getCode(),
								 regType.getNameRus(),
								 regType.getNameKaz(),
								 regType.getId()};
			data.add(row);
		}
		return data;
	}

	@Override
	public List<RegType> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {
		Iterator iterator = guide.listIterator();
		Object[] row;
		List<RegType> regTypes = new ArrayList<RegType>();
		RegType regType;
		int i = 0;

		while (iterator.hasNext()) {
			row = (Object[]) iterator.next();
			regType = new RegType();
			regType.setInactiveFlag(false);

			if (row[1] != null) {
				regType.setCode((String) row[1]);
			}

			if (row[2] != null) {
				regType.setNameRus((String) row[2]);
			}

			if (row[3] != null) {
				regType.setNameKaz((String) row[3]);
			}

			if (isUpdate) {
				regType.setId((Long) row[4]);
			}

			regTypes.add(regType);
			i++;
		}
		return regTypes;
	}

	/**
	 * A line holds four fields: the active flag ("1" means active), the code, the Russian name,
	 * and the Kazakh name as the remainder with no trailing separator. For example,
	 * "1|AB12|Name|Kaz" gives an active record with code "AB12", and "0|AB12|Name|" gives an
	 * inactive record with no Kazakh name.
	 */
	public List<RegType> readFromFile(File file) throws IOException, ParseException {
		TabReader tabReader = new TabReader(file, CODING);
		String line;
		String part;
		List<RegType> regTypes = new ArrayList<RegType>();
		RegType regType;
		while ((line = tabReader.readNext()) != null) {
			regType = new RegType();
			try {
				part = line.substring(0, line.indexOf(SEPARATOR));
				line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
				if (part.equals("")) {
					return null;
				}
				regType.setInactiveFlag(!part.equals("1"));

				part = line.substring(0, line.indexOf(SEPARATOR));
				line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
				// A code of 16 or more characters rejects the whole file, just as an empty code
				// does.
				if (part.equals("") || part.length() > 15) {
					return null;
				} else {
					regType.setCode(part);
				}

				part = line.substring(0, line.indexOf(SEPARATOR));
				line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
				if (part.equals("")) {
					return null;
				} else {
					regType.setNameRus(part);
				}

				// A further separator means extra fields, which rejects the file.
				if (line.indexOf(SEPARATOR) >= 0) {
					return null;
				}
				if (!line.equals("")) {
					regType.setNameKaz(line);
				}

			} catch (Exception e) {
				return null;
			}
			regTypes.add(regType);
		}

		return regTypes;
	}

	@Override
	public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean isUpdate) {
		List<RegType> regTypes = generateEntityListByObjectList(objects, isUpdate);
		String answer = new String();
		Iterator<Integer> iter = rowNumbers.iterator();
		Integer elem;
		String message;
		for (RegType regType : regTypes) {
			elem = iter.next();
			message = checkCorrectData(regType);
			if (!message.equals("")) {
				answer += "Строка №" + ++elem + ":" + message + "\n";
			}
		}

		return answer;
	}

	public String checkCorrectData(Object object) {
		String answer;
		RegType regType = (RegType) object;
		answer = new String();

		if (regType.getCode() == null || (regType.getCode() != null && regType.getCode().equals(""))) {
			answer += " Не указан код регистрационного учета.\n";
		}

		if (regType.getNameRus() == null || (regType.getNameRus() != null && regType.getNameRus().equals(""))) {
			answer += " Не указано наименование кода регистрационного учета на русском языке.\n";
		}

		return answer;
	}
}
