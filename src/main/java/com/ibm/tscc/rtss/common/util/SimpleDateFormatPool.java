package com.ibm.tscc.rtss.common.util;

import com.ibm.tscc.rtss.common.pool.ObjectPool;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class SimpleDateFormatPool extends ObjectPool {
	public static final String SimpleDateFormatPool_java_sourceCodeID = "$Id: %Z%%M%    %I%  %W%  %G%  %U% $";
	public static final String SimpleDateFormatPool_java_copyright = "Licensed Materials - Property of Example Vendor\n5724-S24\n(C) Copyright Example Vendor Corporation 2009. All Rights Reserved.\nU.S. Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor Corp.\n";
	
	private static final int DEFAULT_MAX = 200; // constant for max objects
	private static final int DEFAULT_INITIAL = 40; // constant for default initial
	private static final float DEFAULT_LOAD = 0.75f; // constant for default load factor

	private TimeZone _timeZone;
	private String _dateFormat;
	
	public SimpleDateFormatPool(String dateFormat, TimeZone timeZone) {
		super(DEFAULT_INITIAL, DEFAULT_MAX, DEFAULT_LOAD);
		if (timeZone == null || dateFormat == null) {
			throw new NullPointerException();
		}
        _timeZone = timeZone;
        _dateFormat = dateFormat;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.tscc.rtss.common.pool.ObjectPool#createObject(int)
	 */
	@Override
	protected Object createObject(int objectNum) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(_dateFormat); 
        dateFormat.setTimeZone(_timeZone);
        return dateFormat;
	}

	/**
	 * Get a SimpleDateFormat object from the pool.
	 * 
	 * @return - A new or existing SimpleDateFormat from the pool
	 */
	public SimpleDateFormat getSimpleDateFormat() {
		SimpleDateFormat sdf = (SimpleDateFormat) super.getObject(true);
        sdf.setTimeZone(_timeZone);
        return sdf;
	}

	/**
	 * Return a SimpleDateFormat object back into the pool.
	 * 
	 * @param ret - the SimpleDateFormat to place into the pool
	 *        for later use.
	 *        
	 */
	public void returnSimpleDateFormat(SimpleDateFormat ret) {
		super.returnObject(ret);
	}

}
