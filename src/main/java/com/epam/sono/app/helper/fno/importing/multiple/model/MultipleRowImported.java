/*
 * Holds one imported row as an ordered list of imported fields; the list starts empty, grows
 * through addField, and setFields replaces it whole.
 */
package com.epam.sono.app.helper.fno.importing.multiple.model;

import java.util.ArrayList;
import java.util.List;

public class MultipleRowImported {

    private List<MultipleFieldImported> fields = new ArrayList<>();

    public List<MultipleFieldImported> getFields() {
        return fields;
    }

    public void setFields(List<MultipleFieldImported> fields) {
        this.fields = fields;
    }


    public void addField(MultipleFieldImported fieldImported) {
        fields.add(fieldImported);
    }
}
