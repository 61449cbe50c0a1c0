/*
 * Shortens large counts to thousands, millions, billions or trillions with a K, M, B or T suffix.
 */
package com.music.util;

/**
 * 格式化数字
 */
public class NumberUtil {

	private static char[] SUFFIXES = { 'K', 'M', 'B', 'T' };

	/**
	 * Drops digits below the hundreds, divides by 1000 and recurses with the next suffix while the
	 * result is still 1000 or more. For example, 1500 gives "1.5K", 12345 gives "12K" because
	 * values above 9.99 lose their decimal, and 1500000 gives "1.5M".
	 */
	public static String coolFormat(double n, int iteration) {
		try {
			if (n < 1000) {
				return "" + (int) n;
			}
			long hundreds = ((long) n / 100);
			double thousands = hundreds / 10.0;
			double firstDecimal = (thousands * 10) % 10;// 取小数点第一位
			boolean isDoubleEqualInt = firstDecimal == 0;
			if (thousands < 1000) {
				return (thousands > 99.9 || isDoubleEqualInt || (!isDoubleEqualInt && thousands > 9.99)
						? ((int) thousands * 10) / 10 + "" : thousands + "") + "" + SUFFIXES[iteration];
			} else {
				return coolFormat(thousands, iteration + 1);
			}
		} catch (Exception e) {
			return (int) n + "";
		}
	}

}
