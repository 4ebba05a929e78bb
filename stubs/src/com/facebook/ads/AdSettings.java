// Stand-in for Facebook Audience Network's AdSettings (not served): the data processing options are kept and go nowhere.
package com.facebook.ads;

public class AdSettings {
    private static String[] dataProcessingOptions = new String[0];

    public static void setDataProcessingOptions(String[] options, int country, int state) {
        dataProcessingOptions = options;
    }
}
