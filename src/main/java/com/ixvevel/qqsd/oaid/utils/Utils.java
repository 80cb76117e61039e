/*
 * Declares an empty utility class with no fields or methods.
 */
package com.ixvevel.qqsd.oaid.utils;

public class Utils {
}
