package com.calbedor.plugin.tour.bean;

/**
 * Common base of the old comment responses (TCommentEntity, TCommentNum, TPostComment); each
 * subclass declares its own result, so the base holds nothing itself.
 */
public class TcommenEntity {
}
