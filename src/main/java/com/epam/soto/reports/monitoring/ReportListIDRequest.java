package com.epam.soto.reports.monitoring;

import java.io.Serializable;
import java.util.List;

/**
 * Ids of the reports to fetch or remove, read by the TS reporting service.
 */
public class ReportListIDRequest implements Serializable {
    private List<Long> list;

    public void setList(List<Long> list) {
        this.list = list;
    }

    public List<Long> getList() {
        return list;
    }
}
