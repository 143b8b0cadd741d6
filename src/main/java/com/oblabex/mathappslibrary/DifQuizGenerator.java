/*
 * Builds one subtraction question from a settings object and returns its answer labels. The entry
 * method casts the settings to DifSettings and picks a two-, three- or four-operand generator. It
 * asks CommonBehaviour for a question-mark position and stores that on the settings, so the
 * generator reads it back when it builds the question. The question text is appended to the
 * caller's StringBuilder. The static fields are shared by every call.
 */
package com.oblabex.mathappslibrary;

import com.oblabex.mathappslibrary.dif.Dif2Ops;
import com.oblabex.mathappslibrary.dif.Dif3Ops;
import com.oblabex.mathappslibrary.dif.Dif4Ops;
import com.oblabex.mathappslibrary.dif.DifOps;
import com.oblabex.mathappslibrary.dif.DifSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DifQuizGenerator {
    static boolean debug = false;
    /**
     * Overwritten with the upper limit on every call, so it holds the value from the most recent
     * call.
     */
    static int dif_level = 0;


        /**
         * Throws ClassCastException if the settings object is not a DifSettings. The returned
         * array comes straight from the chosen generator: the correct answer at index 0, then
         * three distractors.
         */
        public static String[] getNewDifQuestion2Op(MathSettings mathSettings, StringBuilder textReference) {
            DifSettings difSettings = (DifSettings) mathSettings;
            dif_level = difSettings.getUpperLimit();
            int questMarkIndex;
            DifOps difOps;

            if (difSettings.isAllowMixed234Ops()) {
                // Values 1 to 3 choose three operands and 4 to 6 choose four. Every other value
                // falls to the default and gives two operands.
                final int questNumber = CommonBehaviour.randomizer.nextInt(8);
                switch (questNumber) {
                    case 1:
                    case 2:
                    case 3:
                        questMarkIndex = CommonBehaviour.getQuestionMarkPos(difSettings.getQuestionMark3Ops(), 3);
                        difOps = new Dif3Ops();
                        break;
                    case 4:
                    case 5:
                    case 6:
                        questMarkIndex = CommonBehaviour.getQuestionMarkPos(difSettings.getQuestionMark4Ops(), 4);
                        difOps = new Dif4Ops();
                        break;
                    default:
                        questMarkIndex = CommonBehaviour.getQuestionMarkPos(difSettings.getQuestionMark2Ops(), 2);
                        difOps = new Dif2Ops();
                        break;
                }
            } else {
                // The list always gets exactly one entry, the largest allowed operand count (four
                // over three over two). A shuffle of one element changes nothing, so the flags
                // alone fix the choice.
                List<Integer> mix234numbersRand = new ArrayList<>(3);
                if (difSettings.isAllow4Ops()) {
                    mix234numbersRand.add(2);
                } else if (difSettings.isAllow3Ops()) {
                    mix234numbersRand.add(1);
                } else {
                    mix234numbersRand.add(0);
                }
                Collections.shuffle(mix234numbersRand);
                final int questNumber = mix234numbersRand.get(0);
                switch (questNumber) {
                    case 0:
                    default:
                        questMarkIndex = CommonBehaviour.getQuestionMarkPos(difSettings.getQuestionMark2Ops(), 2);
                        difOps = new Dif2Ops();
                        break;
                    case 1:
                        questMarkIndex = CommonBehaviour.getQuestionMarkPos(difSettings.getQuestionMark3Ops(), 3);
                        difOps = new Dif3Ops();
                        break;
                    case 2:
                        questMarkIndex = CommonBehaviour.getQuestionMarkPos(difSettings.getQuestionMark4Ops(), 4);
                        difOps = new Dif4Ops();
                        break;
                }
            }

            // This must run before setupQuestion, which passes difSettings.getQuestionMark() to
            // the answer selection. Otherwise the position left over from the previous call would
            // be used.
            setupQuestionMarkOnQuestion(difSettings, questMarkIndex);


            final String[] values = difOps.setupQuestion(difSettings);
            // A null mark hides the result, for example "9 - 3 = ?". Otherwise print puts the ? at
            // that operand, for example "? - 3 = 6" for index 1.
            if (difSettings.getQuestionMark() == null) {
                textReference.append(difOps.getDif().toString());
            } else {
                textReference.append(difOps.getDif().print(difSettings.getQuestionMark()));
            }


            return values;
        }

        /**
         * Positions 1 to 4 are stored as given. Zero and any other value become null, which the
         * text and the answer selection both treat as hiding the result.
         */
        private static void setupQuestionMarkOnQuestion(DifSettings difSettings, final int questMarkIndex) {
            switch (questMarkIndex) {
                case 0:
                default:
                    difSettings.setQuestionMark(null);
                    break;
                case 1:
                    difSettings.setQuestionMark(1);
                    break;
                case 2:
                    difSettings.setQuestionMark(2);
                    break;
                case 3:
                    difSettings.setQuestionMark(3);
                    break;
                case 4:
                    difSettings.setQuestionMark(4);
                    break;
            }
        }

}
