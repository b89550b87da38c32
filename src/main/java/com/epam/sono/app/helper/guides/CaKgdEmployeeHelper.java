/*
 * Converts staff guide records between entities and Object[] table rows and validates rows before
 * use. When rows are turned back into entities, the subdivision and post ids in columns 5 and 6
 * are resolved to entities through a GuidesDelegateImpl held by the helper. checkCorrectDatas
 * validates the entities that generateEntityListByObjectList builds, so a failed lookup shows up
 * as a missing subdivision or post. Importing from a file is not supported: readFromFile returns
 * null.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.app.delegate.GuidesDelegateImpl;
import com.epam.sono.business.entity.guides.CaKgdEmployee;
import com.epam.sono.business.entity.guides.Post;
import com.epam.sono.business.entity.guides.Subdivision;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CaKgdEmployeeHelper extends AbstractHelper<CaKgdEmployee>{
	
	private static final Logger LOGGER = Logger.getLogger(CaKgdEmployeeHelper.class);
	private static final String SEPARATOR = "|";
	private static final String CODING = "utf16";
	/**
	 * One delegate instance per helper serves every subdivision and post lookup made in
	 * generateEntityListByObjectList.
	 */
	private GuidesDelegateImpl guigesService = new GuidesDelegateImpl();

	public List<Object[]> generateObjectListByEntityList(boolean isNP,
			List<CaKgdEmployee> records) {
		List<Object[]> data = new ArrayList<Object[]>();
		for (CaKgdEmployee entity : records) {
			// Column layout: 0 inactive flag, 1 id, 2 lastName, 3 firstName, 4 middleName, 5
			// subdivision id, 6 post id, 7 email, 8 id again; subdivision and position must be
			// non-null or their getId calls throw NullPointerException.
			Object[] row = { (entity.getInactiveFlag() ? "true" : "false"),
					entity.getId(), entity.getLastName(),
					entity.getFirstName(), entity.getMiddleName(),
					entity.getSubdivision().getId(),
					entity.getPosition().getId(), entity.getEmail(),
					entity.getId() };
			data.add(row);
		}
		return data;
	}

	@Override
	public List<CaKgdEmployee> generateEntityListByObjectList(
			List<Object[]> guide, boolean isUpdate) {
		Iterator<Object[]> iter = guide.listIterator();
        List<CaKgdEmployee> employees = new ArrayList<CaKgdEmployee>();
        int i = 0;
        while (iter.hasNext()) {
            Object[] row = iter.next();
            CaKgdEmployee employee = new CaKgdEmployee();
            // Column 0 is ignored and column 1 is never read, so each rebuilt employee is active
            // and takes its id only from column 8.
            employee.setInactiveFlag(false);
            if (row[2] != null) {
                employee.setLastName((String) row[2]);
            }
            if (row[3] != null) {
                employee.setFirstName((String) row[3]);
            }
            if (row[4] != null) {
                employee.setMiddleName((String) row[4]);
            }
            if (row[5] != null) {
            	// Column 5 may hold a Long or its text form, for example "42" becomes 42L;
            	// non-numeric text throws NumberFormatException, and any other type leaves id null
            	// before the lookup.
            	Long id = null;
        		Object field = row[5];
        		if (field instanceof Long) {
        			id = (Long) field;
        		} else if (field instanceof String) {
        			id = Long.valueOf((String) field);
        		}
            	Subdivision subdivision = guigesService.getSubdivisionById(id);
                employee.setSubdivision(subdivision);
            }
            if (row[6] != null) {
            	Long id = null;
        		Object field = row[6];
        		if (field instanceof Long) {
        			id = (Long) field;
        		} else if (field instanceof String) {
        			id = Long.valueOf((String) field);
        		}
                // Column 6 goes through the same Long-or-String conversion and is looked up as a
                // post.
                Post post = guigesService.getPositionById(id);
                employee.setPosition(post);
            }
            if (row[7] != null) {
                employee.setEmail((String) row[7]);
            }
            // With isUpdate, column 8 must be a Long or the cast throws ClassCastException.
            if (isUpdate) {
                employee.setId((Long) row[8]);
            }
            employees.add(employee);
            i++;
        }
        return employees;
	}
	
    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean isUpdate) {
        // Entities are paired with rowNumbers in its iteration order, one number per entity; too
        // few numbers make iter.next() throw NoSuchElementException.
        List<CaKgdEmployee> reasons = generateEntityListByObjectList(objects, isUpdate);
        String answer = "";
        Iterator<Integer> iter;
        iter = rowNumbers.iterator();
        for (CaKgdEmployee reason : reasons) {
            Integer elem = iter.next();
            String str = checkCorrectData(reason);
            if (!str.equals("")) {
                // The localized template receives the one-based row number, so stored 3 becomes 4,
                // and receives the row's collected messages.
                answer += CommonBundleHolder.getMessage(AppKeyHolder.TAX_ORG_HELPER_STRING_NUMBER, ++elem, str);
            }
        }
        return answer;
    }
    
    public String checkCorrectData(Object object) {
    	CaKgdEmployee employee = (CaKgdEmployee) object;
        String answer = new String();
        // Every failed check adds one line, so a row can report several problems at once; the four
        // text fields use StringUtil.isEmptyString.
        if (StringUtil.isEmptyString(employee.getEmail())) {
            answer += " Не указан email.\n";
        }
        if (StringUtil.isEmptyString(employee.getFirstName())) {
            answer += " Не указано имя.\n";
        }
        if (StringUtil.isEmptyString(employee.getLastName())) {
            answer += " Не указана фамилия.\n";
        }
        if (StringUtil.isEmptyString(employee.getMiddleName())) {
            answer += " Не указано отчество.\n";
        }
        // A null subdivision or post means column 5 or 6 was null or the delegate lookup found no
        // entity.
        if (employee.getSubdivision() == null) {
            answer += " Не верно указано подразделение КГД МФ РК.\n";
        }
        if (employee.getPosition() == null) {
            answer += " Не верно указана должность.\n";
        }
        return answer;
    }
    

	public List<CaKgdEmployee> readFromFile(File file) throws IOException,
			ParseException {
		// File import is not supported for this guide; callers get null without the file being
		// opened.
		return null;
	}

}
