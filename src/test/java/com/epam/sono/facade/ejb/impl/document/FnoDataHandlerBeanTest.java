/*
 * Wires an FnoDataHandlerBean by reflection with proxies for the entity manager, the session
 * context and the data facade. The facade proxy records each element of every saved batch as text
 * and returns increasing ids. The test then parses an indented form through the handler with SAX
 * and compares the recorded sequence in order. The field keeps its value, and the two rows are
 * numbered 0 and 1 in document order.
 */
package com.epam.sono.facade.ejb.impl.document;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.simple.FieldDataSimple;
import com.epam.sono.business.entity.fnodata.simple.RowDataSimple;
import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.facade.ejb.api.local.FnoDataFacadeLocal;
import com.epam.sono.facade.ejb.impl.AbstractFacadeBean;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.SessionContext;
import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/** A large form's content read by the SAX handler into the data elements it saves in batches. */
public class FnoDataHandlerBeanTest {

    /**
     * Sets a private field on the class that declares it, since getDeclaredField does not search
     * superclasses.
     */
    private static void set(Class<?> owner, Object bean, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(bean, value);
    }

    /**
     * Creates a JDK dynamic proxy of one interface that sends every call to the given handler.
     */
    private static <T> T proxy(Class<T> type, java.lang.reflect.InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(FnoDataHandlerBeanTest.class.getClassLoader(), new Class<?>[] {type}, handler));
    }

    @Test
    public void indentedFormKeepsFieldValuesAndNumbersEachRow() throws Exception {
        FnoDataHandlerBean handler = new FnoDataHandlerBean();
        // Every Query method except getResultList returns the proxy itself, so chained calls work
        // and end in an empty result.
        Query query = proxy(Query.class, (p, m, args) -> m.getName().equals("getResultList") ? new ArrayList<Object>() : p);
        set(AbstractFacadeBean.class, handler, "entityManager", proxy(EntityManager.class, (p, m, args) -> query));
        set(AbstractFacadeBean.class, handler, "sessionContext", proxy(SessionContext.class,
                (p, m, args) -> (java.security.Principal) () -> "Admin"));
        List<String> saved = new ArrayList<String>();
        long[] id = {0};
        set(AbstractFnoDataHandler.class, handler, "fnoDataFacade", proxy(FnoDataFacadeLocal.class, (p, m, args) -> {
            for (Object element : (List<?>) args[0]) {
                saved.add(element instanceof FieldDataSimple ? ((FieldDataSimple) element).getName() + "=" + ((FieldDataSimple) element).getData()
                        : element instanceof RowDataSimple ? "row " + ((RowDataSimple) element).getRowNumber() : "");
            }
            // Returns 1, 2, 3 and so on, one id per call.
            return ++id[0];
        }));
        Document document = new Document();
        document.setId(1L);
        document.setSenderType(TabSenderType.OTHER);
        handler.setDocument(document);
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler(handler);
        // The XML keeps its newlines and indentation, so the handler also receives whitespace text
        // between the tags.
        reader.parse(new InputSource(new StringReader("<fno code=\"101.02\" version=\"1\">\n <form name=\"form_101_02\">\n  <sheet name=\"page_01\">\n"
                + "   <field name=\"iin\">600900212346</field>\n   <row/>\n   <row>\n    <field name=\"amount\">70</field>\n   </row>\n  </sheet>\n </form>\n</fno>\n")));
        // The five empty entries are saved elements that are neither field nor row data; the empty
        // row gets number 0, and the row that holds amount gets number 1 and is saved before its
        // field.
        assertEquals("[, , , , , iin=600900212346, row 0, row 1, amount=70]", saved.toString());
    }
}
