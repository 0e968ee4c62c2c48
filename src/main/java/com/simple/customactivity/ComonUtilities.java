package com.simple.customactivity;

/**
 * Holds push and API identifiers as constants.
 */
public class ComonUtilities {

    // Google project id
    public static final String SENDER_ID = "YOUR_SENDER_ID"; // Place here your Google project id
    
    public static final String API_KEY = "YOUR_API_KEY"; 
}
