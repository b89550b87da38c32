/*
 * Gathers JVM and stateless session bean metrics from the WebSphere PMI layer through JMX and
 * turns them into PerformanceStatistic rows. On class load it finds the MBeanServer and then the
 * Perf MBean; if either is missing, collectStatistics returns null and nothing is queried. For
 * each query the matching MBean names are grouped by node, cell and process, and the Perf MBean's
 * getStatsArray is invoked once per group. The named metrics are then read from each returned
 * SPIStats. Every row of one run shares the same timestamp, and errors are logged per query or
 * group so other groups still contribute.
 */
package com.epam.sono.business.server.impl.util.pas;

import com.epam.sono.business.entity.common.pas.PerformanceStatistic;
import com.epam.sono.business.util.logging.Logger;
import com.ibm.wsspi.pmi.stat.SPIAverageStatistic;
import com.ibm.wsspi.pmi.stat.SPICountStatistic;
import com.ibm.wsspi.pmi.stat.SPIRangeStatistic;
import com.ibm.wsspi.pmi.stat.SPIStatistic;
import com.ibm.wsspi.pmi.stat.SPIStats;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;

/**
 * Static class that collects statistics via standard MBeans
 * 
 */
public final class PerformanceStatisticsCollector {

    private static final Logger LOGGER =
        Logger.getLogger(PerformanceStatisticsCollector.class);

    /**
     * Static initializers run in declaration order. LOGGER must already exist because
     * getServerBean logs, and this field must be set before MBEAN_PERF, since getPerfMBean reads
     * it.
     */
    private static final MBeanServer MBEAN_SERVER = getServerBean();

    /**
     * Null when there is no server or no Perf MBean; collectStatistics checks this before any
     * invoke.
     */
    private static final ObjectName MBEAN_PERF = getPerfMBean();

    private static final String APP_NAME = "sono-service";

    private static final String DOMAIN_PREFIX = "WebSphere";

    private static final String JVM_QUERY = DOMAIN_PREFIX + ":type=JVM,*";

    private static final String STLS_BEANS_QUERY = DOMAIN_PREFIX
        + ":type=StatelessSessionBean,J2EEApplication=" + APP_NAME + ",*";

    private static final String COLLECT_PERF_METHOD = "getStatsArray";

    /**
     * JMX type names of the getStatsArray parameters, an ObjectName array followed by a Boolean,
     * matching the Object array passed in collectData.
     */
    private static final String[] COLLECT_PERF_METHOD_SIGNATURE = {
        "[Ljavax.management.ObjectName;", "java.lang.Boolean" };

    private PerformanceStatisticsCollector() {
        // hidden constructor
    }

    /**
     * A null agent id asks for every MBeanServer registered in this JVM; the first one is used and
     * any extra servers are only noted in the log.
     */
    private static MBeanServer getServerBean() {
        // find the MBeanServer running in this WAS instance
        List<?> list = MBeanServerFactory.findMBeanServer(null);
        if (list.size() > 1) {
            LOGGER.info(
                "WARN: Found more than 1 MBeanServer (count={}). Using first",
                list.size());
        }

        if (list.size() == 0) {
            LOGGER
                .error("No MBeanServer found. Performance statistic wont be gathered");
            // Returning null here leaves MBEAN_PERF null as well, which makes every later
            // collectStatistics call return null.
            return null;
        }

        return (MBeanServer) list.get(0);
    }

    private static ObjectName getPerfMBean() {
        if (MBEAN_SERVER != null) {
            // DOMAIN_PREFIX is a compile-time constant, so it already holds its value here
            // although it is declared below MBEAN_PERF, whose initializer calls this method.
            try {
                // query for the single Perf MBean in this WAS instance
                ObjectName objName = new ObjectName(DOMAIN_PREFIX
                    + ":type=Perf,*");
                Set<?> result = MBEAN_SERVER.queryNames(objName, null);
                if (result == null || result.isEmpty()) {
                    LOGGER.error("Perf MBean not found");
                    return null;
                }

                // The pattern can match several names; the first one the set's iterator yields is
                // used.
                return (ObjectName) result.iterator().next();
            } catch (MalformedObjectNameException e) {
                LOGGER.error("Error occurred querying for Perf MBean instance",
                    e);
            } catch (NullPointerException e) {
                LOGGER.error("Error occurred querying for Perf MBean instance",
                    e);

            }
        }

        return null;
    }

    /**
     * Builds the grouping key from the node, cell and process key properties in that fixed order,
     * skipping absent ones. For node=N1, cell=C1, process=server1 it yields
     * "node=N1,cell=C1,proc=server1". A name with none of them yields an empty string, so all such
     * names land in one group.
     */
    private static String composeServerName(final ObjectName objName) {
        String val = null;

        StringBuilder sb = new StringBuilder(50);

        val = objName.getKeyProperty("node");
        if (val != null) {
            sb.append("node=").append(objName.getKeyProperty("node"));
        }

        val = objName.getKeyProperty("cell");
        if (val != null) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append("cell=").append(objName.getKeyProperty("cell"));
        }

        val = objName.getKeyProperty("process");
        if (val != null) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append("proc=").append(objName.getKeyProperty("process"));
        }

        return sb.toString();
    }

    /**
     * Normalizes size units to bytes; any other unit, including time units, passes through
     * unchanged. For a FreeMemory of 512 in KILOBYTE the result is 512 * 1024 = 524288. A null
     * value is returned as is, so the unknown-type case stays null.
     */
    private static Long convertValue(Long val, SPIStatistic stat) {
        if (val == null) {
            return val;
        }

        if (stat.getUnit().equals("KILOBYTE")) {
            return val * 1024l;
        } else if (stat.getUnit().equals("MEGABYTE")) {
            return val * 1024l * 1024l;
        } else if (stat.getUnit().equals("GIGABYTE")) {
            return val * 1024l * 1024l * 1024l;
        } else {
            return val;
        }
    }

    /**
     * Count statistics give their count, range statistics their current value and average
     * statistics their mean rounded to the nearest long, so 12.5 becomes 13. Any other type yields
     * null, which collectData treats as a skip.
     */
    private static Long getStatisticValue(SPIStatistic stat) {
        Long result = null;

        // based on the class type of the statistic instance we determine
        // the value used for the metric
        if (stat instanceof SPICountStatistic) {
            result = ((SPICountStatistic) stat).getCount();
        }
        else if (stat instanceof SPIRangeStatistic) {
            result = ((SPIRangeStatistic) stat).getCurrent();
        }
        else if (stat instanceof SPIAverageStatistic) {
            result = Math.round(((SPIAverageStatistic) stat).getMean());
        }

        if (result == null) {
            LOGGER
                .error("Unknown statistic type for (name {}) - {}",
                    stat.getName(), stat.getClass().getName());
        }

        return convertValue(result, stat);
    }

    /**
     * Pairs stats[i] with objNameArr[i] by index, so both arrays must be in the same order; null
     * entries in stats are skipped. Each metric found in a stats entry becomes one row tagged with
     * the group key as server and the MBean's name property as component.
     */
    private static void collectData(List<PerformanceStatistic> resStatList,
        ObjectName[] objNameArr,
        Date currentDate,
        String server,
        String module,
        SPIStats[] stats,
        String... metrics) {
        Object statObj = null;

        SPIStatistic statistic = null;

        Long value = null;

        String compName = null;

        SPIStats spiStat = null;

        for (int i = 0; i < stats.length; i++) {
            spiStat = stats[i];
            if (spiStat != null) {

                // pull out the name of the mbean which is used as the
                // component name

                compName = objNameArr[i].getKeyProperty("name");

                // iterate through the list of metric names looking at each
                // metric for the given statistics stored in 'stats'
                for (String metric : metrics) {
                    // Reset so that a value from the previous metric is not reused when the lookup
                    // throws.
                    statObj = null;
                    // guard against NPE when fetching the statistic
                    try {
                        statObj = spiStat.getStatistic(metric);
                    } catch (NullPointerException npe) {
                        LOGGER.error("Got NPE fetching metric '{}'", metric);
                    }

                    if (statObj == null) {
                        LOGGER.warn(
                            "Statistic with name={} not found in stat={}",
                            metric, spiStat.getName());
                    } else if (!(statObj instanceof SPIStatistic)) {
                        LOGGER.error("Expected SPIStatistic instance, got {}",
                            statObj.getClass().getName());
                    } else {
                        statistic = (SPIStatistic) statObj;

                        // now we can determine the value for given
                        // statistic
                        value = getStatisticValue(statistic);

                        // if the value is null then the unknown type was
                        // already logged, so skip it
                        if (value == null) {
                            // Skips only this metric; the remaining metrics of the same stats
                            // entry are still read.
                            continue;
                        }

                        resStatList.add(new PerformanceStatistic(currentDate,
                            server, module, compName, statistic.getName(),
                            value));

                        LOGGER.trace("Statistic {}.{}={}", spiStat.getName(),
                            metric, value);

                    }
                }
            }
        }
    }

    /**
     * Groups the queried names by the key from composeServerName, so names from the same node,
     * cell and process share one list and one getStatsArray call.
     */
    private static Map<String, List<ObjectName>> sortByInstances(Set<ObjectName> objNames) {
        Map<String, List<ObjectName>> map = new HashMap<>();
        String composedName = null;
        List<ObjectName> list = null;
        for (ObjectName objName : objNames) {
            composedName = composeServerName(objName);
            if (!map.containsKey(composedName)) {
                list = new ArrayList<ObjectName>();
                map.put(composedName, list);
            } else {
                list = map.get(composedName);
            }
            list.add(objName);
        }

        return map;
    }

    /**
     * Runs one query end to end: it builds the pattern, resolves the matching MBeans, then fetches
     * and converts stats per server group, appending the rows to resStatList. A malformed query or
     * an empty match logs and returns without adding rows.
     */
    private static void collectData(List<PerformanceStatistic> resStatList,
        Date currentDate,
        String module,
        String query,
        String[] metrics) {

        // create an ObjectName based on the query and ask the
        // MBeanServer to
        // return all the objects that fulfill that query
        ObjectName statGatherObject;
        try {
            statGatherObject = new ObjectName(query);
        } catch (MalformedObjectNameException e1) {
            LOGGER.error("Query '{}' is incorrect", query);
            return;
        }

        Set<ObjectName> gatherObjectSet = MBEAN_SERVER.queryNames(
            statGatherObject, null);

        ObjectName[] objNameArr = null;

        // if the set is empty then we could not find any object
        // that fulfills our query
        if (gatherObjectSet == null || gatherObjectSet.isEmpty()) {
            LOGGER.error("Cannot find any object on query '{}'", query);
            return;
        }
        SPIStats[] stats = null;
        Object res = null;

        // the Perf MBean returns an array of SPIStats objects for the given
        // object names, queried per server instance
        Map<String, List<ObjectName>> map = sortByInstances(gatherObjectSet);
        for (Map.Entry<String, List<ObjectName>> entry : map.entrySet()) {
            // The array is built per group because it is both the invoke argument and the index
            // map for the returned stats.
            objNameArr =
                entry.getValue().toArray(
                    new ObjectName[entry.getValue().size()]);
            try {
                // invoke the MBeans to actually get the stats
                res =
                    MBEAN_SERVER.invoke(MBEAN_PERF, COLLECT_PERF_METHOD,
                        new Object[] { objNameArr, Boolean.FALSE },
                        COLLECT_PERF_METHOD_SIGNATURE);

                // This check also catches a null result; the group is skipped and the loop moves
                // on to the next one.
                if (!(res instanceof SPIStats[])) {
                    LOGGER.error("Expected instance of SPIStats, got {}",
                        res != null ? res.getClass().getName() : null);
                    continue;
                }

                stats = (SPIStats[]) res;

                collectData(resStatList, objNameArr, currentDate, entry.getKey(),
                    module, stats, metrics);
            } catch (InstanceNotFoundException e) {
                LOGGER.error("Error fetching statistics data from '{}'", e,
                    query);
            } catch (MBeanException e) {
                LOGGER.error("Error fetching statistics data from '{}'", e,
                    query);
            } catch (ReflectionException e) {
                LOGGER.error("Error fetching statistics data from '{}'", e,
                    query);
            }

        }

    }

    /**
     * Entry point. Returns null when JMX setup failed, otherwise a fresh list that may be empty.
     * JVM rows come before EJB rows, and all of them carry the same Date, with "JVM" or "EJB" as
     * module.
     */
    public static List<PerformanceStatistic> collectStatistics() {

        if (MBEAN_SERVER == null || MBEAN_PERF == null) {
            return null;
        }

        List<PerformanceStatistic>
            list =
            new ArrayList<PerformanceStatistic>();


        Date currentDate = new Date();

        collectData(list, currentDate, "JVM", JVM_QUERY,
            new String[] { "ProcessCpuUsage", "FreeMemory", "UsedMemory",
                "HeapSize" });

        collectData(list, currentDate, "EJB", STLS_BEANS_QUERY, new String[] {
            "MethodCallCount", "MethodResponseTime", "LiveCount",
            "MethodReadyCount" });

        return list;
    }

}
