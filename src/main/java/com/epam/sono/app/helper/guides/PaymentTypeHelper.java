package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.client.importing.TabReader;
import com.epam.sono.business.entity.guides.PaymentType;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Вспомогательный класс для Справочника типов начислений.
 * 
 */

public class PaymentTypeHelper extends AbstractHelper<PaymentType>
{
	/**
	 * Метод преобразования записей справочника в список массивов объектов для импорта/экспорта.
	 * 
	 *  @param records список записей справочника
	 *  @return список массивов объектов
	 */
 	public List<Object[]> generateObjectListByEntityList(boolean isNP, List<PaymentType> records) {
 		List<Object[]> data = new ArrayList<Object[]>();
		
 		PaymentType paymentType;
 		Object[] row;
 		
 		for (Iterator iter = records.iterator(); iter.hasNext();) {
 			paymentType = (PaymentType) iter.next();
  			// Columns: 0 flag, 1 code, 2 name, 3 id. Column 0 is not read back.
  			row = new Object[] { 
 					(paymentType.getInactiveFlag() ? "true" : "false"),
 					paymentType.getCode(),
 					paymentType.getName(),
 					paymentType.getId()
 					};
 			
 			data.add(row);
 		}
 		
 		return data;	
	}
    
 	/**
	 * Метод преобразования массива объектов в список записей справочника.
	 * 
	 * @param guide список массивов объектов
	 * @param isUpdate признак обновления, false = добавление
	 * @return список записей справочника
	 */
	@Override
	public List<PaymentType> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {
		Iterator iter = guide.listIterator();
		Object[] row = null;
		List<PaymentType> paymentTypes = new ArrayList<PaymentType>();
		int i = 0;
		while (iter.hasNext()) {
			row = (Object[]) iter.next();
			PaymentType paymentType = new PaymentType();
			paymentType.setInactiveFlag(false);
			    
			// The code arrives as a decimal string. An empty string leaves it null. Non-numeric
			// text throws NumberFormatException out of this method, since nothing catches it here.
			if (row[1] != null && !((String) row[1]).equals(""))
				paymentType.setCode(Long.parseLong((String) row[1]));
			
			if (row[2] != null)
				paymentType.setName((String) row[2]);
			
			if (isUpdate)
				paymentType.setId((Long) row[3]);
			
			paymentTypes.add(paymentType);
			i ++;
		}
		return paymentTypes;
	}

	/**
	 * Метод преобразования строк из текстового файла в записи справочника.
	 * 
	 * @param file текстовый файл
	 * @return список записей справочника
	 * @throws IOException
	 * @throws ParseException
	 */
 	public List<PaymentType> readFromFile(File file) throws IOException, ParseException {
 		// Payment type files are read as Windows-1251.
 		TabReader tabReader = new TabReader(file, "Windows-1251");
 		PaymentType paymentType;
 		String line;
 		List<PaymentType> paymentTypes = new ArrayList<PaymentType>();
 		while ((line = tabReader.readNext()) != null) {
 			paymentType = new PaymentType();

 			// Each line is "KOD_TYP=NAME_TYP", and tokens are trimmed, so "12 = Пеня" gives code
 			// 12 and name "Пеня". StringTokenizer skips empty tokens, so "=Пеня" yields only one
 			// token.
 			StringTokenizer str = new StringTokenizer(line,"=");
 			
 			try{
 			// KOD_TYP
  			String st = str.nextToken().trim();
 			if (st.equals("")) {
 				return null;
 			}
 			paymentType.setCode(Long.parseLong(st));
 			// NAME_TYP
 		    st = str.nextToken().trim();
 			
 			// After trimming, the name must be 1 to 250 characters, or the whole file is rejected.
 			if(st.length() > 250 || st.equals("")){
 				return null;
 			}
 			paymentType.setName(st);
 			paymentType.setInactiveFlag(false);
 			}
 			catch(Exception e){
 				// A missing name token (NoSuchElementException) or a non-numeric code rejects the
 				// whole file.
 				return null;
 			}
 			// A third token, for example an '=' inside the name, also rejects the file.
 			if (str.hasMoreTokens()) {
 				return null;
 			}
 						
 			paymentTypes.add(paymentType);
 		}
 		
 		return paymentTypes;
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
 		List<PaymentType> paymentTypes = generateEntityListByObjectList(objects, isUpdate);
		String str;
		String answer = new String();

		Iterator<Integer> iter = rowNumbers.iterator();
		for (PaymentType paymentType : paymentTypes) {
			Integer elem = iter.next();
			str = checkCorrectData(paymentType);
			if (!str.equals("")) {
				// The shown row number is the stored number plus one.
				answer = answer + "Строка №" + ++elem + ":" + str + "\n";
			}
		}

		return answer;
 	}
 	
 	/**
 	 * Метод проверки правильности данных в записи
 	 *  
 	 *  @param paymentType запись справочника
 	 *  @return возвращает строку с ошибками, в случае отсутствия ошибок - пустая строка
 	 */
 	public String checkCorrectData(Object paymentType) {
 		PaymentType paymentType1 = (PaymentType) paymentType; 

 		String answer = new String();
        
        // A Long's text is never empty, so in effect only a null code is reported.
        if ((paymentType1.getCode() == null) || ((paymentType1.getCode() != null) && (paymentType1.getCode().toString().equals(""))))
            answer = answer + " Не указан код типа." + "\n";
        
        if ((paymentType1.getName() == null) || ((paymentType1.getName()!= null) && (paymentType1.getName().equals(""))))
            answer = answer + " Не указано наименование типа." + "\n";
        
        return answer;
 	}
}
