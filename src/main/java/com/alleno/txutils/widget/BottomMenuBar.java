/*
 * Builds a bottom bar of up to three slots from a list of menu entries. The constructor inflates a
 * layout into this view and caches its slot, divider, arrow icon and label views, and setMenus
 * then fills the slots from the list. setMenus stores the entries in firstMenu, secondMenu and
 * thirdMenu and attaches click listeners that read those fields when tapped. A tapped entry with a
 * router opens it through RouterUtils.openWebActivity. An entry with an empty router but a child
 * list instead opens a CustomMenuPopup anchored to the slot, and tapping a popup item opens that
 * child's router.
 */
package com.alleno.txutils.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alleno.txutils.R;
import com.alleno.txutils.network.model.IMSystemAppInfo;
import com.alleno.txutils.network.model.PopupMenuBean;

import java.util.ArrayList;
import java.util.List;

import app.config.RouterUtils;

/**
 * 底部导航栏
 */
public class BottomMenuBar extends LinearLayout {
    /**
     * Used by initViews to inflate the layout, and cast to Activity by the click handlers when
     * they obtain the popup.
     */
    private Context context;
    private View rootView;
    /**
     * Slot containers for indexes 0 to 2 plus the two dividers between them; setMenus decides
     * which of these are visible.
     */
    private View menuLayout0, menuLayout1, menuLayout2, divider0, divider1;
    /**
     * Each arrow icon is shown only when its slot's entry has a non-empty child list, which marks
     * a slot that opens a popup instead of navigating.
     */
    private View icon0, icon1, icon2;
    private TextView menuNameView0, menuNameView1, menuNameView2;
    /**
     * Entries bound to the three slots; the click listeners read these fields when tapped, not
     * when setMenus runs.
     */
    private IMSystemAppInfo.MenuList firstMenu, secondMenu, thirdMenu;

    /**
     * Only the XML-inflation constructor exists, and the views are looked up right away so
     * setMenus can use them as soon as the bar is created.
     */
    public BottomMenuBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout's children to this LinearLayout, so
        // rootView is this view and the lookups below search the inflated tree.
        rootView = View.inflate(context, R.layout.layout_im_bottom_menu_bar, this);
        menuLayout0 = rootView.findViewById(R.id.ll_menu_0);
        menuLayout1 = rootView.findViewById(R.id.ll_menu_1);
        menuLayout2 = rootView.findViewById(R.id.ll_menu_2);
        divider0 = rootView.findViewById(R.id.v_divider_0);
        divider1 = rootView.findViewById(R.id.v_divider_1);
        icon0 = rootView.findViewById(R.id.iv_icon_0);
        icon1 = rootView.findViewById(R.id.iv_icon_1);
        icon2 = rootView.findViewById(R.id.iv_icon_2);
        menuNameView0 = rootView.findViewById(R.id.tv_menu_name_0);
        menuNameView1 = rootView.findViewById(R.id.tv_menu_name_1);
        menuNameView2 = rootView.findViewById(R.id.tv_menu_name_2);
    }

    public void setMenus(List<IMSystemAppInfo.MenuList> menus) {
        // The list size picks the visible slots: 1 shows only slot 0, 2 shows slots 0 and 1 with
        // both dividers, and 3 or more shows all three, ignoring entries past index 2. An empty
        // list changes no views and no stored entries.
        switch (menus.size()) {
            case 0:
                break;
            case 1:
                menuLayout0.setVisibility(VISIBLE);
                menuLayout1.setVisibility(GONE);
                menuLayout2.setVisibility(GONE);
                firstMenu = menus.get(0);
                menuNameView0.setText(firstMenu.getName());
                break;
            case 2:
                menuLayout0.setVisibility(VISIBLE);
                divider0.setVisibility(VISIBLE);
                menuLayout1.setVisibility(VISIBLE);
                divider1.setVisibility(VISIBLE);
                menuLayout2.setVisibility(GONE);
                firstMenu = menus.get(0);
                secondMenu = menus.get(1);
                menuNameView0.setText(firstMenu.getName());
                menuNameView1.setText(secondMenu.getName());
                break;
            default:
                menuLayout0.setVisibility(VISIBLE);
                divider0.setVisibility(VISIBLE);
                menuLayout1.setVisibility(VISIBLE);
                divider1.setVisibility(VISIBLE);
                menuLayout2.setVisibility(VISIBLE);
                firstMenu = menus.get(0);
                secondMenu = menus.get(1);
                thirdMenu = menus.get(2);
                menuNameView0.setText(firstMenu.getName());
                menuNameView1.setText(secondMenu.getName());
                menuNameView2.setText(thirdMenu.getName());
                break;
        }

        // Each icon is VISIBLE only when its entry is set and has a non-null, non-empty child
        // list. For example, a first call with one entry holding three children shows icon0 and
        // hides icon1 and icon2, because secondMenu and thirdMenu are still null.
        icon0.setVisibility(firstMenu != null && firstMenu.getChild() != null && firstMenu.getChild().size() != 0 ? VISIBLE : GONE);
        icon1.setVisibility(secondMenu != null && secondMenu.getChild() != null && secondMenu.getChild().size() != 0 ? VISIBLE : GONE);
        icon2.setVisibility(thirdMenu != null && thirdMenu.getChild() != null && thirdMenu.getChild().size() != 0 ? VISIBLE : GONE);
        // New listeners replace the old ones on each call. The router is checked first, so a
        // parent entry that has a router navigates even when it also has children.
        menuLayout0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(firstMenu.getRouter())) { // 如果router为空，且有子菜单，显示子菜单
                    List<IMSystemAppInfo.MenuList.ChildBean> childMenus = firstMenu.getChild();
                    // A null child list makes the tap do nothing, while an empty list passes an
                    // empty item list to the popup.
                    if (childMenus != null) {
                        // This local list shadows the setMenus parameter. It copies the children
                        // in order, so the position given to OnMenuClick indexes this list and not
                        // the top-level entries.
                        List<PopupMenuBean.MenusBean> menus = new ArrayList<>();
                        for (IMSystemAppInfo.MenuList.ChildBean childMenu : childMenus) {
                            menus.add(new PopupMenuBean.MenusBean(childMenu.getName(), childMenu.getRouter()));
                        }
                        // Items and the click listener are set on the popup before toggle, so it
                        // shows this slot's children.
                        CustomMenuPopup menuPopup = CustomMenuPopup.getInstance((Activity) context);
                        menuPopup.setMenus(menus);
                        menuPopup.setOnMenuClickListener(new CustomMenuPopup.OnMenuClickListener() {
                            @Override
                            public void OnMenuClick(int position) {
                                // For example, position 1 opens the router of the second child of
                                // this entry.
                                RouterUtils.openWebActivity(menus.get(position).getRouter());
                            }
                        });
                        menuPopup.toggle(menuLayout0, 0);
                    }
                } else {
                    // A non-empty router navigates directly, and any children are ignored.
                    RouterUtils.openWebActivity(firstMenu.getRouter());
                }
            }
        });
        // Same router-or-popup logic as slot 0, but it reads secondMenu and anchors the popup to
        // menuLayout1.
        menuLayout1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(secondMenu.getRouter())) {
                    List<IMSystemAppInfo.MenuList.ChildBean> childMenus = secondMenu.getChild();
                    if (childMenus != null) {
                        List<PopupMenuBean.MenusBean> menus = new ArrayList<>();
                        for (IMSystemAppInfo.MenuList.ChildBean childMenu : childMenus) {
                            menus.add(new PopupMenuBean.MenusBean(childMenu.getName(), childMenu.getRouter()));
                        }
                        CustomMenuPopup menuPopup = CustomMenuPopup.getInstance((Activity) context);
                        menuPopup.setMenus(menus);
                        menuPopup.setOnMenuClickListener(new CustomMenuPopup.OnMenuClickListener() {
                            @Override
                            public void OnMenuClick(int position) {
                                RouterUtils.openWebActivity(menus.get(position).getRouter());
                            }
                        });
                        menuPopup.toggle(menuLayout1, 0);
                    }
                } else {
                    RouterUtils.openWebActivity(secondMenu.getRouter());
                }
            }
        });
        // Same logic again for thirdMenu, with the popup anchored to menuLayout2.
        menuLayout2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(thirdMenu.getRouter())) {
                    List<IMSystemAppInfo.MenuList.ChildBean> childMenus = thirdMenu.getChild();
                    if (childMenus != null) {
                        List<PopupMenuBean.MenusBean> menus = new ArrayList<>();
                        for (IMSystemAppInfo.MenuList.ChildBean childMenu : childMenus) {
                            menus.add(new PopupMenuBean.MenusBean(childMenu.getName(), childMenu.getRouter()));
                        }
                        CustomMenuPopup menuPopup = CustomMenuPopup.getInstance((Activity) context);
                        menuPopup.setMenus(menus);
                        menuPopup.setOnMenuClickListener(new CustomMenuPopup.OnMenuClickListener() {
                            @Override
                            public void OnMenuClick(int position) {
                                RouterUtils.openWebActivity(menus.get(position).getRouter());
                            }
                        });
                        menuPopup.toggle(menuLayout2, 0);
                    }
                } else {
                    RouterUtils.openWebActivity(thirdMenu.getRouter());
                }
            }
        });
    }
}
