/*
 * Carries no state; the generator code casts it down to DifSettings.
 */
package com.oblabex.mathappslibrary;

public class MathSettings {

    public MathSettings() {
        super();
    }
}
