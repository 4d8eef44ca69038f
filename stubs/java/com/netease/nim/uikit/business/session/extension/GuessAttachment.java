// Stand-in for the NIM UI kit (a source module no registry serves): a rock-paper-scissors throw.
package com.netease.nim.uikit.business.session.extension;

import org.json.JSONException;
import org.json.JSONObject;

public class GuessAttachment extends CustomAttachment {
    public enum Guess {
        Shitou("石头"), Jiandao("剪刀"), Bu("布");

        private final String desc;

        Guess(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }
    }

    private final Guess value;

    public GuessAttachment(Guess value) {
        super(1);
        this.value = value;
    }

    public Guess getValue() {
        return value;
    }

    @Override
    protected JSONObject packData() throws JSONException {
        return new JSONObject().put("value", value.ordinal() + 1);
    }
}
