package com.epam.sono.app.statistics;

import com.epam.sono.business.util.logging.Logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * This service gathers exceptions occured during the Sono client work. Each
 * occured exception is registered and saved and later may be send to an
 * interested parties which may analyse it then.
 * 
 */
public final class ExceptionStatisticsService implements StatisticsService {
    /** logger */
    private static final Logger LOG = Logger
            .getLogger(ExceptionStatisticsService.class);
    /** this class is a singleton */
    private static ExceptionStatisticsService instance = null;
    /**
     * exceptions storage. Contains exceptions to be send to the server
     * administrator. Contains string values rather than exception objects
     */
    private Queue<ExceptionStatisticBean> exceptions;
    /** file to store unsended objects between Sono client session */
    private static final String DATA_FILE = ".." + File.separator + "data"
            + File.separator + "exceptions.ser";
    /**
     * maximum number of stored exceptions; the oldest ones are dropped when
     * this number is exceeded
     */
    private static final int MAX_DATA_SIZE = 30;

    /** notifies observers when exception list content changes */
    private Observable exceptionCountObservable = new ExceptionCountObservable();

    /**
     * constructs object
     */
    private ExceptionStatisticsService() {
    }

    /**
     * adds observer to exception observable
     * 
     * @param obj
     *            - observer to add
     */
    public void addExceptionCountObserver(final Observer obj) {
        // Observers receive the current entry count as an Integer after each addException and
        // clear call.
        exceptionCountObservable.addObserver(obj);
    }

    /**
     * @return the single instance of this service
     */
    public static synchronized ExceptionStatisticsService getInstance() {
        // Synchronized so that threads calling this concurrently still share one instance and one
        // queue.
        if (instance == null) {
            instance = new ExceptionStatisticsService();
        }
        return instance;
    }

    /**
     * @return list of ExceptionStatisticBean occured exceptions. Tail of list
     *         contains eariest exceptions.
     */
    public List<ExceptionStatisticBean> getExceptions() {
        // Before init() the queue is null, so an empty list is returned.
        if (exceptions != null) {
            // The copy is a snapshot, so later changes to the queue do not affect the result. The
            // queue's head holds the oldest entry, and reversing puts the newest first. For
            // example, entries offered as A, B, C come back as C, B, A.
            List<ExceptionStatisticBean> result = new ArrayList<ExceptionStatisticBean>(
                    exceptions);
            Collections.reverse(result);
            return result;
        }
        return Collections.emptyList();

    }

    /**
     * clears exceptions list
     */
    public void clear() {
        exceptions.clear();
        // Observers receive 0 here.
        exceptionCountObservable.notifyObservers(exceptions.size());
    }

    /**
     * {@inheritDoc}
     */
    public void init() {
        // Entries saved by destroy() in a previous session are loaded here. Any failure, such as
        // an I/O error, an unknown class or a wrong type, is caught below and leaves an empty
        // queue.
        try {
            File file = new File(DATA_FILE);
            if (file.exists()) {
                ObjectInputStream ois = null;
                try {
                    FileInputStream fis = new FileInputStream(DATA_FILE);
                    ois = new ObjectInputStream(fis);
                    exceptions = (ConcurrentLinkedQueue<ExceptionStatisticBean>) ois
                            .readObject();
                    // Keeps only the newest MAX_DATA_SIZE entries from the file.
                    clearOverdue(exceptions);
                    if (!exceptions.isEmpty()) {
                        LOG.debug(" loaded previously saved exceptions : {}",
                                exceptions.size());
                    }
                } finally {
                    if (ois != null) {
                        ois.close();
                    }
                }
                // The file is deleted only after a successful read, so the same entries are not
                // loaded again next start. After a failed read the file stays.
                file.delete();
            } else {
                exceptions = new ConcurrentLinkedQueue<ExceptionStatisticBean>();
            }
        } catch (Exception e) {
            LOG.warn("can't load previous exceptions data : {}",
                    e.getMessage());
            // The queue is never left null after init(), whatever failed.
            exceptions = new ConcurrentLinkedQueue<ExceptionStatisticBean>();
        }
    }

    /**
     * {@inheritDoc}
     */
    public StatisticsMessage gather() {
        // Stays null when nothing is queued, and StatisticsManager then sends nothing.
        StatisticsMessage statisticsMessage = null;
        if (!exceptions.isEmpty()) {
            LOG.debug(" exceptions to process : {}", exceptions.size());
            statisticsMessage = new StatisticsMessage();
            statisticsMessage.setSubject("SONO: exceptions from client : "
                    + getLocalHost());
            statisticsMessage
                    .setMessage("Exceptions occuried during sono client executions");
            try {
                BufferedWriter out = null;
                try {
                    // Size is captured before polling because each poll shrinks the queue. Entries
                    // are written oldest first.
                    int size = exceptions.size();
                    File file = File.createTempFile("sono-reports.", ".txt");
                    // The temporary file lives until the JVM exits, so the transport can still
                    // read it when attaching.
                    file.deleteOnExit();
                    out = new BufferedWriter(new OutputStreamWriter(
                            new FileOutputStream(file), "UTF-8"));
                    for (int i = 0; i < size; i++) {
                        // Entries are written back to back. Each one's toString supplies the only
                        // separation.
                        out.write(exceptions.poll().toString());
                    }
                    statisticsMessage.addAttachment(file);
                } finally {
                    if (out != null) {
                        out.close();
                    }
                }
            } catch (IOException e) {
                addException(e);
                LOG.error("error during creating exception file log", e);
            }
            // Runs whether or not the file was written, and observers then receive 0.
            clear();
        }
        return statisticsMessage;
    }

    /**
     * {@inheritDoc}
     */
    public void destroy() {
        // With an empty queue no file is written. Because init() deleted the previous file, no
        // stale entries are left behind.
        if (!exceptions.isEmpty()) {
            clearOverdue(exceptions);
            LOG.debug("saving unsended exceptions : {}", exceptions.size());
            ObjectOutputStream oos = null;
            try {
                try {
                    // The path is relative to the working directory. A missing data directory
                    // makes this throw an IOException, which is logged below.
                    FileOutputStream fos = new FileOutputStream(DATA_FILE);
                    oos = new ObjectOutputStream(fos);
                    oos.writeObject(exceptions);
                } finally {
                    if (oos != null) {
                        oos.close();
                    }
                }
            } catch (IOException e) {
                LOG.warn("can't save exceptions data : {}", e.getMessage());
            }
        }
    }

    /**
     * adds exceptional situation
     * 
     * @param t
     *            - throwable object - description of occured exceptional
     *            situation
     */
    public void addException(final Throwable t) {
        // Throwables passed in before init() are dropped.
        if (exceptions != null) {
            StringWriter sw = new StringWriter();
            // The stack trace is stored as text, so the bean serializes no matter what the
            // throwable holds.
            t.printStackTrace(new PrintWriter(sw));
            exceptions.offer(new ExceptionStatisticBean(new Date(), sw
                    .toString()));
            // The 31st entry evicts the oldest one.
            clearOverdue(exceptions);
            exceptionCountObservable.notifyObservers(exceptions.size());
        }
    }

    /**
     * @return local host name
     */
    private String getLocalHost() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            // The subject always carries a host part, even when the name cannot be resolved.
            return "UNKNOWN";
        }
    }

    /**
     * clears overdue values from a queue
     * 
     * @param exceptions
     */
    private void clearOverdue(final Queue<ExceptionStatisticBean> exceptions) {
        // poll removes from the head, which is the oldest entry. With 32 entries, the two oldest
        // are dropped.
        while (exceptions.size() > MAX_DATA_SIZE) {
            exceptions.poll();
        }
    }

    /**
     * This class represents an exception occured during client 's functioning.
     * To each exception a data is added when exception has happened. Stores
     * string representation of exception rather than exception itself
     */
    public static class ExceptionStatisticBean implements Serializable {
        /** serial version UID */
        private static final long serialVersionUID = -6969101728791575569L;
        /** date when exception had been registered */
        private Date date;
        /** message to save */
        private String message;

        /**
         * constructs an object of statictics bean. This object is used to
         * transfer an information to the server to display it to the server
         * administrator. Here we hold a date when the exception had happend and
         * a string representation of the occured exception.
         * 
         * @param date
         *            - date when exception had been registered
         * @param message
         *            - exception text
         */
        public ExceptionStatisticBean(final Date date, final String message) {
            this.date = date;
            this.message = message;
        }

        /**
         * @return date when exception had been registered
         */
        public Date getDate() {
            return date;
        }

        /**
         * @return exception text
         */
        public String getMessage() {
            return message;
        }

        /**
         * @see java.lang.Object#toString()
         */
        public String toString() {
            // This is the text written for each entry into the report attachment.
            return "Exception occuried at " + date + "\n" + message;
        }
    }

    /**
     * observable for exceptions count
     * 
     */
    private static class ExceptionCountObservable extends Observable {
        /**
         * {@inheritDoc}
         */
        @Override
        public void notifyObservers(final Object obj) {
            // Observable.notifyObservers only notifies when the changed flag is set. Setting it
            // here makes every call reach the observers.
            this.setChanged();
            super.notifyObservers(obj);
            this.clearChanged();
        }
    }

}
