/*
 * Holds a mutable set of options on top of MathSettings: flags for negatives and for the 3Ops,
 * 4Ops and mixed 234Ops forms, an integer upper limit, and four nullable Integer question-mark
 * values. Constructors set a leading subset of the fields and the setters set the rest; each
 * getter returns its stored field unchanged.
 */
package com.oblabex.mathappslibrary.dif;

import com.oblabex.mathappslibrary.MathSettings;

public class DifSettings extends MathSettings{
    private boolean allowNegatives;
    private boolean allow3Ops;
    private boolean allow4Ops;
    /**
     * Only the no-argument constructor keeps this default of 1000, because every other constructor
     * overwrites it with its argument.
     */
    private int upperLimit = 1000;
    /**
     * Integer rather than int, so null can mean unset; no constructor assigns this or the three
     * fields below, so they stay null until their setters run.
     */
    private Integer questionMark;
    /**
     * This field stays false unless setAllowMixed234Ops is called, since no constructor sets it.
     */
    private boolean allowMixed234Ops;
    private Integer questionMark2Ops;
    private Integer questionMark3Ops;
    private Integer questionMark4Ops;

    public DifSettings() {
    }

    public DifSettings(int upperLimit) {
        this.upperLimit = upperLimit;
    }

    public DifSettings(boolean allowNegatives, int upperLimit) {
        this.allowNegatives = allowNegatives;
        this.upperLimit = upperLimit;
    }

    public DifSettings(boolean allowNegatives, boolean allow3Ops, boolean allow4Ops, int upperLimit) {
        this.allowNegatives = allowNegatives;
        this.allow3Ops = allow3Ops;
        this.allow4Ops = allow4Ops;
        this.upperLimit = upperLimit;
    }

    public boolean isAllowNegatives() {
        return allowNegatives;
    }

    public void setAllowNegatives(boolean allowNegatives) {
        this.allowNegatives = allowNegatives;
    }

    public boolean isAllow3Ops() {
        return allow3Ops;
    }

    public void setAllow3Ops(boolean allow3Ops) {
        this.allow3Ops = allow3Ops;
    }

    public boolean isAllow4Ops() {
        return allow4Ops;
    }

    public void setAllow4Ops(boolean allow4Ops) {
        this.allow4Ops = allow4Ops;
    }

    public int getUpperLimit() {
        return upperLimit;
    }

    /**
     * Any int is stored as given, including zero or a negative value; nothing here checks the
     * range.
     */
    public void setUpperLimit(int upperLimit) {
        this.upperLimit = upperLimit;
    }

    public Integer getQuestionMark() {
        return questionMark;
    }

    /**
     * Null is accepted and stored, returning the field to its initial unset state.
     */
    public void setQuestionMark(Integer questionMark) {
        this.questionMark = questionMark;
    }

    public boolean isAllowMixed234Ops() {
        return allowMixed234Ops;
    }

    public void setAllowMixed234Ops(boolean allowMixed234Ops) {
        this.allowMixed234Ops = allowMixed234Ops;
    }

    public Integer getQuestionMark2Ops() {
        return questionMark2Ops;
    }

    public void setQuestionMark2Ops(Integer questionMark2Ops) {
        this.questionMark2Ops = questionMark2Ops;
    }

    public Integer getQuestionMark3Ops() {
        return questionMark3Ops;
    }

    public void setQuestionMark3Ops(Integer questionMark3Ops) {
        this.questionMark3Ops = questionMark3Ops;
    }

    public Integer getQuestionMark4Ops() {
        return questionMark4Ops;
    }

    public void setQuestionMark4Ops(Integer questionMark4Ops) {
        this.questionMark4Ops = questionMark4Ops;
    }
}
