/*
 * Converts SPPUNO records to and from Object[] grid rows and validates edited rows. The layout is
 * flag, code, Russian name, Kazakh name, start date, expiry date, id. checkCorrectDatas rebuilds
 * entities with generateEntityListByObjectList and collects checkCorrectData messages per row.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.entity.guides.SPPUNO;
import com.epam.sono.business.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SPPUNOHelper extends AbstractHelper<SPPUNO> {
	public List<Object[]> generateObjectListByEntityList(boolean isNP,
			List<SPPUNO> records) {
		List<Object[]> data = new ArrayList<Object[]>();
		for (SPPUNO sppuno : records) {
			Object[] row = { (sppuno.getInactiveFlag()) ? "true" : "false",
					sppuno.getCode(), sppuno.getNameRus(),
					sppuno.getNameKaz(), sppuno.getStartDate(),
					sppuno.getExpireDate(),sppuno.getId()};
			data.add(row);
		}
		return data;
	}

	@Override
	public List<SPPUNO> generateEntityListByObjectList(List<Object[]> guide,boolean isUpdate) {
		Iterator iter = guide.listIterator();
		List<SPPUNO> sppunos = new ArrayList<SPPUNO>();
		int i = 0;
		while (iter.hasNext()) {
			Object[] row = (Object[]) iter.next();
			SPPUNO sppuno = new SPPUNO();
			sppuno.setInactiveFlag(false);
			if (row[1] != null) {
				// Code is taken via toString, so a numeric cell such as 12 becomes "12" instead of
				// failing a String cast.
				sppuno.setCode(row[1].toString());
			}
			if (row[2] != null) {
				sppuno.setNameRus((String) row[2]);
			}
			if (row[3] != null) {
				sppuno.setNameKaz((String) row[3]);
			}
			// Date cells must already be java.util.Date instances; a string here would throw
			// ClassCastException.
			if (row[4] != null) {
				sppuno.setStartDate((Date) row[4]);
			}
			if (row[5] != null) {
				sppuno.setExpireDate((Date) row[5]);
			}
			// The id is read from column 6 only on update and must be a Long.
			if(isUpdate){
				sppuno.setId((Long)row[6]);
			}
			sppunos.add(sppuno);
			i++;
		}
		return sppunos;
	}

	public List<SPPUNO> readFromFile(File file) throws IOException,
			ParseException {
		return null;
	}
	@Override
	public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean isUpdate) {
		List<SPPUNO> sppunos = generateEntityListByObjectList(objects,isUpdate);
		String answer="";
		// Numbers come from rowNumbers in iteration order, one per rebuilt entity; if there are
		// fewer numbers than rows, next() throws.
		Iterator<Integer> iter=rowNumbers.iterator();
		for(SPPUNO sppuno:sppunos){
			Integer elem=iter.next();
			String str = checkCorrectData(sppuno);
			if(!str.equals("")){
				// The reported number is one past the stored one, so stored 4 is printed as row 5.
				elem++;
				answer+="Строка №" + elem + ":"+str+"\n";
			}
		}
		return answer;
	}
	public String checkCorrectData(Object object){
		String answer="";
		SPPUNO sppuno=(SPPUNO)object;
		if(StringUtil.isEmptyString(sppuno.getCode())){
			answer+=" Не указан код причины постановки на учет налогоплательщиков -организаций в налоговых органах Российской Федерации.\n";
		}
		if(StringUtil.isEmptyString(sppuno.getNameRus())){
			answer+=" Не указано наименование причины постановки на учет на русском языке.\n";
		}
		if(StringUtil.isEmptyString(sppuno.getNameKaz())){
			answer+=" Не указано наименование причины постановки на учет на казахском языке.\n";
		}
		// The expiry date is optional; only the start date is required.
		if(sppuno.getStartDate()==null){
			answer+=" Не указана дата начала действия записи.\n";
		}
		return answer;
	}
}
