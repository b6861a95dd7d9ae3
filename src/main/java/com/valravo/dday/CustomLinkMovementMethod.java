/*
 * Opens a link in a text view when the finger lifts over it. On ACTION_UP the touch point is
 * turned into a character offset; a URLSpan there is opened with an ACTION_VIEW intent through the
 * stored Context, any other clickable span gets its own onClick, and the event is consumed. Every
 * other event, or an up with no span under it, goes to LinkMovementMethod.
 */
package com.valravo.dday;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

// 메모 안의 링크를 누르면 그 링크를 열어준다. 그 밖의 터치는 LinkMovementMethod 가 처리한다.
public class CustomLinkMovementMethod extends LinkMovementMethod {

	static String TAG = CustomLinkMovementMethod.class.getSimpleName();
	/** 링크를 열 때 쓰는 Context */
	Context context;

	/**
	 * Each call makes a new instance holding the given Context, which onTouchEvent needs to start
	 * the view screen.
	 */
	public static CustomLinkMovementMethod getInstance(Context context) {
		CustomLinkMovementMethod mmLink = new CustomLinkMovementMethod();
		mmLink.context = context;
		return mmLink;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		try {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// 터치한 글자 위치를 구한다.
				int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
				int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
				Layout layout = widget.getLayout();
				int iOffset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);

				ClickableSpan[] arLink = buffer.getSpans(iOffset, iOffset, ClickableSpan.class);
				if (arLink.length > 0) {
					if (arLink[0] instanceof URLSpan) {
						// 링크 주소를 보여주는 화면을 띄운다.
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((URLSpan) arLink[0]).getURL()));
						// Starting an activity from a Context that is not an Activity needs
						// NEW_TASK.
						if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					} else {
						arLink[0].onClick(widget);
					}
					return true;
				}
			}
		} catch (Exception e) {
			Log.i(TAG, ">onTouchEvent error : " + e.toString());
		}
		// An exception, for instance when nothing can handle the intent, is logged and the event
		// still goes to the parent handling.
		return super.onTouchEvent(widget, buffer, event);
	}
}
