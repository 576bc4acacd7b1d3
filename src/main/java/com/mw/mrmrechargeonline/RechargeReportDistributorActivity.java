package com.mw.mrmrechargeonline;

/**
 * The recharge report screen opened from the distributor's screen; its Up parent is
 * DistributorActivity.
 */
public class RechargeReportDistributorActivity extends RechargeReportActivity {
}
