package com.fenlerel.pdf;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Helpers of the signature code.
 */
public class UtilsSE
{
	/**
	 * Parses a PDF date string, "D:YYYYMMDDHHmmSSOHH'mm'" where every part after the year may be
	 * left out and O is +, - or Z; null for null or a malformed string.
	 */
	public static Date parsePdfDateString(String date)
	{
		if (date == null)
			return null;
		String s = date.startsWith("D:") ? date.substring(2) : date;
		int zone = s.length();
		for (int i = 4; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '+' || c == '-' || c == 'Z') {
				zone = i;
				break;
			}
		}
		String digits = s.substring(0, zone);
		String pattern = "yyyyMMddHHmmss";
		if (digits.length() < 4 || digits.length() > pattern.length() || digits.length() % 2 != 0)
			return null;
		String offset = "+0000";
		if (zone < s.length() && s.charAt(zone) != 'Z') {
			String hm = s.substring(zone + 1).replace("'", "");
			if (hm.length() < 2)
				return null;
			offset = s.charAt(zone) + (hm + "00").substring(0, 4);
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern.substring(0, digits.length()) + "Z", Locale.US);
		format.setLenient(false);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			return format.parse(digits + offset);
		} catch (ParseException e) {
			return null;
		}
	}
}
