// Stand-in for the NIM UI kit (a source module no registry serves): a picture that is deleted once seen (only its kind is read here).
package com.netease.nim.uikit.business.session.extension;

public class SnapChatAttachment extends CustomAttachment {
    public SnapChatAttachment() {
        super(2);
    }
}
