/*
 * Entry point for taps on chat notifications. If HomeActivity is not on the activity stack, it
 * starts the splash flow and ignores the notification. Otherwise it reads the list of IMMessage
 * objects from the notification extra and, for a single message, closes any open chat screens and
 * opens a P2P or team session for that message's session id. It finishes itself in both cases.
 */
package com.alleno.prototype.module.personal.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alleno.prototype.module.login.SplashActivity;
import com.alleno.prototype.module.main.activity.HomeActivity;
import com.alleno.prototype.module.session.P2PMessageActivity;
import com.alleno.prototype.module.session.SessionHelper;
import com.alleno.prototype.module.session.activity.TeamMessageActivity;
import com.alleno.txutils.util.ActivityStack;
import com.alleno.txutils.util.JsonHelper;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.log.AppLog;

import java.util.ArrayList;

/**
 * 监听推送
 */
public class RouterActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Uses HomeActivity's presence on the stack as the test for a running app; when it is
		// absent, the notification content is not read.
		if(ActivityStack.getInstance().findByClass(HomeActivity.class) ==null ){
			SplashActivity.start();
		}else
			try {
				Intent intent = getIntent();
				if (null != intent && intent.hasExtra(
						"com.netease.nim.EXTRA.NOTIFY_CONTENT")) {

					final ArrayList<IMMessage> notifyIntent = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");

					if (null != notifyIntent) {
						// Chat screens are opened only for a single message; for a list of several
						// messages, nothing is opened.
						if (notifyIntent.size() <= 1) {
							// Closes existing chat activities first, so the new session does not
							// stack on top of an older chat.
							ActivityStack.getInstance().finishBySimpleName(P2PMessageActivity.class);
							ActivityStack.getInstance().finishBySimpleName(TeamMessageActivity.class);

							IMMessage message = notifyIntent.get(0);
							AppLog.info("通知栏点击：" + JsonHelper.toJson(message));

							// Session types other than P2P and Team fall through without opening
							// anything.
							switch (message.getSessionType()) {
								case P2P:
									SessionHelper.startP2PSession(this, message.getSessionId());
									break;
								case Team:
									SessionHelper.startTeamSession(this, message.getSessionId());
									break;
							}

						}
					}

				}


			} catch (Exception e) {
				e.printStackTrace();
			}
		// Runs after either branch, so this trampoline never stays on screen.
		finish();
	}
}
