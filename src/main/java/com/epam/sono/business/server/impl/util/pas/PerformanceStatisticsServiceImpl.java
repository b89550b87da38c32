/*
 * Runs one performance-logging pass: it reads the cached PAS settings, collects metrics from the
 * collector, filters them, and writes each kept row to the log, the database, or both. It also
 * gives the timer its loop settings through the same configuration class.
 */
package com.epam.sono.business.server.impl.util.pas;

import com.epam.sono.business.entity.common.pas.PerformanceStatistic;
import com.epam.sono.business.server.api.util.pas.PerformanceStatisticsService;
import com.epam.sono.business.server.impl.AbstractPersistingService;
import com.epam.sono.business.util.logging.Logger;

import java.util.List;

import javax.persistence.EntityManager;

public class PerformanceStatisticsServiceImpl extends AbstractPersistingService
    implements PerformanceStatisticsService {

    private final static Logger LOGGER = Logger
        .getLogger(PerformanceStatisticsServiceImpl.class,
            "sono.pas.perf.stat.timer");


    /**
     * True when the component name ends with any postfix. With ["Local"], "OrderBeanLocal" is
     * skipped, and a null name never is.
     */
    private boolean shouldSkipComponent(String[] postfixes, String compName) {

        if (compName == null) {
            return false;
        }
        for (String postfix : postfixes) {
            if (compName.endsWith(postfix)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void logPerformanceStatistics() {
        EntityManager entMgr = getEntityManager();

        boolean logToFile = PerformanceStatisticsConfig.isLogToFileEnabled(entMgr);

        boolean logToDb = PerformanceStatisticsConfig.isLogToDbEnabled(entMgr);

        boolean skipZeroRes = PerformanceStatisticsConfig.skipZeroResult(entMgr);

        String[] excludedPostfixes = PerformanceStatisticsConfig.getExcludePostfix(entMgr);


        // Returning here skips the JMX collection entirely, not just the output.
        if (!logToFile && !logToDb) {
            LOGGER
                .info("Both file and db destinations for Performance Timer are turned off. No logging will be issued");

            return;
        }


        List<PerformanceStatistic> resultOfCollecting =
            PerformanceStatisticsCollector.collectStatistics();
        // Taken after collectStatistics returns, so the logged duration covers filtering, logging
        // and persisting but not the collection itself.
        long millis = System.currentTimeMillis();
        LOGGER.info("Starting statistics collection...");
        int counter = 0;
        if (resultOfCollecting != null) {
            for (PerformanceStatistic perfStat : resultOfCollecting) {
                // A row is dropped when its component matches an excluded postfix, or when zero
                // skipping is on and its value equals 0; counter only counts the rows that pass.
                if ((excludedPostfixes != null &&
                    shouldSkipComponent(excludedPostfixes,
                        perfStat.getComponent()))
                    || (skipZeroRes && perfStat != null &&
                        perfStat.getValue() != null &&
                        (perfStat.getValue() == 0))) {
                    continue;
                }
                counter++;
                if (logToFile) {
                    LOGGER.info("PerfStat Metric:[{}]", perfStat);
                }
                if (logToDb) {
                    entMgr.persist(perfStat);
                }
            }

            LOGGER
                .info(
                    "Statistics collection finished in {} millis with {} metrics gathered",
                    System.currentTimeMillis() - millis, counter);
        } else {
            LOGGER.info("Result of statistics collection is null");
        }
    }

    /**
     * Both loop getters delegate to the cached configuration, so changes to the stored parameters
     * are not seen while the class stays loaded.
     */
    @Override
    public int getLoopInterval() {
        return PerformanceStatisticsConfig.getLoopInterval(getEntityManager());
    }

    @Override
    public boolean isLoopRun() {
        return PerformanceStatisticsConfig.isLoopRun(getEntityManager());
    }

}
