/*
 * Converts OKV records to nine-column table rows and back and validates rows before saving. Column
 * 0 holds the inactive flag as "true" or "false", columns 1 to 5 hold NCode, LCode, the Russian
 * and Kazakh names and the comment, 6 and 7 the start and expiry dates, and 8 the id, and the
 * reader uses the same positions. checkCorrectDatas rebuilds records from the rows and labels each
 * failing one with its row number.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.entity.guides.OKV;
import com.epam.sono.business.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class OKVHelper extends AbstractHelper<OKV> {
	public List<Object[]> generateObjectListByEntityList(boolean isNP, List<OKV> records) {
		List<Object[]> data = new ArrayList<Object[]>();
		
		for (OKV okv : records) {
			Object[] row = new Object[] {
					okv.getInactiveFlag() ? "true" : "false",
					okv.getNCode(),
					okv.getLCode(),
					okv.getNameRus(),
					okv.getNameKaz(),
					okv.getOkvComment(),
					okv.getStartDate(),
					okv.getExpireDate(),
					okv.getId(),
				};
			data.add(row);
		}
		
		return data;
	}

	@Override
	public List<OKV> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {
		Iterator<Object[]> iter = guide.listIterator();
		List<OKV> okvs = new ArrayList<OKV>();
		
	    int i = 0; 
		while(iter.hasNext()) {
			Object[] row = iter.next();
			OKV okv = new OKV();
			okv.setInactiveFlag(false);
			// NCode must already be a String here, so an Integer in column 1 throws
			// ClassCastException. Column 0 is ignored and every record comes back active.
			if (row[1] != null) {
				okv.setNCode((String) row[1]);
			}
			
			if (row[2] != null) {
				okv.setLCode((String) row[2]);
			}
			
			if (row[3] != null) {
				okv.setNameRus((String) row[3]);
			}
			
			if (row[4] != null) {
				okv.setNameKaz((String) row[4]);
			}
			
			if (row[5] != null) {
				okv.setOkvComment((String)row[5]);
			}
			
			if (row[6] != null) {
				okv.setStartDate((Date)row[6]);
			}
			
			if (row[7] != null) {
				okv.setExpireDate((Date)row[7]);
			}
			
			if(isUpdate) {
				okv.setId((Long)row[8]);
			}
			okvs.add(okv);
			i++;
		}
		return okvs;
	}
	
	public List<OKV> readFromFile(File file) throws IOException, ParseException {
		return null;
	}
	
	@Override
	public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean isUpdate) {
      List<OKV> okvs=generateEntityListByObjectList(objects,isUpdate);
      String answer="";
      Iterator<Integer> iter=rowNumbers.iterator();
      for (OKV okv: okvs){
          Integer elem = iter.next();
          String str =  checkCorrectData(okv);
          if(!str.equals("")){
              // The zero-based row number is incremented before printing, so row index 0 appears
              // as 1, and the messages from checkCorrectData follow the colon.
              answer+="Строка №"+ ++elem + ":" + str +"\n";
          }
      }
      return answer;
  }

	/**
	 * Requires NCode, LCode, both names and a start date, while the comment and expiry date may be
	 * empty. Each missing field adds one message that starts with a space and ends with a newline.
	 */
	public  String checkCorrectData(Object object) {
		String answer = "";
		OKV okv = (OKV)object;
		if (StringUtil.isEmptyString(okv.getNCode())) {
			answer += " Не указан цифровой код валюты.\n";
		}
		
		if (StringUtil.isEmptyString(okv.getLCode())) {
			answer += " Не указан буквенный код валюты.\n";
		}
		
		if (StringUtil.isEmptyString(okv.getNameRus())) {
			answer += " Не указано наименование валюты на русском языке.\n";
		}
		
		if (StringUtil .isEmptyString(okv.getNameKaz())) {
			answer += " Не указано наименование валюты на казахском языке.\n";
		}
		
		if (okv.getStartDate() == null) {
			answer += " Не указана дата начала действия записи.\n";
		}
		return answer;
	}
}
