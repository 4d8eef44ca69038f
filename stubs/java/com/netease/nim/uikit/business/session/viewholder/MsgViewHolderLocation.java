// Stand-in for the NIM UI kit (a source module no registry serves): the stock cell of a location message: its address; a tap
// shows the place through the location provider.
package com.netease.nim.uikit.business.session.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;

public class MsgViewHolderLocation extends MsgViewHolderBase {
    private TextView address;

    public MsgViewHolderLocation(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    protected void inflateContentView() {
        address = view.findViewById(android.R.id.text1);
    }

    @Override
    protected void bindContentView() {
        address.setText("[位置] " + ((LocationAttachment) message.getAttachment()).getAddress());
    }

    @Override
    protected void onItemClick() {
        LocationAttachment place = (LocationAttachment) message.getAttachment();
        if (NimUIKit.getLocationProvider() != null) {
            NimUIKit.getLocationProvider().openMap(context, place.getLongitude(), place.getLatitude(), place.getAddress());
        }
    }
}
