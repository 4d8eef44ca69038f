/*
 * Collects signature and comment objects into two lists and serializes the whole container to JSON
 * through the shared GsonUtil instance. Both lists are created empty in the constructor, so the
 * getters and add methods never see null lists. The add methods append without checks, accepting
 * duplicates and nulls, and the getters return the live lists.
 */
package cn.org.bjca.anysign.android.api.core;

import cn.org.bjca.anysign.android.api.core.core.gson.GsonUtil;
import cn.org.bjca.anysign.android.api.core.core.gson.ISerializableObj;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * ClassName: SignatureDataObj
 * <p>
 * Description:签名和评论数据集合
 *
 */
public class SignatureDataObj implements ISerializableObj {
    @Expose
    private ArrayList<SignatureObj> signatures;
    @Expose
    private ArrayList<CommentObj> comments;

    public SignatureDataObj() {
        signatures = new ArrayList<SignatureObj>();
        comments = new ArrayList<CommentObj>();
    }

    protected ArrayList<SignatureObj> getSignatures() {
        return signatures;
    }

    protected ArrayList<CommentObj> getComments() {
        return comments;
    }

    /**
     * The JSON covers this object's own runtime class, so a subclass is serialized as that
     * subclass.
     */
    @Override
    public String getJsonStr() {
        return GsonUtil.getInstance().getJsonStr(this, this.getClass());
    }

    public void addComment(CommentObj commentObj) {
        comments.add(commentObj);
    }

    public void addSignature(SignatureObj signatureObj) {
        signatures.add(signatureObj);
    }
}
