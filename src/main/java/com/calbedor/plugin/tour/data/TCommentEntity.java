/*
 * Models a comment-list response as plain nested holders: TCommentEntity wraps one ResultBean,
 * which carries a data version string, a has-more flag, an int named next and a list of ListBean
 * entries, and each ListBean may carry a QuoteBean with the same fields. No code here parses,
 * validates or derives values. Every field holds what was set through its setter, and unset fields
 * keep the Java defaults of 0, false or null. The toString methods chain downward, so printing the
 * top object prints the whole tree.
 */
package com.calbedor.plugin.tour.data;

import com.calbedor.plugin.tour.bean.TcommenEntity;

import java.util.List;

/**
*@desc 评论实体内容
*/

@SuppressWarnings("all")
public class TCommentEntity extends TcommenEntity {

    /**
     * Delegates to ResultBean.toString through string concatenation, so a null result prints as
     * result=null instead of throwing.
     */
    @Override
    public String toString() {
        return "TCommentEntity{" +
                "result=" + result +
                '}';
    }

    /**
     * The only field of this subclass, and it starts null, so callers must check getResult()
     * before reading nested values.
     */
    private ResultBean result;

    /**
     * Returns the stored reference, which is null until setResult runs; every nested value is
     * reached through it.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * As a static nested class it can be created without an outer TCommentEntity and holds no
     * reference to one.
     */
    public static class ResultBean {
        /**
         * Concatenation calls list.toString(), which for a standard List calls toString on each
         * ListBean, so one call can produce a very long string when the list is large.
         */
        @Override
        public String toString() {
            return "ResultBean{" +
                    "DataVersion='" + DataVersion + '\'' +
                    ", hasmore=" + hasmore +
                    ", next=" + next +
                    ", list=" + list +
                    '}';
        }

        /**
         * The field name starts with an upper-case letter. Under JavaBeans naming, getDataVersion
         * maps to the property dataVersion, so the field and the property differ in case.
         */
        private String DataVersion;
        /**
         * Read through getHasmore rather than isHasmore. JavaBeans accepts the get form for a
         * primitive boolean, and the value stays false until a setter runs.
         */
        private boolean hasmore;
        /**
         * The explicit 0 matches the int default, so a response that never sets next leaves it at
         * 0, the same as one that sets it to 0; callers cannot tell the two apart.
         */
        private int next = 0;
        /**
         * Stays null, not empty, when never set, so iterate only after a null check.
         */
        private List<ListBean> list;

        public String getDataVersion() {
            return DataVersion;
        }

        public void setDataVersion(String DataVersion) {
            this.DataVersion = DataVersion;
        }

        /**
         * Returns false both when the flag was set to false and when it was never set, since a
         * primitive cannot be null.
         */
        public boolean getHasmore() {
            return hasmore;
        }

        public void setHasmore(boolean hasmore) {
            this.hasmore = hasmore;
        }

        public int getNext() {
            return next;
        }

        /**
         * Accepts any int, including negative values; nothing here checks the range.
         */
        public void setNext(int next) {
            this.next = next;
        }

        /**
         * Returns the stored list itself, so changes made through the returned list show up in
         * this bean.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Stores the caller's list reference as is, so later changes the caller makes to that list
         * are visible here.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One entry of the list. Every int field defaults to 0, and every String field and the
         * Quote field default to null when not set.
         */
        public static class ListBean {
            /**
             * String fields are wrapped in single quotes while numbers and Quote are not. A null
             * string therefore prints as 'null', a missing quote prints as Quote=null, and a
             * present quote expands through QuoteBean.toString.
             */
            @Override
            public String toString() {
                return "ListBean{" +
                        "ChatCount=" + ChatCount +
                        ", ChatIndex=" + ChatIndex +
                        ", CreateType=" + CreateType +
                        ", Duihua=" + Duihua +
                        ", ImageUrl='" + ImageUrl + '\'' +
                        ", ImgId=" + ImgId +
                        ", Quote=" + Quote +
                        ", RContent='" + RContent + '\'' +
                        ", RContentLength=" + RContentLength +
                        ", RDelete=" + RDelete +
                        ", RFloor=" + RFloor +
                        ", RJson='" + RJson + '\'' +
                        ", RMemberId=" + RMemberId +
                        ", RMemberName='" + RMemberName + '\'' +
                        ", RMemberSex=" + RMemberSex +
                        ", RMemberType=" + RMemberType +
                        ", RObjId=" + RObjId +
                        ", RReplyDate='" + RReplyDate + '\'' +
                        ", RReplyType=" + RReplyType +
                        ", RSecObjId=" + RSecObjId +
                        ", RStatus=" + RStatus +
                        ", RTag=" + RTag +
                        ", RTargetMemberId=" + RTargetMemberId +
                        ", RTargetReplyId=" + RTargetReplyId +
                        ", RUp=" + RUp +
                        ", ReplyId=" + ReplyId +
                        ", SpType='" + SpType + '\'' +
                        ", replydate='" + replydate + '\'' +
                        '}';
            }

            /**
             * Field names keep their capitalised form. For names like ChatCount the JavaBeans
             * property is chatCount. For names whose first two letters are capitals, such as
             * RContent or RJson, the property keeps the exact name, so tools that map by property
             * name see mixed conventions.
             */
            private int ChatCount;
            private int ChatIndex;
            private int CreateType;
            private int Duihua;
            private String ImageUrl;
            private int ImgId;
            /**
             * Typed as QuoteBean, one level deeper. QuoteBean's own Quote field is a String, so
             * nesting stops at two levels.
             */
            private QuoteBean Quote;
            /**
             * Kept separately from RContentLength; nothing here computes one from the other, so
             * the two can disagree if only one is set.
             */
            private String RContent;
            private int RContentLength;
            private int RDelete;
            private int RFloor;
            private String RJson;
            private int RMemberId;
            private String RMemberName;
            private int RMemberSex;
            private int RMemberType;
            private int RObjId;
            /**
             * RReplyDate and replydate are both plain Strings that nothing here parses, so
             * whatever format is set is kept as text.
             */
            private String RReplyDate;
            private int RReplyType;
            private int RSecObjId;
            private int RStatus;
            private int RTag;
            private int RTargetMemberId;
            private int RTargetReplyId;
            private int RUp;
            private int ReplyId;
            private String SpType;
            private String replydate;

            /**
             * Each accessor pair below reads or writes exactly one field with no checks, so any
             * int, including negative values, is stored as given.
             */
            public int getChatCount() {
                return ChatCount;
            }

            public void setChatCount(int ChatCount) {
                this.ChatCount = ChatCount;
            }

            public int getChatIndex() {
                return ChatIndex;
            }

            public void setChatIndex(int ChatIndex) {
                this.ChatIndex = ChatIndex;
            }

            public int getCreateType() {
                return CreateType;
            }

            public void setCreateType(int CreateType) {
                this.CreateType = CreateType;
            }

            public int getDuihua() {
                return Duihua;
            }

            public void setDuihua(int Duihua) {
                this.Duihua = Duihua;
            }

            public String getImageUrl() {
                return ImageUrl;
            }

            public void setImageUrl(String ImageUrl) {
                this.ImageUrl = ImageUrl;
            }

            public int getImgId() {
                return ImgId;
            }

            public void setImgId(int ImgId) {
                this.ImgId = ImgId;
            }

            /**
             * Returns null for an entry with no quote, so check before calling QuoteBean getters.
             */
            public QuoteBean getQuote() {
                return Quote;
            }

            /**
             * Accepts null, which removes the quote; toString then prints Quote=null.
             */
            public void setQuote(QuoteBean Quote) {
                this.Quote = Quote;
            }

            public String getRContent() {
                return RContent;
            }

            /**
             * Does not update RContentLength, so set both when the content changes.
             */
            public void setRContent(String RContent) {
                this.RContent = RContent;
            }

            /**
             * Returns the stored number, not the length of RContent.
             */
            public int getRContentLength() {
                return RContentLength;
            }

            public void setRContentLength(int RContentLength) {
                this.RContentLength = RContentLength;
            }

            public int getRDelete() {
                return RDelete;
            }

            public void setRDelete(int RDelete) {
                this.RDelete = RDelete;
            }

            public int getRFloor() {
                return RFloor;
            }

            public void setRFloor(int RFloor) {
                this.RFloor = RFloor;
            }

            public String getRJson() {
                return RJson;
            }

            /**
             * RJson is kept as an unparsed String; nothing here converts it into objects.
             */
            public void setRJson(String RJson) {
                this.RJson = RJson;
            }

            public int getRMemberId() {
                return RMemberId;
            }

            public void setRMemberId(int RMemberId) {
                this.RMemberId = RMemberId;
            }

            /**
             * Returns null for an entry whose name was never set.
             */
            public String getRMemberName() {
                return RMemberName;
            }

            public void setRMemberName(String RMemberName) {
                this.RMemberName = RMemberName;
            }

            public int getRMemberSex() {
                return RMemberSex;
            }

            public void setRMemberSex(int RMemberSex) {
                this.RMemberSex = RMemberSex;
            }

            public int getRMemberType() {
                return RMemberType;
            }

            public void setRMemberType(int RMemberType) {
                this.RMemberType = RMemberType;
            }

            public int getRObjId() {
                return RObjId;
            }

            public void setRObjId(int RObjId) {
                this.RObjId = RObjId;
            }

            /**
             * Returns the text exactly as set; replydate below holds a second, separate date
             * string.
             */
            public String getRReplyDate() {
                return RReplyDate;
            }

            public void setRReplyDate(String RReplyDate) {
                this.RReplyDate = RReplyDate;
            }

            public int getRReplyType() {
                return RReplyType;
            }

            public void setRReplyType(int RReplyType) {
                this.RReplyType = RReplyType;
            }

            public int getRSecObjId() {
                return RSecObjId;
            }

            public void setRSecObjId(int RSecObjId) {
                this.RSecObjId = RSecObjId;
            }

            public int getRStatus() {
                return RStatus;
            }

            public void setRStatus(int RStatus) {
                this.RStatus = RStatus;
            }

            public int getRTag() {
                return RTag;
            }

            public void setRTag(int RTag) {
                this.RTag = RTag;
            }

            public int getRTargetMemberId() {
                return RTargetMemberId;
            }

            public void setRTargetMemberId(int RTargetMemberId) {
                this.RTargetMemberId = RTargetMemberId;
            }

            /**
             * Like the other id accessors, this returns 0 when unset, which cannot be told apart
             * from a stored 0.
             */
            public int getRTargetReplyId() {
                return RTargetReplyId;
            }

            public void setRTargetReplyId(int RTargetReplyId) {
                this.RTargetReplyId = RTargetReplyId;
            }

            public int getRUp() {
                return RUp;
            }

            public void setRUp(int RUp) {
                this.RUp = RUp;
            }

            public int getReplyId() {
                return ReplyId;
            }

            public void setReplyId(int ReplyId) {
                this.ReplyId = ReplyId;
            }

            /**
             * SpType is a String while most other fields here are ints, and toString wraps it in
             * quotes.
             */
            public String getSpType() {
                return SpType;
            }

            public void setSpType(String SpType) {
                this.SpType = SpType;
            }

            /**
             * Accessors for the lowercase replydate field. Under JavaBeans this property is
             * replydate, distinct from RReplyDate.
             */
            public String getReplydate() {
                return replydate;
            }

            public void setReplydate(String replydate) {
                this.replydate = replydate;
            }

            /**
             * Has the same field names and types as ListBean except Quote, which is a String.
             * Moving data between the two types therefore needs a field-by-field copy, and Quote
             * cannot be carried over directly.
             */
            public static class QuoteBean {
                /**
                 * Unlike ListBean.toString, Quote is wrapped in single quotes here because it is a
                 * String.
                 */
                @Override
                public String toString() {
                    return "QuoteBean{" +
                            "ChatCount=" + ChatCount +
                            ", ChatIndex=" + ChatIndex +
                            ", CreateType=" + CreateType +
                            ", Duihua=" + Duihua +
                            ", ImageUrl='" + ImageUrl + '\'' +
                            ", ImgId=" + ImgId +
                            ", Quote='" + Quote + '\'' +
                            ", RContent='" + RContent + '\'' +
                            ", RContentLength=" + RContentLength +
                            ", RDelete=" + RDelete +
                            ", RFloor=" + RFloor +
                            ", RJson='" + RJson + '\'' +
                            ", RMemberId=" + RMemberId +
                            ", RMemberName='" + RMemberName + '\'' +
                            ", RMemberSex=" + RMemberSex +
                            ", RMemberType=" + RMemberType +
                            ", RObjId=" + RObjId +
                            ", RReplyDate='" + RReplyDate + '\'' +
                            ", RReplyType=" + RReplyType +
                            ", RSecObjId=" + RSecObjId +
                            ", RStatus=" + RStatus +
                            ", RTag=" + RTag +
                            ", RTargetMemberId=" + RTargetMemberId +
                            ", RTargetReplyId=" + RTargetReplyId +
                            ", RUp=" + RUp +
                            ", ReplyId=" + ReplyId +
                            ", SpType='" + SpType + '\'' +
                            ", replydate='" + replydate + '\'' +
                            '}';
                }

                private int ChatCount;
                private int ChatIndex;
                private int CreateType;
                private int Duihua;
                private String ImageUrl;
                private int ImgId;
                /**
                 * A String, so no further bean is created below this level.
                 */
                private String Quote;
                /**
                 * As in ListBean, RContent and RContentLength are independent fields.
                 */
                private String RContent;
                private int RContentLength;
                private int RDelete;
                private int RFloor;
                private String RJson;
                private int RMemberId;
                private String RMemberName;
                private int RMemberSex;
                private int RMemberType;
                private int RObjId;
                private String RReplyDate;
                private int RReplyType;
                private int RSecObjId;
                private int RStatus;
                private int RTag;
                private int RTargetMemberId;
                private int RTargetReplyId;
                private int RUp;
                private int ReplyId;
                private String SpType;
                private String replydate;

                public int getChatCount() {
                    return ChatCount;
                }

                /**
                 * QuoteBean accessors mirror ListBean's: an int left unset reads as 0 and a String
                 * reads as null.
                 */
                public void setChatCount(int ChatCount) {
                    this.ChatCount = ChatCount;
                }

                public int getChatIndex() {
                    return ChatIndex;
                }

                public void setChatIndex(int ChatIndex) {
                    this.ChatIndex = ChatIndex;
                }

                public int getCreateType() {
                    return CreateType;
                }

                public void setCreateType(int CreateType) {
                    this.CreateType = CreateType;
                }

                public int getDuihua() {
                    return Duihua;
                }

                public void setDuihua(int Duihua) {
                    this.Duihua = Duihua;
                }

                public String getImageUrl() {
                    return ImageUrl;
                }

                public void setImageUrl(String ImageUrl) {
                    this.ImageUrl = ImageUrl;
                }

                public int getImgId() {
                    return ImgId;
                }

                public void setImgId(int ImgId) {
                    this.ImgId = ImgId;
                }

                /**
                 * Returns the raw string, or null when unset; no conversion to a bean takes place.
                 */
                public String getQuote() {
                    return Quote;
                }

                public void setQuote(String Quote) {
                    this.Quote = Quote;
                }

                public String getRContent() {
                    return RContent;
                }

                public void setRContent(String RContent) {
                    this.RContent = RContent;
                }

                public int getRContentLength() {
                    return RContentLength;
                }

                /**
                 * As in ListBean, setting this does not change RContent.
                 */
                public void setRContentLength(int RContentLength) {
                    this.RContentLength = RContentLength;
                }

                public int getRDelete() {
                    return RDelete;
                }

                public void setRDelete(int RDelete) {
                    this.RDelete = RDelete;
                }

                public int getRFloor() {
                    return RFloor;
                }

                public void setRFloor(int RFloor) {
                    this.RFloor = RFloor;
                }

                public String getRJson() {
                    return RJson;
                }

                /**
                 * Stores raw text in the same unparsed form as ListBean.RJson.
                 */
                public void setRJson(String RJson) {
                    this.RJson = RJson;
                }

                public int getRMemberId() {
                    return RMemberId;
                }

                public void setRMemberId(int RMemberId) {
                    this.RMemberId = RMemberId;
                }

                public String getRMemberName() {
                    return RMemberName;
                }

                public void setRMemberName(String RMemberName) {
                    this.RMemberName = RMemberName;
                }

                public int getRMemberSex() {
                    return RMemberSex;
                }

                public void setRMemberSex(int RMemberSex) {
                    this.RMemberSex = RMemberSex;
                }

                public int getRMemberType() {
                    return RMemberType;
                }

                public void setRMemberType(int RMemberType) {
                    this.RMemberType = RMemberType;
                }

                public int getRObjId() {
                    return RObjId;
                }

                public void setRObjId(int RObjId) {
                    this.RObjId = RObjId;
                }

                public String getRReplyDate() {
                    return RReplyDate;
                }

                /**
                 * Stored as text with no format check.
                 */
                public void setRReplyDate(String RReplyDate) {
                    this.RReplyDate = RReplyDate;
                }

                public int getRReplyType() {
                    return RReplyType;
                }

                public void setRReplyType(int RReplyType) {
                    this.RReplyType = RReplyType;
                }

                public int getRSecObjId() {
                    return RSecObjId;
                }

                public void setRSecObjId(int RSecObjId) {
                    this.RSecObjId = RSecObjId;
                }

                public int getRStatus() {
                    return RStatus;
                }

                public void setRStatus(int RStatus) {
                    this.RStatus = RStatus;
                }

                public int getRTag() {
                    return RTag;
                }

                public void setRTag(int RTag) {
                    this.RTag = RTag;
                }

                public int getRTargetMemberId() {
                    return RTargetMemberId;
                }

                public void setRTargetMemberId(int RTargetMemberId) {
                    this.RTargetMemberId = RTargetMemberId;
                }

                public int getRTargetReplyId() {
                    return RTargetReplyId;
                }

                public void setRTargetReplyId(int RTargetReplyId) {
                    this.RTargetReplyId = RTargetReplyId;
                }

                public int getRUp() {
                    return RUp;
                }

                public void setRUp(int RUp) {
                    this.RUp = RUp;
                }

                /**
                 * Returns 0 when unset, the same as a stored 0.
                 */
                public int getReplyId() {
                    return ReplyId;
                }

                public void setReplyId(int ReplyId) {
                    this.ReplyId = ReplyId;
                }

                public String getSpType() {
                    return SpType;
                }

                public void setSpType(String SpType) {
                    this.SpType = SpType;
                }

                /**
                 * The last accessor pair; like every other one here, it stores and returns the
                 * value with no validation.
                 */
                public String getReplydate() {
                    return replydate;
                }

                public void setReplydate(String replydate) {
                    this.replydate = replydate;
                }
            }
        }
    }
}
