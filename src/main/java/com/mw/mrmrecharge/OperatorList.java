package com.mw.mrmrecharge;

import com.mw.mrmrechargeonline.DTHRechargeActivity;
import com.mw.mrmrechargeonline.MobileDataCardRechargeActivity;

/**
 * Online operator grid: the same grid as OperatorListOff for the same recharge_type, opening the
 * online recharge screens with the same extras.
 */
public class OperatorList extends OperatorListOff {

	public OperatorList() {
		rechargeScreen = MobileDataCardRechargeActivity.class;
		dthScreen = DTHRechargeActivity.class;
	}
}
