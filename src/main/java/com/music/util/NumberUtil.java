package com.music.util;

/**
 * 格式化数字
 */
public class NumberUtil {

	private static char[] SUFFIXES = { 'K', 'M', 'B', 'T' };

	/**
	 * Start with iteration 0. For example, 1234 gives "1.2K", 15000 gives "15K" and 1234567 gives
	 * "1.2M". Past 'T', the index error is caught and (int) n is returned.
	 */
	public static String coolFormat(double n, int iteration) {
		try {
			if (n < 1000) {
				return "" + (int) n;
			}
			long d = ((long) n / 100);
			double dd = d;
			double ddd = dd / 10;
			double isRound = (ddd * 10) % 10;// 取小数点第一位
			boolean isDoubleEqualInt = isRound == 0;
			if (ddd < 1000) {
				return (ddd > 99.9 || isDoubleEqualInt || (!isDoubleEqualInt && ddd > 9.99)
						? ((int) ddd * 10) / 10 + "" : ddd + "") + "" + SUFFIXES[iteration];
			} else {
				return coolFormat(ddd, iteration + 1);
			}
		} catch (Exception e) {
			return (int) n + "";
		}
	}

}
