/*
 * Maps each payment channel to a fixed integer code. payMethod scans every constant in order and
 * returns null for a code none uses, such as 6.
 */
package com.velravik.cloud.pay;

public enum PayMethod{
	
	ALIPAY(1),WEIXIN(2),PAYPAL(3),AUTHERIZE(4),BRAINTREE(5);
	
	private int code;
	
	private PayMethod(int code){
		this.code = code;
	}
	
	public int getCode(){
		return this.code;
	}
	
	public static PayMethod payMethod(int code){
		for(PayMethod method : PayMethod.values()){
			if(method.getCode() == code) return method;
		}
		return null;
	}
}
