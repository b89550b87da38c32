/*
 * Converts reduction-taxable-income guide records between entities, positional Object[] table rows
 * and a UTF-8 pipe-separated file, and validates them. generateObjectListByEntityList writes rows
 * in the column order that generateEntityListByObjectList reads back, so the two must change
 * together. checkCorrectDatas first converts rows through generateEntityListByObjectList and then
 * runs checkCorrectData on each record. readFromFile is independent of the table path and rejects
 * the whole file on its first bad line.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.client.importing.TabReader;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.guides.ReductionTaxableIncome;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ReductionTaxableIncomeHelper extends AbstractHelper<ReductionTaxableIncome> {
	private final static String SEPARATOR = "|";
	private final static String CODING = "utf8";
	private final static Logger LOGGER = Logger.getLogger(ReductionTaxableIncomeHelper.class);

	/**
	 * Columns: 0 inactive flag as "true" or "false", 1 code, 2 Russian name, 3 Russian
	 * description, 4 Kazakh name, 5 Kazakh description, 6 id, 7 type.
	 */
	public List<Object[]> generateObjectListByEntityList(boolean isNP, List<ReductionTaxableIncome> records) {
		List<Object[]> data = new ArrayList<>();
		Object[] row;
		for (ReductionTaxableIncome record : records) {
			row = new Object[] { record.getInactiveFlag() ? "true" : "false",
								 record.getCode(),
								 record.getNameRus(),
								 record.getDescriptionRus(),
								 record.getNameKaz(),
								 record.getDescriptionKaz(),
								 record.getId(),
								 record .getType()};
			data.add(row);
		}
		return data;
	}

	@Override
	public List<ReductionTaxableIncome> generateEntityListByObjectList(List<Object[]> guide, Class classs, boolean isUpdate) {
		Iterator iterator = guide.listIterator();
		Object[] row;
		List<ReductionTaxableIncome> records = new ArrayList<ReductionTaxableIncome>();
		ReductionTaxableIncome record;
		int i = 0;
		while (iterator.hasNext()) {
			try {
				row = (Object[]) iterator.next();
				record = (ReductionTaxableIncome) Guide.getGuideItem(classs);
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

				if (isUpdate) {
					record.setId((Long) row[6]);
				}

				records.add(record);
			} catch (Exception ex) {
				LOGGER.error("error converting array to reduction taxable income", ex);
			}
			i++;
		}
		return records;
	}

	/**
	 * Each line needs six fields, each ending in "|": a value passed with the class to
	 * Guide.getGuideItem, then code, Russian description, Russian name, Kazakh description and
	 * Kazakh name. For example, "K|01|d|n|dk|nk|" gives code "01" and Kazakh name "nk". An empty
	 * field, a missing separator (indexOf gives -1, so substring throws) or any other exception
	 * returns null for the whole file.
	 */
	public List<ReductionTaxableIncome> readFromFile(File file) throws IOException, ParseException {
		TabReader tabReader = new TabReader(file, CODING);
		String line;
		String part;
		List<ReductionTaxableIncome> records = new ArrayList<ReductionTaxableIncome>();
		ReductionTaxableIncome record;
		while ((line = tabReader.readNext()) != null) {
			try {
				part = line.substring(0, line.indexOf(SEPARATOR));
				line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());

				record = Guide.getGuideItem(ReductionTaxableIncome.class, part);
				record.setInactiveFlag(false);

				part = line.substring(0, line.indexOf(SEPARATOR));
				line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
				if (!part.equals("")) {
					record.setCode(part);
				} else {
					return null;
				}

				part = line.substring(0, line.indexOf(SEPARATOR));
				line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
				if (!part.equals("")) {
					record.setDescriptionRus(part);
				} else {
					return null;
				}

				part = line.substring(0, line.indexOf(SEPARATOR));
				line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
				if (!part.equals("")) {
					record.setNameRus(part);
				} else {
					return null;
				}

				part = line.substring(0, line.indexOf(SEPARATOR));
				line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
				if (!part.equals("")) {
					record.setDescriptionKaz(part);
				} else {
					return null;
				}

				part = line.substring(0, line.indexOf(SEPARATOR));
				if (!part.equals("")) {
					record.setNameKaz(part);
				} else {
					return null;
				}

				records.add(record);

			} catch (Exception e) {
				return null;
			}
		}

		return records;
	}

	@Override
	public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, Class classs, boolean isUpdate) {
		List<ReductionTaxableIncome> reductionTaxableIncomeList  = generateEntityListByObjectList(objects, classs, isUpdate);
		String answer = new String();
		Iterator<Integer> iter = rowNumbers.iterator();
		Integer elem;
		String message;
		for (ReductionTaxableIncome record : reductionTaxableIncomeList) {
			elem = iter.next();
			message = checkCorrectData(record);
			if (!message.equals("")) {
				answer += "Строка №" + ++elem + ":" + message + "\n";
			}
		}

		return answer;
	}

	public String checkCorrectData(Object object) {
		String answer;
		ReductionTaxableIncome rti = (ReductionTaxableIncome) object;
		answer = new String();

		// Only the code is checked; null and empty both produce the message.
		if (rti.getCode() == null || (rti.getCode() != null && rti.getCode().equals(""))) {
			answer += " Не указан код\n";
		}

		return answer;
	}
}
