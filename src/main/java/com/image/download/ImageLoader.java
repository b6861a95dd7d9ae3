package com.image.download;

import android.content.Context;

// 목록 이미지를 내려받아 보여주는 로더. 지금 앱은 아무 이미지도 요청하지 않는다.
public class ImageLoader {

	/** 생성한 화면의 Context */
	Context context;

	/**
	 * Keeps the given Context as is; nothing else is set up here.
	 */
	public ImageLoader(Context context) {
		this.context = context;
	}
}
