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

    private final String url;

    ApplicationsURLs(String appPackage) {
        this.url = CommonBehaviour.STORE_PAGE + appPackage;
    }

    public String getUrl() {
        return url;
    }
}
