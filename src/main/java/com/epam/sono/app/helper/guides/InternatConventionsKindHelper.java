/*
 * Converts international convention kind guide records between entities and Object arrays, and
 * reports rows whose code is empty. Arrays hold the inactive flag as text at index 0, then the
 * code, Russian name, Kazakh name, and the id at index 4. checkCorrectDatas rebuilds entities from
 * the arrays and prefixes each error with a localized row label from CommonBundleHolder, instead
 * of a fixed text.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.entity.guides.InternatConventionsKind;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class InternatConventionsKindHelper extends AbstractHelper<InternatConventionsKind> {

    public InternatConventionsKindHelper() {
    }

    /**
     * Uses a shorter layout than the other guide helpers: five cells per entity, with the id at
     * index 4 instead of 6.
     */
    public List<Object[]> generateObjectListByEntityList(boolean forNP, List<InternatConventionsKind> guideList) {
        List<Object[]> objects = new ArrayList<>();
        Object[] tempObject;
        for (InternatConventionsKind internatConvKind : guideList) {
            tempObject = new Object[]{internatConvKind.getInactiveFlag() ? "true" : "false",
                    internatConvKind.getCode(),
                    internatConvKind.getNameRus(),
                    internatConvKind.getNameKaz(),
                    internatConvKind.getId()
            };
            objects.add(tempObject);
        }
        return objects;
    }

    /**
     * Index 0 is ignored and every entity starts active. The code is taken through toString, so a
     * non-string cell such as the Integer 12 becomes "12", while the names must already be
     * strings. The id at index 4 is read only under newVersion and must be a Long or null.
     */
    @Override
    public List<InternatConventionsKind> generateEntityListByObjectList(List<Object[]> objects, boolean newVersion) {
        Iterator iter = objects.listIterator();
        List<InternatConventionsKind> internatConventionsKinds = new ArrayList<>();
        InternatConventionsKind internatConventionsKind;
        Object[] tempObject;
        int i = 0;
        while (iter.hasNext()) {
            tempObject = ((Object[]) iter.next());
            internatConventionsKind = new InternatConventionsKind();
            internatConventionsKind.setInactiveFlag(false);
            if (tempObject[1] != null) internatConventionsKind.setCode(tempObject[1].toString());
            if (tempObject[2] != null) internatConventionsKind.setNameRus((String) tempObject[2]);
            if (tempObject[3] != null) internatConventionsKind.setNameKaz((String) tempObject[3]);
            if (newVersion) internatConventionsKind.setId((Long) tempObject[4]);
            internatConventionsKinds.add(internatConventionsKind);
            i++;
        }

        return internatConventionsKinds;
    }

    public List<InternatConventionsKind> readFromFile(File foundFile) throws IOException, ParseException {
        return null;
    }

    /**
     * Numbers come from the set's iterator, one per entity. The set needs at least as many numbers
     * as there are rows, and its order decides which row gets which label.
     */
    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean newVersion) {
        List<InternatConventionsKind> internatConventionsKinds = generateEntityListByObjectList(objects, newVersion);
        String answer = new String();
        String str;
        Iterator<Integer> iter = rowNumbers.iterator();
        for (InternatConventionsKind internatConventionsKind : internatConventionsKinds) {
            Integer elem = iter.next();
            str = checkCorrectData(internatConventionsKind);
            if (!str.equals("")) {
                // The localized label is followed by " №" and the stored number plus one, so a
                // stored 0 is reported as number 1.
                answer = answer + CommonBundleHolder.getMessage(AppKeyHolder.BUSINESS_SIZE_HELPER_STRING) +
                        " №" + ++elem + ":" + str + "\n";
            }
        }
        return answer;
    }

    /**
     * A null or empty code yields a localized not-specified message with a leading space and a
     * trailing newline; any other code passes with an empty string.
     */
    public String checkCorrectData(Object data) {
        InternatConventionsKind internatConventionsKind = (InternatConventionsKind) data;
        String answer = new String();
        if (internatConventionsKind.getCode() == null ||
                internatConventionsKind.getCode() != null &&
                        internatConventionsKind.getCode().equals("")) {
            answer = answer + " " + CommonBundleHolder.
                    getMessage(AppKeyHolder.INTERNAT_CONVENTIONS_KIND_HELPER_CODE_NOT_SPECIFIED) + "\n";
        }
        return answer;
    }
}
