/*
 * Names an ArrayList of FinancialFilesRelatedVm as its own type, adding no members.
 */
package com.dalbevex.broker.bean;

import java.util.ArrayList;

public class FmDemandPhotoRelatedList extends ArrayList<FinancialFilesRelatedVm> {
	private static final long serialVersionUID = 8744312007154582847L;

}
