package com.wellebex.zxing.enums;

/**
 * 生成的码的类型，codeType 为 zxing 的 BarcodeFormat 名
 */
public enum QrCodeTypeEnum {
	/**
	 * The string must be a BarcodeFormat constant name, since CreateQrCodeTask passes it to
	 * BarcodeFormat.valueOf.
	 */
	CODE_BAR("CODE_128");

	private final String codeType;

	QrCodeTypeEnum(String codeType) {
		this.codeType = codeType;
	}

	public String getCodeType() {
		return codeType;
	}
}
