package com.oblabex.mathappslibrary;

/**
 * Store addresses of the other applications, in the order of the applications list.
 */
public enum ApplicationsURLs {
    LOGIC("com.oblabex.logic"),
    MUL("com.oblabex.multiplication"),
    ADD("com.oblabex.addition"),
    DIV("com.oblabex.division"),
    LETTERS("com.oblabex.letters"),
    BBQ("com.oblabex.bbq"),
    OTC("com.oblabex.otc"),
    SPELLING_MACHINE("com.oblabex.spellingmachine");

    final String appPackage;

    ApplicationsURLs(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getUrl() {
        return CommonBehaviour.STORE_PAGE + appPackage;
    }
}
