/*
 * Holds the aggregate statistics as plain fields filled from outside. No method derives one value
 * from another or checks it, so keeping the counters, percentages and durations consistent is up
 * to the caller. The day map is the only part created here, and it is handed out live.
 */
package com.oblabex.mathappslibrary.db;

import java.util.Map;
import java.util.TreeMap;

/**
 * Statistics over every stored session; the days map counts sessions per Calendar.DAY_OF_WEEK.
 */
public class Model {
    /**
     * Counters start at 0, so a new Model reads as no sessions and no answers until its setters
     * run.
     */
    private int sessionCounter;
    private int goodAnswersCounter;
    private int badAnswersCounter;
    private int bestRateOnGoodAnswers;
    private int worstRateOnBadAnswers;
    /**
     * Durations are longs like Session.time; a total kept in an int would overflow past
     * 2147483647, about 24.8 days if counted in milliseconds.
     */
    private long longestSessionDuration;
    private long shortestSessionDuration;
    private long totalTimeCounter;
    /**
     * The percentages and per-session averages are stored as given; nothing here computes them
     * from the counters.
     */
    private double goodAnswersPercentage;
    private double badAnswersPercentage;
    private double goodAnswersAveragePerSession;
    private double badAnswersAveragePerSession;
    /**
     * Final and created with the object, so the map is never null. As a TreeMap it iterates keys
     * in ascending order, 1 (Sunday) to 7 (Saturday) for DAY_OF_WEEK keys.
     */
    private final Map<Integer, Integer> daysToPlayMap = new TreeMap<Integer, Integer>();

    public int getSessionCounter() {
        return sessionCounter;
    }

    public void setSessionCounter(int sessionCounter) {
        this.sessionCounter = sessionCounter;
    }

    public int getGoodAnswersCounter() {
        return goodAnswersCounter;
    }

    public void setGoodAnswersCounter(int goodAnswersCounter) {
        this.goodAnswersCounter = goodAnswersCounter;
    }

    public int getBadAnswersCounter() {
        return badAnswersCounter;
    }

    public void setBadAnswersCounter(int badAnswersCounter) {
        this.badAnswersCounter = badAnswersCounter;
    }

    public int getBestRateOnGoodAnswers() {
        return bestRateOnGoodAnswers;
    }

    public void setBestRateOnGoodAnswers(int bestRateOnGoodAnswers) {
        this.bestRateOnGoodAnswers = bestRateOnGoodAnswers;
    }

    public int getWorstRateOnBadAnswers() {
        return worstRateOnBadAnswers;
    }

    public void setWorstRateOnBadAnswers(int worstRateOnBadAnswers) {
        this.worstRateOnBadAnswers = worstRateOnBadAnswers;
    }

    public long getLongestSessionDuration() {
        return longestSessionDuration;
    }

    public void setLongestSessionDuration(long longestSessionDuration) {
        this.longestSessionDuration = longestSessionDuration;
    }

    public long getShortestSessionDuration() {
        return shortestSessionDuration;
    }

    public void setShortestSessionDuration(long shortestSessionDuration) {
        this.shortestSessionDuration = shortestSessionDuration;
    }

    public long getTotalTimeCounter() {
        return totalTimeCounter;
    }

    public void setTotalTimeCounter(long totalTimeCounter) {
        this.totalTimeCounter = totalTimeCounter;
    }

    public double getGoodAnswersPercentage() {
        return goodAnswersPercentage;
    }

    public void setGoodAnswersPercentage(double goodAnswersPercentage) {
        this.goodAnswersPercentage = goodAnswersPercentage;
    }

    public double getBadAnswersPercentage() {
        return badAnswersPercentage;
    }

    public void setBadAnswersPercentage(double badAnswersPercentage) {
        this.badAnswersPercentage = badAnswersPercentage;
    }

    public void setGoodAnswersAveragePerSession(double goodAnswersAveragePerSession) {
        this.goodAnswersAveragePerSession = goodAnswersAveragePerSession;
    }

    public void setBadAnswersAveragePerSession(double badAnswersAveragePerSession) {
        this.badAnswersAveragePerSession = badAnswersAveragePerSession;
    }

    /**
     * Returns the field itself, not a copy, so callers fill in day counts through this reference;
     * there is no setter for the map.
     */
    public Map<Integer, Integer> getDaysToPlayMap() {
        return daysToPlayMap;
    }
}
