package com.oblabex.mathappslibrary;

/**
 * Texts shared by the quiz screens.
 */
public class CommonConstants {

    /**
     * The advice shown at random on the advice screen.
     */
    public static final String[] greetings = {
            "A few minutes of practice every day beat one long session a week.",
            "Read the whole question before you pick an answer.",
            "Check a subtraction by adding the result back: 12 - 5 = 7 because 7 + 5 = 12.",
            "Take a short break when the answers start to blur.",
            "Subtracting 9? Subtract 10 and add 1.",
            "A wrong answer shows you what to practise next.",
            "Try the harder settings once the questions feel easy.",
            "Breaking a big number into tens and ones makes it easier to take away."
    };
}
