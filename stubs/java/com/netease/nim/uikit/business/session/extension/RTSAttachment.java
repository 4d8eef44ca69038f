// Stand-in for the NIM UI kit (a source module no registry serves): a whiteboard session invitation (only its kind is read here).
package com.netease.nim.uikit.business.session.extension;

public class RTSAttachment extends CustomAttachment {
    public RTSAttachment() {
        super(4);
    }
}
