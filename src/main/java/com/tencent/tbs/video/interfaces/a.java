/*
 * Declares one overloaded method: one form takes a listener, the other takes two ints and an
 * Intent.
 */
package com.tencent.tbs.video.interfaces;

import android.content.Intent;

public interface a {
	void a(IUserStateChangedListener listener);
	void a(int requestCode, int resultCode, Intent data);
}
