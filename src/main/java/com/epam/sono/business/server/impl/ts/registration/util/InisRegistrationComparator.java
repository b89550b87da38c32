/*
 * Holds two static comparators that order INIS registrations newest first, one by registration
 * date and one by unregistration date. Both read the dates' millisecond values directly, so every
 * compared registration needs a non-null date of the kind being compared.
 */
package com.epam.sono.business.server.impl.ts.registration.util;

import com.epam.sono.business.entity.tax.payer.inis.InisRegistration;

import java.util.Comparator;

public abstract class InisRegistrationComparator {

	public static Comparator<InisRegistration> COMPARE_BY_REG_DATE = new Comparator<InisRegistration>() {

		@Override
		public int compare(InisRegistration o1, InisRegistration o2) {
			long date1 = o1.getRegistrationDate().getTime();
			long date2 = o2.getRegistrationDate().getTime();
			// A later time returns -1 and so sorts before earlier ones, the reverse of natural
			// date order.
			if(date1 > date2){
				return -1;
			} else if(date1 < date2){
				return 1;
			} else {
				return 0;
			}
		}
	};
	
	public static Comparator<InisRegistration> COMPARE_BY_DISMISSAL_DATE = new Comparator<InisRegistration>() {

		@Override
		public int compare(InisRegistration o1, InisRegistration o2) {
			long date1 = o1.getUnRegistrationDate().getTime();
			long date2 = o2.getUnRegistrationDate().getTime();
			if(date1 > date2){
				return -1;
			} else if(date1 < date2){
				return 1;
			} else {
				return 0;
			}
		}
	};
}
