package com.alleno.txutils.network.model;

/**
 * Holder of the popup menu entry type.
 */
public class PopupMenuBean {

    /**
     * One entry of a popup menu: its title, optional icon url and the route it opens.
     */
    public static class MenusBean {
        private String title;
        private String icon;
        private String router;

        public MenusBean(String title, String router) {
            this.title = title;
            this.router = router;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getRouter() {
            return router;
        }
    }
}
