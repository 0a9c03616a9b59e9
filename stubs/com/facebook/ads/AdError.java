// Stand-in for the Facebook Audience Network SDK: a failed load. Loads here never fail.
package com.facebook.ads;

public class AdError {
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
