/*
 * Converts SPOZ records to and from Object[] grid rows and checks edited rows for missing text
 * fields. checkCorrectDatas rebuilds entities through generateEntityListByObjectList, then runs
 * checkCorrectData on each one and pairs it with the next row number. Both methods rely on the
 * same column layout: flag, code, two short names, two full names, id.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.entity.guides.SPOZ;
import com.epam.sono.business.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SPOZHelper extends AbstractHelper<SPOZ> {
	/**
	 * Column 0 holds the inactive flag as the string "true" or "false". Column 6 holds the id,
	 * which is read back only on update.
	 */
	public List<Object[]> generateObjectListByEntityList(boolean isNP,
			List<SPOZ> records) {
		List<Object[]> data = new ArrayList<Object[]>();
		for (SPOZ reason : records) {
			Object[] row = { (reason.getInactiveFlag()) ? "true" : "false",
					reason.getCode(), reason.getShortNameRus(),
					reason.getShortNameKaz(), reason.getNameRus(),
					reason.getNameKaz(), reason.getId() };
			data.add(row);
		}
		return data;
	}
	@Override
	public List<SPOZ> generateEntityListByObjectList(List<Object[]> guide,boolean isUpdate) {
		Iterator it = guide.listIterator();
		List<SPOZ> reasons = new ArrayList<SPOZ>();
		int i = 0;
		while (it.hasNext()) {
			Object[] row = (Object[]) it.next();
			SPOZ reason = new SPOZ();
			// Column 0 is not read back, so every rebuilt record starts active whatever the row
			// showed.
			reason.setInactiveFlag(false);
			// A null cell leaves the matching field unset, and checkCorrectData later reports it.
			if (row[1] != null) {
				reason.setCode((String) row[1]);
			}
			if (row[2] != null) {
				reason.setShortNameRus((String) row[2]);
			}
			if (row[3] != null) {
				reason.setShortNameKaz((String) row[3]);
			}
			if (row[4] != null) {
				reason.setNameRus((String) row[4]);
			}
			if (row[5] != null) {
				reason.setNameKaz((String) row[5]);
			}
			// On update the id cell must hold a Long or the cast throws; on insert the id is
			// ignored.
			if(isUpdate){
				reason.setId((Long)row[6]);
			}
			reasons.add(reason);
			i++;
		}
		return reasons;
	}

	public List<SPOZ> readFromFile(File file) throws IOException,
			ParseException {
		return null;
	}

	@Override
	public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean isUpdate) {
		List<SPOZ> reasons = generateEntityListByObjectList(objects,isUpdate);
		String answer="";
		// rowNumbers must yield at least as many numbers as there are rows, because next() is
		// called once per entity; entities are paired with numbers in the set's iteration order.
		Iterator<Integer> it=rowNumbers.iterator();
		for(SPOZ reason:reasons){
			Integer row=it.next();
			String err=checkCorrectData(reason);
			if(!err.equals("")){
				// Stored numbers are shown one higher, so stored row 0 is reported as row 1.
				row++;
				answer+="Строка №" + row +":"+ err  + "\n";
			}
		}
		return answer;
	}
	public String checkCorrectData(Object object){
		SPOZ reason=(SPOZ)object;
		String answer="";
		// Each missing field adds its own line, so a row can collect up to five messages; an empty
		// result means the row passed.
		if(StringUtil.isEmptyString(reason.getCode())){
			answer+=" Не указан код причины отзыва заявления.\n";
		}
		if(StringUtil.isEmptyString(reason.getShortNameRus())){
			answer+=" Не указано текстовое описание причины отзыва заявления на русском языке.\n";
		}
		if(StringUtil.isEmptyString(reason.getShortNameKaz())){
			answer+=" Не указано текстовое описание причины отзыва заявления на казахском языке.\n";
		}
		if(StringUtil.isEmptyString(reason.getNameRus())){
			answer+=" Не указано текстовое описание причины отзыва заявления в соответствии с Налоговым кодеском РК на русском языке.\n";
		}
		if(StringUtil.isEmptyString(reason.getNameKaz())){
			answer+=" Не указано текстовое описание причины отзыва заявления в соответствии с Налоговым кодеском РК на казахском языке.\n";
		}
		
		return answer;
	}
	
}
