package com.epam.sono.resources.ts;

/**
 * One row of a declaration history report: when, what was done and to which value, by whom and in which tax office (KNO).
 */
public class HistoryBean {

    private String date;
    private String action;
    private String value;
    private String worker;
    private String KNO;

    public HistoryBean() {
    }

    public HistoryBean(String date, String action, String value, String worker, String KNO) {
        this.date = date;
        this.action = action;
        this.value = value;
        this.worker = worker;
        this.KNO = KNO;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getWorker() {
        return worker;
    }

    public void setWorker(String worker) {
        this.worker = worker;
    }

    public String getKNO() {
        return KNO;
    }

    public void setKNO(String KNO) {
        this.KNO = KNO;
    }
}
