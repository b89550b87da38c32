package com.epam.sono.business.server.impl.integration;

import com.epam.sono.business.entity.stm.SnrModeEnum;
import com.epam.sono.business.entity.tax.payer.SpecialTaxModeImported;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Special tax modes of one payer as of a date. A mode is active when its last record dated on or
 * before that date is an opening one; the active mode is represented by that opening record.
 */
public class StmHelper {

    private final List<SpecialTaxModeImported> stms;

    /** Active opening records, latest first. */
    private final List<SpecialTaxModeImported> activeModes = new ArrayList<SpecialTaxModeImported>();

    public StmHelper(List<SpecialTaxModeImported> stms, Date date) {
        this.stms = stms;
        List<SpecialTaxModeImported> sorted = new ArrayList<SpecialTaxModeImported>(stms);
        Collections.sort(sorted, new Comparator<SpecialTaxModeImported>() {
            public int compare(SpecialTaxModeImported o1, SpecialTaxModeImported o2) {
                return o1.getActionDate().compareTo(o2.getActionDate());
            }
        });
        Map<Integer, SpecialTaxModeImported> open = new LinkedHashMap<Integer, SpecialTaxModeImported>();
        for (SpecialTaxModeImported stm : sorted) {
            if (!stm.getActionDate().after(date)) {
                open.put(stm.getCode(), Boolean.TRUE.equals(stm.getActionType()) ? stm : null);
            }
        }
        for (SpecialTaxModeImported stm : open.values()) {
            if (stm != null) {
                activeModes.add(stm);
            }
        }
        Collections.sort(activeModes, new Comparator<SpecialTaxModeImported>() {
            public int compare(SpecialTaxModeImported o1, SpecialTaxModeImported o2) {
                return o2.getActionDate().compareTo(o1.getActionDate());
            }
        });
    }

    public List<SpecialTaxModeImported> getActiveModes() {
        return activeModes;
    }

    public boolean hasActiveStmsIncludingGiven(SnrModeEnum mode) {
        return getActive(mode) != null;
    }

    /** The general (MODE_4) order is active. */
    public boolean hasActiveGeneralMode() {
        return hasActiveStmsIncludingGiven(SnrModeEnum.MODE_4);
    }

    /** @return the opening record of the active patent mode (MODE_1), or null */
    public SpecialTaxModeImported getActivePatentStmStart() {
        return getActive(SnrModeEnum.MODE_1);
    }

    /**
     * A special mode may start once the general order has lasted one year.
     * @return one year after the start of the active general order, or null without one
     */
    public Date getEarliestDayToStartStm() {
        SpecialTaxModeImported general = getActive(SnrModeEnum.MODE_4);
        if (general == null || general.getActionDate() == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(general.getActionDate());
        calendar.add(Calendar.YEAR, 1);
        return calendar.getTime();
    }

    public String stmsToString() {
        StringBuilder sb = new StringBuilder();
        for (SpecialTaxModeImported stm : stms) {
            sb.append(stm).append("; ");
        }
        return sb.toString();
    }

    private SpecialTaxModeImported getActive(SnrModeEnum mode) {
        for (SpecialTaxModeImported stm : activeModes) {
            if (stm.getCode() != null && stm.getCode().longValue() == mode.getStatusId()) {
                return stm;
            }
        }
        return null;
    }
}
