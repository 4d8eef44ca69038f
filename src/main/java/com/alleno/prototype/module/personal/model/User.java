package com.alleno.prototype.module.personal.model;

import com.alleno.txutils.network.model.SessionResult;

/**
 * The signed-in doctor as the app's screens read it; the session user's fields all come from the
 * server's user answer, so they live in SessionResult.UserBean and survive being stored as JSON.
 */
public class User extends SessionResult.UserBean {
}
