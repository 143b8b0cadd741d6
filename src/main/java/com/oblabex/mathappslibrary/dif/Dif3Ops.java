/*
 * Builds three-operand subtraction questions such as 9 - 3 - 4 = ?, together with four button
 * labels. generateDifObject picks three values whose sum fits the upper limit. Without negatives
 * it uses that sum as the first operand, so the answer equals the first draw.
 * prepareValuesForButtons chooses the hidden value by index, stores it in slot 0 and fills slots 1
 * to 3 with shuffled distinct distractors. Both the question and the labels are echoed to standard
 * output.
 */
package com.oblabex.mathappslibrary.dif;

import com.oblabex.mathappslibrary.CommonBehaviour;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Dif3Ops extends DifOps {

   @Override
   protected String[] prepareValuesForButtons(DifSettings difSettings, Dif difObject, Integer questMarkIndex) {
      // Index 1 to 3 hides that operand, while null or any other index hides the result. For 9 - 3
      // - 4 = 2, index 3 makes 4 correct and null makes 2 correct.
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
         }
      }
      String[] outStringArray = new String[4];
      outStringArray[0] = correctValue + "";
      Set<Integer> distractors = new HashSet<>();
      int brute = 0;
      if (brute < 5) {
         // Draws values below the upper limit until the set has four members. Draws equal to the
         // correct value or already held are skipped, and with negatives allowed a coin flip may
         // store a draw negated.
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
         distractors.add(difObject.getOp1() + difObject.getOp2());
         distractors.add(difObject.getOp1() + difObject.getOp3());
         distractors.add(difObject.getOp2() + difObject.getOp3());
         distractors.add(difObject.getOp1() + difObject.getOp2() + difObject.getOp3());
         distractors.add(difObject.getResult());
         distractors.add(0);
         if (difSettings.isAllowNegatives()) {
            distractors.add(difObject.getOp1() * (-1));
            distractors.add(difObject.getOp2() * (-1));
            distractors.add(difObject.getOp3() * (-1));
            distractors.add((difObject.getOp1() + difObject.getOp2()) * (-1));
            distractors.add((difObject.getOp1() + difObject.getOp3()) * (-1));
            distractors.add((difObject.getOp2() + difObject.getOp3()) * (-1));
            distractors.add((difObject.getOp1() + difObject.getOp2() + difObject.getOp3()) * (-1));
            distractors.add(difObject.getResult() * (-1));
         }
      }

      // Removes a negated draw that equals the correct value. Since the set held four distinct
      // values, at least three remain for slots 1 to 3.
      distractors.remove(correctValue);
      List<Integer> shuffledDistractors = new ArrayList<>();
      for (Integer distractor : distractors) {
         shuffledDistractors.add(distractor);
      }
      // The shuffle is needed because HashSet order is not random. Only the first three shuffled
      // values fit into slots 1 to 3.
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
      // All three values are redrawn together until their sum is at most the upper limit; with a
      // limit of 10, 2, 3 and 4 are kept but 5, 3 and 4 are redrawn.
      Integer tmp1 = CommonBehaviour.randomizer.nextInt(difSettings.getUpperLimit());
      Integer tmp2 = CommonBehaviour.randomizer.nextInt(difSettings.getUpperLimit());
      Integer tmp3 = CommonBehaviour.randomizer.nextInt(difSettings.getUpperLimit());
      while (tmp1 + tmp2 + tmp3 > difSettings.getUpperLimit()) {
         tmp1 = CommonBehaviour.randomizer.nextInt(difSettings.getUpperLimit());
         tmp2 = CommonBehaviour.randomizer.nextInt(difSettings.getUpperLimit());
         tmp3 = CommonBehaviour.randomizer.nextInt(difSettings.getUpperLimit());
      }


      Dif difObject;
      if (!difSettings.isAllowNegatives()) {
         // The first operand is the sum, so the answer is exactly tmp1 and never negative. For
         // example, 2, 3 and 4 give 9 - 3 - 4 = 2, and the first operand never exceeds the upper
         // limit.
         difObject = new Dif(tmp1 + tmp2 + tmp3, tmp2, tmp3);
      } else {
         // Each value passes through getRandValue and is used in draw order with no adjustment, so
         // the answer can fall below zero.
         tmp1 = CommonBehaviour.getRandValue(tmp1);
         tmp2 = CommonBehaviour.getRandValue(tmp2);
         tmp3 = CommonBehaviour.getRandValue(tmp3);

         difObject = new Dif(tmp1, tmp2, tmp3);
      }
      return difObject;
   }

   /**
    * Prints the question in its "= ?" form, then the labels separated by spaces.
    */
   private void printResult(Dif difObject, String[] outStringArray) {
      System.out.println(difObject);
      for (String aStringArray : outStringArray) {
         System.out.print(aStringArray + " ");
      }
      System.out.println();
   }

}
