package com.simple.customactivity;

/**
 * Constants used for push registration settings.
 */
public class ComonUtilities {
	// 구글 디벨로퍼 콘솔에서 생성한 프로젝트 아이디
	public static final String SENDER_ID = "YOUR_SENDER_ID";
	public static final String API_KEY = "YOUR_API_KEY";
}
