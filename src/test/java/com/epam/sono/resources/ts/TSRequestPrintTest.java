/*
 * Renders the TS journal prints through JasperReports and checks that expected strings appear in
 * their text elements. The history prints look up facades. serve() answers those lookups by
 * putting a dynamic proxy into the private cache of the ServiceLocator instance, and each proxy
 * returns a fixed value for one method name. printed() flattens a print into one string, with each
 * text element followed by '|', and assertPrinted() searches that string for substrings. Proxies
 * registered by one test stay in that cache until a later serve() call replaces them. The Kazakh
 * locale, set through static LocaleUtil calls, is restored in a finally block.
 */
package com.epam.sono.resources.ts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.notification.reception.ts.TSFno016ReceptionNotification;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationHistoryData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationStatus;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.ts.reports.DeclarationRequestPrintHelper;
import com.epam.sono.desktop2.modules.ts2.reports.DeclarationHistoryPrint;
import com.epam.sono.facade.api.AdministrationFacade;
import com.epam.sono.facade.api.TSFacade;
import com.epam.sono.facade.api.ts.SotoDeclarationFacade;
import com.epam.sono.facade.api.ts.SotoRequestFacade;
import com.epam.soto.persistence.entity.data.DeclarationHistory;
import com.epam.soto.persistence.entity.data.DeclarationRequest;
import com.epam.soto.persistence.entity.data.DeclarationRequestStatus;
import com.epam.soto.persistence.entity.data.DeclarationRequestType;
import com.epam.soto.persistence.entity.data.EntityDirection;
import com.epam.soto.persistence.entity.data.HistoryActionType;
import com.epam.soto.persistence.entity.data.IncomingDeclaration;
import com.epam.soto.persistence.entity.data.RequestHistory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.Test;

/** The TS journals' prints: a request (its shown columns), a request's history and an incoming declaration's history, in
 * Russian and, for the request history, in Kazakh, through the templates their print classes name. The facades the history
 * prints look up answer from the lists given here. */
public class TSRequestPrintTest {

    /**
     * Each print is checked only for substrings of its text elements, so layout and order go
     * unchecked. The history prints get their steps and the inspector from the served facades, so
     * serve() has to run before those prints are built.
     */
    @Test
    public void requestsAndHistoriesArePrinted() throws Exception {
        GuiBundleHolder.values(); // the client's texts, as its start registers them
        // Headers and values go in as two arrays in matching order, and each header and each value
        // must appear somewhere in the print.
        assertPrinted(new DeclarationRequestPrintHelper(DeclarationRequestPrintHelper.createColumnValuePairList(
                new String[] {"Статус", "Отметить номер"}, new Object[] {"Создано новый", "7701001000001"})).getPrint(),
                "Статус", "Создано новый", "Отметить номер", "7701001000001");

        // The expected name "Инспекторова Инна" and code "0301" come from this account, which
        // findAccountByLogin is served with below.
        AccountLite inspector = new AccountLite();
        inspector.setLastName("Инспекторова");
        inspector.setFirstName("Инна");
        TaxOrg office = new TaxOrg();
        office.setDepartmentCode("0301");
        inspector.setTaxDepartment(office);
        RequestHistory created = requestStep(HistoryActionType.OUTGOING_REQUEST_CREATED, "inspector", DeclarationRequestStatus.CREATED);
        // This step has a null action type and the system login.
        RequestHistory found = requestStep(null, "SYSTEM_SOTO_USER", DeclarationRequestStatus.FOUND);
        DeclarationHistory received = declarationStep(HistoryActionType.INCOMING_DECLARATION_FROM_TS_COUNTRY, "SYSTEM_SOTO_USER", "643");
        DeclarationHistory accepted = declarationStep(HistoryActionType.INCOMING_DECLARATION_PAPER_ACCEPT, "inspector", null);
        // The proxies ignore arguments, so every login resolves to this same inspector,
        // SYSTEM_SOTO_USER included. Every request or declaration likewise gets these two steps.
        serve("AdministrationFacade", AdministrationFacade.class, "findAccountByLogin", inspector);
        serve("SotoRequestFacade", SotoRequestFacade.class, "findRequestHistory", Arrays.asList(created, found));
        serve("SotoDeclarationFacade", SotoDeclarationFacade.class, "findDeclarationHistory", Arrays.asList(received, accepted));

        DeclarationRequest request = new DeclarationRequest();
        request.setId(7L);
        request.setRequestId("7");
        request.setMarkNum("7701001000001");
        request.setDirection(EntityDirection.OUTGOING);
        request.setIdBuyer("7701234567");
        request.setNameBuyer("ООО Импорт-Москва");
        request.setRequestType(DeclarationRequestType.OTHER_REASONS);
        // The expected title joins requestId "7" and mark number "7701001000001", and the buyer
        // line joins id and name with a space. Each expected string has to lie inside one text
        // element.
        assertPrinted(new RequestHistoryPrint(request).getPrint(), "История запроса № 7 / 7701001000001", "7701234567 ООО Импорт-Москва",
                "Инспекторова Инна", "0301", "0101");

        IncomingDeclaration declaration = new IncomingDeclaration();
        declaration.setId(9L);
        declaration.setIdSeller("100140000011");
        declaration.setNameSeller("ТОО Экспорт-Казахстан");
        declaration.setMarkNum("1901002000002");
        declaration.setMarkDate(new Date());
        declaration.setPaperDate(new Date());
        // "643" is the description of the received step.
        assertPrinted(new IncomingDeclarationHistoryPrint(declaration).getPrint(), "История заявления 1901002000002",
                "100140000011 ТОО Экспорт-Казахстан", "643", "Инспекторова Инна", "0301", "0101");

        // Without the finally block, a failed assertion would leave later tests running in the
        // Kazakh locale.
        Locale before = LocaleUtil.getLocale();
        LocaleUtil.setLocale(LocaleUtil.KAZ_LOCALE);
        try {
            // The request and the served facades are the same as in the Russian run; only the
            // locale differs.
            assertPrinted(new RequestHistoryPrint(request).getPrint(), "Сұрау салудың тарихы № 7", "Қызметкер");
        } finally {
            LocaleUtil.setLocale(before);
        }
    }

    /** an outgoing declaration's history lists a CBC amount once, not again at each later step that keeps it */
    @Test
    public void unchangedCbcAmountIsListedOnce() throws Exception {
        GuiBundleHolder.values();
        // Both steps carry the amount 105115777 and the same status, so a print that repeated an
        // unchanged amount would show it twice.
        DeclarationHistoryData[] steps = new DeclarationHistoryData[2];
        for (int i = 0; i < steps.length; i++) {
            steps[i] = new DeclarationHistoryData();
            steps[i].setLogin("SYSTEM_SOTO_USER");
            steps[i].setTimeStamp(new Date());
            steps[i].setStatus(DeclarationStatus.REGISTERED);
            steps[i].setCbc105115(new BigDecimal("105115777"));
        }
        // Here no account is found for any login. This call replaces the inspector answer that the
        // first test stored.
        serve("AdministrationFacade", AdministrationFacade.class, "findAccountByLogin", null);
        serve("TSFacade", TSFacade.class, "findDeclarationHistory", Arrays.asList(steps));
        DeclarationData declaration = new DeclarationData();
        declaration.setId(501L);
        JasperPrint print = new DeclarationHistoryPrint(declaration).getPrint();
        assertPrinted(print, "105115777");
        // A split with limit -1 keeps trailing empty pieces, so the number of pieces minus one
        // counts occurrences. For example, "a|105115777|b|" splits into "a|" and "|b|", which is
        // one occurrence.
        assertEquals(1, printed(print).split("105115777", -1).length - 1);
    }

    /** a form 016.00's reception notice is titled as one, not as a 328.00's */
    @Test
    public void fno016NoticeHasItsOwnTitle() {
        TSFno016ReceptionNotification notice = new TSFno016ReceptionNotification();
        notice.setContractNum(16L);
        notice.setContractDate(new Date());
        // An empty processing history is enough, since only the title is checked.
        notice.setFnoProcessingHistory(new HashSet<>());
        assertPrinted(new TSFno016NotificationPrint(notice).getPrint(), "Извещение принято заголовок 016");
    }

    /**
     * Builds one outgoing request step stamped with the current time; type and status may be null.
     */
    private static RequestHistory requestStep(HistoryActionType type, String login, DeclarationRequestStatus status) {
        RequestHistory h = new RequestHistory();
        h.setTimeStamp(new Date());
        h.setHistoryActionType(type);
        h.setLogin(login);
        h.setStatus(status);
        h.setDirection(EntityDirection.OUTGOING);
        return h;
    }

    /**
     * Builds one declaration step stamped with the current time; the description is free text that
     * the print is expected to show.
     */
    private static DeclarationHistory declarationStep(HistoryActionType type, String login, String description) {
        DeclarationHistory h = new DeclarationHistory();
        h.setTimeStamp(new Date());
        h.setHistoryActionType(type);
        h.setLogin(login);
        h.setDescription(description);
        return h;
    }

    /** the client's locator answers the facade of that name with the given value for the method named, null otherwise */
    @SuppressWarnings("unchecked")
    private static <T> void serve(String name, Class<T> type, String method, Object answer) throws Exception {
        ServiceLocator locator = ServiceLocator.getInstance();
        // The private initialized flag is forced to true by reflection.
        Field initialized = ServiceLocator.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(locator, true);
        Method fullName = null;
        // Walks from the runtime class up through its superclasses and stops at the first class
        // that declares getServiceFullName. Each class visited, that one included, has its
        // serviceLocation field blanked if it declares one. Some class in the chain must declare
        // the method; otherwise c becomes null after Object and the loop throws.
        for (Class<?> c = locator.getClass(); fullName == null; c = c.getSuperclass()) {
            fullName = Arrays.stream(c.getDeclaredMethods()).filter(m -> m.getName().equals("getServiceFullName")).findFirst().orElse(null);
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals("serviceLocation")) { // the remote JNDI root, none on this test's settings
                    f.setAccessible(true);
                    f.set(locator, "");
                }
            }
        }
        fullName.setAccessible(true);
        // The proxy is stored under the full name getServiceFullName gives for name, and put
        // replaces whatever an earlier serve() stored there. Every method with the given name,
        // overloads included, returns answer whatever its arguments; any other method returns
        // null.
        Field cache = ServiceLocator.class.getDeclaredField("servicesCache");
        cache.setAccessible(true);
        ((Map<String, Object>) cache.get(locator)).put((String) fullName.invoke(locator, name), Proxy.newProxyInstance(
                type.getClassLoader(), new Class<?>[] {type}, (proxy, m, args) -> m.getName().equals(method) ? answer : null));
    }

    /**
     * Appends the text of every text element, page by page, each followed by '|'; images and other
     * elements are skipped. As a result, a string that spans two elements never matches: elements
     * "A" and "B" give "A|B|".
     */
    private static String printed(JasperPrint print) {
        StringBuilder text = new StringBuilder();
        for (Object page : print.getPages()) {
            for (Object element : ((JRPrintPage) page).getElements()) {
                if (element instanceof JRPrintText) {
                    text.append(((JRPrintText) element).getText()).append('|');
                }
            }
        }
        return text.toString();
    }

    /**
     * The failure message shows both the missing string and the whole flattened print.
     */
    private static void assertPrinted(JasperPrint print, String... texts) {
        String text = printed(print);
        for (String expected : texts) {
            assertTrue(expected + " in " + text, text.indexOf(expected) >= 0);
        }
    }
}
