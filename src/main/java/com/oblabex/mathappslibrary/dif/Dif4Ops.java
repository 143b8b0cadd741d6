/*
 * Produces four-operand subtraction questions of the form a - b - c - d, with one correct and
 * three wrong answer labels. generateDifObject draws four values whose total is at most the upper
 * limit. With negatives off, the first operand becomes that total, so the answer equals the first
 * draw. prepareValuesForButtons runs after it through DifOps.setupQuestion. It picks the value the
 * question hides, writes it to index 0 of a four-slot array and fills indices 1 to 3 from a
 * shuffled set of distinct random distractors. The question and labels are also written to
 * standard output.
 */
package com.oblabex.mathappslibrary.dif;

import com.oblabex.mathappslibrary.CommonBehaviour;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Dif4Ops extends DifOps {

   @Override
   protected String[] prepareValuesForButtons(DifSettings difSettings, Dif difObject, Integer questMarkIndex) {
      // Null, or an index outside 1 to 4, keeps the result as the answer, while 1 to 4 picks that
      // operand. For 10 - 2 - 3 - 4 = 1, index 4 gives 4 and index 1 gives 10.
      int correctValue = difObject.getResult();
      if (questMarkIndex != null) {
         switch (questMarkIndex) {
            case 1:
               correctValue = difObject.getOp1();
               break;
            case 2:
               correctValue = difObject.getOp2();
               break;
            case 3:
               correctValue = difObject.getOp3();
               break;
            case 4:
               correctValue = difObject.getOp4();
               break;
         }
      }
      // Slot 0 always holds the correct answer as a decimal string.
      String[] outStringArray = new String[4];
      outStringArray[0] = correctValue + "";
      Set<Integer> distractors = new HashSet<>();
      int brute = 0;
      if (brute < 5) {
         // Loops until the set holds four distinct distractors. Draws equal to the correct value
         // or already in the set are skipped, and when negatives are allowed each accepted draw is
         // negated on a coin flip.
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
         distractors.add(difObject.getOp3());
         distractors.add(difObject.getOp1() + difObject.getOp2() + difObject.getOp3());
         distractors.add(difObject.getOp1() + difObject.getOp2());
         distractors.add(difObject.getOp1() + difObject.getOp3());
         distractors.add(difObject.getOp2() + difObject.getOp3());
         distractors.add(difObject.getOp4());
         distractors.add(difObject.getOp1() + difObject.getOp4());
         distractors.add(difObject.getOp2() + difObject.getOp4());
         distractors.add(difObject.getOp3() + difObject.getOp4());
         distractors.add(difObject.getOp1() + difObject.getOp2() + difObject.getOp4());
         distractors.add(difObject.getOp1() + difObject.getOp3() + difObject.getOp4());
         distractors.add(difObject.getOp2() + difObject.getOp3() + difObject.getOp4());
         distractors.add(difObject.getResult());
         distractors.add(0);
         if (difSettings.isAllowNegatives()) {
            distractors.add(difObject.getOp1() * (-1));
            distractors.add(difObject.getOp2() * (-1));
            distractors.add(difObject.getOp3() * (-1));
            distractors.add((difObject.getOp1() + difObject.getOp2()) * (-1));
            distractors.add((difObject.getOp1() + difObject.getOp3()) * (-1));
            distractors.add((difObject.getOp2() + difObject.getOp3()) * (-1));
            distractors.add((difObject.getOp1() + difObject.getOp4()) * (-1));
            distractors.add((difObject.getOp2() + difObject.getOp4()) * (-1));
            distractors.add((difObject.getOp3() + difObject.getOp4()) * (-1));
            distractors.add((difObject.getOp1() + difObject.getOp2() + difObject.getOp4()) * (-1));
            distractors.add((difObject.getOp1() + difObject.getOp3() + difObject.getOp4()) * (-1));
            distractors.add((difObject.getOp2() + difObject.getOp3() + difObject.getOp4()) * (-1));
            distractors.add((difObject.getOp1() + difObject.getOp2() + difObject.getOp3()) * (-1));
            distractors.add(difObject.getResult() * (-1));
         }
      }

      // The set has four distinct members and at most one can equal the correct value. After this
      // removal three or four remain, so slots 1 to 3 are always filled.
      distractors.remove(correctValue);
      List<Integer> shuffledDistractors = new ArrayList<>();
      for (Integer distractor : distractors) {
         shuffledDistractors.add(distractor);
      }
      // HashSet order is not random, so the shuffle decides which distractor lands in which slot.
      // It also decides which one is left out when four remain.
      Collections.shuffle(shuffledDistractors);
      int slot = 1;
      // slot stops after index 3, so any fourth distractor is ignored.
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
      // Each draw is below the upper limit, and all four are redrawn together until their total is
      // at most that limit. With a limit of 20, 1, 2, 3 and 4 pass, while 8, 7, 6 and 5 are
      // redrawn.
      Integer tmp1 = CommonBehaviour.randomizer.nextInt(difSettings.getUpperLimit());
      Integer tmp2 = CommonBehaviour.randomizer.nextInt(difSettings.getUpperLimit());
      Integer tmp3 = CommonBehaviour.randomizer.nextInt(difSettings.getUpperLimit());
      Integer tmp4 = CommonBehaviour.randomizer.nextInt(difSettings.getUpperLimit());
      while (tmp1 + tmp2 + tmp3 + tmp4 > difSettings.getUpperLimit()) {
         tmp1 = CommonBehaviour.randomizer.nextInt(difSettings.getUpperLimit());
         tmp2 = CommonBehaviour.randomizer.nextInt(difSettings.getUpperLimit());
         tmp3 = CommonBehaviour.randomizer.nextInt(difSettings.getUpperLimit());
         tmp4 = CommonBehaviour.randomizer.nextInt(difSettings.getUpperLimit());
      }

      Dif difObject;
      if (!difSettings.isAllowNegatives()) {
         // The first operand is the total, so the answer is tmp1, between 0 and the limit. For
         // example, 1, 2, 3 and 4 become 10 - 2 - 3 - 4 = 1.
         difObject = new Dif(tmp1 + tmp2 + tmp3 + tmp4, tmp2, tmp3, tmp4);
      } else {
         // Each value passes through getRandValue and the four keep their draw order. No operand
         // is rebuilt here, so the answer may be negative.
         tmp1 = CommonBehaviour.getRandValue(tmp1);
         tmp2 = CommonBehaviour.getRandValue(tmp2);
         tmp3 = CommonBehaviour.getRandValue(tmp3);
         tmp4 = CommonBehaviour.getRandValue(tmp4);
         difObject = new Dif(tmp1, tmp2, tmp3, tmp4);
      }
      return difObject;
   }

   /**
    * Trace output only; nothing in this class reads it back.
    */
   private void printResult(Dif difObject, String[] outStringArray) {
      System.out.println(difObject);
      for (String aStringArray : outStringArray) {
         System.out.print(aStringArray + " ");
      }
      System.out.println();
   }

}
