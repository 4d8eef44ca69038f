// Stand-in for the NIM UI kit (a source module no registry serves): a red packet (only its kind is read here).
package com.netease.nim.uikit.business.session.extension;

public class RedPacketAttachment extends CustomAttachment {
    public RedPacketAttachment() {
        super(5);
    }
}
