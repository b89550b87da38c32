/*
 * Converts records of the document-reason guide to and from Object[] rows in the order inactive
 * flag, code, Russian name, Kazakh name, id, and checks rows for missing code or names.
 * checkCorrectDatas rebuilds entities through generateEntityListByObjectList and passes each one
 * to checkCorrectData, pairing them with row numbers in iteration order. File import is not
 * supported: readFromFile always returns null.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.entity.guides.PVVD;
import com.epam.sono.business.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PVVDHelper extends AbstractHelper<PVVD>{
	public List<Object[]> generateObjectListByEntityList(boolean isNP, List<PVVD> records) {
		List<Object[]> data = new ArrayList<Object[]>();
		for (PVVD pvvd: records) {
			Object[] row = new Object[] {
					(pvvd.getInactiveFlag() ? "true" : "false"),
					pvvd.getCode(),
					pvvd.getNameRus(),
					pvvd.getNameKaz(),
					pvvd.getId()
					};
			
			data.add(row);
		}	
		return data;
	}
	@Override
	public List<PVVD> generateEntityListByObjectList(
			List<Object[]> guide, boolean isUpdate) {
		Iterator iter = guide.listIterator();
		Object[] row = null;
		List<PVVD> pvvds = new ArrayList<PVVD>();
		int i = 0;
		while (iter.hasNext()) {
			row = (Object[]) iter.next();
			PVVD pvvd = new PVVD();
			// row[0] is ignored, so every converted record is active.
			pvvd.setInactiveFlag(false);
			
			// toString lets a numeric value in the code column be accepted as well as a String.
			if (row[1] != null)
				pvvd.setCode(row[1].toString());
			
			if (row[2] != null)
				pvvd.setNameRus(((String) row[2]));
			
			if (row[3] != null)
				pvvd.setNameKaz((String) row[3]);
			
			// The id in row[4] is used only for updates and must be a Long or null.
			if (isUpdate)
				pvvd.setId((Long) row[4]);
			
			pvvds.add(pvvd);
			i ++;
		}
		return pvvds;
	}
	
	public List<PVVD> readFromFile(File file) throws IOException ,ParseException {
		// No file format is read for this guide; callers get null.
		return null;
	}
	@Override
	public String checkCorrectDatas(Set<Integer> rowNumbers,
			List<Object[]> objects, boolean isUpdate) {
		List<PVVD> pvvds = generateEntityListByObjectList(objects, isUpdate);
		String str;
		String answer = "";
		// The set's iteration order must follow the row order and supply one number per row.
		Iterator<Integer> iter = rowNumbers.iterator();
		for(PVVD pvvd:pvvds){
			Integer elem = iter.next();
			str = checkCorrectData(pvvd);
			// The reported number is one more than the stored one, for example 4 becomes "Строка
			// №5".
			if(!str.equals(""))
				answer = answer+"Строка №"+ ++elem +":"+str+"\n";
		}		
		return answer;
	}
	public String checkCorrectData(Object object) {
		PVVD pvvd = (PVVD)object;
		String answer = "";
		// Each missing field appends its own message line, so one record can report up to three
		// errors.
		if(StringUtil.isEmptyString(pvvd.getCode()))
			answer = answer + " Не указан код причины возникновения документа <цифровой код>." + "\n";
		if(StringUtil.isEmptyString(pvvd.getNameRus()))
			answer =answer + " Не указана причина возникновения документа на русском языке." + "\n";
		if(StringUtil.isEmptyString(pvvd.getNameKaz()))
			answer = answer + " Не указана причина возникновения документа на казахском языке." + "\n";
		return answer;
	}

}
