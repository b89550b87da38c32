/*
 * At deployment the container creates this singleton, injects one local reference per timer bean
 * and then calls startTimers, which asks each timer in turn to start itself. Each start is wrapped
 * in a lambda so that the call runs inside the loop's own try block. A runtime failure of one
 * timer is logged, and the loop goes on with the next, so one broken timer does not keep the
 * others from starting. The order of the array is the order in which the timers are started.
 */
package com.epam.sono.facade.timer.impl;

import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.timer.api.local.AccountBlockTimer;
import com.epam.sono.facade.timer.api.local.BigFnoNIProcessingTimer;
import com.epam.sono.facade.timer.api.local.BigFnoProcessingTimer;
import com.epam.sono.facade.timer.api.local.BigRejectedFnoProcessingTimer;
import com.epam.sono.facade.timer.api.local.CRLRequestTimer;
import com.epam.sono.facade.timer.api.local.CertificateRequestsTimer;
import com.epam.sono.facade.timer.api.local.ChargeGeneratingTimer;
import com.epam.sono.facade.timer.api.local.ChargeRepliesProcessingTimer;
import com.epam.sono.facade.timer.api.local.CitsSaldoRepeatRequestTimer;
import com.epam.sono.facade.timer.api.local.EISInteractionTimer;
import com.epam.sono.facade.timer.api.local.EmailTimer;
import com.epam.sono.facade.timer.api.local.FormReprocessingTimer;
import com.epam.sono.facade.timer.api.local.ParseFnoTimer;
import com.epam.sono.facade.timer.api.local.PerformanceStatisticsTimer;
import com.epam.sono.facade.timer.api.local.ProlongationTimer;
import com.epam.sono.facade.timer.api.local.PyramidAttachment300FillingTimer;
import com.epam.sono.facade.timer.api.local.PyramidReportTimer;
import com.epam.sono.facade.timer.api.local.PyramidVatRegistrationTimer;
import com.epam.sono.facade.timer.api.local.SnaTimer;
import com.epam.sono.facade.timer.api.local.SntiTimer;
import com.epam.sono.facade.timer.api.local.StmChargeGeneratingTimer;
import com.epam.sono.facade.timer.api.local.SyncFnoTimer;
import com.epam.sono.facade.timer.api.local.SynchronizationAuditTimer;
import com.epam.sono.facade.timer.api.local.TSTimer;
import com.epam.sono.facade.timer.api.local.TaxObligationTimer;
import com.epam.sono.facade.timer.api.local.TradingDaysTimer;
import com.epam.sono.facade.timer.api.local.VatCertificateTimer;
import com.epam.sono.facade.timer.api.local.VatDereg300TermActivityTimer;
import com.epam.sono.facade.timer.api.local.VatDereg300Timer;
import com.epam.sono.facade.timer.api.local.VatDeregLackExceedingTimer;
import com.epam.sono.facade.timer.api.local.VatDeregWODecisionTimer;

import java.util.function.BooleanSupplier;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Singleton;
import javax.ejb.Startup;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * Starts every timer bean when the server starts. Each startTimer() checks its own switch and
 * intervals in ServerConfiguration, so a timer that is not switched on stays off. Runs outside a
 * transaction so that one failing timer does not roll back the timers already created.
 */
@Singleton
@Startup
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class TimerStarterBean {

    /**
     * Used here only to log starts that threw.
     */
    private static final Logger LOGGER = Logger.getLogger(TimerStarterBean.class);

    /**
     * Local business references filled in by the container before startTimers runs; each field is
     * read once, by its own lambda below.
     */
    @EJB private AccountBlockTimer accountBlockTimer;
    @EJB private BigFnoNIProcessingTimer bigFnoNIProcessingTimer;
    @EJB private BigFnoProcessingTimer bigFnoProcessingTimer;
    @EJB private BigRejectedFnoProcessingTimer bigRejectedFnoProcessingTimer;
    @EJB private CRLRequestTimer crlRequestTimer;
    @EJB private CertificateRequestsTimer certificateRequestsTimer;
    @EJB private ChargeGeneratingTimer chargeGeneratingTimer;
    @EJB private ChargeRepliesProcessingTimer chargeRepliesProcessingTimer;
    @EJB private CitsSaldoRepeatRequestTimer citsSaldoRepeatRequestTimer;
    @EJB private EISInteractionTimer eisInteractionTimer;
    @EJB private EmailTimer emailTimer;
    @EJB private FormReprocessingTimer formReprocessingTimer;
    @EJB private ParseFnoTimer parseFnoTimer;
    @EJB private PerformanceStatisticsTimer performanceStatisticsTimer;
    @EJB private ProlongationTimer prolongationTimer;
    @EJB private PyramidAttachment300FillingTimer pyramidAttachment300FillingTimer;
    @EJB private PyramidReportTimer pyramidReportTimer;
    @EJB private PyramidVatRegistrationTimer pyramidVatRegistrationTimer;
    @EJB private SnaTimer snaTimer;
    @EJB private SntiTimer sntiTimer;
    @EJB private StmChargeGeneratingTimer stmChargeGeneratingTimer;
    @EJB private SyncFnoTimer syncFnoTimer;
    @EJB private SynchronizationAuditTimer synchronizationAuditTimer;
    @EJB private TSTimer tsTimer;
    @EJB private TaxObligationTimer taxObligationTimer;
    @EJB private TradingDaysTimer tradingDaysTimer;
    @EJB private VatCertificateTimer vatCertificateTimer;
    @EJB private VatDereg300TermActivityTimer vatDereg300TermActivityTimer;
    @EJB private VatDereg300Timer vatDereg300Timer;
    @EJB private VatDeregLackExceedingTimer vatDeregLackExceedingTimer;
    @EJB private VatDeregWODecisionTimer vatDeregWODecisionTimer;

    @PostConstruct
    public void startTimers() {
        // BooleanSupplier fits because each startTimer() returns a boolean. To add a timer, add
        // its @EJB field above and one lambda here; its place in the array decides when it starts
        // relative to the others.
        for (BooleanSupplier timer : new BooleanSupplier[] {
            () -> accountBlockTimer.startTimer(),
            () -> bigFnoNIProcessingTimer.startTimer(),
            () -> bigFnoProcessingTimer.startTimer(),
            () -> bigRejectedFnoProcessingTimer.startTimer(),
            () -> crlRequestTimer.startTimer(),
            () -> certificateRequestsTimer.startTimer(),
            () -> chargeGeneratingTimer.startTimer(),
            () -> chargeRepliesProcessingTimer.startTimer(),
            () -> citsSaldoRepeatRequestTimer.startTimer(),
            () -> eisInteractionTimer.startTimer(),
            () -> emailTimer.startTimer(),
            () -> formReprocessingTimer.startTimer(),
            () -> parseFnoTimer.startTimer(),
            () -> performanceStatisticsTimer.startTimer(),
            () -> prolongationTimer.startTimer(),
            () -> pyramidAttachment300FillingTimer.startTimer(),
            () -> pyramidReportTimer.startTimer(),
            () -> pyramidVatRegistrationTimer.startTimer(),
            () -> snaTimer.startTimer(),
            () -> sntiTimer.startTimer(),
            () -> stmChargeGeneratingTimer.startTimer(),
            () -> syncFnoTimer.startTimer(),
            () -> synchronizationAuditTimer.startTimer(),
            () -> tsTimer.startTimer(),
            () -> taxObligationTimer.startTimer(),
            () -> tradingDaysTimer.startTimer(),
            () -> vatCertificateTimer.startTimer(),
            () -> vatDereg300TermActivityTimer.startTimer(),
            () -> vatDereg300Timer.startTimer(),
            () -> vatDeregLackExceedingTimer.startTimer(),
            () -> vatDeregWODecisionTimer.startTimer()}) {
            // The try is per timer. For example, if the fifth start throws, the first four timers
            // stay started and the sixth to the last are still tried.
            try {
                timer.getAsBoolean();
            } catch (RuntimeException e) {
                // Only RuntimeException is caught. A failure inside the target bean reaches the
                // caller of an EJB reference as EJBException, which is a RuntimeException, so it
                // lands here. An Error is not caught: it ends the loop and the bean's creation.
                LOGGER.error("timer start failed", e);
            }
        }
    }
}
