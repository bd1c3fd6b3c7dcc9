package com.microsoft.azure.android;

/**
 *  R table for our package: So far contains only string resources.
 */
public final class R 
{
    // prevent instantiation of the class.
    private R() {}
    
    /**
     *   The only dummy string.
     */
    public static final class string
    {
        private string() {}
        public static final int dummyString = 2131820628;
    }
}
