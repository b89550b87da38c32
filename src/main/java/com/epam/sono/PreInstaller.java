/*
 * Runs the DOCUMENT constraint drop once through SpikeDao and prints whether it succeeded.
 */
package com.epam.sono;

import com.epam.sono.dao.SpikeDao;

/**
 * Drop constraint on Document table
 *
 */
public class PreInstaller {

    public static void main(String[] args) {
        final SpikeDao spikeDao = new SpikeDao();
        System.out.println("Result of update is " + spikeDao.executeSpike());
    }
}
