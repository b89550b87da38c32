/*
 * Converts ServiceKind records to and from Object[] grid rows and validates them. Rows hold flag,
 * code, advocate/notary indicator, Russian name, Kazakh name, id. checkCorrectDatas rebuilds
 * entities and collects checkCorrectData messages per row.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.entity.guides.ServiceKind;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ServiceKindHelper extends AbstractHelper<ServiceKind> {
	public List<Object[]> generateObjectListByEntityList(boolean isNP,
			List<ServiceKind> records) {
		List<Object[]> data = new ArrayList<Object[]>();
		for (ServiceKind serviceKind : records) {
			// Column 0 renders the inactive flag as "true" or "false". It is not read back, since
			// rebuilt records are always active.
			Object[] row = { (serviceKind.getInactiveFlag()) ? "true" : "false",
					serviceKind.getCode(),	serviceKind.getAdvocateNotary(),
					serviceKind.getNameRus(),serviceKind.getNameKaz(),serviceKind.getId() };
			data.add(row);
		}
		return data;
	}

	@Override
	public List<ServiceKind> generateEntityListByObjectList(List<Object[]> guide,boolean isUpdate) {
		Iterator iter = guide.listIterator();
		List<ServiceKind> serviceKinds = new ArrayList<ServiceKind>();
		int i = 0;
		while (iter.hasNext()) {
			Object[] row = (Object[]) iter.next();
			ServiceKind serviceKind = new ServiceKind();
			serviceKind.setInactiveFlag(false);
			if (row[1] != null) {
				serviceKind.setCode((String) row[1]);
			}
			// The indicator cell may be an Integer or a numeric string, so "2" becomes 2. An empty
			// string or any other type leaves the indicator null, which checkCorrectData reports.
			// A non-numeric string makes parseInt throw NumberFormatException.
			if (row[2] != null) {
				if(row[2] instanceof Integer){
					serviceKind.setAdvocateNotary((Integer)row[2]);
				}else if((row[2] instanceof String)&&(((String)row[2]).length()>0)){
					serviceKind.setAdvocateNotary(Integer.parseInt((String)row[2]));
				}
			}
			if (row[3] != null) {
				serviceKind.setNameRus((String) row[3]);
			}
			if (row[4] != null) {
				serviceKind.setNameKaz((String) row[4]);
			}
			// The id sits in column 5 here; it is read only on update and expected as a Long.
			if(isUpdate){
				serviceKind.setId((Long)row[5]);
			}
			serviceKinds.add(serviceKind);
			i++;
		}
		return serviceKinds;
	}

	public List<ServiceKind> readFromFile(File file) throws IOException,
			ParseException {
		return null;
	}
	@Override
	public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean isUpdate) {
		List<ServiceKind> serviceKinds = generateEntityListByObjectList(objects,isUpdate);
		String answer=new String();
		Iterator<Integer> iter=rowNumbers.iterator();
		for(ServiceKind serviceKind:serviceKinds){
			Integer elem=iter.next();
			String str = checkCorrectData(serviceKind);
			if(!str.equals("")){
				// Printed row numbers are one higher than the stored ones.
				elem++;
				answer+="Строка №" + elem + ":"+str+"\n";
			}
		}
		return answer;
	}
	public String checkCorrectData(Object object){
		ServiceKind serviceKind=(ServiceKind)object;
		String answer=new String();
		// Only the code and the indicator are required; the names may be empty.
		if(serviceKind.getCode()==null||(serviceKind.getCode()!=null&&serviceKind.getCode().equals(""))){
			answer+=" Не указан код вида услуги.\n";
		}
		if(serviceKind.getAdvocateNotary()==null)
			answer+=" Не указан признак осуществления адвокатской деятельности.\n";
		return answer;
	}
}
