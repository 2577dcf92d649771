/* Stand-in for Umeng's analytics (MobclickAgent), an outside service that is not rebuilt: it accepts the calls and does nothing. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
