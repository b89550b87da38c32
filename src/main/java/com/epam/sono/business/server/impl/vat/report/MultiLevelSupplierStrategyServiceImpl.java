/*
 * Supplier strategy that builds MultilevelSupplierPyramidReport instances and, on save, writes the
 * session wrapper's buffered entities and the report's light records before marking progress
 * complete.
 */
package com.epam.sono.business.server.impl.vat.report;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.registration.vat.repayment.report.AbstractPyramid2009Report;
import com.epam.sono.business.entity.registration.vat.repayment.report.MultilevelSupplierPyramidReport;
import com.epam.sono.business.entity.registration.vat.repayment.report.PyramidReport;
import com.epam.sono.business.entity.registration.vat.repayment.report.SupplierPyramid2009LightRecord;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportStatus;
import com.epam.sono.business.server.api.vat.report.MultiLevelSupplierStrategyService;

import java.util.Calendar;

public class MultiLevelSupplierStrategyServiceImpl extends SupplierNew2009StrategyServiceImpl
		implements
			MultiLevelSupplierStrategyService {

	@Override
	public PyramidReport createPyramidReportInstance() {
		return new MultilevelSupplierPyramidReport();
	}

	/**
	 * Persists new records, merges light records and then pending updates, and clears both
	 * buffers. The report must be a MultilevelSupplierPyramidReport, or the cast throws
	 * ClassCastException. Final progress is skipped when the status is MANUALLY_STOPPING.
	 */
	@Override
	protected void saveRecords(AbstractPyramid2009Report report, FieldReportSessionWrapper wrapper) {
		// persist pending new records
		for (Identifiable record : wrapper.getRecordsNotSave()) {
			persistEntity(record);
		}
		// Clearing after persisting stops the next save from persisting the same entities again.
		wrapper.getRecordsNotSave().clear();
		// update light records
		for (SupplierPyramid2009LightRecord record : ((MultilevelSupplierPyramidReport) report).getLightRecords())
			mergeEntity(record);
		// merge pending updates
		for (Identifiable record : wrapper.getRecordsNotUpdate()) {
			mergeEntity(record);
		}
		wrapper.getRecordsNotUpdate().clear();

		// update progress
		if (!PyramidReportStatus.MANUALLY_STOPPING.equals(wrapper.getEpmtyStatus())) {
			// The in-memory report is set as well because the JPQL bulk update below writes only
			// to the database and does not refresh loaded entities.
			report.setProgress(100);
			// Stores the wrapper's processed count and the current time as the end of progress,
			// matched by the report id.
			getEntityManager()
					.createQuery(
							"update MultilevelSupplierPyramidReport set progress=100, progressedRnn=:progressedRnn, endProgress =:endProgress where id=:id")
					.setParameter("progressedRnn", wrapper.getRnnDid())
					.setParameter("endProgress", Calendar.getInstance().getTime()).setParameter("id", report.getId())
					.executeUpdate();
		}
	}

}
