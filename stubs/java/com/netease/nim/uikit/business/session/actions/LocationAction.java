// Stand-in for the NIM UI kit (a source module no registry serves): the stock 位置 action, offered while a location provider is
// registered (NimUIKit.setLocationProvider): the provider picks the place, which goes out as a location message.
package com.netease.nim.uikit.business.session.actions;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.MessageBuilder;

public class LocationAction extends BaseAction {

    public LocationAction() {
        super(R.drawable.nim_message_plus_location_selector, R.string.input_panel_location);
    }

    @Override
    public void onClick() {
        NimUIKit.getLocationProvider().requestLocation(getActivity(), (longitude, latitude, address) ->
                sendMessage(MessageBuilder.createLocationMessage(getAccount(), getSessionType(), latitude, longitude, address)));
    }
}
