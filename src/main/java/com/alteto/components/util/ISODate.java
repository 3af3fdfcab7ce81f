package com.alteto.components.util;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * This class represents a point in time as an ISO date:  &nbsp; YYYY-MM-DD.
 *
 */
public class ISODate implements Serializable, Comparable {

    /**
     * This is the ISO date pattern that is used with the SimpleDateFormat
     * class.
     *
     */
    public static final String ISO_DATE_PATTERN = "yyyy-MM-dd";

    /**
     * This is the ISO date time pattern that is used with the SimpleDateFormat
     * class.
     *
     */
    public static final String ISO_DATE_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    /**
     * This is the Java date time pattern that is used with the
     * SimpleDateFormat class.
     *
     */
    public static final String JAVA_DATE_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.S z";

    /**
     * This is the GMT time zone object and it is used to set the time zone on
     * the date formatters.
     *
     */
    public static final TimeZone GMT_TIME_ZONE = TimeZone.getTimeZone("GMT");

    /**
     * The number of milliseconds in a millisecond.
     *
     */
    public static final int UNIT_MILLISECOND = 1;

    /**
     * The number of milliseconds in a second.
     *
     */
    public static final int UNIT_SECOND = 1000;

    /**
     * The number of milliseconds in a minute.
     *
     */
    public static final int UNIT_MINUTE = UNIT_SECOND * 60;

    /**
     * The number of milliseconds in an hour.
     *
     */
    public static final int UNIT_HOUR = UNIT_MINUTE * 60;

    /**
     * The number of milliseconds in a day.
     *
     */
    public static final int UNIT_DAY = UNIT_HOUR * 24;

    /**
     * This is the date formatter that is used to convert an ISO date into a
     * string or vice versa.
     *
     */
    public static final SimpleDateFormat _theISODateFormatter =
            new SimpleDateFormat(ISO_DATE_PATTERN);

    /**
     * This is the date time formatter that is used to convert an ISO date into
     * a string or vice versa.
     *
     */
    public static final SimpleDateFormat _theISODateTimeFormatter =
            new SimpleDateFormat(ISO_DATE_TIME_PATTERN);

    /**
     * This is the date time formatter that is used to convert a Java format
     * date time string into a date.
     *
     */
    public static final SimpleDateFormat _theJavaDateTimeFormatter =
            new SimpleDateFormat(JAVA_DATE_TIME_PATTERN);

    /**
     * This is the static initializer and it will set the time zone of the
     * formatters to GMT.
     *
     */
    static {
        // Both patterns here have no zone or a literal 'Z', so the formatters must run in GMT. In
        // the local zone, toISODateTime would print local clock time followed by a 'Z' that claims
        // UTC, and toISODate could show the neighbouring day.
        _theISODateFormatter.setTimeZone(GMT_TIME_ZONE);
        _theISODateTimeFormatter.setTimeZone(GMT_TIME_ZONE);
        _theJavaDateTimeFormatter.setTimeZone(GMT_TIME_ZONE);
        // Only this formatter parses. Non-lenient parsing rejects out-of-range fields such as
        // month 13 or hour 25 instead of rolling them into the next year or day.
        _theJavaDateTimeFormatter.setLenient(false);
    }

    /**
     * This is the date that this class represents and it will be converted into
     * the ISO date.
     *
     */
    private Date _theDate;

    /**
     * This is the ISO date string that represents <code>_theDate</code> and it
     * is initialized when the first call to <code>toISODate</code> when it is
     * needed.
     *
     */
    private String _theISODateString;

    /**
     * This is the ISO date time string that represents <code>_theDate</code>
     * and it is initialized when the first call to
     * <code>toISODateTime</code> when it is needed.
     *
     */
    private String _theISODateTimeString;

    /**
     * This method will parse the ISO date string passed in and create an new
     * <code>ISODate</code> object from it.  The date value passed in must be in
     * the following ISO format:  &nbsp; yyyy-mm-dd.
     *
     * @param  dateValue        The ISO date string that represents the date.
     * @return                  The new <code>ISODate</code> object.
     * @exception DateParsingException
     *      if the date value passed in is not in the correct ISO format or
     *      could not be parsed.
     */
    public static ISODate parseISODate(String dateValue)
            throws DateParsingException {
        // A null value becomes the text "null" in the buffer, so it fails the layout check and is
        // reported as DateParsingException, not NullPointerException.
        try {
            /*
             * Parse the ISO date value as an ISO date time value at noon GMT.
             */
            StringBuffer b = new StringBuffer();
            b.append(dateValue);
            // Noon GMT keeps the calendar day unchanged when the instant is shown in any zone
            // within twelve hours of GMT. For example "yyyy-mm-dd" becomes
            // "yyyy-mm-ddT12:00:00.000Z", which takes the fraction-then-'Z' path of
            // parseISODateTime.
            b.append("T12:00:00.000Z");
            return parseISODateTime(b.toString());
        } catch (DateParsingException e) {
            // The inner message quotes the full date time text, while this one quotes only the
            // caller's date; the inner exception is kept as the cause.
            throw new DateParsingException(
                    "The date value [" +
                    dateValue +
                    "] is not in the ISO format \"ccyy-mm-dd\".", e);
        }
    }

    /**
     * This method will parse the ISO date time string passed in and create an
     * new <code>ISODate</code> object from it.  The date time value passed in
     * must be in the following ISO format:  &nbsp;
     * yyyy-mm-dd'T'hh:mm:ss[.sss]['Z' | [+|-]##:## ].
     *
     * @param  dateTimeValue    The ISO date time string that represents the
     *                          date and time.
     * @return                  The new <code>ISODate</code> object.
     * @exception DateParsingException
     *      if the date time value passed in is not in the correct ISO format
     *      or could not be parsed.
     */
    public static ISODate parseISODateTime(String dateTimeValue)
            throws DateParsingException {
        // A null value, or an index error while rewriting the text below, raises a
        // RuntimeException, which the first catch turns into DateParsingException.
        try {
            /*
             * Check to make sure that the date time value has the basic ISO
             * date time layout.
             */
            if ((dateTimeValue.indexOf("T") != 10) ||
                (dateTimeValue.indexOf(" ") != -1) ||
                (dateTimeValue.length() < 19)) {
                // Reached when the first 'T' is not at index 10 (right after yyyy-mm-dd), when the
                // text holds a space, or when it is shorter than yyyy-mm-ddThh:mm:ss (19
                // characters). A space is the separator the rewritten form puts before the zone.
                throw new DateParsingException(
                        "The date value [" +
                        dateTimeValue +
                        "] is not in the ISO format \"yyyy-mm-dd'T'hh:mm:ss[.sss]['Z' | [+|-]##:## ]\".");
            }

            /*
             * Convert the ISO date time string into a java format date time
             * string.  This will also add the GMT indicator to the time if the
             * ISO date time string does not have it.
             */
            String javaDateTimeValue = null;
            // Exactly 19 characters means no fraction and no zone, so the time is taken as GMT:
            // "...T08:30:00" becomes "...T08:30:00.000 GMT+00:00".
            if (dateTimeValue.length() == 19) {
                StringBuffer b = new StringBuffer();
                b.append(dateTimeValue);
                b.append(".000 GMT+00:00");
                javaDateTimeValue = b.toString();
            } else {
                // Index 19 is the first character after the seconds and selects the form: 'Z', a
                // signed offset, a fraction, or anything else, which is rejected.
                char indicator = dateTimeValue.charAt(19);
                if (indicator == 'Z') {
                    StringBuffer b = new StringBuffer();
                    b.append(dateTimeValue.substring(0, 19));
                    b.append(".000 GMT+00:00");
                    javaDateTimeValue = b.toString();
                } else if (indicator == '+') {
                    StringBuffer b = new StringBuffer();
                    b.append(dateTimeValue.substring(0, 19));
                    b.append(".000");
                    b.append(" GMT");
                    b.append(dateTimeValue.substring(19));
                    javaDateTimeValue = b.toString();
                } else if (indicator == '-') {
                    // Same as the '+' case; an offset such as "-08:00" becomes " GMT-08:00".
                    StringBuffer b = new StringBuffer();
                    b.append(dateTimeValue.substring(0, 19));
                    b.append(".000");
                    b.append(" GMT");
                    b.append(dateTimeValue.substring(19));
                    javaDateTimeValue = b.toString();
                } else if (indicator == '.') {
                    // the fraction of a second is read as three digits of milliseconds
                    int digits = 20;
                    while (digits < dateTimeValue.length() && Character.isDigit(dateTimeValue.charAt(digits))) digits++;
                    // The 'S' letter reads its digits as a count of milliseconds, so ".5" alone
                    // would mean 5 ms. Padding or cutting to exactly three digits fixes the scale:
                    // ".5" becomes ".500" and ".123456" becomes ".123" (extra digits are dropped,
                    // not rounded). A bare "." becomes ".000".
                    dateTimeValue = dateTimeValue.substring(0, 20) + (dateTimeValue.substring(20, digits) + "000").substring(0, 3) + dateTimeValue.substring(digits);
                    // Only a marker past index 19 counts as a zone; everything before it is the
                    // date and time.
                    int index = dateTimeValue.indexOf("Z");
                    if (index > 19) {
                        StringBuffer b = new StringBuffer();
                        b.append(dateTimeValue.substring(0, index));
                        b.append(" GMT+00:00");
                        javaDateTimeValue = b.toString();
                    } else {
                        index = dateTimeValue.indexOf("+");
                        if (index > 19) {
                            StringBuffer b = new StringBuffer();
                            b.append(dateTimeValue.substring(0, index));
                            b.append(" GMT");
                            b.append(dateTimeValue.substring(index));
                            javaDateTimeValue = b.toString();
                        } else {
                            // lastIndexOf passes over the hyphens at indices 4 and 7 of the date;
                            // only a hyphen past index 19 is an offset sign.
                            index = dateTimeValue.lastIndexOf("-");
                            if (index > 19) {
                                StringBuffer b = new StringBuffer();
                                b.append(dateTimeValue.substring(0, index));
                                b.append(" GMT");
                                b.append(dateTimeValue.substring(index));
                                javaDateTimeValue = b.toString();
                            } else {
                                // A fraction with no zone after it is taken as GMT.
                                StringBuffer b = new StringBuffer();
                                b.append(dateTimeValue);
                                b.append(" GMT+00:00");
                                javaDateTimeValue = b.toString();
                            }
                        }
                    }
                } else {
                    // Any other character right after the seconds is rejected, including a letter
                    // other than 'Z'.
                    throw new DateParsingException(
                            "The date value [" +
                            dateTimeValue +
                            "] is not in the ISO format \"yyyy-mm-dd'T'hh:mm:ss[.sss]['Z' | [+|-]##:## ]\".");
                }
            }

            /*
             * Create a date object from the Java date time string.
             */
            synchronized (_theJavaDateTimeFormatter) {
                // SimpleDateFormat keeps mutable parse state, so every use of a shared formatter
                // in this class locks on that formatter.
                Date date = _theJavaDateTimeFormatter.parse(javaDateTimeValue);
                return new ISODate(date);
            }
        } catch (java.lang.RuntimeException e){
            // Covers a null value and any index error raised while rewriting the text.
            throw new DateParsingException(
                "Unable to normalize the date time value.",e);
        } catch (java.text.ParseException e) {
            throw new DateParsingException(
                    "The date value [" +
                    dateTimeValue +
                    "] is not in the ISO format \"yyyy-mm-dd'T'hh:mm:ss[.sss]['Z' | [+|-]##:## ]\".", e);
        }
    }

    /**
     * This constructor will create a new <code>ISODate</code> object that
     * represents the current date and time.
     *
     */
    public ISODate() {
        _theDate = new Date();
        return;
    }

    /**
     * This constructor will create a new <code>ISODate</code> object from the
     * <code>Date</code> object passed in.
     *
     * @param  date             The date object used to create this object.
     */
    public ISODate(Date date) {
        // A null Date is refused here, so the other methods can dereference _theDate without
        // checks.
        if (date == null) {
            throw new IllegalArgumentException("The Date object is null.");
        }
        // The Date is held by reference, not copied. Changing it later changes this object's value
        // and hash code, while the cached ISO strings keep their first values.
        _theDate = date;
        return;
    }

    /**
     * This constructor will create a new <code>ISODate</code> object that
     * represents the time value passed in.
     *
     * @param  time             The time in milliseconds that this object will
     *                          represent.
     */
    public ISODate(long time) {
        _theDate = new Date();
        _theDate.setTime(time);
        return;
    }

    /**
     * This method will return the date that this object represents.
     *
     * @return                  The date that this object represents.
     */
    public Date toDate() {
        // This returns the held Date itself, so callers must not change it. A change would alter
        // equals, hashCode and compareTo but not the cached ISO strings.
        return _theDate;
    }

    /**
     * This method will return this date as an ISO date time string.  This
     * string will always be in GMT time.
     *
     * @return                  This object as an ISO date time string.
     */
    public String toISODateTime() {
        // The null check runs outside the lock, so two threads may both format; each stores the
        // same text for the same instant. The lock only guards the shared formatter.
        if (_theISODateTimeString == null) {
            synchronized (_theISODateTimeFormatter) {
                _theISODateTimeString = _theISODateTimeFormatter.format(_theDate);
            }
        }
        return _theISODateTimeString;
    }

    /**
     * This method will return this date as an ISO date string.  This string
     * will always be in GMT time.
     *
     * @return                  This object as an ISO date string.
     */
    public String toISODate() {
        if (_theISODateString == null) {
            synchronized (_theISODateFormatter) {
                _theISODateString = _theISODateFormatter.format(_theDate);
            }
        }
        return _theISODateString;
    }

    /**
     * This method will return the string representation of this object.
     *
     * @return                  The string representation of this object.
     */
    public String toString() {
        StringBuffer b = new StringBuffer();
        b.append(super.toString());
        b.append("[");
        b.append("time=");
        b.append(_theDate.getTime());
        b.append(" ");
        b.append("date=");
        b.append(_theDate);
        b.append(" ");
        b.append("isoDate=");
        b.append(toISODate());
        b.append(" ");
        b.append("isoDateTime=");
        b.append(toISODateTime());
        b.append("]");
        return b.toString();
    }

    /**
     * This method will return true if this object is after the date passed in
     * in time and it will return false if it is not.
     *
     * @param  date             The date to compare to.
     * @return                  True if this object is after the date passed in
     *                          and false if it is not.
     */
    public boolean isAfter(ISODate date) {
        // Strict comparison on milliseconds, so equal instants give false here and in isBefore. A
        // null argument throws NullPointerException.
        return _theDate.after(date._theDate);
    }

    /**
     * This method will return true if this object is before the date passed in
     * in time and it will return false if it is not.
     *
     * @param  date             The date to compare to.
     * @return                  True if this object is before the date passed in
     *                          and false if it is not.
     */
    public boolean isBefore(ISODate date) {
        return _theDate.before(date._theDate);
    }

    /**
     * This method will return the full value of the number of time units that
     * have past between this date and the date passed in.  The value is always
     * positive, whichever of the two dates comes first.
     *
     * @param  date             The date to compare to.
     * @param  unit             The type of unit that is to be returned.
     * @return                  The full number of units that have past between
     *                          the two dates.
     */
    public long getFullValueBetween(ISODate date, int unit) {
        /*
         * Check to make sure that the unit type passed in is valid.
         */
        if ((unit != UNIT_MILLISECOND) &&
            (unit != UNIT_SECOND) &&
            (unit != UNIT_MINUTE) &&
            (unit != UNIT_HOUR) &&
            (unit != UNIT_DAY)) {
            // Only the five UNIT_ constants are accepted; any other divisor, such as a week, is
            // refused.
            throw new IllegalArgumentException(
                    "The unit value passed in is not valid.");
        }

        /*
         * Get the absolute value (always positive) between the two dates.
         */
        long milliseconds = 0;
        // Subtracting the earlier time from the later one keeps the difference non-negative in
        // either call order.
        if (isAfter(date)) {
            milliseconds = _theDate.getTime() - date._theDate.getTime();
        } else {
            milliseconds = date._theDate.getTime() - _theDate.getTime();
        }
        // Integer division keeps whole units only: 90 minutes apart (5,400,000 ms) with UNIT_HOUR
        // gives 1.
        return milliseconds / unit;
    }

    /**
     * This method will return the number of time units that have past between
     * this date and the date passed in, modulo the next larger unit.  The value
     * is always positive, whichever of the two dates comes first.
     *
     * @param  date             The date to compare to.
     * @param  unit             The type of unit that is to be returned.
     * @return                  The reminding number of units that have past
     *                          between the two dates.
     */
    public long getModuloValueBetween(ISODate date, int unit) {
        /*
         * Check to make sure that the unit type passed in is valid.
         */
        if ((unit != UNIT_MILLISECOND) &&
            (unit != UNIT_SECOND) &&
            (unit != UNIT_MINUTE) &&
            (unit != UNIT_HOUR)) {
            // UNIT_DAY is refused because it has no larger unit to take the remainder from.
            throw new IllegalArgumentException(
                    "The unit value passed in is not valid.");
        }

        /*
         * Get the absolute value (always positive) between the two dates.
         */
        long milliseconds = 0;
        if (isAfter(date)) {
            milliseconds = _theDate.getTime() - date._theDate.getTime();
        } else {
            milliseconds = date._theDate.getTime() - _theDate.getTime();
        }

        /*
         * Get the modulo remainder of the date value.
         */
        long remainder = 0;
        // The remainder within the next larger unit is cut to whole units. For 26 h 30 min apart
        // (95,400,000 ms), UNIT_HOUR gives 95,400,000 % 86,400,000 = 9,000,000, so 2. UNIT_MINUTE
        // gives 1,800,000 / 60,000 = 30.
        if (unit == UNIT_HOUR) {
            remainder = milliseconds % UNIT_DAY;
        } else if (unit == UNIT_MINUTE) {
            remainder = milliseconds % UNIT_HOUR;
        } else if (unit == UNIT_SECOND) {
            remainder = milliseconds % UNIT_MINUTE;
        } else if (unit == UNIT_MILLISECOND) {
            remainder = milliseconds % UNIT_SECOND;
        }
        return remainder / unit;
    }

    /**
     * This method will return true if the object passed in is equal to this
     * object and it will return false if it is not.
     *
     * @param  object           The object to be compared to.
     * @return                  True if the objects are equal and false if they
     *                          are not.
     */
    public boolean equals(Object object) {
        if (object instanceof ISODate) {
            // Equality depends on the instant alone. The cached strings derive from it, so the
            // Date's hashCode stays consistent with this.
            return _theDate.equals(((ISODate)object)._theDate);
        } else {
            return false;
        }
    }

    /**
     * This method will return the hash code of the date this object represents.
     *
     * @return                  The hash code of this object.
     */
    public int hashCode() {
        return _theDate.hashCode();
    }

    /**
     * This method will compare the object passed in to this object and return
     * an integer that indicates their relative value:  &nbsp; a negative
     * integer, zero, or a positive integer as this object is less than,
     * equal to, or greater than the specified object.
     *
     * @param  object            The object to compare to.
     * @return                   A negative integer, zero, or a positive integer
     *                           as this object is less than, equal to, or
     *                           greater than the specified object.
     */
    public int compareTo(Object object) {
        if (object instanceof ISODate) {
            return _theDate.compareTo(((ISODate)object)._theDate);
        } else {
            // A Date argument compares by time; Date.compareTo throws ClassCastException for any
            // other type.
            return ((Comparable)_theDate).compareTo(object);
        }
    }
}
