package com.epam.sono.facade.timer.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.ejb.SessionContext;
import javax.ejb.Timer;
import javax.ejb.TimerService;

import org.junit.Test;

/** The cron timers that drive the server's periodic jobs: one pending timer per job, rebooked after every run. */
public class AbstractCronTimerBeanTest {

    private final List<Object> cancelled = new ArrayList<Object>();
    private final List<Object[]> created = new ArrayList<Object[]>();
    private final List<Timer> pending = new ArrayList<Timer>();

    private Timer timer(final String info) {
        return (Timer) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Timer.class},
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] args) {
                        if (m.getName().equals("getInfo")) {
                            return info;
                        }
                        if (m.getName().equals("cancel")) {
                            cancelled.add(info);
                        }
                        return null;
                    }
                });
    }

    private CronJob job(String cron, boolean failing) {
        final TimerService service = (TimerService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {TimerService.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] args) {
                        if (m.getName().equals("getTimers")) {
                            return new ArrayList<Timer>(pending);
                        }
                        if (m.getName().equals("createTimer")) {
                            created.add(args);
                        }
                        return null;
                    }
                });
        CronJob job = new CronJob(cron, failing);
        job.sessionContext = (SessionContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SessionContext.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] args) {
                        return m.getName().equals("getTimerService") ? service : null;
                    }
                });
        return job;
    }

    @Test
    public void startReplacesEveryPendingTimerOfTheJobWithTheNextCronTime() {
        pending.add(timer("cronJob"));
        pending.add(timer("otherJob"));
        pending.add(timer("cronJob"));
        Date before = new Date();

        assertTrue(job("0 30 3 * * ?", false).startTimer());

        assertEquals(2, cancelled.size());
        assertFalse(cancelled.contains("otherJob"));
        assertEquals(1, created.size());
        Date next = (Date) created.get(0)[0];
        assertEquals("cronJob", created.get(0)[1]);
        Calendar at = Calendar.getInstance();
        at.setTime(next);
        assertTrue(next.after(before));
        assertEquals(3, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
    }

    @Test
    public void aFailedRunIsStillRebookedButABadExpressionBooksNothing() {
        job("0 0 * * * ?", true).timeout(null);
        assertEquals(1, created.size());

        assertFalse(job("not a cron", false).startTimer());
        assertFalse(job("", false).startTimer());
        assertEquals(1, created.size());
    }

    private static class CronJob extends AbstractCronTimerBean {
        private final String cron;
        private final boolean failing;

        CronJob(String cron, boolean failing) {
            this.cron = cron;
            this.failing = failing;
        }

        @Override
        protected void doTimeout(Timer timer) {
            if (failing) {
                throw new IllegalStateException("job failed");
            }
        }

        @Override
        protected String getCronExpression() {
            return cron;
        }

        @Override
        protected String getTimerId() {
            return "cronJob";
        }
    }
}
