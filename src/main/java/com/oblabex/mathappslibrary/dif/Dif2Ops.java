package com.oblabex.mathappslibrary.dif;

import com.oblabex.mathappslibrary.CommonBehaviour;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Dif2Ops extends DifOps {

    /**
     * Returns four strings for the answer buttons. Slot 0 always holds the correct value and slots
     * 1–3 hold distinct random distractors.
     */
    @Override
    public String[] prepareValuesForButtons(DifSettings difSettings, Dif difObject, Integer questMarkIndex) {
        // With no question mark index, or one other than 1 or 2, the correct value is the result.
        int bpValue = difObject.getResult();
        if (questMarkIndex != null) {
            switch (questMarkIndex) {
                case 1:
                    bpValue = difObject.getOp1();
                    break;
                case 2:
                    bpValue = difObject.getOp2();
                    break;
            }
        }
        final int correctButtonPosition =bpValue;
        String[] outStringArray = new String[4];
        outStringArray[0] = correctButtonPosition + "";
        Set<Integer> resultOtherValues1 = new HashSet<>();
        int brute = 0;
        if (brute < 5) {
            // Ends only once four distinct values are collected, so upperLimit must leave at least
            // four values in [0, upperLimit) besides the correct one, or this never returns.
            // nextInt also throws for a limit of zero or less.
            while (resultOtherValues1.size() < 4) {
                int x = CommonBehaviour.randomizer.nextInt(difSettings.getUpperLimit());
                if (x != correctButtonPosition && !resultOtherValues1.contains(x)) {
                    if (difSettings.isAllowNegatives()) {
                        if (CommonBehaviour.randomizer.nextBoolean()) {
                            resultOtherValues1.add(x * (-1));
                        } else {
                            resultOtherValues1.add(x);
                        }
                    } else {
                        resultOtherValues1.add(x);
                    }
                }
            }
        } else {
            resultOtherValues1.add(difObject.getOp1());
            resultOtherValues1.add(difObject.getOp2());
            resultOtherValues1.add(difObject.getOp2() + difObject.getOp1());
            resultOtherValues1.add(difObject.getResult());
            resultOtherValues1.add(0);
            if (difSettings.isAllowNegatives()) {
                resultOtherValues1.add(difObject.getOp1() * (-1));
                resultOtherValues1.add(difObject.getOp2() * (-1));
                resultOtherValues1.add((difObject.getOp2() + difObject.getOp1()) * (-1));
                resultOtherValues1.add(difObject.getResult() * (-1));
            }
        }

        // With negatives on, a negated draw can equal the correct value, because only x itself was
        // compared above. Removing it keeps the answer from appearing twice.
        resultOtherValues1.remove(correctButtonPosition);
        List<Integer> resultOtherValues2 = new ArrayList<>();
        for (Integer resultOtherValue : resultOtherValues1) {
            resultOtherValues2.add(resultOtherValue);
        }
        // Only the first three values after shuffling reach slots 1–3; the rest are dropped.
        Collections.shuffle(resultOtherValues2);
        int tmpCount = 1;
        for (Integer resultOtherValue : resultOtherValues2) {
            if (tmpCount < outStringArray.length) {
                outStringArray[tmpCount++] = resultOtherValue + "";
            }
        }

        printResult(difObject, outStringArray);

        return outStringArray;
    }

    @Override
    public Dif generateDifObject(DifSettings difSettings) {
        Integer tmp1 = CommonBehaviour.randomizer.nextInt(difSettings.getUpperLimit());
        Integer tmp2 = CommonBehaviour.randomizer.nextInt(difSettings.getUpperLimit());
        // Rerolls until the two draws sum to at most upperLimit, which bounds op1 when it is built
        // as tmp1 + tmp2.
        while (tmp1 + tmp2 > difSettings.getUpperLimit()) {
            tmp1 = CommonBehaviour.randomizer.nextInt(difSettings.getUpperLimit());
            tmp2 = CommonBehaviour.randomizer.nextInt(difSettings.getUpperLimit());
        }
        Dif difObject;
        if (!difSettings.isAllowNegatives()) {
            // Keeps the result non-negative: with tmp1 = 3 and tmp2 = 7 this yields either 7 - 3 =
            // 4 or 10 - 7 = 3.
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
            tmp1 = CommonBehaviour.getRandValue(tmp1);
            tmp2 = CommonBehaviour.getRandValue(tmp2);

            difObject = new Dif(tmp1, tmp2);
        }
        return difObject;
    }

    private void printResult(Dif difObject, String[] outStringArray) {
        // Debug trace to standard output on every call.
        System.out.println(difObject);
        for (String aStringArray : outStringArray) {
            System.out.print(aStringArray + " ");
        }
        System.out.println();
    }

}
