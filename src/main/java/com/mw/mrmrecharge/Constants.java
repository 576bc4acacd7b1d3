/*
 * Holds app-wide constant tables: a developer-mode switch, two extra key strings prefixed with the
 * package name, and four groups of operator data for mobile prepaid, DTH, data card and postpaid
 * recharge. Each group is three parallel arrays (name, code and drawable) of equal length: 20, 6,
 * 8 and 10 entries. One index therefore selects a matching name, code and image.
 */
package com.mw.mrmrecharge;

public final class Constants {

    //private constructor
    private Constants(){
        //This utility class is not publicly instantiable
    }

    public static class Config{
        /**
         * Being static final, this value is fixed at compile time for all code that reads it.
         */
        public static final boolean DEVELOPER_MODE = false;
    }

    public static class Extra{
        /**
         * Both keys are namespaced with the package name to keep them distinct from keys used by
         * other packages.
         */
        public static final String IMAGE_POSITION = "com.mw.mrmrecharge.IMAGE_POSITION";
        public static final String FRAGMENT_INDEX = "com.mw.mrmrecharge.FRAGMENT_INDEX";
    }
    
    static final public String MOBILE_OPT_NAME[] = new String[] { "AIRCEL", "AIRTEL", "BSNL TOPUP", "BSNL SPECIAL", "IDEA", "MTS", "RELIANCE", "LOOP MOBILE", "TATA DOCOMO", "TATA INDICOM", "VERGIN",
			"UNINOT", "UNINOR SPL", "VODA FONE", "VIDEOCON", "VIDEOCON SPECIAL", "DOCOMO SPL", "MTNL DELHI", "MTNL DELHI SPL", "MTNL"};

	/**
	 * Codes are strings, and some values appear more than once in this array, so a code does not
	 * lead back to a single name. Look entries up by index instead.
	 */
	static final public String MOBILE_OPT_CODE[] = new String[] { "2", "3", "4", "5", "12", "15", "19","21","26","25","25", "93","94","37","95","96","25","17","20","16" };
	/**
	 * Drawables repeat where two names share one logo. When adding an operator, insert it at the
	 * same position in the name, code and image arrays.
	 */
	static final public int MOBILE_OPT_IMG[] = new int[] { R.drawable.m_aircel, R.drawable.m_airtel,R.drawable.m_bsnl,R.drawable.m_bsnl, R.drawable.m_idea,
	 				R.drawable.m_mts,R.drawable.m_reliance,R.drawable.m_loop, R.drawable.m_docomo,R.drawable.m_indicom, R.drawable.m_virgin,R.drawable.m_uninor,
	 					R.drawable.m_uninor, R.drawable.m_vodafone,	R.drawable.m_videocon,R.drawable.m_videocon,R.drawable.m_docomo,R.drawable.m_mtnl,R.drawable.m_mtnl,R.drawable.m_mtnl };

	// DTH ARRAYS
	static final public String DTH_OPT_NAME[] = new String[] { "AIRTEL DTH", "DISHTV", "BIG TV", "SUNDIRECT", "TATA SKY", "VIDEOCON DTH" };

	/**
	 * Example: index 0 pairs DTH_OPT_NAME[0] with code "51" and the first drawable in DTH_OPT_IMG.
	 */
	static final public String DTH_OPT_CODE[] = new String[] { "51", "53", "57", "54", "55", "56" };

	static final public int DTH_OPT_IMG[] = new int[] { R.drawable.m_airtel, R.drawable.d_dishtv, R.drawable.d_bigtv, R.drawable.d_sundirect, R.drawable.d_tatasky, R.drawable.d_videocon };

	// Datacard ARRAYS
	static final public String DataCard_OPT_NAME[] = new String[] { "RELIANCE NETCONNECT+", "RELIANCE NETCONNECT 1X", "TATA PHTON WHIZ", "MTS MBLAZE", "MTS MROWSE", "TATA PHOTON+", "MTS", "RELIANCE" };

	/**
	 * Only three distinct codes appear here, and each one covers more than one name.
	 */
	static final public String DataCard_OPT_CODE[] = new String[] { "82", "82", "25", "81", "81", "25", "81", "82" };

	static final public int DataCard_OPT_IMG[] = new int[] { R.drawable.m_reliance, R.drawable.m_reliance, R.drawable.m_docomo, R.drawable.m_mts, R.drawable.m_mts, R.drawable.m_docomo, R.drawable.m_mts,
			R.drawable.m_reliance };
	
	// PostPaid ARRAYS
	static final public String PostPaid_OPT_NAME[] = new String[] { "AIRCEL POSTPAID", "AIRTEL POSTPAID", "IDEA POSTPAID", "MTNL POSTPAID", "RELIANCE GSM POSTPAID", "VODA FONE", "TATA DOCOMO POSTPAID", "TIKON", "RELIANCE", "BSNL" };

	static final public String PostPaid_OPT_CODE[] = new String[] { "91", "78", "76", "16", "77", "80", "88", "89", "18", "6" };

	static final public int PostPaid_OPT_IMG[] = new int[] { R.drawable.m_aircel, R.drawable.m_airtel, R.drawable.m_idea, R.drawable.m_mtnl, R.drawable.m_reliance, R.drawable.m_vodafone, R.drawable.m_docomo,
			R.drawable.m_tikona, R.drawable.m_reliance, R.drawable.m_bsnl };

   
    
}
