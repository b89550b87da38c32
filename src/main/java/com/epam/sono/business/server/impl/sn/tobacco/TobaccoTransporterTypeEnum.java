/*
 * Names the transport modes for tobacco shipments, each with a Russian and a Kazakh label. Unlike
 * the other two enums, it has no NONE placeholder.
 */
package com.epam.sono.business.server.impl.sn.tobacco;

public enum TobaccoTransporterTypeEnum {
    BY_AUTO("Авто","Авто"),
    BY_RAIL_ROAD("ЖД","ТЖ"),
    BY_AERO("Воздушный","Әуе"),
    BY_MULTIMODAL("Мультимодальный","Мультимодалдік"),
    BY_WATER("Морской, внутренний водный","Теңіз, ішкі сумен"),
    BY_OTHER("Иной","Басқа");
    private String rus;
    private String kaz;
    /**
     * Takes the Russian label first, then the Kazakh one.
     */
    TobaccoTransporterTypeEnum(String rus,String kaz){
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
