/*
 * Maps OKEI records to twelve-column table rows and back, and validates rows before saving. The
 * writer puts the inactive flag as "true" or "false" in column 0, the partition, code, symbols,
 * NationalLCode, InternationalLCode and names in columns 1 to 8, the start and expiry dates in 9
 * and 10 and the id in 11, and the reader takes the same positions. checkCorrectDatas converts all
 * rows first, then pairs each record with the next row number and collects the messages from
 * checkCorrectData.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.entity.guides.OKEI;
import com.epam.sono.business.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class OKEIHelper extends AbstractHelper<OKEI> {

	public List<Object[]> generateObjectListByEntityList(boolean isNP, List<OKEI> records) {
		List<Object[]> data = new ArrayList<Object[]>();
		
		for (OKEI okei : records) {
			Object[] row = new Object[] {
					okei.getInactiveFlag() ? "true" : "false",
					okei.getPartition(),
					okei.getCode(),
					okei.getNationalSymbol(),
					okei.getInternationalSymbol(),
					okei.getNationalLCode(),
					okei.getInternationalLCode(),
					okei.getNameRus(),
					okei.getNameKaz(),
					okei.getStartDate(),
					okei.getExpireDate(),
					okei.getId(),
				};
			data.add(row);
		}
		
		return data;
	}

	/**
	 * Every rebuilt record is active whatever column 0 holds. A null column leaves its field
	 * unset, and column 11 is cast to Long only for updates.
	 */
	@Override
	public List<OKEI> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {
		Iterator<Object[]> iter = guide.listIterator();
		List<OKEI> okeis = new ArrayList<OKEI>();
		
	    int i = 0; 
		while(iter.hasNext()) {
			Object[] row = iter.next();
			OKEI okei = new OKEI();
			okei.setInactiveFlag(false);
			
			// The partition is widened to Long from an Integer (5 becomes 5L), parsed from
			// non-empty text, or taken as a Long. Anything else, including an empty string, leaves
			// it null, which checkCorrectData then reports as missing.
			if(row[1] instanceof Integer) {
				okei.setPartition(Long.valueOf((Integer)row[1]));
			} else if ((row[1] instanceof String) && ((String)row[1]).length() > 0) {
				okei.setPartition(Long.parseLong(row[1].toString()));
			} else if (row[1] instanceof Long) {
				okei.setPartition((Long)row[1]);
			}
			
			if (row[2] != null) {
				okei.setCode((String) row[2]);
			}
			
			if (row[3] != null) {
				okei.setNationalSymbol((String) row[3]);
			}
			
			if (row[4] != null) {
				okei.setInternationalSymbol((String) row[4]);
			}
			
			if (row[5] != null) {
				okei.setNationalLCode((String) row[5]);
			}
			
			if (row[6] != null) {
				okei.setInternationalLCode((String) row[6]);
			}
			
			if (row[7] != null) {
				okei.setNameRus((String) row[7]);
			}
			
			if (row[8] != null) {
				okei.setNameKaz((String) row[8]);
			}
			
			if (row[9] != null) {
				okei.setStartDate((Date)row[9]);
			}
			if (row[10] != null) {
				okei.setExpireDate((Date)row[10]);
			}
			if(isUpdate) {
				okei.setId((Long)row[11]);
			}
			
			okeis.add(okei);
			i++;
		}
		return okeis;
	}
	
	public List<OKEI> readFromFile(File file) throws IOException, ParseException {
		return null;
	}

	 @Override
	 public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean isUpdate){
	        List<OKEI> okeis=generateEntityListByObjectList(objects,isUpdate);
	        String answer="";
	        Iterator<Integer> iter=rowNumbers.iterator();
	        for (OKEI okei: okeis){
	            // Row numbers are zero-based and incremented before printing, so index 4 is
	            // reported as row 5. The set must yield at least one number per row, in row order,
	            // or iter.next() throws NoSuchElementException.
	            Integer elem = iter.next();
	            String str =  checkCorrectData(okei);
	            if(!str.equals("")){
	                answer+="Строка №"+ ++elem + ":" + str +"\n";
	            }
	        }
	        return answer;
	    }
	public  String checkCorrectData(Object object) {
		String answer = "";
		OKEI okei = (OKEI)object;
		if (okei.getPartition() == null) {
			answer += " Не указан номер раздела(группы).\n";
		}
		if (StringUtil.isEmptyString(okei.getCode())) {
			answer += " Не указан код единицы измерения.\n";
		}
		if (StringUtil.isEmptyString(okei.getNameRus())) {
			answer += " Не указано полное наименование на русском языке.\n";
		}
		if (StringUtil .isEmptyString(okei.getNameKaz())) {
			answer += " Не указано полное наименование на казахском языке.\n";
		}
		if (okei.getStartDate() == null) {
			answer += " Не указана дата начала действия записи.\n";
		}
		return answer;
	}
}
