/*
 * Value object keyed by code number, category and language, with a description attached. equals
 * and hashCode use only the three key fields, so two codes that differ only in codeString compare
 * equal.
 */
package com.velravik.sdk.errorcode.db;

/**
 *
 * 错误码实体 <br>
 * languageType可以通过 getResources().getConfiguration().locale.getLanguage() 来获取
 */
public class ErrorCode {
	// 错误码类型，包括SDK 平台 设备 其他错误
	private CodeType codeType;
	// 错误码语言类型
	private String languageType;
	// 错误码(int)
	private int codeNum;
	// 错误码描述(根据三个条件) string类型
	private String codeString;

	public ErrorCode(){

	}

	/**
	 * Copies all four fields from the given code.
	 */
	public ErrorCode(ErrorCode code){
		this.setLanguageType(code.getLanguageType());
		this.setCodeNum(code.getCodeNum());
		this.setCodeType(code.getCodeType());
		this.setCodeString(code.getCodeString());
	}

	/**
	 * 错误码类型
	 *
	 */
	public static enum CodeType {
		/**
		 * The number is what ErrorCodePortDb stores in its codeType column and what hashCode mixes
		 * in; the label is what toString returns.
		 */
		SDK(1, "sdk"), PLATFORM(2, "platform"), DEVICE(3, "device"), OTHER(4, "other");

		private int number;
		private String label;

		private CodeType(int number, String label) {
			this.number = number;
			this.label = label;
		}

		public int getInt() {
			return this.number;
		}

		public String getString() {
			return this.label;
		}

		@Override
		public String toString() {
			return this.label;
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ErrorCode other = (ErrorCode) obj;
		if (codeNum != other.getCodeNum())
			return false;
		if (codeType != other.getCodeType())
			return false;
		// languageType must be non-null here, or this throws NullPointerException.
		if (!languageType.equals(other.getLanguageType()))
			return false;
		return true;
	}
	public int getCodeNum() {
		return codeNum;
	}
	public String getCodeString() {
		return codeString;
	}

	public CodeType getCodeType() {
		return codeType;
	}
	public String getLanguageType() {
		return languageType;
	}
	@Override
	public int hashCode() {
		// codeType and languageType must be non-null; for code 5, DEVICE (3), "en" the result is
		// 31*5 + 17*3 + 3241 = 3447.
		return 31 * codeNum + 17 * codeType.getInt() + languageType.hashCode();
	}
	public void setCodeNum(int codeNum) {
		this.codeNum = codeNum;
	}

	public void setCodeString(String codeString) {
		this.codeString = codeString;
	}

	public void setCodeType(CodeType codeType) {
		this.codeType = codeType;
	}

	public void setLanguageType(String languageType) {
		this.languageType = languageType;
	}

}
