/*
 * Converts state revenue body guide records between entities and Object[] table rows, and
 * validates them; readFromFile does no import. generateEntityListByObjectList reads back the
 * 13-column layout that generateObjectListByEntityList builds. checkCorrectDatas passes rows
 * through that reader before calling checkCorrectData.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.entity.guides.SOUN;
import com.epam.sono.business.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SOUNHelper extends AbstractHelper<SOUN> {

	/**
	 * Columns: 0 inactive flag as "true" or "false", 1 code, 2 Russian name, 3 Kazakh name, 4 to 7
	 * the Psono, Puch, Potchdoc and Potch values, 8 address, 9 phone, 10 start date, 11 expire
	 * date, 12 id.
	 */
	public List<Object[]> generateObjectListByEntityList(boolean isNP, List<SOUN> records) {
		List<Object[]> data = new ArrayList<Object[]>();
		Object[] row;
		for (SOUN soun : records) {
			row = new Object[] { soun.getInactiveFlag() ? "true" : "false",
								 soun.getCode(),
								 soun.getNameRus(),
								 soun.getNameKaz(),
								 soun.getPsono(),
								 soun.getPuch(),
								 soun.getPotchdoc(),
								 soun.getPotch(),
								 soun.getAddress(),
								 soun.getPhone(),
								 soun.getStartDate(),
								 soun.getExpireDate(),
								 soun.getId()};
			data.add(row);
		}
		return data;
	}

	@Override
	public List<SOUN> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {
		Iterator iterator = guide.listIterator();
		Object[] row;
		List<SOUN> souns = new ArrayList<SOUN>();
		SOUN soun;
		int i = 0;
		while (iterator.hasNext()) {
			row = (Object[]) iterator.next();
			soun = new SOUN();
			soun.setInactiveFlag(false);

			if (row[1] != null) {
				soun.setCode((String) row[1]);
			}

			if (row[2] != null) {
				soun.setNameRus((String) row[2]);
			}

			if (row[3] != null) {
				soun.setNameKaz((String) row[3]);
			}

			if (row[4] != null) {
				soun.setPsono((Boolean) row[4]);
			}

			if (row[5] != null) {
				soun.setPuch((Boolean) row[5]);
			}

			if (row[6] != null) {
				soun.setPotchdoc((Boolean) row[6]);
			}

			if (row[7] != null) {
				soun.setPotch((Boolean) row[7]);
			}

			if (row[8] != null) {
				soun.setAddress((String) row[8]);
			}

			if (row[9] != null) {
				soun.setPhone((String) row[9]);
			}

			if (row[10] != null) {
				soun.setStartDate((Date) row[10]);
			}

			if (row[11] != null) {
				soun.setExpireDate((Date) row[11]);
			}

			if (isUpdate) {
				soun.setId((Long) row[12]);
			}

			souns.add(soun);
			i++;
		}
		return souns;
	}

	/**
	 * Reads nothing and returns null for any file, so callers get no list.
	 */
	public List<SOUN> readFromFile(File file) throws IOException, ParseException {
		return null;
	}

	@Override
	public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean isUpdate) {
		List<SOUN> souns = generateEntityListByObjectList(objects, isUpdate);
		String answer = "";
		Iterator<Integer> iter = rowNumbers.iterator();
		Integer elem;
		String message;
		for (SOUN soun : souns) {
			elem = iter.next();
			message = checkCorrectData(soun);
			if (!message.equals("")) {
				answer += "Строка №" + ++elem + ":" + message + "\n";
			}
		}

		return answer;
	}

	public String checkCorrectData(Object object) {
		// Reports the code and both names when StringUtil.isEmptyString flags them, and reports a
		// null start date; the expire date, address, phone and flags are not checked.
		String answer = "";
		SOUN soun = (SOUN) object;
		if (StringUtil.isEmptyString(soun.getCode())) {
			answer += " Не указан код органа государственных доходов.\n";
		}
		if (StringUtil.isEmptyString(soun.getNameRus())) {
			answer += " Не указано наименование органа государственных доходов на русском языке.\n";
		}
		if (StringUtil.isEmptyString(soun.getNameKaz())) {
			answer += " Не указано наименование органа государственных доходов на казахском языке.\n";
		}
		if (soun.getStartDate() == null) {
			answer += " Не указана дата начала действия записи.\n";
		}
		return answer;
	}
}
