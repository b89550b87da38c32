/*
 * Converts Services records to and from Object[] grid rows, validates rows, and loads records from
 * a pipe-separated text file. Grid rows hold flag, code, Russian description, Kazakh description,
 * id. checkCorrectDatas rebuilds entities and reports rows whose code is missing.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.client.importing.TabReader;
import com.epam.sono.business.entity.guides.Services;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ServicesHelper extends AbstractHelper<Services>{
	/**
	 * Field delimiter and encoding used by readFromFile when reading through TabReader.
	 */
	private static final String SEPARATOR = "|";
	private static final String CODING = "utf8";
	
	public List<Object[]> generateObjectListByEntityList(boolean isNP,
			List<Services> records) {
		List<Object[]> data = new ArrayList<Object[]>();
		for (Services record : records) {
			Object[] row = { (record.getInactiveFlag()) ? "true" : "false",
					record.getCode(), record.getDescriptionRus(), record.getDescriptionKaz(), record.getId()};
			data.add(row);
		}
		return data;
	}

	@Override
	public List<Services> generateEntityListByObjectList(List<Object[]> guide,boolean isUpdate) {
		Iterator it = guide.listIterator();
		List<Services> records = new ArrayList<Services>();
		int i = 0;
		while (it.hasNext()) {
			Object[] row = (Object[]) it.next();
			Services record = new Services();
			record.setInactiveFlag(false);
			if (row[1] != null) {
				record.setCode((String) row[1]);
			}
			if (row[2] != null) {
				record.setDescriptionRus((String) row[2]);
			}
			if (row[3] != null) {
				record.setDescriptionKaz((String) row[3]);
			}

			// On update the id is taken from column 4 and must be a Long.
			if(isUpdate){
				record.setId((Long)row[4]);
			}
			records.add(record);
			i++;
		}
		return records;
	}

	public List<Services> readFromFile(File file) throws IOException, ParseException {
		TabReader tabReader = new TabReader(file, CODING);
		List<Services> records = new ArrayList<Services>();
		String line;
		String str;
		Services record;
		// Each line needs at least three separators. For "A1|foo|bar|baz" the code is A1, the
		// Russian description is foo, and the Kazakh description is baz, the text after the third
		// separator; bar is only checked for being non-empty.
		while ((line = tabReader.readNext()) != null) {
			record = new Services();
			// Any empty field makes the whole method return null, dropping records already read.
			// So does a line with too few separators: indexOf returns -1, substring throws, and
			// the exception is caught.
			try{	
			// 1 колонка
			str=line.substring(0,line.indexOf(SEPARATOR));
			line=line.substring(line.indexOf(SEPARATOR) + 1,line.length());
			if (str.equals("")) {
				return null;
			}else {
				record.setCode(str);
			}
			// 2 колонка
			str=line.substring(0,line.indexOf(SEPARATOR));
			line=line.substring(line.indexOf(SEPARATOR) + 1,line.length());
			if (str.equals("")) {
				return null;
			}else {
				record.setDescriptionRus(str);
			}
			// 3 колонка
			str=line.substring(0,line.indexOf(SEPARATOR));
			line=line.substring(line.indexOf(SEPARATOR) + 1,line.length());
			if (str.equals("")) {
				return null;
			}else {
				// Only file-loaded records reaching this branch get the inactive flag set; the id
				// is never set here.
				record.setInactiveFlag(false);
				record.setDescriptionKaz(line);
			}}catch(Exception s){
				return null;
			}
			records.add(record);
		}
		return records;
	}
	@Override
	public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects,boolean isUpdate) {
		List<Services> services = generateEntityListByObjectList(objects,isUpdate);
		String answer=new String();
		Iterator<Integer> iter=rowNumbers.iterator();
		for(Services services2:services){
			Integer elem=iter.next();
			String str = checkCorrectData(services2);
			if(!str.equals("")){
				// Printed numbers are one past the stored row numbers.
				elem++;
				answer+="Строка №" + elem + ":"+str+"\n";
			}
		}
		return answer;
	}

	public String checkCorrectData(Object object){
		Services services=(Services)object;
		String answer=new String();
		if(services.getCode()==null||(services.getCode()!=null&&services.getCode().equals("")))
			answer+=" Не указан код нормы НК.\n";
		return answer;
	}
	
}
