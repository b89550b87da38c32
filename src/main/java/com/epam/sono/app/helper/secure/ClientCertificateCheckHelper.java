package com.epam.sono.app.helper.secure;

import com.epam.sono.business.util.DateUtil;

import java.util.Date;

/**
 * 	This helper implements client certificate state checks.
 */
public class ClientCertificateCheckHelper {

	/**
	 * Certificates expiring within this many days of today are due for an expiry notice.
	 */
	public static final int CERTIFICATE_EXPIRE_NOTICE_DAYS_COUNT = 90;

	/**
	 * 	This method returns 'true' in case if certificate notification state of 
	 * client certificate needs to be changed.
	 * 	
	 * @param certExpireDate - expire date of client certificate (set by fact);
	 * @return 'true' or 'false'
	 */
	public static boolean isNeedNotifyCertificateExpire(Date certExpireDate) {
		long daysCount = DateUtil.getCountDays(new Date(), certExpireDate);
		// The limit is inclusive: 90 days left gives true, 91 gives false.
		return daysCount <= CERTIFICATE_EXPIRE_NOTICE_DAYS_COUNT;
	}
	
	/**
	 * 	This method check is there is expired client certificate.
	 * @param certExpireDate - expire date of client certificate (set by fact);
	 * @return 'true' or 'false'
	 */
	public static boolean isCertificateExpired(Date certExpireDate) {
		Date currentDate = new Date();
		// A missing expire date counts as expired.
		return certExpireDate == null || currentDate.after(certExpireDate);
	}
	
}
