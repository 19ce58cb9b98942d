package com.ibm.tscc.rtss.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateUtil {

  public static final String DateUtil_java_sourceCodeID
      = "$Id: %Z%%M%    %I%  %W%  %G%  %U% $";
  public static final String DateUtil_java_copyright = "Licensed Materials - Property of IBM\n"
      + "5724-S24\n"
      + "(C) Copyright IBM Corporation 2009. All Rights Reserved.\n"
      + "U.S. Government Users Restricted Rights - Use, duplication or disclosure\n"
      + "restricted by GSA ADP Schedule Contract with IBM Corp.\n";

  /**
   * The year is required. Each later part is optional only together with everything after it. A
   * time part must end in Z or an offset, e.g. "2009-05-14T10:30Z" or
   * "2009-05-14T10:30:15.250+02:00". A date alone, such as "2009-05", also matches.
   */
  public static final String DATE_REGEX = "(\\d{4})(-(\\d{2})(-(\\d{2})(T(\\d{2}):(\\d{2})(:(\\d{2})(\\.(\\d+))?)?(Z|((\\+|-)(\\d{2}):(\\d{2}))))?)?)?";
  
  public static final class DateParseException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public static final String DateParseException_java_sourceCodeID = "$Id: %Z%%M%    %I%  %W%  %G%  %U% $";
    public static final String DateParseException_java_copyright = "Licensed Materials - Property of IBM\n" +
                "5724-S24\n" +
                "(C) Copyright IBM Corporation 2009. All Rights Reserved.\n" +
                "U.S. Government Users Restricted Rights - Use, duplication or disclosure\n" +
                "restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    
    public DateParseException(String message) {
      super(message);
    }

    public DateParseException(ParseException e) {
      super(e);
    }    

    public DateParseException(RuntimeException e) {
      super(e);
    }    
  }
  
  public static final Pattern ISO8601_PATTERN = Pattern.compile(DATE_REGEX);

  /**
   * Group numbers follow the order of opening parentheses in DATE_REGEX, 17 in all. Any change to
   * the regex shifts the constants below.
   */
  public static final int GROUP_COUNT = 17;
  public static final int GROUP_WHOLE_DATE = 0;
  public static final int GROUP_YEAR = 1;
  public static final int GROUP_MONTH_PLUS = 2;
  public static final int GROUP_MONTH = 3;
  public static final int GROUP_DAY_PLUS = 4;
  public static final int GROUP_DAY = 5;
  public static final int GROUP_TIME_PLUS = 6;
  public static final int GROUP_HOUR = 7;
  public static final int GROUP_MINUTE = 8;
  public static final int GROUP_SECOND_PLUS = 9;
  public static final int GROUP_SECOND = 10;
  public static final int GROUP_MILLISECOND_PLUS = 11;
  public static final int GROUP_MILLISECOND = 12;
  public static final int GROUP_TZD = 13;
  public static final int GROUP_TZD_EXTRA = 14;
  public static final int GROUP_TZD_SIGN = 15;
  public static final int GROUP_TZD_HOUR = 16;
  public static final int GROUP_TZD_MINUTE = 17;

  /**
   * This format is the DateTime normally used in XSD:
   * 
   * YYYY-MM-DDThh:mm:ssZ..
   * 
   * WARNING: Only has a precision of seconds. It does NOT include milliseconds.
   */
  public static final String COMPLETE_DATE_HOURS_MINUTES_SECS_Z       =  "yyyy-MM-dd'T'HH':'mm':'ss'Z'";
  public static final String COMPLETE_DATE_HOURS_MINUTES_SECS_MSECS_Z = "yyyy-MM-dd'T'HH':'mm':'ss'.'SSS'Z'";
  public static final String COMPLETE_DATE_HOURS_MINUTES_SECS_WITH_TIMEZONE       =  "yyyy-MM-dd'T'HH':'mm':'ssZ";
  public static final String COMPLETE_DATE_HOURS_MINUTES_SECS_MSECS_WITN_TIMEZONE =  "yyyy-MM-dd'T'HH':'mm':'ss'.'SSSZ";
  private static Map<String,Boolean> _timeZoneIdsMap = null;

  /**
   * Every format borrowed from this pool is handed back in a finally block. Methods that borrow
   * one must do the same.
   */
  private static final SimpleDateFormatPool _dateFormatPool 
    = new SimpleDateFormatPool(COMPLETE_DATE_HOURS_MINUTES_SECS_Z,TimeZone.getTimeZone("UTC"));

  private DateUtil() {
  }

  /**
   * Construct a Date from date time params and timezone id.
   * 
   * @param year  full year, e.g 2009.
   * @param month 0 based, as in Calendar: 0 is january, 11 is december.
   * @param day   day of month, 1 is 1st day of month
   * @param hour  hour of day
   * @param minute  minute
   * @param sec seconds
   * @param msec milliseconds
   * @param timeZone time zone id, or null for the default time zone
   * @return the constructed date
   */
  static public Date makeDate(final int year, final int month, final int day,
      final int hour, final int minute, final int sec, final int msec,
      final String timeZone) {
    Calendar cal;
    if (timeZone != null) {
      TimeZone tzone=  TimeZone.getTimeZone(timeZone);
      cal = Calendar.getInstance(tzone);
    } else {
      cal = Calendar.getInstance();
    }
    // This overload of Calendar.set leaves milliseconds untouched. The next line is needed, or the
    // current time's milliseconds would remain.
    cal.set(year, month, day, hour, minute, sec);
    cal.set(Calendar.MILLISECOND, msec);
    return cal.getTime();
  }

  /**
   * same as above, but takes a int in tz offset from gmt in hours;
   * -7777 means the default time zone
   */
  static public Date makeDate(final int year, final int month, final int day,
      final int hour, final int minute, final int sec, final int msec,
      final int timezoneoffset) {
    String tzone = null;
    if (timezoneoffset != -7777) {
      StringBuffer customTzBuff = new StringBuffer("GMT");
      if (timezoneoffset >= 0) {
        customTzBuff.append("+");
      }
      customTzBuff.append(timezoneoffset);
      tzone = customTzBuff.toString();
    }
    return makeDate(year, month, day, hour, minute, sec, msec, tzone);
  }

  /**
   * Returns the specified int field or defaultOnNull if null
   * 
   * @param field
   * @param defaultOnNull
   * @return the parsed field
   */
  private static int parseDateField(final String field, final int defaultOnNull) {
    // Optional regex groups are null when their part is absent. Such a part gets the default
    // instead of failing parseInt.
    if (field == null) {
      return defaultOnNull;
    }
    return Integer.parseInt(field, 10);
  }

  /**
   * Factory from string to date time.
   * 
   * @param asString  ISO8601 String
   * @return null if no match
   */
  static public Date getDate(final String asString) throws DateParseException {
    Matcher matcher = ISO8601_PATTERN.matcher(asString);
    if (!matcher.matches()) {
      return null;
    }
    try {
      int year = parseDateField(matcher.group(GROUP_YEAR),0);
      int month = parseDateField(matcher.group(GROUP_MONTH),0);
      // "05" becomes 4. An absent month parses as 0 and is clamped to 0 rather than -1.
      month = Math.max(0, month -1); // ISO 8601 is 1 based, Java Date is 0 based.
      int day = parseDateField(matcher.group(GROUP_DAY), 1);
      int hour = parseDateField(matcher.group(GROUP_HOUR), 0);
      int minute = parseDateField(matcher.group(GROUP_MINUTE), 0);
      int second = parseDateField(matcher.group(GROUP_SECOND), 0);
      // The fraction is read to three digits, so ".250" and ".25" give 250 ms and ".5" gives 500 ms.
      String fraction = matcher.group(GROUP_MILLISECOND);
      int millis = parseDateField(fraction == null ? null : (fraction + "00").substring(0, 3), 0);
      
      // Z becomes "GMT+00:00" and "+02:00" becomes "GMT+02:00". No designator, possible only
      // without a time part, means the default zone.
      String tzd = matcher.group(GROUP_TZD);
      if (tzd == null) {
        tzd = TimeZone.getDefault().getID();
      } else if (tzd.equals("Z")) {
        tzd = "GMT+00:00";
      } else {
        tzd = "GMT" + tzd;
      }
      return makeDate(year, month, day, hour, minute, second, millis, tzd);
      
    } catch (RuntimeException e) {
      throw new DateParseException(e);
    }
  }

  public static synchronized boolean isValidTimeZoneId(String timeZoneId){
    if(timeZoneId == null) return false;
    // Filled once from TimeZone.getAvailableIDs on first use.
    if( _timeZoneIdsMap == null){
      _timeZoneIdsMap = new HashMap<String,Boolean>();
      String[] supportedIds = TimeZone.getAvailableIDs();
      for(int i=0;i<supportedIds.length;i++){
        _timeZoneIdsMap.put(supportedIds[i],Boolean.TRUE);
      }
    }
    // Any id starting with "GMT" is accepted without further checks, e.g. "GMT+5".
    if( timeZoneId.startsWith("GMT") || (_timeZoneIdsMap.get(timeZoneId) == Boolean.TRUE)){
      return true;
    }
    return false;
  }
  
  /**
   * @param pattern date pattern, could be simple date or date-time
   * @return true if it was valid
   * @throws IllegalArgumentException if the pattern is invalid
   */
  public static boolean isDatePatternValid(String pattern) throws IllegalArgumentException{
    // Invalid patterns are reported only by applyPattern throwing IllegalArgumentException, so
    // this never returns false.
    SimpleDateFormat sdf = _dateFormatPool.getSimpleDateFormat();
    try{
		sdf.applyPattern(pattern);
    }finally{
      if(sdf != null) _dateFormatPool.returnSimpleDateFormat(sdf);
    }
    return true;
  }
  
  /**
   * @param date
   * @param timeZone
   * @param format
   * @param includeMillis
   * @return a date string formatted with timezone, date format, and with/without milliseconds
   */
  public static String getDate(Date date, TimeZone timeZone, String format, boolean includeMillis) {
    // With no format given, a time zone selects a numeric offset such as +0200, while without one
    // a literal Z is written. A given format is used as is, and includeMillis is then ignored.
    SimpleDateFormat toUse = _dateFormatPool.getSimpleDateFormat();
    String pattern = COMPLETE_DATE_HOURS_MINUTES_SECS_Z;
    if(format == null){
      if (includeMillis && timeZone != null) {
        pattern = DateUtil.COMPLETE_DATE_HOURS_MINUTES_SECS_MSECS_WITN_TIMEZONE;
      } else if(!includeMillis && timeZone != null){
    	pattern = DateUtil.COMPLETE_DATE_HOURS_MINUTES_SECS_WITH_TIMEZONE;
      }else if(includeMillis && timeZone == null){
        pattern = COMPLETE_DATE_HOURS_MINUTES_SECS_MSECS_Z;
      }
      // all that's left is !millis && timezone==null, which is handled by the initialization value of pattern
    }else{
    	pattern = format;
    }
    if(timeZone != null){
      toUse.setTimeZone(timeZone);
    }
    try{
      toUse.applyPattern(pattern);
      return toUse.format(date);
    }finally{
      if(toUse != null) _dateFormatPool.returnSimpleDateFormat(toUse);
    }
  }

  static public String getDate(Date date) {
    return getDate(date, null, null, false);
  }

  /**
   * Get current date and time in the given time zone and format.
   * 
   * @param timeZoneId @see TimeZone.getAvailableIDs(), UTC if null
   * @param format any valid SimpleDateFormat String
   * @return the formatted time stamp
   */
  static public String timeStamp(String timeZoneId, String format) {
    // Both null falls back to the default UTC stamp with a literal Z.
    if(timeZoneId == null && format == null){
      return timeStamp();
    }
    if(timeZoneId == null){
      timeZoneId = "UTC";
    }
    TimeZone tz = TimeZone.getTimeZone(timeZoneId);
    if(tz == null){
      return timeStamp();
    }
    return getDate(new Date(),tz,format,false);
  }

  /**
   * Get Date and time in UTC in ISO 8601 format. The timezone is Z
   * 
   * @return the formatted time stamp
   */
  static public String timeStamp() {
    return getDate(new Date());
  }

  /**
   * @param older
   * @param younger
   * @return delta in milliseconds between two ISO8601 dates.
   */
  public static long getElapsedTimeMillis(final String older, final String younger) {
    // A string that does not match yields null from getDate, and the subtraction then throws
    // NullPointerException.
    return getElapsedTimeMillis(getDate(older),getDate(younger));
  }
  
  /**
   * @param older
   * @param younger
   * @return delta in milliseconds between two dates.
   */
  public static long getElapsedTimeMillis(final Date older, final Date younger) {
    // Positive when younger is later than older.
    return younger.getTime() - older.getTime();
  }

  /**
   * Milliseconds from the given date to now. This is negative for future dates.
   */
  public static long getAge(final String date) {
    return getElapsedTimeMillis(getDate(date), new Date());
  }

  public static long getAge(final Date date) {
    return getElapsedTimeMillis(date, new Date());
  }
}
