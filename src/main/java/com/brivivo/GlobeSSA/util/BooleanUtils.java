package com.brivivo.GlobeSSA.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BooleanUtils
{
    /**
     * matches() must cover the whole string, so "true " or "truest" return false.
     */
    public static boolean isBoolean( final String s )
    {
        final Pattern queryLangPattern = Pattern.compile( "true|false", Pattern.CASE_INSENSITIVE );

        final Matcher queryLangMatcher = queryLangPattern.matcher( s );

        return queryLangMatcher.matches();
    }
}
