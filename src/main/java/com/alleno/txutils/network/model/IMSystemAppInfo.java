/*
 * Holds one app entry's data: ids, names, URLs, per-platform router strings, numeric flags and
 * lists of visible departments, tags and users, with plain accessors. The menu is kept as text and
 * becomes MenuList objects only when getMenu is called. That call unescapes quotes, parses the
 * text through JsonHelper with a Gson TypeToken, and gives null on empty text or on any failure.
 * VisibleDeptsBean and VisibleUsersBean are static nested holders, while MenuList and its
 * ChildBean are inner classes that form a two-level name and router tree.
 */
package com.alleno.txutils.network.model;

import android.text.TextUtils;

import com.alleno.txutils.util.JsonHelper;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class IMSystemAppInfo {

    private String agent_id;
    private String create_time;
    private String domain_name;
    /**
     * The int fields (group_id, id, orders, secure, state) read as 0 when never set, so a stored 0
     * can't be told apart from a missing value.
     */
    private int group_id;
    private String group_name;
    private String home_url;
    private String icon;
    private int id;
    private String intro;
    /**
     * getMenu writes its unescaped form back into this field, so the stored text differs from what
     * setMenu was given once getMenu has run.
     */
    private String menu;// 转为MenuList  menuList 内容被转义
    private String name;
    private String oauth_client_details;
    private int orders;
    private String router_android;
    private String router_h5;
    private String router_ios;
    private String secret;
    private int secure;
    private int state;
    private String type;
    private String update_time;
    /**
     * The list fields have no default and stay null until set.
     */
    private List<VisibleDeptsBean> visible_depts;
    /**
     * The element type is left open, so callers get elements back as Object and must check their
     * type before casting.
     */
    private List<?> visible_tags;
    private List<VisibleUsersBean> visible_users;

    public String getAgent_id() {
        return agent_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDomain_name() {
        return domain_name;
    }

    public int getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getHome_url() {
        return home_url;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    /**
     * Replaces each backslash-quote pair with a plain quote before parsing. For example, the text
     * [{\"name\":\"A\"}] becomes [{"name":"A"}], which is valid JSON for the list parse.
     */
    public List<MenuList> getMenu() {
        // Stays null when menu is null or empty, or when the replace or parse throws, so callers
        // must handle null rather than an empty list.
        List<MenuList> menuLists = null;
        if (!TextUtils.isEmpty(menu)) {
            try {
                // The result is assigned back to the field, so the unescape persists and every
                // later call starts from the already changed text.
                menu = menu.replace("\\\"", "\"");
                // The anonymous TypeToken subclass carries the full List<MenuList> type, so the
                // parser knows the element class of the list.
                menuLists = JsonHelper.fromJson(menu, new TypeToken<List<MenuList>>() {
                });
            } catch (Exception e) {
                // The exception is printed and swallowed, so bad menu text gives a null result
                // instead of failing the caller.
                e.printStackTrace();
            }
        }
        return menuLists;
    }

    public String getName() {
        return name;
    }

    public String getOauth_client_details() {
        return oauth_client_details;
    }

    public int getOrders() {
        return orders;
    }

    public String getRouter_android() {
        return router_android;
    }

    public String getRouter_h5() {
        return router_h5;
    }

    public String getRouter_ios() {
        return router_ios;
    }

    public String getSecret() {
        return secret;
    }

    public int getSecure() {
        return secure;
    }

    public int getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public List<VisibleDeptsBean> getVisible_depts() {
        return visible_depts;
    }

    public List<?> getVisible_tags() {
        return visible_tags;
    }

    public List<VisibleUsersBean> getVisible_users() {
        return visible_users;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDomain_name(String domain_name) {
        this.domain_name = domain_name;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setHome_url(String home_url) {
        this.home_url = home_url;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * Unlike the other setters it returns this, so calls can be chained. It stores raw text, which
     * getMenu unescapes and parses later.
     */
    public IMSystemAppInfo setMenu(String menu) {
        this.menu = menu;
        return this;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOauth_client_details(String oauth_client_details) {
        this.oauth_client_details = oauth_client_details;
    }

    public void setOrders(int orders) {
        this.orders = orders;
    }

    public void setRouter_android(String router_android) {
        this.router_android = router_android;
    }

    public void setRouter_h5(String router_h5) {
        this.router_h5 = router_h5;
    }

    public void setRouter_ios(String router_ios) {
        this.router_ios = router_ios;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setSecure(int secure) {
        this.secure = secure;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setVisible_depts(List<VisibleDeptsBean> visible_depts) {
        this.visible_depts = visible_depts;
    }

    public void setVisible_tags(List<?> visible_tags) {
        this.visible_tags = visible_tags;
    }

    public void setVisible_users(List<VisibleUsersBean> visible_users) {
        this.visible_users = visible_users;
    }

    /**
     * Static nested holder for one department entry; parent_id is kept as text while id is an int.
     */
    public static class VisibleDeptsBean {

        private String dept_code;
        private String dept_name;
        private int id;
        private String parent_id;

        public String getDept_code() {
            return dept_code;
        }

        public String getDept_name() {
            return dept_name;
        }

        public int getId() {
            return id;
        }

        public String getParent_id() {
            return parent_id;
        }

        public void setDept_code(String dept_code) {
            this.dept_code = dept_code;
        }

        public void setDept_name(String dept_name) {
            this.dept_name = dept_name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }
    }

    /**
     * Static nested holder for one user entry with a numeric id, a name and a username.
     */
    public static class VisibleUsersBean {

        private int id;
        private String name;
        private String username;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUsername() {
            return username;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * Inner class for one menu entry with a name, a router string and child entries; getMenu
     * builds a list of these.
     */
    public class MenuList {

        private String name;
        private String router;
        /**
         * Stays null when the parsed entry has no children and setChild was never called.
         */
        private List<ChildBean> child;

        public List<ChildBean> getChild() {
            return child;
        }

        public String getName() {
            return name;
        }

        public String getRouter() {
            return router;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRouter(String router) {
            this.router = router;
        }

        /**
         * Second-level entry with only a name and a router and no child list, so the tree that
         * getMenu builds is at most two levels deep.
         */
        public class ChildBean {

            private String name;
            private String router;

            public String getName() {
                return name;
            }

            public String getRouter() {
                return router;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRouter(String router) {
                this.router = router;
            }
        }
    }
}
