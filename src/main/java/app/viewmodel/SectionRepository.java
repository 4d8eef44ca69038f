/*
 * Keeps the full section list in memory, fetched with SectionApi.getAllSections, and answers
 * lookups by section id. The lazy singleton's sections field is replaced by every successful fetch
 * from fetchBizType, fetchSection or refreshSections, so each lookup sees whatever the last
 * successful response returned. fetchBizType goes to the network when the id is missing from the
 * cache, fetchSection only when the cache is empty, and findBizType never does.
 */
package app.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.ToastUtils2;
import com.netease.nim.uikit.business.model.SectionBean;
import com.netease.nim.uikit.business.session.tools.DemoCache;
import com.netease.nim.uikit.utils.MessageDataEx;

import app.section.SectionApi;

import java.util.List;

/**
 * Section 列表的缓存与查询
 *
 */
public class SectionRepository {

    private static SectionRepository instance;

    /**
     * Null until the first successful response. A successful response with null or empty data
     * leaves it null or empty, which sends the next fetchSection back to the network.
     */
    private List<SectionBean> sections;

    public interface BizTypeCallback {
        void onBizType(String bizType);
    }

    public interface SectionCallback {
        void onSectionLoaded(SectionBean section);
    }

    public static SectionRepository getInstance() {
        if (instance == null) {
            instance = new SectionRepository();
        }
        return instance;
    }

    /**
     * 获取 section 的业务类型，先查缓存，没有则从网络加载
     * @param context 上下文
     * @param sectionId section id
     * @param callback 回调
     */
    public void fetchBizType(Context context, String sectionId, boolean fromChatFragment, final BizTypeCallback callback) {
        // An empty id answers "" at once, without a network call.
        if (TextUtils.isEmpty(sectionId)) {
            callback.onBizType("");
            return;
        }

        SectionBean section = null;
        if (CollectionUtils.isNotEmpty(sections)) {
            for (SectionBean sb : sections) {
                if (TextUtils.equals(sectionId, sb.getId())) {
                    section = sb;
                    break;
                }
            }
        }
        if (section != null) {
            callback.onBizType(section.getBiz_type());
        } else {
            // Reached when the cache is empty or lacks the id. The context reaches the response
            // callback only when fromChatFragment is true; otherwise null is passed.
            MyResponseCallback<HttpResultNew<List<SectionBean>>> mrc = new MyResponseCallback<HttpResultNew<List<SectionBean>>>(fromChatFragment ? context : null) {
                @Override
                public void onSuccess(HttpResultNew<List<SectionBean>> hrn) {
                    if (hrn.getCode() == 0) {
                        // The cache is replaced before matching, so the new list serves later
                        // lookups even when this id is absent from it.
                        sections = hrn.getData();
                        SectionBean section = null;
                        if (CollectionUtils.isNotEmpty(sections)) {
                            for (SectionBean sb : sections) {
                                if (TextUtils.equals(sectionId, sb.getId())) {
                                    section = sb;
                                    break;
                                }
                            }
                        }
                        if (section != null) {
                            callback.onBizType(section.getBiz_type());
                        } else {
                            callback.onBizType("");
                        }
                    } else {
                        onError(new TxException(hrn.getMessage()));
                    }
                }

                @Override
                public void onError(TxException e) {
                    // The toast is limited to calls from the chat fragment, but the callback
                    // always receives "" on failure, so the caller is answered on every path.
                    if (fromChatFragment) {
                        ToastUtils2.showShort(e.getDetailMessage());
                    }
                    callback.onBizType("");
                }
            };
            SectionApi.getAllSections(mrc);
        }
    }

    /**
     * Synchronous, cache-only lookup. It returns "" for an empty id, before any successful fetch,
     * or when no section matches.
     */
    public String findBizType(String sectionId) {
        if (TextUtils.isEmpty(sectionId)) {
            return "";
        }

        if (CollectionUtils.isNotEmpty(sections)) {
            for (SectionBean section : sections) {
                if (TextUtils.equals(sectionId, section.getId())) {
                    return section.getBiz_type();
                }
            }
        }
        return "";
    }

    /**
     * Resolves the section id from DemoCache.getSessionId() through MessageDataEx.getSectionId,
     * then proceeds exactly as fetchBizType.
     */
    public void fetchCurrentBizType(Context context, String sessionId, boolean fromChatFragment, final BizTypeCallback callback) {
        String sectionId = MessageDataEx.getSectionId(DemoCache.getSessionId());
        fetchBizType(context, sectionId, fromChatFragment, callback);
    }

    /**
     * Invokes the callback once for each cached entry whose id equals sectionId. Whenever the
     * cache is non-empty it makes no network call, even if no entry matches.
     */
    public void fetchSection(final Context context, final String sectionId, boolean visible, final SectionCallback callback) {
        if (CollectionUtils.isNotEmpty(sections)) {
            for (SectionBean bean: sections) {
                if (StringUtils.equals(bean.getId(), sectionId)) {
                    callback.onSectionLoaded(bean);
                }
            }
        } else {
            // visible decides whether the context is passed to the response callback.
            MyResponseCallback<HttpResultNew<List<SectionBean>>> mrc = new MyResponseCallback<HttpResultNew<List<SectionBean>>>(visible ? context : null) {
                @Override
                public void onSuccess(HttpResultNew<List<SectionBean>> hrn) {
                    if (hrn.getCode() == 0) {
                        sections = hrn.getData();
                        if (CollectionUtils.isNotEmpty(sections)) {
                            for (SectionBean bean: sections) {
                                if (StringUtils.equals(bean.getId(), sectionId)) {
                                    callback.onSectionLoaded(bean);
                                }
                            }
                        }
                    } else {
                        onError(new TxException(hrn.getMessage()));
                    }
                }

                @Override
                public void onError(TxException e) {
                    // A failure only shows a toast; the section callback is not called.
                    ToastUtils2.showShort(e.getDetailMessage());
                }
            };
            SectionApi.getAllSections(mrc);
        }
    }

    /**
     * Fetches unconditionally and replaces the cache on success. A failure is silent and leaves
     * the existing cache untouched.
     */
    public void refreshSections() {
        MyResponseCallback<HttpResultNew<List<SectionBean>>> mrc = new MyResponseCallback<HttpResultNew<List<SectionBean>>>() {
            @Override
            public void onSuccess(HttpResultNew<List<SectionBean>> hrn) {
                if (hrn.getCode() == 0) {
                    sections = hrn.getData();
                } else {
                    onError(new TxException(hrn.getMessage()));
                }
            }

            @Override
            public void onError(TxException e) {
            }
        };
        SectionApi.getAllSections(mrc);
    }
}
