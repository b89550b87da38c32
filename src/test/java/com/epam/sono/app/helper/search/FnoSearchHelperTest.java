/*
 * Runs FnoSearchHelper.findDocuments with no tax committee and no document kind, answering its two
 * delegates with proxies. The payer delegate's proxy builds one result row. It asks
 * CriteriaHelper.wrapCriteriaForSearch which columns are projected for the ListProperties the
 * helper passed, then fills each position with a value fit for that column. The row thus follows
 * the real column order instead of fixed positions. The VAT delegate answers every call with an
 * empty map.
 */
package com.epam.sono.app.helper.search;

import static org.junit.Assert.assertEquals;

import com.epam.sono.app.delegate.TaxPayerRegistrationDelegate;
import com.epam.sono.app.delegate.VatRegistrationDelegate;
import com.epam.sono.app.model.registration.fno.FnoSearchParameters;
import com.epam.sono.app.model.registration.fno.FnoSearchResultItem;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.server.util.CriteriaHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.junit.Test;

/** The VAT registration document search reads each result row by column position. */
public class FnoSearchHelperTest {

    @Test
    public void searchWithoutDocumentKindReadsTheFormCode() throws Exception {
        FnoSearchParameters parameters = new FnoSearchParameters();
        parameters.setTaxCommittee(null);
        parameters.setDocumentKind(null);
        // The delegate fields are private and set after construction. The payer proxy treats the
        // second argument of any call as the ListProperties.
        FnoSearchHelper helper = new FnoSearchHelper(parameters);
        set(helper, "taxPayerRegistrationDelegate", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {TaxPayerRegistrationDelegate.class}, (proxy, method, args) -> rows((ListProperties) args[1])));
        set(helper, "vatRegistrationDelegate", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {VatRegistrationDelegate.class}, (proxy, method, args) -> Collections.emptyMap()));

        FnoSearchResultItem item = helper.findDocuments().getItems().get(0);
        // Only doc.code was given 342.00, so a form code read from any other position fails here.
        assertEquals("342.00", item.getFnoCode());
        // Columns without a listed case hold their own name as value. A status equal to
        // docStatus.statusDesc therefore shows it was read from exactly that column.
        assertEquals("docStatus.statusDesc", item.getStatus());
    }

    /** One row with a value for each column the search projects, in the order the server builds them. */
    private static ListModel<Object[]> rows(ListProperties properties) {
        // A Criteria proxy returns itself from every method that returns Criteria and null from
        // the rest. This lets the chained calls inside wrapCriteriaForSearch run without a
        // session.
        Criteria criteria = (Criteria) Proxy.newProxyInstance(Criteria.class.getClassLoader(), new Class<?>[] {Criteria.class},
                (proxy, method, args) -> method.getReturnType() == Criteria.class ? proxy : null);
        // The returned list gives the projected column names in order, and its size sets the row's
        // width.
        List<String> columns = CriteriaHelper.wrapCriteriaForSearch(criteria, properties);
        Object[] row = new Object[columns.size()];
        for (int i = 0; i < row.length; i++) {
            switch (columns.get(i)) {
                case "id": row[i] = 5L; break;
                case "acceptDate": row[i] = new Date(); break;
                case "senderType": row[i] = new TabSenderType(7L); break;
                case "docStatus.id": row[i] = 3L; break;
                case "doc.code": row[i] = "342.00"; break;
                default: row[i] = columns.get(i);
            }
        }
        ListModel<Object[]> model = new ListModel<>();
        model.setRows(Collections.singletonList(row));
        model.setFullCount(1L);
        return model;
    }

    /**
     * Writes a private FnoSearchHelper field, looked up by name, on the given instance.
     */
    private static void set(FnoSearchHelper helper, String name, Object value) throws Exception {
        Field field = FnoSearchHelper.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(helper, value);
    }
}
