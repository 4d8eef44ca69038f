package app.section;

import android.text.TextUtils;

import com.alleno.txutils.util.JsonHelper;
import com.netease.nim.uikit.business.model.SectionBean;

import java.util.List;

/** Checks section lists from the server or the cache, and gives the section shown when there is none. */
public class SectionManager {
    private static final SectionManager INSTANCE = new SectionManager();
    private static final String DEFAULT_SECTION = "{\"id\":\"1\",\"name\":\"院内工作站\",\"alias\":\"yhgzz\",\"biz_type\":\"hospital\"}";

    public static SectionManager getInstance() {
        return INSTANCE;
    }

    /** A usable list holds at least one section, and every section has an id and a name. */
    public boolean isValid(List<SectionBean> sections) {
        if (sections == null || sections.isEmpty()) {
            return false;
        }
        for (SectionBean section : sections) {
            if (section == null || TextUtils.isEmpty(section.getId()) || TextUtils.isEmpty(section.getName())) {
                return false;
            }
        }
        return true;
    }

    /** The hospital workstation, the section every user has. */
    public SectionBean getDefaultSection() {
        return JsonHelper.fromJsonClass(DEFAULT_SECTION, SectionBean.class);
    }
}
