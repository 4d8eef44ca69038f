// Stand-in for the NIM UI kit (a source module no registry serves): a sticker (only its kind is read here).
package com.netease.nim.uikit.business.session.extension;

public class StickerAttachment extends CustomAttachment {
    public StickerAttachment() {
        super(3);
    }
}
