/*
 * Builds two-operand subtraction questions and their four answer labels. generateDifObject draws
 * two numbers whose sum stays within the upper limit and turns them into a Dif.
 * prepareValuesForButtons then picks the hidden value (the result, first or second operand), puts
 * it in slot 0 and fills slots 1 to 3 with distinct random distractors. Each call also prints the
 * question and labels to standard output.
 */
package com.oblabex.mathappslibrary.dif;

import com.oblabex.mathappslibrary.CommonBehaviour;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Dif2Ops extends DifOps {

    @Override
    public String[] prepareValuesForButtons(DifSettings difSettings, Dif difObject, Integer questMarkIndex) {
        // The result is the default answer. Index 1 or 2 moves the answer to that operand, and any
        // other index, including null, keeps the result; for 9 - 3 = 6, index 2 makes 3 correct.
        int correctValue = difObject.getResult();
        if (questMarkIndex != null) {
            switch (questMarkIndex) {
                case 1:
                    correctValue = difObject.getOp1();
                    break;
                case 2:
                    correctValue = difObject.getOp2();
                    break;
            }
        }
        String[] outStringArray = new String[4];
        outStringArray[0] = correctValue + "";
        Set<Integer> distractors = new HashSet<>();
        int brute = 0;
        if (brute < 5) {
            // Draws values below the upper limit until the set holds four. A draw equal to the
            // correct value or already present is skipped, and when negatives are allowed a coin
            // flip may store it negated.
            while (distractors.size() < 4) {
                int x = CommonBehaviour.randomizer.nextInt(difSettings.getUpperLimit());
                if (x != correctValue && !distractors.contains(x)) {
                    if (difSettings.isAllowNegatives()) {
                        if (CommonBehaviour.randomizer.nextBoolean()) {
                            distractors.add(x * (-1));
                        } else {
                            distractors.add(x);
                        }
                    } else {
                        distractors.add(x);
                    }
                }
            }
        } else {
            distractors.add(difObject.getOp1());
            distractors.add(difObject.getOp2());
            distractors.add(difObject.getOp2() + difObject.getOp1());
            distractors.add(difObject.getResult());
            distractors.add(0);
            if (difSettings.isAllowNegatives()) {
                distractors.add(difObject.getOp1() * (-1));
                distractors.add(difObject.getOp2() * (-1));
                distractors.add((difObject.getOp2() + difObject.getOp1()) * (-1));
                distractors.add(difObject.getResult() * (-1));
            }
        }

        // Drops the correct value if a negated draw matched it, for example a correct answer of -4
        // and a draw of 4 flipped to -4. The set held four distinct values and at most one can
        // match, so three or four remain.
        distractors.remove(correctValue);
        List<Integer> shuffledDistractors = new ArrayList<>();
        for (Integer distractor : distractors) {
            shuffledDistractors.add(distractor);
        }
        // HashSet iteration order is not random, so the shuffle decides the slot order. When four
        // remain, the one left over after slot 3 is discarded.
        Collections.shuffle(shuffledDistractors);
        int slot = 1;
        for (Integer distractor : shuffledDistractors) {
            if (slot < outStringArray.length) {
                outStringArray[slot++] = distractor + "";
            }
        }

        printResult(difObject, outStringArray);

        return outStringArray;
    }

    @Override
    public Dif generateDifObject(DifSettings difSettings) {
        // Redraws both values together until their sum is at most the upper limit; with a limit of
        // 10, 3 and 7 are accepted but 6 and 5 are redrawn.
        Integer tmp1 = CommonBehaviour.randomizer.nextInt(difSettings.getUpperLimit());
        Integer tmp2 = CommonBehaviour.randomizer.nextInt(difSettings.getUpperLimit());
        while (tmp1 + tmp2 > difSettings.getUpperLimit()) {
            tmp1 = CommonBehaviour.randomizer.nextInt(difSettings.getUpperLimit());
            tmp2 = CommonBehaviour.randomizer.nextInt(difSettings.getUpperLimit());
        }
        Dif difObject;
        if (!difSettings.isAllowNegatives()) {
            // Without negatives the first operand must not be smaller than the second. For 3 and 7
            // the coin gives either 7 - 3 = 4 or 10 - 7 = 3, and both are non-negative.
            if (tmp1 < tmp2) {

                if (CommonBehaviour.randomizer.nextBoolean()) {
                    difObject = new Dif(tmp2, tmp1);
                } else {
                    difObject = new Dif(tmp1 + tmp2, tmp2);
                }
            } else {
                difObject = new Dif(tmp1, tmp2);
            }
        } else {
            // Both values pass through getRandValue and keep their draw order, so the result is
            // negative whenever the first ends up smaller than the second.
            tmp1 = CommonBehaviour.getRandValue(tmp1);
            tmp2 = CommonBehaviour.getRandValue(tmp2);

            difObject = new Dif(tmp1, tmp2);
        }
        return difObject;
    }

    /**
     * Trace output: the question as toString renders it, then the four labels on one line.
     */
    private void printResult(Dif difObject, String[] outStringArray) {
        System.out.println(difObject);
        for (String aStringArray : outStringArray) {
            System.out.print(aStringArray + " ");
        }
        System.out.println();
    }

}
