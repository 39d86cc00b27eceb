/*
 * Shares the app's package name as a public static, non-final string.
 */
package com.brilalia;

public class MainConstants
{
    public static String UNIVERSAL_APP_PACKAGE_NAME = "com.brilalia";
}
