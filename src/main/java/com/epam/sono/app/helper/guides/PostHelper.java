package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.entity.guides.Post;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PostHelper extends AbstractHelper<Post> {

	public PostHelper(){
	}
	
	/**
	 * Метод преобразования записей справочника в список массивов объектов для импорта/экспорта.
	 * 
	 * @param records список записей справочника
	 * @return список массивов объектов
	 */
	public List<Object[]> generateObjectListByEntityList(boolean isNP, List<Post> records) {
		List<Object[]> data = new ArrayList<Object[]>();
		
		Post post;
		Object[] row;
		
		for (Iterator iter = records.iterator(); iter.hasNext();) {
			post = (Post) iter.next();
			// The id is placed at both index 1 and index 5. Reading uses 1 as the id, 2 as short
			// name, 3 as full name and 4 as parent. Index 5 is ignored.
			row = new Object[] { 
					(post.getInactiveFlag() ? "true" : "false"),
					post.getId(),
					post.getShortName(),
					post.getFullName(),
					post.getParentId(),
					post.getId()
					};
			
			data.add(row);
		}
		
		return data;	
	}
    
	
	/**
	 * Метод преобразования массива объектов в список записей справочника.
	 * 
	 * @param guide список массивов объектов.
	 * @param isUpdate true если изменение записи или false если ввод новой записи.
	 * @return список записей справочника.
	 */
	@Override
	public List<Post> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {
		Iterator iter = guide.listIterator();
		Object[] row = null;
		List<Post> posts = new ArrayList<Post>();
		int i = 0;
		while (iter.hasNext()) {
			row = (Object[]) iter.next();
			Post post = new Post();
			
			post.setInactiveFlag(false);
			
			// Names are trimmed on conversion, so a value of spaces becomes empty and then fails
			// the check.
			if (row[2] != null)
				post.setShortName(((String) row[2]).trim());
			
			if (row[3] != null)
				post.setFullName(((String) row[3]).trim());
			
			// The parent may come as a Long or as a non-empty decimal string. Anything else leaves
			// it unset, and non-numeric text throws NumberFormatException.
			if (row[4] instanceof Long)
				post.setParentId((Long) row[4]);
			else
				if (row[4] instanceof String && ((String) row[4]).length() > 0)
					post.setParentId(Long.parseLong((String) row[4]));		
			if (isUpdate)
				post.setId((Long) row[1]);
			
			posts.add(post);
			i ++;
		}
		return posts;
	}
	
	public List<Post> readFromFile(File file) throws IOException, ParseException {
		// File import is not supported, so this always returns null.
		return null;
	}
	
	@Override
	public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean isUpdate) {
		List<Post> posts = generateEntityListByObjectList(objects, isUpdate);
		String str;
		String answer = new String();
		Iterator<Integer> iter = rowNumbers.iterator();
		for (Post post : posts) {
			Integer elem = iter.next();
			str = checkCorrectData(post);
			if (!str.equals("")) {
				// The shown row number is the stored number plus one.
				answer = answer + "Строка №" + ++elem + ":" + str + "\n";
			}
		}
		return answer;
	}
	
	/**
	 * Метод проверки правильности данных в записи.
	 * 
	 * @param object запись для ввода в справочник.
	 */
	public String checkCorrectData(Object object) {
		Post post = (Post)object;
		
		String answer = new String();
        
        // Only the short name is required. The full name and parent are not checked.
        if ((post.getShortName() == null) || ((post.getShortName() != null) && (post.getShortName().length() == 0)))
            answer = answer + " Не указано краткое наименование должности." + "\n";
                
        return answer;
	}
}
