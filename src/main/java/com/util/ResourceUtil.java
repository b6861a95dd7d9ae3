/*
 * Looks up a string resource by id and returns defaultName when the lookup throws, such as for an
 * unknown id, or when it gives an empty string.
 */
package com.util;

import android.content.Context;

public class ResourceUtil {
    public static String getResourceName(Context c, String defaultName, int resId) {
        String theText = "";
        try {
            theText += c.getResources().getString(resId);
        } catch (Exception e) {
            theText = defaultName;
        }
        if (theText == null || theText.equals("")) {
            theText = defaultName;
        }
        return theText;
    }
}
