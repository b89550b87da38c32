package com.epam.sono.app.model.owngoodslist;

import java.util.Date;

/**
 * Search criteria of the own goods lists tab: payer IIN/BIN and name (entering 0 exact, 1 contains, 2 starts with), list version, import and add dates, page size.
 */
public class OwnGoodsListModel {

    private String iinBin;
    private String name;
    private int entering;
    private String version;
    private Date importDate;
    private Date addDate;
    private int records;

    public String getIinBin() {
        return iinBin;
    }

    public String getName() {
        return name;
    }

    public int getEntering() {
        return entering;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Date getImportDate() {
        return importDate;
    }

    public void setImportDate(Date importDate) {
        this.importDate = importDate;
    }

    public Date getAddDate() {
        return addDate;
    }

    public void setAddDate(Date addDate) {
        this.addDate = addDate;
    }

    public int getRecords() {
        return records;
    }

    public void setRecords(int records) {
        this.records = records;
    }
}
