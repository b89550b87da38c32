/*
 * Names the roles a tobacco supplier can take, each with a Russian and a Kazakh label read through
 * getRus and getKaz. NONE uses a single backslash for both labels.
 */
package com.epam.sono.business.server.impl.sn.tobacco;

public enum TobaccoSupplierTypeEnum {
    NONE("\\","\\"),
    PRODUCER("Производитель табачных изделий","Темекі өнімдерінің өндіруші"),
    WHOLESALER("Оптовик табачных изделий","Темекі өнімдерінің көтерме саудагері"),
    EXPORTER("Экспортер табачных изделий","Темекі өнімдерінің экспортаушы"),
    IMPORTER("Импортер табачных изделий","Темекі өнімдерінің импортаушы"),
    RETAIL("Розничная сеть","Бөлшек сауда");
    private String rus;
    private String kaz;
    /**
     * Takes the Russian label first, then the Kazakh one.
     */
    TobaccoSupplierTypeEnum(String rus, String kaz){
        this.rus = rus;
        this.kaz=kaz;
    }

    public String getRus() {
        return rus;
    }

    public String getKaz() {
        return kaz;
    }
}
