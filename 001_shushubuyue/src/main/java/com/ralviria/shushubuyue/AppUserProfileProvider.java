/*
 * Answers EaseUI's user-profile lookups by forwarding each username to MyApplication.getUserInfo
 * and returning whatever EaseUser comes back, null included.
 */
package com.ralviria.shushubuyue;

import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

class AppUserProfileProvider implements EaseUI.EaseUserProfileProvider {
	final MyApplication application;

	AppUserProfileProvider(MyApplication application) {
		this.application = application;
	}

	@Override
	public EaseUser getUser(String username) {
		return this.application.getUserInfo(username);
	}
}
