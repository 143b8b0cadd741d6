/*
 * Checks the subtraction questions that the helper library's generator writes into a
 * StringBuilder, along with the four answer choices it returns. Every test goes through ask, which
 * holds the rules all questions keep, then adds one check of its own: where "?" sits, whether
 * negatives show, or how many operands appear. Random output is met by repeating draws and
 * asserting over all of them.
 */
package com.oblabex.free.adaptive.dif;

import com.oblabex.mathappslibrary.CommonBehaviour;
import com.oblabex.mathappslibrary.DifQuizGenerator;
import com.oblabex.mathappslibrary.dif.DifSettings;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The subtraction questions of the helper library, as the game asks for them.
 */
public class QuestionGeneratorTest {

    /**
     * A question must have four choices, all different (a set of them still holds four), and the
     * first must equal the value Screens.solve finds for "?". The question text is the failure
     * message, so a broken case shows itself.
     */
    private static String[] ask(DifSettings settings, StringBuilder text) {
        String[] answers = DifQuizGenerator.getNewDifQuestion2Op(settings, text);
        assertEquals(text.toString(), 4, answers.length);
        assertEquals(text + " " + Arrays.toString(answers), 4, new HashSet<>(Arrays.asList(answers)).size());
        assertEquals(text.toString(), Screens.solve(text.toString()), Integer.parseInt(answers[0]));
        return answers;
    }

    /**
     * Splitting on " - " with its spaces keeps a negative operand whole: "12 - ? - (-3) = 4" gives
     * 12, ?, (-3).
     */
    private static String[] terms(StringBuilder text) {
        return text.toString().split(" = ")[0].split(" - ");
    }

    @Test
    public void everyQuestionHasItsRightAnswerFirstAmongFourDistinctOnes() {
        for (boolean negatives : new boolean[]{false, true}) {
            for (int operands = 2; operands <= 4; operands++) {
                for (int mark = 0; mark <= operands; mark++) {
                    // The flags follow the operand count being tried, and the term count must
                    // match it. The mark goes to all three counts, so whichever count the
                    // generator uses holds it.
                    DifSettings settings = new DifSettings(negatives, operands == 3, operands == 4, 20);
                    settings.setQuestionMark2Ops(mark);
                    settings.setQuestionMark3Ops(mark);
                    settings.setQuestionMark4Ops(mark);
                    StringBuilder text = new StringBuilder();
                    ask(settings, text);
                    assertEquals(text.toString(), operands, terms(text).length);
                    // Mark 0 hides the result after " = "; mark k hides the k-th term, counted
                    // from 1.
                    String markedTerm = mark == 0 ? text.toString().split(" = ")[1] : terms(text)[mark - 1];
                    assertEquals(text.toString(), "?", markedTerm);
                }
            }
        }
    }

    @Test
    public void positiveOnlyQuestionsShowNoNegativeValue() {
        for (int i = 0; i < 300; i++) {
            DifSettings settings = new DifSettings(false, 10);
            settings.setAllowMixed234Ops(true);
            StringBuilder text = new StringBuilder();
            String[] answers = ask(settings, text);
            // A negative value is printed as "(-n)", so "(-" marks one.
            assertFalse(text.toString(), text.toString().contains("(-"));
            for (String answer : answers) {
                assertTrue(text + " " + answer, Integer.parseInt(answer) >= 0);
            }
        }
    }

    @Test
    public void negativeValuesAppearWhenAllowed() {
        boolean negativeOperand = false;
        // Stops at the first question with a negative operand, trying at most a hundred.
        for (int i = 0; i < 100 && !negativeOperand; i++) {
            StringBuilder text = new StringBuilder();
            ask(new DifSettings(true, 100), text);
            negativeOperand = text.toString().contains("(-");
        }
        assertTrue(negativeOperand);
    }

    @Test
    public void mixedQuestionsTakeTwoThreeAndFourOperands() {
        DifSettings settings = new DifSettings(false, 100);
        settings.setAllowMixed234Ops(true);
        Set<Integer> operandCounts = new HashSet<>();
        for (int i = 0; i < 200; i++) {
            StringBuilder text = new StringBuilder();
            ask(settings, text);
            operandCounts.add(terms(text).length);
        }
        assertEquals(new HashSet<>(Arrays.asList(2, 3, 4)), operandCounts);
    }

    @Test
    public void unsetOrRandomMarkPositionFallsAnywhereInTheQuestion() {
        // A set position such as 2 is kept; null or -1 draws one at random, and with 3 operands
        // all of 0 to 3 must come up. A missing menu value reads as 0.
        assertEquals(2, CommonBehaviour.getQuestionMarkPos(2, 3));
        Set<Integer> positions = new HashSet<>();
        for (int i = 0; i < 200; i++) {
            positions.add(CommonBehaviour.getQuestionMarkPos(null, 3));
            positions.add(CommonBehaviour.getQuestionMarkPos(-1, 3));
        }
        assertEquals(new HashSet<>(Arrays.asList(0, 1, 2, 3)), positions);
        assertEquals(Integer.valueOf(0), CommonBehaviour.getNumericMenuDefaultValue(null));
        assertEquals(Integer.valueOf(4), CommonBehaviour.getNumericMenuDefaultValue("4"));
    }
}
