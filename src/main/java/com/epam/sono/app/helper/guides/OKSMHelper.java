/*
 * Converts OKSM records to eleven-column table rows and back and checks rows for required fields.
 * Column 0 carries the inactive flag as "true" or "false", columns 1 to 7 NCode, LCode1, LCode2
 * and the full and short names, 8 and 9 the start and expiry dates, and 10 the id, and both
 * directions use the same positions. checkCorrectDatas rebuilds the records and prefixes each
 * non-empty result of checkCorrectData with its one-based row number.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.entity.guides.OKSM;
import com.epam.sono.business.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class OKSMHelper extends AbstractHelper<OKSM> {

	public List<Object[]> generateObjectListByEntityList(boolean isNP, List<OKSM> records) {
		List<Object[]> data = new ArrayList<Object[]>();
		
		for (OKSM oksm : records) {
			Object[] row = new Object[] {
					oksm.getInactiveFlag() ? "true" : "false",
					oksm.getNCode(),
					oksm.getLCode1(),
					oksm.getLCode2(),
					oksm.getNameRus(),
					oksm.getNameKaz(),
					oksm.getShortNameRus(),
					oksm.getShortNameKaz(),
					oksm.getStartDate(),
					oksm.getExpireDate(),
					oksm.getId(),
				};
			data.add(row);
		}
		
		return data;
	}

	@Override
	public List<OKSM> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {
		Iterator<Object[]> iter = guide.listIterator();
		List<OKSM> oksms = new ArrayList<OKSM>();
		
	    int i = 0; 
		while(iter.hasNext()) {
			Object[] row = iter.next();
			OKSM oksm = new OKSM();
			oksm.setInactiveFlag(false);
			
			// NCode is stored as text. An Integer 8 becomes "8" with no leading zeros, non-empty
			// text is kept as typed, and an empty string leaves the code null.
			if(row[1] instanceof Integer) {
				oksm.setNCode(row[1].toString());
			} else if ((row[1] instanceof String) && ((String)row[1]).length() > 0) {
				oksm.setNCode((String) row[1]);
			}
			
			if (row[2] != null) {
				oksm.setLCode1((String) row[2]);
			}
			
			if (row[3] != null) {
				oksm.setLCode2((String) row[3]);
			}
			
			if (row[4] != null) {
				oksm.setNameRus((String) row[4]);
			}
			
			if (row[5] != null) {
				oksm.setNameKaz((String) row[5]);
			}
			
			if (row[6] != null) {
				oksm.setShortNameRus((String)row[6]);
			}
			
			if (row[7] != null) {
				oksm.setShortNameKaz((String)row[7]);
			}
			
			if (row[8] != null) {
				oksm.setStartDate((Date)row[8]);
			}
			
			if (row[9] != null) {
				oksm.setExpireDate((Date)row[9]);
			}
			
			// Only updates read the id, so a new record has none. A non-Long value in column 10
			// throws ClassCastException.
			if(isUpdate) {
				oksm.setId((Long)row[10]);
			}
			
			oksms.add(oksm);
			i++;
		}
		return oksms;
	}
	
	public List<OKSM> readFromFile(File file) throws IOException, ParseException {
		return null;
	}
	
	@Override
	public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean isUpdate) {
        List<OKSM> oksms=generateEntityListByObjectList(objects,isUpdate);
        String answer="";
        Iterator<Integer> iter=rowNumbers.iterator();
        for (OKSM oksm: oksms){
            Integer elem = iter.next();
            String str =  checkCorrectData(oksm);
            if(!str.equals("")){
                answer+="Строка №"+ ++elem + ":" + str +"\n";
            }
        }
        return answer;
    }

	/**
	 * Each missing required field appends its own message starting with a space and ending with a
	 * newline, so one row can list several problems. LCode1, LCode2 and the expiry date are not
	 * required.
	 */
	public  String checkCorrectData(Object object) {
		String answer = "";
		OKSM oksm = (OKSM)object;
		if (StringUtil.isEmptyString(oksm.getNCode())) {
			answer += " Не указан цифровой код.\n";
		}
		
		if (StringUtil.isEmptyString(oksm.getShortNameRus())) {
			answer += " Не указано наименование страны (краткое) на русском языке.\n";
		}
		
		if (StringUtil.isEmptyString(oksm.getShortNameKaz())) {
			answer += " Не указано наименование страны (краткое) на казахском языке.\n";
		}
		
		if (StringUtil.isEmptyString(oksm.getNameRus())) {
			answer += " Не указано наименование страны (полное) на русском языке.\n";
		}
		
		if (StringUtil .isEmptyString(oksm.getNameKaz())) {
			answer += " Не указано наименование страны (полное) на казахском языке.\n";
		}
		
		if (oksm.getStartDate() == null) {
			answer += " Не указана дата начала действия записи.\n";
		}
		return answer;
	}

	
}
