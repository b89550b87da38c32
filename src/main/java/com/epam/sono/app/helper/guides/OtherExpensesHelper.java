package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.client.importing.TabReader;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.guides.Other_expenses;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Вспомогательный класс для Справочника прочих расходов.
 * 
 */
public class OtherExpensesHelper extends AbstractHelper<Other_expenses> {

	private static final String SEPARATOR = "|";
	
	/**
	 * Import files for this guide are read as UTF-8.
	 */
	private static final String CODING = "utf8";
	
	private static final Logger LOGGER = Logger.getLogger(OtherExpensesHelper.class);
	/**
	 * Метод преобразования записей справочника в список массивов объектов для импорта/экспорта.
	 * 
	 * @param records список записей справочника
	 * @return список массивов объектов
	 */
	public List<Object[]> generateObjectListByEntityList(boolean isNP, List<Other_expenses> records) {
		List<Object[]> data = new ArrayList<Object[]>();
		Object[] row;
		for (Other_expenses record : records) {
			// Columns: 0 flag, 1 code, 2 Russian description, 3 Kazakh description, 4 id, 5 type.
			// The type is not read back.
			row = new Object[]{(record.getInactiveFlag() ? "true" : "false"),
					record.getCode(),
					record.getDescriptionRus(),
					record.getDescriptionKaz(),
					record.getId(),
					record.getType()
			};
			
			data.add(row);
		}
		return data;
	}
	/**
	 * Метод преобразования массива объектов в список записей справочника.
	 * 
	 * @param guide список массивов объектов.
	 * @param clazz класс записи.
	 * @param isUpdate true если изменение записи или false если ввод новой записи
	 * @return список записей справочника.
	 */
	@Override
	public List<Other_expenses> generateEntityListByObjectList(List<Object[]> guide,
			Class clazz, boolean isUpdate) {
		Iterator it = guide.listIterator();
		Object[] row = null;
		Other_expenses record;
		List<Other_expenses> records = new ArrayList<Other_expenses>();
		int i = 0;
		while (it.hasNext()) {
			// A failing row is logged and left out, so the result can be shorter than guide.
			try{
			row = (Object[]) it.next();
			record = (Other_expenses)Guide.getGuideItem(clazz);
			record.setInactiveFlag(false);
			
			if (row[1] != null)
				record.setCode((String) row[1]);
			
			if (row[2] != null)
				record.setDescriptionRus(((String) row[2]));
			
			if (row[3] != null)
				record.setDescriptionKaz((String) row[3]);
			
			if (isUpdate)
				record.setId((Long) row[4]);
			
			records.add(record);
			}
			catch(Exception e){
				LOGGER.error("error converting array to tax norm", e);
			}
			i ++;
		}
	
		return records;
	}

	/**
	 * Метод преобразования строк из текстового файла в записи справочника
	 * 
	 * @param file ссылка на файл для импорта в справочник
	 * @return список записей
	 * @throws IOException
	 * @throws ParseException
	 */
	public List<Other_expenses> readFromFile( File file ) throws IOException, ParseException {
		TabReader tabReader = new TabReader(file, CODING);
		Other_expenses record;
		String line;
		String str;
		List<Other_expenses> records = new ArrayList<Other_expenses>();
		// A line needs at least four separators, for example "x|01|Rus|Kaz|". Text after the
		// fourth separator is ignored. Without the trailing separator the Kazakh field throws, and
		// the whole file is rejected.
		while ((line = tabReader.readNext()) != null) {
			try{
			//сначала пробуем сформировать очередную запись
			str = line.substring(0, line.indexOf(SEPARATOR));
			line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
			record = Guide.getGuideItem(Other_expenses.class, str);
			record.setInactiveFlag(false);

			str = line.substring(0, line.indexOf(SEPARATOR));
			line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
			
			// An empty code or an empty description rejects the whole file, not just this line.
			if (str.equals("")) {
				return null;
			}
			record.setCode(str);

			str = line.substring(0, line.indexOf(SEPARATOR));
			line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
			if (str.equals("")) {
				return null;
			}
			record.setDescriptionRus(str);
			str = line.substring(0, line.indexOf(SEPARATOR));
			if (str.equals("")) {
				return null;
			}
			record.setDescriptionKaz(str);
			
			//после формирования и проверки записи помещаем ее в список
			records.add(record);
			}
			catch(Exception e)
				{
					// Any parse failure also returns null for the whole file.
					return null;
				}
		}
		return records;
	}

	/**
	 * Метод проверки правильности заполнения списка импортируемых записей.
	 * 
	 * @param rowNumbers список номеров записей
	 * @param objects список записей
	 * @param clazz класс справочника
	 * @param isUpdate true если изменение записей или false если ввод новых записей
	 * @return возвращает строку с номерами строк-ошибок
	 */
	@Override
	public String checkCorrectDatas(Set<Integer> rowNumbers,
			List<Object[]> objects, Class clazz, boolean isUpdate) {
		List<Other_expenses> other_expensesList = generateEntityListByObjectList(objects, clazz, isUpdate);
		String answer = new String();
		// Row numbers pair with records by iteration order. Shown numbers are the stored number
		// plus one.
		Iterator<Integer> iter = rowNumbers.iterator();
		for(Other_expenses other_expenses: other_expensesList)
		{
			Integer elem = iter.next();
			String str = checkCorrectData(other_expenses);
			if(!str.equals(""))
			{
				answer = answer+"Строка №"+ ++elem +":"+str+"\n";
			}
		}
		return answer;
	}
	/**
	 * Метод проверки правильности данных  в записи.
	 * 
	 * @param object запись для ввода в справочник
	 */
	public String checkCorrectData(Object object) {
		Other_expenses other_expenses = (Other_expenses)object;
		String answer = new String();
        // Only the code is required. The descriptions are not checked here.
        if ((other_expenses.getCode() == null) || ((other_expenses.getCode() != null) && (other_expenses.getCode().equals("")))) {
            answer = answer + " Не указан код" +"\n";
        }

 		return answer;
	}
}
