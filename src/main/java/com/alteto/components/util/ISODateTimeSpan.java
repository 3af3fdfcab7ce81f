package com.alteto.components.util;

import java.io.Serializable;

/**
 * This is the ISODateTimeSpan class that will determin if a given time is within
 * another given time span.
 *
 */
public class ISODateTimeSpan implements Serializable {

    /**
     * This is the start instant of this time span.
     *
     */
    private ISODate _theStartInstant;

    /**
     * This is the overall time span duration in milliseconds.
     *
     */
    private long _theDuration;

    /**
     * This is the end instant of this time span.
     *
     */
    private ISODate _theEndInstant;

    /**
     * This constructor will create an empty time span.
     *
     */
    public ISODateTimeSpan() {
        // An empty span has null instants. Every relation method below throws
        // IllegalStateException until one of the setters has been called.
        _theDuration = 0;
        return;
    }

    /**
     * This constructor will create a new time span that starts at the given
     * start instant and ends at the given end instant.
     *
     * @param  startInstant     The start instant of this time span.
     * @param  endInstant       The end instant of this time span.
     */
    public ISODateTimeSpan(ISODate startInstant, ISODate endInstant) {
        _theStartInstant = startInstant;
        _theEndInstant = endInstant;
        // No null or order checks here. A null argument fails with NullPointerException, and a
        // start after the end gives a negative duration, which none of the setters can produce.
        _theDuration = endInstant.toDate().getTime() -
                       startInstant.toDate().getTime();
        return;
    }

    /**
     * This method will return the start instant for this time span.
     *
     * @return                  The start instant for this time span.
     */
    public ISODate getStartInstant() {
        return _theStartInstant;
    }

    /**
     * This method will return the duration of this time span in milliseconds.
     *
     * @return                  The duration of this time span in milliseconds.
     */
    public long getDuration() {
        return _theDuration;
    }

    /**
     * This method will return the end instant for this time span.
     *
     * @return                  The end instant for this time span.
     */
    public ISODate getEndInstant() {
        return _theEndInstant;
    }

    /**
     * This method will return true if the date passed in is before the start
     * instant of this time span.
     *
     * @param  date             The date time to get the relationship to.
     * @return                  True if the date passed in is before this time
     *                          spane and false if it is not.
     */
    public boolean isDateBefore(ISODate date) {
        /*
         * Make sure that the date time span has been initialized.
         */
        if ((_theStartInstant == null) || (_theEndInstant == null)) {
            throw new IllegalStateException("No date time span has been set.");
        }

        /*
         * Check to make sure that the date passed in is not null.
         */
        if (date == null) {
            throw new IllegalArgumentException("The ISO date passed in is null.");
        }

        // Strict: a date equal to the start instant is within the span, not before it.
        return _theStartInstant.isAfter(date);
    }

    /**
     * This method will return true if the date passed in occurred during this
     * time span.
     *
     * @param  date             The date time to get the relationship to.
     * @return                  True if the date passed in occurred during this
     *                          time span and false if it did not.
     */
    public boolean isDateWithinTimeSpan(ISODate date) {
        /*
         * Make sure that the date time span has been initialized.
         */
        if ((_theStartInstant == null) || (_theEndInstant == null)) {
            throw new IllegalStateException("No date time span has been set.");
        }

        /*
         * Check to make sure that the date passed in is not null.
         */
        if (date == null) {
            throw new IllegalArgumentException("The ISO date passed in is null.");
        }

        // Both ends are inclusive. For a span whose start is not after its end, exactly one of
        // isDateBefore, isDateWithinTimeSpan and isDateAfter is true for any date.
        return ((_theStartInstant.isBefore(date) ||
                 _theStartInstant.equals(date)) &&
                (_theEndInstant.equals(date) ||
                 _theEndInstant.isAfter(date)));
    }

    /**
     * This method will return true if the date passed in is after the end
     * instant of this time span.
     *
     * @param  date             The date time to get the relationship to.
     * @return                  True if the date passed in is after this time
     *                          spane and false if it is not.
     */
    public boolean isDateAfter(ISODate date) {
        /*
         * Make sure that the date time span has been initialized.
         */
        if ((_theStartInstant == null) || (_theEndInstant == null)) {
            throw new IllegalStateException("No date time span has been set.");
        }

        /*
         * Check to make sure that the date passed in is not null.
         */
        if (date == null) {
            throw new IllegalArgumentException("The ISO date passed in is null.");
        }

        // Strict: a date equal to the end instant counts as within.
        return (_theEndInstant.isBefore(date));
    }

    /**
     * This method will return true if this date time span does not overlap the
     * start of the date time span passed in and if the end of this date time
     * span is before the start of the date time span passed in.
     *
     * @param  span             The date time span to get the relationship to.
     * @return                  True if this date time span does not overlap the
     *                          start of the date time span passed in and if
     *                          the end of this date time span is before the
     *                          start of the date time span passed in and false
     *                          if it does.
     */
    public boolean isBefore(ISODateTimeSpan span) {
        /*
         * Make sure that the date time spans have been initialized.
         */
        if ((_theStartInstant == null) || (_theEndInstant == null)) {
            throw new IllegalStateException("No date time span has been set.");
        } else if (span == null) {
            throw new IllegalArgumentException("The date time span passed in " +
                                               "is null.");
        } else if ((span._theStartInstant == null) || (span._theEndInstant == null)) {
            throw new IllegalStateException("The date time span passed in " +
                                            "has not been initialized.");
        }

        // Strict: when this end equals the other start, this span is not before it; that case
        // falls to isOverlapingStartInstant or isWithin.
        return _theEndInstant.isBefore(span._theStartInstant);
    }

    /**
     * This method will return true if the start instant of this date time span
     * occurs before the start instant of the date time span passed in and if
     * the end instant of this date time span occurs at or after the start
     * instant and at or before the end instant of the date time span passed
     * in.
     *
     * @param  span             The date time span to get the relationship to.
     * @return                  True if this date time span overlaps the start
     *                          instant of the date time span passed in and
     *                          false if it does not.
     */
    public boolean isOverlapingStartInstant(ISODateTimeSpan span) {
        /*
         * Make sure that the date time spans have been initialized.
         */
        if ((_theStartInstant == null) || (_theEndInstant == null)) {
            throw new IllegalStateException("No date time span has been set.");
        } else if (span == null) {
            throw new IllegalArgumentException("The date time span passed in " +
                                               "is null.");
        } else if ((span._theStartInstant == null) || (span._theEndInstant == null)) {
            throw new IllegalStateException("The date time span passed in " +
                                            "has not been initialized.");
        }

        // This start must be strictly before the other start, and this end anywhere in the other
        // span, ends included. A span that starts before and ends after the other satisfies none
        // of isBefore, isOverlapingStartInstant, isWithin, isOverlapingEndInstant or isAfter.
        return (_theStartInstant.isBefore(span._theStartInstant) &&
                (_theEndInstant.equals(span._theStartInstant) ||
                 _theEndInstant.isAfter(span._theStartInstant)) &&
                (_theEndInstant.equals(span._theEndInstant) ||
                 _theEndInstant.isBefore(span._theEndInstant)));
    }

    /**
     * This method will return true if this date time span occurs within the
     * date time span passed in.
     *
     * @param  span             The date time span to get the relationship to.
     * @return                  True if this date time span occurs within the
     *                          date time span passed in and false if it
     *                          does not.
     */
    public boolean isWithin(ISODateTimeSpan span) {
        /*
         * Make sure that the date time spans have been initialized.
         */
        if ((_theStartInstant == null) || (_theEndInstant == null)) {
            throw new IllegalStateException("No date time span has been set.");
        } else if (span == null) {
            throw new IllegalArgumentException("The date time span passed in " +
                                               "is null.");
        } else if ((span._theStartInstant == null) || (span._theEndInstant == null)) {
            throw new IllegalStateException("The date time span passed in " +
                                            "has not been initialized.");
        }

        // Inclusive at both ends, so identical spans are within each other.
        return ((_theStartInstant.equals(span._theStartInstant) ||
                 _theStartInstant.isAfter(span._theStartInstant)) &&
                (_theEndInstant.isBefore(span._theEndInstant) ||
                 _theEndInstant.equals(span._theEndInstant)));
    }

    /**
     * This method will return true if the end instant of this date time span
     * occurs after the end instant of the date time span passed in and if
     * the start instant of this date time span occurs at or after the start
     * instant and at or before the end instant of the date time span passed
     * in.
     *
     * @param  span             The date time span to get the relationship to.
     * @return                  True if this date time span overlaps the end
     *                          instant of the date time span passed in and
     *                          false if it does not.
     */
    public boolean isOverlapingEndInstant(ISODateTimeSpan span) {
        /*
         * Make sure that the date time spans have been initialized.
         */
        if ((_theStartInstant == null) || (_theEndInstant == null)) {
            throw new IllegalStateException("No date time span has been set.");
        } else if (span == null) {
            throw new IllegalArgumentException("The date time span passed in " +
                                               "is null.");
        } else if ((span._theStartInstant == null) || (span._theEndInstant == null)) {
            throw new IllegalStateException("The date time span passed in " +
                                            "has not been initialized.");
        }

        // Mirror of isOverlapingStartInstant: this start lies anywhere in the other span, ends
        // included, and this end is strictly after the other end.
        return ((_theStartInstant.equals(span._theStartInstant) ||
                 _theStartInstant.isAfter(span._theStartInstant)) &&
                (_theStartInstant.isBefore(span._theEndInstant) ||
                 _theStartInstant.equals(span._theEndInstant)) &&
                _theEndInstant.isAfter(span._theEndInstant));
    }

    /**
     * This method will return true if the start of this date time span is
     * after the end of the date time span passed in.
     *
     * @param  span             The date time span to get the relationship to.
     * @return                  True if the start of this date time span is
     *                          after the end of the date time span passed in
     *                          and false if it is not.
     */
    public boolean isAfter(ISODateTimeSpan span) {
        /*
         * Make sure that the date time spans have been initialized.
         */
        if ((_theStartInstant == null) || (_theEndInstant == null)) {
            throw new IllegalStateException("No date time span has been set.");
        } else if (span == null) {
            throw new IllegalArgumentException("The date time span passed in " +
                                               "is null.");
        } else if ((span._theStartInstant == null) || (span._theEndInstant == null)) {
            throw new IllegalStateException("The date time span passed in " +
                                            "has not been initialized.");
        }

        // Strict, like isBefore: a start equal to the other end is not after.
        return (_theStartInstant.isAfter(span._theEndInstant));
    }

    /**
     * This method will set the date time span for this object using the
     * start date time and the duration passed in.
     *
     * @param  startInstant      This is the start date time for this object.
     * @param  duration          This is the duration for the end instant and
     *                           it is in milliseconds.
     * @exception IllegalArgumentException
     *      if the start instant is null.
     * @exception IllegalArgumentException
     *      if the duration is negative.
     */
    public void setDateTimeSpanFromStart(ISODate startInstant, long duration) {
        /*
         * Check to make sure that the start instant is not null.
         */
        if (startInstant == null) {
            throw new IllegalArgumentException("The start instant is null.");
        }

        /*
         * Check to make sure that the duration is not negative.
         */
        if (duration < 0) {
            throw new IllegalArgumentException("The duration is negative.");
        }

        _theStartInstant = startInstant;
        _theDuration = duration;
        // The end is derived, so end minus start always equals the stored duration. A zero
        // duration gives a one-instant span that is still within itself. The start is kept by
        // reference.
        _theEndInstant = new ISODate(startInstant.toDate().getTime() + duration);
        return;
    }

    /**
     * This method will set the date time span for this object using the
     * end date time and the duration passed in.
     *
     * @param  endInstant        This is the end date time for this object.
     * @param  duration          This is the duration for the start instant and
     *                           it is in milliseconds.
     * @exception IllegalArgumentException
     *      if the end instant is null.
     * @exception IllegalArgumentException
     *      if the duration is negative.
     */
    public void setDateTimeSpanFromEnd(ISODate endInstant, long duration) {
        /*
         * Check to make sure that the end instant is not null.
         */
        if (endInstant == null) {
            throw new IllegalArgumentException("The end instant is null.");
        }

        /*
         * Check to make sure that the duration is not negative.
         */
        if (duration < 0) {
            throw new IllegalArgumentException("The duration is negative.");
        }

        _theEndInstant = endInstant;
        _theDuration = duration;
        // Mirror of setDateTimeSpanFromStart: an end at 10,000 ms with duration 4,000 gives a
        // start at 6,000 ms.
        _theStartInstant = new ISODate(endInstant.toDate().getTime() - duration);
        return;
    }

    /**
     * This method will set the date time span for this object using the
     * start date time and end date time passed in.
     *
     * @param  startInstant      This is the start date time for this object.
     * @param  endInstant        This is the end date time for this object.
     */
    public void setDateTimeSpan(ISODate startInstant, ISODate endInstant) {
        /*
         * Check to make sure that the start instant is not null.
         */
        if (startInstant == null) {
            throw new IllegalArgumentException("The start instant is null.");
        }

        /*
         * Check to make sure that the end instant is not null.
         */
        if (endInstant == null) {
            throw new IllegalArgumentException("The end instant is null.");
        }

        /*
         * Check to make sure that the start instant comes before the end
         * instant.
         */
        if (startInstant.isAfter(endInstant)) {
            // Equal instants pass this check and give a zero duration.
            throw new IllegalArgumentException("The start instant is after " +
                                               "the end instant.");
        }

        _theStartInstant = startInstant;
        _theEndInstant = endInstant;
        _theDuration = endInstant.toDate().getTime() - startInstant.toDate().getTime();
        return;
    }

    /**
     * This method will return true if the object passed in is equal to this
     * object.
     *
     * @param  object           The object to test for.
     * @return                  True if the object passed in is equal to this
     *                          object and false if it is not.
     */
    public boolean equals(Object object) {
        /*
         * If the object is null then they are not equal.
         */
        if (object == null) {
            return false;
        }
        if (object instanceof ISODateTimeSpan) {
            // Two empty spans are equal: null instants match each other and both durations are 0.
            return ((_theStartInstant == null ? ((ISODateTimeSpan)object)._theStartInstant == null : _theStartInstant.equals(((ISODateTimeSpan)object)._theStartInstant)) &&
                    (_theEndInstant == null ? ((ISODateTimeSpan)object)._theEndInstant == null : _theEndInstant.equals(((ISODateTimeSpan)object)._theEndInstant)) &&
                    (_theDuration == ((ISODateTimeSpan)object)._theDuration));
        } else {
            // Object.equals compares identity, so this branch always returns false for a non-span
            // argument.
            return super.equals(object);
        }
    }

    /**
     * This method will return the hash code of this time span.
     *
     * @return                  The hash code of this time span.
     */
    public int hashCode() {
        // The end is left out because equal spans share start and duration. The cast keeps only
        // the low 32 bits of the duration.
        return (_theStartInstant == null ? 0 : _theStartInstant.hashCode()) ^ (int) _theDuration;
    }
}
