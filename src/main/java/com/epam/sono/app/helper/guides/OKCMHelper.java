/*
 * Converts OKCM reference records to and from nine-column table rows and checks edited rows before
 * they are saved. generateObjectListByEntityList puts the inactive flag as the text "true" or
 * "false" in column 0, the codes and names in columns 1 to 7 and the id in column 8, and
 * generateEntityListByObjectList reads the same positions back. checkCorrectDatas rebuilds
 * entities from the rows and labels each non-empty checkCorrectData result with its row number.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.entity.guides.OKCM;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class OKCMHelper extends AbstractHelper<OKCM> {

	public List<Object[]> generateObjectListByEntityList(boolean isNP, List<OKCM> records) {
		List<Object[]> data = new ArrayList<Object[]>();
		
		for (OKCM okcm : records) {
			Object[] row = new Object[] {
					okcm.getInactiveFlag() ? "true" : "false",
					okcm.getCodeDig(),
					okcm.getCode2Sim(),
					okcm.getCode3Sim(),
					okcm.getNameRus(),
					okcm.getNameKaz(),
					okcm.getShortNameRus(),
					okcm.getShortNameKaz(),
					okcm.getId(),
				};
			data.add(row);
		}
		
		return data;
	}
	
	/**
	 * Column 0 is never read back, so every rebuilt record is active. A null column leaves its
	 * field unset, and the id is copied only when isUpdate is true, so new records come back
	 * without one.
	 */
	@Override
	public List<OKCM> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {
		Iterator<Object[]> iter = guide.listIterator();
		List<OKCM> okcms = new ArrayList<OKCM>();
		
	    int i = 0; 
		while(iter.hasNext()) {
			Object[] row = iter.next();
			OKCM okcm = new OKCM();
			okcm.setInactiveFlag(false);
			// The digital code may arrive as an Integer or as text. "398" parses to 398,
			// non-numeric text throws NumberFormatException, and an empty string or any other type
			// leaves the code unset.
			if (row[1] instanceof Integer) {
				okcm.setCodeDig((Integer) row[1]);
			} else if ((row[1] instanceof String) && (((String) row[1]).length() > 0)){
				okcm.setCodeDig(Integer.parseInt((String) row[1]));
			}
			if (row[2] != null) {
				okcm.setCode2Sim((String) row[2]);
			}
			if (row[3] != null) {
				okcm.setCode3Sim((String) row[3]);
			}
			if (row[4] != null) {
				okcm.setNameRus((String) row[4]);
			}
			if (row[5] != null) {
				okcm.setNameKaz((String) row[5]);
			}
			if (row[6] != null) {
				okcm.setShortNameRus((String)row[6]);
			}
			if (row[7] != null) {
				okcm.setShortNameKaz((String)row[7]);
			}
			if(isUpdate) {
				okcm.setId((Long)row[8]);
			}
			okcms.add(okcm);
			i++;
		}
		return okcms;
	}
	
	public List<OKCM> readFromFile(File file) throws IOException, ParseException {
		return null;
	}
	
	@Override
	public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean isUpdate) {
		List<OKCM> okcms= generateEntityListByObjectList(objects, isUpdate);
		String answer = new String();
		Iterator<Integer> iter = rowNumbers.iterator();
		for (OKCM okcm: okcms) {
			Integer elem = iter.next();
			String str = checkCorrectData(okcm);
			if (!str.equals("")) {
				answer += "Строка №" + ++elem + ":" + str + "\n" ;
			}
		}
		return answer;
	}
	
	public String checkCorrectData(Object object) {
		return "";
	}
}
