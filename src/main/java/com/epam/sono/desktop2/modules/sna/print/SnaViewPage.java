/*
 * Shows a waybill as a report page. On a show event it loads the waybill by id through the
 * delegate carried in the event, picks a report builder for the waybill's kind, wraps it in a
 * report viewer set as the page content, and records a viewed event. The viewer's print action
 * goes through an inner listener that prints and then records a printed event with the stored
 * search filter.
 */
package com.epam.sono.desktop2.modules.sna.print;

import com.epam.sono.app.delegate.SnDelegate;
import com.epam.sono.app.delegate.SnaDelegateImpl;
import com.epam.sono.app.delegate.SnnDelegateImpl;
import com.epam.sono.app.delegate.SntiDelegateImpl;
import com.epam.sono.business.entity.alco.SnaEvent;
import com.epam.sono.business.entity.alco.WayBillDto;
import com.epam.sono.business.entity.alco.WayBillFilterParams;
import com.epam.sono.business.entity.waybill.AbstractWayBill;
import com.epam.sono.business.entity.waybill.oil.OilWayBill;
import com.epam.sono.business.entity.waybill.tobacco.TobaccoWayBill;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZJasperReport;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.sna.SnaInteractionObject;
import com.epam.sono.desktop2.modules.sna.SnaUtil;
import com.epam.sono.resources.api.ZJasperCustomReport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SnaViewPage extends ZAbstractModulePage {


    /**
     * Refreshed on every show event; the print listener reads this field when printing, so it logs
     * the most recently shown filter.
     */
    private WayBillFilterParams searchParams;

    /**
     * Replaced on each successful show; PrintLogListener prints whatever viewer this field holds
     * at that moment.
     */
    private ZJasperReport jpv;

    @Override
    public void init() throws ZCannotInitModulePageException {
        startPagePanel = ContainerFactory.box(false);

    }

    @Override
    public void performShowPageEvent(ZShowPageEvent event) {
        SnaInteractionObject sendObject = (SnaInteractionObject) event.getSendObject();
        Long id = sendObject.getWayBillSearchResult().getId();
        SnDelegate delegate = sendObject.getDelegate();
        searchParams = sendObject.getSearchParams();
        AbstractWayBill wayBill = delegate.getWayBillById(id, true);
        if (wayBill != null) {
            try {
                ZJasperCustomReport jasperCustomReport = getJasperCustomReport(delegate, wayBill);
                if (jasperCustomReport != null) {
                    jpv = ZFactory.jasperReport(jasperCustomReport);
                    delegate.saveSnEvent(id, SnaEvent.VIEWED_BY_INSPECTOR);
                    // event type code for "viewed by inspector"
                    delegate.logEvent(id, 5L, SnaUtil.filterParamsToString(sendObject.getSearchParams()));
                    jpv.view(new PrintLogListener(id, delegate));

                    setAsContent(jpv);
                    getPanel().revalidate();
                }
            } catch (Exception e) {
                getPanel().clear();
                getPanel().revalidate();
                logger.error("Error opening SN", e);
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Chooses the builder by runtime waybill type and casts the delegate to the matching
     * implementation, so the event must carry a delegate of that kind; other types give null.
     */
    private ZJasperCustomReport getJasperCustomReport(SnDelegate delegate, AbstractWayBill wayBill) {
        if(wayBill instanceof WayBillDto){
            return new SnaCustomReport( (WayBillDto) wayBill, (SnaDelegateImpl) delegate);
        }else if(wayBill instanceof OilWayBill){
            return new SnnCustomReport((OilWayBill) wayBill, (SnnDelegateImpl) delegate);
        } else if(wayBill instanceof TobaccoWayBill){
            return new SntiCustomReport((TobaccoWayBill) wayBill, (SntiDelegateImpl) delegate );
        }
        return null;
    }


    /**
     * Non-static so it can reach the page's viewer and search filter.
     */
    class PrintLogListener implements ActionListener{

        private Long wayBillId;
        private SnDelegate delegate;

        public PrintLogListener(Long wayBillId, SnDelegate delegate) {
            this.wayBillId = wayBillId;
            this.delegate = delegate;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The printed event is saved and logged only after print returns.
            jpv.print(true);
            delegate.saveSnEvent(wayBillId, SnaEvent.PRINTED);
            // event type code for "printed"
            delegate.logEvent(wayBillId, 9L, SnaUtil.filterParamsToString(searchParams));
        }
    }


}
