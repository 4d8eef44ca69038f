// Stand-in for the NIM UI kit (a source module no registry serves): the chat screen's way of sending what an action made.
package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ModuleProxy {
    boolean sendMessage(IMMessage message);
}
