/*
 * Runs a template: setupQuestion has the subclass build a Dif and stores it for getDif, which is
 * null before the first call. It then has the subclass produce the answer labels.
 */
package com.oblabex.mathappslibrary.dif;

public abstract class DifOps {

    private Dif dif;


    public String[] setupQuestion(DifSettings difSettings) {
        dif = generateDifObject(difSettings);
        return prepareValuesForButtons(difSettings, dif, difSettings.getQuestionMark());
    }


    public Dif getDif() {
        return dif;
    }

    protected abstract Dif generateDifObject(DifSettings difSettings);

    protected abstract String[] prepareValuesForButtons(DifSettings difSettings, Dif dif, Integer questMarkIdx);

}
