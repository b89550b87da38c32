package com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes;

/**
 * The class FieldName storages the name of field and name of page, where
 * this field is located
 */
public class FieldNamePath implements PathStructure {
    private String fieldName = null;
    private String pageName = null;

    public FieldNamePath(String pageName, String fieldName) {
        this.fieldName = fieldName;
        this.pageName = pageName;
    }

    /**
     * The name is split on dots and only the first two parts are used: "a.b.c" gives page "a" and
     * field "b". Without a dot, the whole string is the field name and the page is null. "a." has
     * no second part, so it also stays whole as the field. A null name leaves both parts null.
     */
    public FieldNamePath(String fullName) {
        if (fullName != null) {
            String[] splitted = fullName.split("[.]");
            if (splitted.length > 1) {
                pageName = splitted[0];
                fieldName = splitted[1];
            } else {
                fieldName = fullName;
            }
        }
    }

    /**
     * Returns the name of field, where the parsed value should be storing
     * 
     * @return the name of field, where the parsed value should be storing
     */
    public String getFieldName() {
        return fieldName;
    }

    /**
     * Returns the name of page where is the field, wher the parsed value
     * should be storing
     * 
     * @return the name of page where is the field, wher the parsed value
     *         should be storing
     */
    public String getPageName() {
        return pageName;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof FieldNamePath){
            if (obj == this) {
                return true;
            } else if(obj != null) {
                FieldNamePath another = (FieldNamePath) obj;
                String checkedPageName = another.getPageName();
                String checkedFieldName = another.getFieldName();
                // Each name is compared with null-safe equality, so two paths that both lack a
                // page name are equal when their field names match.
                return checkMemberEquality(pageName, checkedPageName) &&
                       checkMemberEquality(fieldName, checkedFieldName);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // A null name contributes 0, which keeps the hash consistent with equals. Because of XOR,
        // a path with the page and field names swapped hashes the same but is not equal.
        int hashCode = 0;
        if (pageName != null){
            hashCode = pageName.hashCode();
        }
        if (fieldName != null){
            hashCode ^= fieldName.hashCode();
        }
        return hashCode;
    }

    private boolean checkMemberEquality(String myField, String checkedField) {
        if (myField != null) {
            return myField.equals(checkedField);
        } else {
            return (checkedField == null);
        }
    }
}
