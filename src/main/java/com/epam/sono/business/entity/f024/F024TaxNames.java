/*
 * Fixed list of the two tax kinds an F024 form can name, each with a numeric code and a display
 * name in Russian, Kazakh and English. getByCode turns a stored code back into its constant.
 */
package com.epam.sono.business.entity.f024;

public enum F024TaxNames {

    ENT_TAX(1, "Корпоративный подоходный налог",
            "Корпоративтік табыс салығы",
            "Corporate income tax"),
    IND_TAX(2, "Индивидуальный подоходный налог",
            "Жеке табыс салығы",
            "Individual income tax");

    private String nameRu;
    private String nameKk;
    private String nameEn;
    /**
     * The numeric key that getByCode matches against; it must stay unique across constants, or the
     * first match wins.
     */
    private int code;

    F024TaxNames(int code, String nameRu, String nameKk, String nameEn) {
        this.nameRu = nameRu;
        this.nameKk = nameKk;
        this.nameEn = nameEn;
        this.code = code;
    }

    public String getNameRu() {
        return nameRu;
    }

    public String getNameKk() {
        return nameKk;
    }

    public String getNameEn() {
        return nameEn;
    }

    public int getCode() {
        return code;
    }

    /**
     * Scans the constants in declaration order. For example, 2 returns IND_TAX, while an unknown
     * code such as 3 returns null, so callers must check the result.
     */
    public static F024TaxNames getByCode(int code) {
        F024TaxNames[] values = F024TaxNames.values();

        for (F024TaxNames name : values) {
            if (name.getCode() == code) {
                return name;
            }
        }
        return null;

    }
}
