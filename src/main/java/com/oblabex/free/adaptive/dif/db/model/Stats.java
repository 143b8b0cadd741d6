/*
 * Holds one saved record of correct and incorrect answer counts, a session count, a total time, a
 * timestamp and an id, as plain fields with getters and setters; nothing is validated or computed
 * here.
 */
package com.oblabex.free.adaptive.dif.db.model;

import java.util.Date;

public class Stats {
    private int incorrectAnswersNow;
    private int correctAnswersNow;
    private int numberOfSessionsNow;
    /**
     * The getter and setter pass the Date reference itself, so later changes the caller makes to
     * that object are seen through this field.
     */
    private Date timestamp;

    /**
     * Stays 0 until setId is called; this class never assigns an id itself.
     */
    private long id;
    private long totalTimeNow;


    public int getIncorrectAnswersNow() {
        return incorrectAnswersNow;
    }

    public void setIncorrectAnswersNow(int incorrectAnswersNow) {
        this.incorrectAnswersNow = incorrectAnswersNow;
    }

    public int getCorrectAnswersNow() {
        return correctAnswersNow;
    }

    public void setCorrectAnswersNow(int correctAnswersNow) {
        this.correctAnswersNow = correctAnswersNow;
    }

    public int getNumberOfSessionsNow() {
        return numberOfSessionsNow;
    }

    public void setNumberOfSessionsNow(int numberOfSessionsNow) {
        this.numberOfSessionsNow = numberOfSessionsNow;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
    public long getTotalTimeNow() {
        return totalTimeNow;
    }

    public void setTotalTimeNow(long totalTimeNow) {
        this.totalTimeNow = totalTimeNow;
    }
}
