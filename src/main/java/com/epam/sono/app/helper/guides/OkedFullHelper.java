/*
 * Converts OKED classifier records to and from Object[] rows used for import and export, reads
 * them from a pipe-separated text file, and checks the rows for missing required fields. The row
 * layout is shared by both conversions: 0 inactive flag, 1 code, 2 Russian name, 3 Kazakh name, 4
 * start date, 5 finish date, 6 id, 7 INIS id. checkCorrectDatas first rebuilds entities with
 * generateEntityListByObjectList and then validates each one with checkCorrectData.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.client.importing.TabReader;
import com.epam.sono.business.entity.guides.OkedFull;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class OkedFullHelper extends AbstractHelper<OkedFull> {

	/**
	 * Used with indexOf and substring, so it is matched as a plain character, not as a regular
	 * expression.
	 */
	private static final String SEPARATOR = "|";
	
	/**
	 * Charset name passed to TabReader when the import file is opened.
	 */
	private static final String CODING = "utf16";
	
	/**
	 * Метод преобразования записей справочника в список массивов объектов для импорта/экспорта.
	 * 
	 * @param records список записей справочника
	 * @return список массивов объектов
	 */
	public List<Object[]> generateObjectListByEntityList(boolean isNP, List<OkedFull> records) {
		List<Object[]> data = new ArrayList<Object[]>();
		
		for (OkedFull okedFull: records) {
			// The column order here must match the indexes read back in
			// generateEntityListByObjectList; the inactive flag is written as the string "true" or
			// "false".
			Object[] row = new Object[] {
					(okedFull.getInactiveFlag() ? "true" : "false"),
					okedFull.getCode(),
					okedFull.getNameRus(),
					okedFull.getNameKaz(),
					okedFull.getStartDate(),
					okedFull.getFinishDate(),
					okedFull.getId(),
					okedFull.getIdINIS()
					};
			
			data.add(row);
		}
		
		return data;
	}

	@Override
	public List<OkedFull> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {
		Iterator iter = guide.listIterator();
		Object[] row = null;
		List<OkedFull> okedFulls = new ArrayList<OkedFull>();
		int i = 0;
		while (iter.hasNext()) {
			row = (Object[]) iter.next();
			OkedFull okedFull = new OkedFull();
			// row[0] is never read, so imported rows always come back active whatever flag they
			// carried.
			okedFull.setInactiveFlag(false);
			
			if (row[1] != null)
				okedFull.setCode((String) row[1]);
			
			if (row[2] != null)
				okedFull.setNameRus(((String) row[2]));
			
			if (row[3] != null)
				okedFull.setNameKaz((String) row[3]);
			
			if (row[4] != null)
				okedFull.setStartDate((Date) row[4]);
			
			if (row[5] != null)
				okedFull.setFinishDate((Date) row[5]);
			
			// The id is copied only for updates and is cast directly, so row[6] must be a Long or
			// null there.
			if (isUpdate)
				okedFull.setId((Long) row[6]);
			
			// Going through toString lets both a Long and a numeric String work, for example "42"
			// gives 42.
			if (row[7] != null)
				okedFull.setIdINIS(Long.parseLong(row[7].toString()));
			
			okedFulls.add(okedFull);
			i ++;
		}
		return okedFulls;
	}
	
	/**
	 * Метод преобразования строк из текстового файла в записи справочника ОКЭД.
	 * 
	 * @param file текстовый файл
	 * @return список записей справочника ОКЭД
	 * @throws IOException
	 * @throws ParseException
	 */
	public List<OkedFull> readFromFile(File file) throws IOException, ParseException {
	    // Pattern for the BEGIN_DATE and END_DATE fields, for example "2010-01-01 00:00:00".
	    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		TabReader tabReader = new TabReader(file, CODING);
		OkedFull okedFull;
		String line;
		String str;
		List<OkedFull> okedFulls = new ArrayList<OkedFull>();
		// Each line must hold eight fields,
		// KOD_IDEN|APPMARK|ACODE|KOD_IDEN_PARENT|NAME|DESCRIPTION|BEGIN_DATE|END_DATE; one bad
		// line makes the whole method return null rather than skipping that line.
		while ((line = tabReader.readNext()) != null) {
			okedFull = new OkedFull();
			try {
				// KOD_IDEN
				str = line.substring(0, line.indexOf(SEPARATOR));
				// The field is cut at the first separator and the rest of the line is kept for the
				// next field; when a separator is missing, indexOf gives -1, substring throws, and
				// the catch returns null.
				line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
				if (str.equals(""))
					return null;
				// KOD_IDEN is hexadecimal with an optional 0x prefix, so "0x1A" and "1A" both give
				// 26.
				if (str.indexOf("0x") == 0)
					str = str.substring(2);
					
				okedFull.setIdINIS(Long.parseLong(str, 16));
				
				// APPMARK
				str = line.substring(0, line.indexOf(SEPARATOR));
				line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
				
				if (str.equals(""))
					return null;
				// Only "1" marks an active record; any other non-empty value sets the inactive
				// flag.
				okedFull.setInactiveFlag(!str.equals("1"));
				
				// ACODE
				str = line.substring(0, line.indexOf(SEPARATOR));
				line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
				
				if (str.equals(""))
					return null;
				okedFull.setCode(str);
				
				// KOD_IDEN_PARENT
				str = line.substring(0, line.indexOf(SEPARATOR));
				line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
				if (!str.equals(""))
					okedFull.setParentId(Long.parseLong(str, 16));
				
				// NAME
				str = line.substring(0, line.indexOf(SEPARATOR));
				line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
				
				if (str.equals(""))
					return null;
				okedFull.setNameRus(str);
				
				// DESCRIPTION
				str = line.substring(0, line.indexOf(SEPARATOR));
				line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
				okedFull.setNameKaz(str);
				
				// BEGIN_DATE
				str = line.substring(0, line.indexOf(SEPARATOR));
				line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
				if (!str.equals(""))
				    okedFull.setStartDate(df.parse(str));
				
	            // END_DATE
                if (line.indexOf(SEPARATOR) >= 0)
                    return null;
                
                if (!line.equals(""))
                    okedFull.setFinishDate(df.parse(line));
			} catch (Exception ex) {
				// Parse and index errors are not reported separately; the caller only gets null.
				return null;
			}

			okedFulls.add(okedFull);
		}
		
		return okedFulls;
	}
	
	/**
	 * Метод проверки правильности заполнения полей объектов списка.
	 *  
	 *  @param rowNumbers список номеров строк
	 *  @param objects список объектов для ввода в справочник
	 *  @param isUpdate признак обновления, false = добавление
	 *  
	 *  В результате могут быть допущены некорректные данные следующих типов:
	 *    i) отсутствуют данные, обязательные для заполнения
	 *  
	 *  @return строка ошибок в формате:
	 *  Строка № 1 : текст ошибки 1
	 *               текст ошибки 2
	 *               .........
	 *  Строка № 5 : текст ошибки 1
	 */
	@Override
	public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean isUpdate) {
		List<OkedFull> okedFulls = generateEntityListByObjectList(objects, isUpdate);
		String str;
		String answer = new String();

		// The row numbers are taken in the set's iteration order, one per converted row, so that
		// order must match objects and hold at least as many entries.
		Iterator<Integer> iter = rowNumbers.iterator();
		for (OkedFull okedFull : okedFulls) {
			Integer elem = iter.next();
			str = checkCorrectData(okedFull);
			if (!str.equals("")) {
				// Row numbers are shown one-based: a stored number 0 is reported as "Строка №1".
				answer = answer + "Строка №" + ++elem + ":" + str + "\n";
			}
		}
		return answer;
	}
	
	/**
	 * Метод проверки правильности данных  в объекте.
	 * 
	 * @param object объект для ввода в справочник
	 */
	public String checkCorrectData(Object object) {
		OkedFull okedFull = (OkedFull) object;
		
		String answer = new String();
		// A null or empty value in any of the three required fields adds its own message line; an
		// empty result means the record is valid.
		if ((okedFull.getCode() == null) || ((okedFull.getCode() != null) && (okedFull.getCode().equals(""))))
            answer = answer + " Не указана код ОКЭД." + "\n";
	    if ((okedFull.getNameRus() == null) || ((okedFull.getNameRus()!= null) && (okedFull.getNameRus().equals(""))))
            answer = answer + " Не указано наименование ОКЭД на русском языке." + "\n";
        if ((okedFull.getNameKaz() == null) || ((okedFull.getNameKaz()!= null) && (okedFull.getNameKaz().equals(""))))
            answer = answer + " Не указано наименование ОКЭД на государственном языке." + "\n";
        return answer;
	}
}
