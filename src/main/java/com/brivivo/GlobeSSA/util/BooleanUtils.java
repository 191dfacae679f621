/*
 * Tells whether the whole string is "true" or "false" in any letter case, compiling the pattern
 * again on every call.
 */
package com.brivivo.GlobeSSA.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BooleanUtils
{
    public static boolean isBoolean( final String s )
    {
        final Pattern booleanPattern = Pattern.compile( "true|false", Pattern.CASE_INSENSITIVE );

        final Matcher booleanMatcher = booleanPattern.matcher( s );

        return booleanMatcher.matches();
    }
}
