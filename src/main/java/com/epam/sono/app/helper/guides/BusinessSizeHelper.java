/*
 * Converts business size guide records between entities and Object[] table rows, parses
 * pipe-delimited UTF-16 files with length limits, and validates rows.
 * generateObjectListByEntityList and generateEntityListByObjectList share one column layout.
 * checkCorrectDatas validates the entities that generateEntityListByObjectList builds from the
 * rows, and its messages come from CommonBundleHolder instead of fixed text.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.client.importing.TabReader;
import com.epam.sono.business.entity.guides.BusinessSize;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BusinessSizeHelper extends AbstractHelper<BusinessSize> {

	private static final String SEPARATOR = "|";
	/**
	 * Files for this guide are read as UTF-16, unlike the UTF-8 guides.
	 */
	private static final String CODING = "utf16";

	public List<Object[]> generateObjectListByEntityList(boolean isNP, List<BusinessSize> businessSizes) {
        List<Object[]> data = new ArrayList<>();
        for (BusinessSize businessSize : businessSizes) {
            // Column layout: 0 inactive flag as "true" or "false", 1 code, 2 name, 3 nameKaz, 4
            // shortName, 5 shortNameKaz, 6 id.
            Object[] row = {(businessSize.getInactiveFlag() ? "true" : "false"),
                    businessSize.getCode(),
                    businessSize.getName(),
                    businessSize.getNameKaz(),
                    businessSize.getShortName(),
                    businessSize.getShortNameKaz(),
                    businessSize.getId()};
            data.add(row);
        }
        return data;
    }

    @Override
    public List<BusinessSize> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {
        Iterator<Object[]> iter = guide.listIterator();
        List<BusinessSize> businessSizes = new ArrayList<BusinessSize>();
        int i = 0;
		while (iter.hasNext()) {
            Object[] row = iter.next();
            BusinessSize businessSize = new BusinessSize();
            // Column 0 is never read, so each rebuilt record is active; null cells leave their
            // fields unset.
            businessSize.setInactiveFlag(false);
			if (row[2] != null) {
				businessSize.setName((String) row[2]);
			}
			if (row[3] != null) {
				businessSize.setNameKaz((String) row[3]);
			}
			if (row[4] != null) {
				businessSize.setShortName((String) row[4]);
			}
			if (row[5] != null) {
				businessSize.setShortNameKaz((String) row[5]);
			}
            // With isUpdate, column 6 must be a Long or the cast throws ClassCastException.
            if (isUpdate) {
                businessSize.setId((Long) row[6]);
            }
			// Column 1 must hold the code as text: "12" becomes 12, null or "" leaves the code
			// unset, and non-numeric text throws NumberFormatException out of this method.
			if (row[1] != null && !((String) row[1]).equals("")) {
				businessSize.setCode(Integer.parseInt((String) row[1]));
			}
            businessSizes.add(businessSize);
            i++;
        }
        return businessSizes;
    }

    public List<BusinessSize> readFromFile(File file) throws IOException, ParseException {
        TabReader tabReader = new TabReader(file, CODING);
        List<BusinessSize> businessSizes = new ArrayList<BusinessSize>();
        String line;
        // Lines are expected as code|name|nameKaz|shortName|shortNameKaz with no trailing
        // separator, for example "2|Medium|Orta|Med|Ort"; unlike the other guides, each record is
        // created with new instead of being obtained by key.
        while ((line = tabReader.readNext()) != null) {
            BusinessSize businessSize = new BusinessSize();
            try {
                String str = "";
                str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                // The code must be 1 to 40 characters and must parse as an int, or the catch
                // returns null for the whole file.
                if (str.equals("") || str.length() > 40) {
                    return null;
                }
                businessSize.setCode(Integer.parseInt(str));

                str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (str.equals("") || str.length() > 40) {
                    return null;
                }
                businessSize.setName(str);

                str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                // nameKaz has no checks and may be empty.
                businessSize.setNameKaz(str);

                str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                // shortName must be 1 to 10 characters.
                if (str.equals("") || str.length() > 10) {
                    return null;
                }
                businessSize.setShortName(str);

                // What remains is the last field, so a further "|", including a trailing one,
                // rejects the file; in the example the tail "Ort" has none and passes.
                if (line.indexOf(SEPARATOR) >= 0) {
                    return null;
                }
                // The tail is trimmed before the length check, so surrounding whitespace does not
                // count against the 10-character limit, and an empty shortNameKaz is accepted.
                line = line.trim();
                if (line.length() > 10) {
                    return null;
                }
                businessSize.setShortNameKaz(line);
                businessSize.setInactiveFlag(false);
            } catch (Exception e) {
                return null;
            }
            // The record is added only after every field passed, because any failure has already
            // returned null.
            businessSizes.add(businessSize);
        }
        return businessSizes;
    }

    @Override
	public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean isUpdate) {
        // Numbers come from rowNumbers in its iteration order, one per entity; too few make
        // iter.next() throw NoSuchElementException.
        List<BusinessSize> businessSizes = generateEntityListByObjectList(objects, isUpdate);
        String answer = new String();
        Iterator<Integer> iter;
        iter = rowNumbers.iterator();
        for (BusinessSize businessSize : businessSizes) {
            Integer elem = iter.next();
            String str = checkCorrectData(businessSize);
            if (!str.equals("")) {
            	// Each failing row gives a localized prefix, the one-based row number, and its
            	// messages, so stored number 0 prints as №1.
            	answer += CommonBundleHolder.getMessage(AppKeyHolder.BUSINESS_SIZE_HELPER_STRING) +
            			" №" + (++elem) + ":" + str + "\n";
            }
        }
        return answer;
    }

	public String checkCorrectData(Object object) {
		BusinessSize businessSize = (BusinessSize) object;
        String answer = new String();
        // The name and the short name must be non-empty, and each missing one adds its own
        // localized line; the code and the Kazakh fields are not checked here.
        if (businessSize.getName() == null
                || (businessSize.getName() != null && businessSize.getName().equals(""))) {
        	answer += " " + CommonBundleHolder.getMessage(AppKeyHolder.BUSINESS_SIZE_HELPER_NAME_NOT_SPECIFIED) + "\n";
        }
        if (businessSize.getShortName() == null
                || (businessSize.getShortName() != null && businessSize.getShortName().equals(""))) {
        	answer += " " + CommonBundleHolder.getMessage(AppKeyHolder.BUSINESS_SIZE_HELPER_SHORT_NAME_NOT_SPECIFIED) + "\n";
        }
        return answer;
	}
	

}
