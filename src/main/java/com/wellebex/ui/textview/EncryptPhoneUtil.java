/*
 * Only strings of exactly 11 characters are reformatted; others come back unchanged, and null
 * comes back as empty.
 */
package com.wellebex.ui.textview;

/**
 * 手机号显示：隐藏中间四位，可按 3-4-4 分段
 */
public class EncryptPhoneUtil {

	/**
	 * @param encrypt 中间四位显示为 *
	 * @param split   按 3-4-4 用空格分段
	 */
	public static CharSequence encryptPhone(String phone, boolean encrypt, boolean split) {
		if (phone == null || phone.length() != 11) {
			return phone == null ? "" : phone;
		}
		String middle = encrypt ? "****" : phone.substring(3, 7);
		String gap = split ? " " : "";
		// Example: "12345678901" with both flags gives "123 **** 8901".
		return phone.substring(0, 3) + gap + middle + gap + phone.substring(7);
	}
}
