/*
 * Wraps the result of posting a comment: the TcommenEntity base fields plus one comment list item
 * held in result.
 */
package com.calbedor.plugin.tour.data;

import com.calbedor.plugin.tour.bean.TcommenEntity;

/**
 * 发布评论成功的bean
 */
public class TPostComment extends TcommenEntity {
    private TCommentEntity.ResultBean.ListBean result;

    public TCommentEntity.ResultBean.ListBean getResult() {
        return result;
    }

    public void setResult(TCommentEntity.ResultBean.ListBean result) {
        this.result = result;
    }
}
