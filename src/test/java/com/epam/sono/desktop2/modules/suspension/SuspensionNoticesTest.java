/*
 * Checks the suspension module in three tests. The first fills a SuspensionCustomReport for a
 * reception notice and searches the text elements of its first page for the registration number.
 * The other two call serveAndLogIn, which makes every facade of four locators record its arguments
 * into calls and answer with empty results, and which logs in a user of department 0301. They then
 * set a private combo box of an initialised page through reflection and check the status in the
 * criteria the page builds or sends.
 */
package com.epam.sono.desktop2.modules.suspension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.epam.sono.app.security.UserPrincipal;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.app.util.locator.TestServiceLocators;
import com.epam.sono.business.entity.fnodata.DocumentSearchCriteria;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.notification.NotificationSearchCriteria;
import com.epam.sono.business.entity.notification.reception.SuspensionReception;
import com.epam.sono.business.entity.reference.enums.EhdNotificationStatusEnum;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.resources.SuspensionCustomReport;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.Test;

/** Suspension notices: the notices tab prints a suspension application's reception notice with its number, and the suspension pages search by the statuses chosen. */
public class SuspensionNoticesTest {

    /** the arguments of every server call the pages make */
    private final List<Object> calls = new ArrayList<>();

    @Test
    public void receptionNoticePrintsItsNumber() throws Exception {
        SuspensionReception notice = new SuspensionReception();
        notice.setNameNk("НК 0301");
        notice.setFnoStatus("ACCEPTED");
        notice.setFnoRegNumber("030115122026I00003");
        JasperPrint print = new SuspensionCustomReport(notice).getJasperPrint();
        StringBuilder text = new StringBuilder();
        // Only the first page is read, and its text elements are joined with newlines; the joined
        // text doubles as the assertion message, so a failure shows what was printed.
        for (Object e : ((JRPrintPage) print.getPages().get(0)).getElements()) {
            if (e instanceof JRPrintText) {
                text.append(((JRPrintText) e).getText()).append('\n');
            }
        }
        assertTrue(text.toString(), text.toString().contains("030115122026I00003"));
    }

    @Test
    public void applicationsAreSearchedByTheEhdNotificationStatusChosen() throws Exception {
        serveAndLogIn();
        ApplicationPage page = new ApplicationPage();
        page.init();
        // The private combo box is read straight from the page after init has filled it.
        ZwComboBox ehdStatus = field(page, "ehdStatus");
        long[] expected = {EhdNotificationStatusEnum.IN_PROCESS_STATUS.getStatusId(), EhdNotificationStatusEnum.ANY_ERROR.getStatusId()};
        for (int i = 0; i < expected.length; i++) {
            // Indices 3 and 4 must map to IN_PROCESS_STATUS and ANY_ERROR in that order;
            // getSearchCriteria is called directly, so no server call is involved.
            ehdStatus.setSelectedIndex(3 + i); // clarify, then error
            assertEquals(Long.valueOf(expected[i]), ((DocumentSearchCriteria) call(page, "getSearchCriteria")).getEhdStatus());
        }
    }

    @Test
    public void noticesAreSearchedByTheStatusChosen() throws Exception {
        serveAndLogIn();
        SuspensionNoticePage page = new SuspensionNoticePage();
        page.init();
        ZwComboBox status = field(page, "statusChoice");
        String[] expected = {"ACCEPTED", "NOT_ACCEPTED"};
        for (int i = 0; i < expected.length; i++) {
            // Indices 1 and 2 are expected to give ACCEPTED and NOT_ACCEPTED; index 0 is not
            // checked.
            status.setSelectedIndex(1 + i);
            // Cleared before each search, so only this search's arguments are scanned.
            calls.clear();
            call(page, "initFindNotifications");
            NotificationSearchCriteria criteria = null;
            // The last NotificationSearchCriteria among the recorded arguments wins; if the page
            // passes none, criteria stays null and the assertion fails with a
            // NullPointerException.
            for (Object arg : calls) {
                if (arg instanceof NotificationSearchCriteria) {
                    criteria = (NotificationSearchCriteria) arg;
                }
            }
            assertEquals(expected[i], criteria.getDocStatusStr());
        }
    }

    /** every locator answers every facade with empty results, noting the arguments; a user of department 0301 is logged in */
    private void serveAndLogIn() throws Exception {
        // All four locators get the same handler, so the page reaches it whichever locator it
        // resolves its facades through.
        for (String name : new String[] {"LocalServiceLocator", "EJBServiceLocator", "ProxyEJBServiceLocator", "WSServiceLocator"}) {
            TestServiceLocators.install(name, (proxy, method, args) -> {
                // args is null for methods without parameters.
                if (args != null) {
                    calls.addAll(Arrays.asList(args));
                }
                Class<?> type = method.getReturnType();
                // A primitive boolean return needs a non-null value because a proxy cannot unbox
                // null; list returns get a fresh empty ArrayList and every other type gets null.
                return List.class.isAssignableFrom(type) ? new ArrayList<>() : type == boolean.class ? Boolean.FALSE : null;
            });
        }
        TaxOrg department = new TaxOrg();
        department.setDepartmentCode("0301");
        AccountLite account = new AccountLite();
        account.setTaxDepartment(department);
        UserPrincipal user = new UserPrincipal("ni");
        user.setAccount(account);
        // SecurityContext keeps the principal in a private field of its shared instance, so it is
        // set by reflection, and nothing here resets it afterwards.
        Field principal = SecurityContext.class.getDeclaredField("userPrincipal");
        principal.setAccessible(true);
        principal.set(SecurityContext.getInstance(), user);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object page, String name) throws Exception {
        // getDeclaredField searches only the page's own class, so the field must be declared on
        // the concrete page class, not on a superclass.
        Field field = page.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(page);
    }

    private static Object call(Object page, String name) throws Exception {
        // The same holds for methods, and only no-argument methods can be found this way.
        Method method = page.getClass().getDeclaredMethod(name);
        method.setAccessible(true);
        return method.invoke(page);
    }
}
