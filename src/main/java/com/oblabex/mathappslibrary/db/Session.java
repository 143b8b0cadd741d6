/*
 * A plain record of one session's row: setters store values as given and getters return them, with
 * no check that total equals correct plus incorrect.
 */
package com.oblabex.mathappslibrary.db;

import java.util.Date;

/**
 * One played session as stored in the sessions table; time is its length in milliseconds.
 */
public class Session {
    /**
     * Fields keep Java defaults until set, 0 for the numbers and null for misc and timestamp, so a
     * Session read before it is filled has no date.
     */
    private long id;
    private int total;
    private int correct;
    private int incorrect;
    private String misc;
    private long time;
    private Date timestamp;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public int getIncorrect() {
        return incorrect;
    }

    public void setIncorrect(int incorrect) {
        this.incorrect = incorrect;
    }

    public String getMisc() {
        return misc;
    }

    public void setMisc(String misc) {
        this.misc = misc;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }
}
