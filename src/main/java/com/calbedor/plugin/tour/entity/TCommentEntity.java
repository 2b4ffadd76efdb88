/*
 * Models a comment-list response: a message, two return codes and a ResultBean that holds counts,
 * a page number and two lists of CommentlistBean, each of which may hold one QuoteBean. Every
 * level implements Parcelable. Each parent writes its children with writeParcelable or
 * writeTypedList and reads them back with readParcelable or createTypedArrayList, so the whole
 * tree crosses a Parcel in one call. At every level the reads must match the writes in order.
 * CommentlistBean and QuoteBean can also be built from the matching TPostCommentEntity types,
 * which turns that result into the same item shape used in the lists.
 */
package com.calbedor.plugin.tour.entity;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.calbedor.mainlib.common.user.UserHelper;

import java.util.List;

public class TCommentEntity implements Parcelable {

    private String message;
    private ResultBean result;
    /**
     * returnCode and returncode are separate fields, each with its own slot in the Parcel. Nothing
     * keeps them in step, so setting one leaves the other unchanged.
     */
    private int returnCode;
    private int returncode;


    /**
     * The nested result is read with ResultBean's class loader so the platform can locate
     * ResultBean.CREATOR. A result that was written as null reads back as null.
     */
    protected TCommentEntity(Parcel in) {
        message = in.readString();
        result = in.readParcelable(ResultBean.class.getClassLoader());
        returnCode = in.readInt();
        returncode = in.readInt();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        // Passing flags on gives the nested ResultBean the same write flags as its parent. The
        // position of this write, between message and returnCode, must match the read in the
        // constructor.
        dest.writeParcelable(result, flags);
        dest.writeInt(returnCode);
        dest.writeInt(returncode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves message and result null and both return codes 0, for code that fills the entity
     * through setters.
     */
    public TCommentEntity() {
    }


    /**
     * Rebuilds the top-level response from a Parcel; nested beans are restored by their own
     * CREATORs during that call.
     */
    public static final Creator<TCommentEntity> CREATOR = new Creator<TCommentEntity>() {
        @Override
        public TCommentEntity createFromParcel(Parcel in) {
            return new TCommentEntity(in);
        }

        @Override
        public TCommentEntity[] newArray(int size) {
            return new TCommentEntity[size];
        }
    };

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public int getReturncode() {
        return returncode;
    }

    public void setReturncode(int returncode) {
        this.returncode = returncode;
    }

    /**
     * Holds the counts and paging for one response plus two comment lists. Both lists use
     * CommentlistBean, so one item type and one CREATOR serve both.
     */
    public static class ResultBean implements Parcelable {

        private int commentcount;
        private int commentcountall;
        private int page;
        private List<CommentlistBean> commentlist;
        private List<CommentlistBean> wonderfulList;

        /**
         * Leaves the counts and page at 0 and both lists null until setters fill them.
         */
        public ResultBean() {
        }

        /**
         * Reads wonderfulList before commentlist, matching writeToParcel rather than the order the
         * fields are declared. Both lists are built with CommentlistBean.CREATOR. A list written
         * as null comes back as null, not as an empty list.
         */
        protected ResultBean(Parcel in) {
            commentcount = in.readInt();
            commentcountall = in.readInt();
            page = in.readInt();
            wonderfulList = in.createTypedArrayList(CommentlistBean.CREATOR);
            commentlist = in.createTypedArrayList(CommentlistBean.CREATOR);
        }

        public int getCommentcount() {
            return commentcount;
        }

        public void setCommentcount(int commentcount) {
            this.commentcount = commentcount;
        }

        public int getCommentcountall() {
            return commentcountall;
        }

        public void setCommentcountall(int commentcountall) {
            this.commentcountall = commentcountall;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public List<CommentlistBean> getCommentlist() {
            return commentlist;
        }

        public void setCommentlist(List<CommentlistBean> commentlist) {
            this.commentlist = commentlist;
        }

        public List<CommentlistBean> getWonderfulList() {
            return wonderfulList;
        }

        public void setWonderfulList(List<CommentlistBean> wonderfulList) {
            this.wonderfulList = wonderfulList;
        }

        @Override
        public int describeContents() {
            // Reports no file descriptors in the content.
            return 0;
        }


        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(this.commentcount);
            parcel.writeInt(this.commentcountall);
            parcel.writeInt(this.page);
            parcel.writeTypedList(this.wonderfulList);
            parcel.writeTypedList(this.commentlist);
        }

        /**
         * Used by readParcelable in TCommentEntity to rebuild the result from a Parcel.
         */
        public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
            @Override
            public ResultBean createFromParcel(Parcel in) {
                return new ResultBean(in);
            }

            @Override
            public ResultBean[] newArray(int size) {
                return new ResultBean[size];
            }
        };

        /**
         * A single comment item. It can be parcelled on its own inside the typed lists, and it can
         * also be built from a TPostCommentEntity.ResultBean through the copy constructor.
         */
        @SuppressLint("ParcelCreator")
        public static class CommentlistBean implements Parcelable {

            private String RContent;
            private String imageUrl;
            private int RFloor;
            private String RMemberId;
            private String RMemberName;
            private int RMemberSex;
            private int RObjId;
            private String RReplyDate;
            private String RTargetReplyId;
            private QuoteBean quote;
            private int replyId;
            private String replydate;
            private String userPic;
            private int zanNum;
            private int zanStatus;

            public CommentlistBean() {
            }

            /**
             * Copies a TPostCommentEntity.ResultBean into this item shape; a null bean leaves
             * every field at its default. RMemberId and RTargetReplyId hold the String.valueOf
             * text of the source values, so a numeric member id of 42 is stored as "42".
             * RReplyDate and replydate both take the same getReplydate value. zanNum and zanStatus
             * are not copied and stay 0.
             */
            public CommentlistBean(TPostCommentEntity.ResultBean bean) {
                if (bean != null) {
                    this.RContent = bean.getRContent();
                    this.imageUrl = bean.getImageUrl();
                    this.RFloor = bean.getRFloor();
                    this.RMemberId = String.valueOf(bean.getRMemberId());
                    this.RMemberName = bean.getRMemberName();
                    this.RMemberSex = bean.getRMemberSex();
                    this.RObjId = bean.getRObjId();
                    this.RReplyDate = bean.getReplydate();
                    this.RTargetReplyId = String.valueOf(bean.getRTargetReplyId());
                    // A null quote stays null. Otherwise the quote is converted with the QuoteBean
                    // copy constructor, which also accepts a null source.
                    if (null == bean.getQuote()) {
                        this.quote = null;
                    } else {
                        this.quote = new QuoteBean(bean.getQuote());
                    }
                    this.replyId = bean.getReplyId();
                    this.replydate = bean.getReplydate();
                    // The picture depends on the login state at the moment of construction. When
                    // UserHelper reports a login, the current user's picture URL is used;
                    // otherwise the source bean's imageUrl is used. So the same source bean gives
                    // different userPic values before and after login.
                    if (UserHelper.isLogin()) {
                        this.userPic = UserHelper.getUser().getUserPicUrl();
                    } else {
                        this.userPic = bean.getImageUrl();
                    }
                }
            }

            /**
             * Reads fifteen values in the order writeToParcel writes them. The nested quote sits
             * between RTargetReplyId and replyId on both sides.
             */
            protected CommentlistBean(Parcel in) {
                RContent = in.readString();
                imageUrl = in.readString();
                RFloor = in.readInt();
                RMemberId = in.readString();
                RMemberName = in.readString();
                RMemberSex = in.readInt();
                RObjId = in.readInt();
                RReplyDate = in.readString();
                RTargetReplyId = in.readString();
                // QuoteBean's class loader lets readParcelable locate QuoteBean.CREATOR. A quote
                // written as null reads back as null.
                quote = in.readParcelable(QuoteBean.class.getClassLoader());
                replyId = in.readInt();
                replydate = in.readString();
                userPic = in.readString();
                zanNum = in.readInt();
                zanStatus = in.readInt();
            }


            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(RContent);
                dest.writeString(imageUrl);
                dest.writeInt(RFloor);
                dest.writeString(RMemberId);
                dest.writeString(RMemberName);
                dest.writeInt(RMemberSex);
                dest.writeInt(RObjId);
                dest.writeString(RReplyDate);
                dest.writeString(RTargetReplyId);
                dest.writeParcelable(quote, flags);
                dest.writeInt(replyId);
                dest.writeString(replydate);
                dest.writeString(userPic);
                dest.writeInt(zanNum);
                dest.writeInt(zanStatus);
            }

            @Override
            public int describeContents() {
                return 0;
            }


            /**
             * Passed to createTypedArrayList and used by the platform to rebuild list items from a
             * Parcel.
             */
            public static final Creator<CommentlistBean> CREATOR = new Creator<CommentlistBean>() {
                @Override
                public CommentlistBean createFromParcel(Parcel in) {
                    return new CommentlistBean(in);
                }

                @Override
                public CommentlistBean[] newArray(int size) {
                    return new CommentlistBean[size];
                }
            };

            public String getRContent() {
                return RContent;
            }

            public void setRContent(String RContent) {
                this.RContent = RContent;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public int getRFloor() {
                return RFloor;
            }

            public void setRFloor(int RFloor) {
                this.RFloor = RFloor;
            }

            public String getRMemberId() {
                return RMemberId;
            }

            public void setRMemberId(String RMemberId) {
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

            public int getRObjId() {
                return RObjId;
            }

            public void setRObjId(int RObjId) {
                this.RObjId = RObjId;
            }

            public String getRReplyDate() {
                return RReplyDate;
            }

            public void setRReplyDate(String RReplyDate) {
                this.RReplyDate = RReplyDate;
            }

            public String getRTargetReplyId() {
                return RTargetReplyId;
            }

            public void setRTargetReplyId(String RTargetReplyId) {
                this.RTargetReplyId = RTargetReplyId;
            }

            public QuoteBean getQuote() {
                return quote;
            }

            public void setQuote(QuoteBean quote) {
                this.quote = quote;
            }

            public int getReplyId() {
                return replyId;
            }

            public void setReplyId(int replyId) {
                this.replyId = replyId;
            }

            public String getReplydate() {
                return replydate;
            }

            public void setReplydate(String replydate) {
                this.replydate = replydate;
            }

            public String getUserPic() {
                return userPic;
            }

            public void setUserPic(String userPic) {
                this.userPic = userPic;
            }

            public int getZanNum() {
                return zanNum;
            }

            public void setZanNum(int zanNum) {
                this.zanNum = zanNum;
            }

            public int getZanStatus() {
                return zanStatus;
            }

            public void setZanStatus(int zanStatus) {
                this.zanStatus = zanStatus;
            }

            /**
             * The comment that an item quotes. Here zanNum is a String, unlike the int zanNum in
             * CommentlistBean, so it is parcelled with writeString and readString rather than as
             * an int.
             */
            public static class QuoteBean implements Parcelable {

                private String RContent;
                private String imageUrl;
                private int RFloor;
                private String RMemberId;
                private String RMemberName;
                private int RMemberSex;
                private int RObjId;
                private String RReplyDate;
                private String RTargetReplyId;
                private int replyId;
                private String replydate;
                private String userPic;
                private String zanNum;
                private Object quote;

                public QuoteBean() {
                }

                /**
                 * Works like CommentlistBean's copy constructor but without a login check: userPic
                 * always takes the source imageUrl. zanNum and quote are not set and stay null. A
                 * null source leaves every field at its default. RMemberId and RTargetReplyId are
                 * again stored as String.valueOf text.
                 */
                public QuoteBean(TPostCommentEntity.ResultBean.QuoteBean bean) {
                    if (bean != null) {
                        this.RContent = bean.getRContent();
                        this.imageUrl = bean.getImageUrl();
                        this.RFloor = bean.getRFloor();
                        this.RMemberId = String.valueOf(bean.getRMemberId());
                        this.RMemberName = bean.getRMemberName();
                        this.RMemberSex = bean.getRMemberSex();
                        this.RObjId = bean.getRObjId();
                        this.RReplyDate = bean.getReplydate();
                        this.RTargetReplyId = String.valueOf(bean.getRTargetReplyId());
                        this.replyId = bean.getReplyId();
                        this.replydate = bean.getReplydate();
                        this.userPic = bean.getImageUrl();
                    }
                }

                /**
                 * Reads thirteen values in the order writeToParcel writes them, ending with zanNum
                 * as a String.
                 */
                protected QuoteBean(Parcel in) {
                    RContent = in.readString();
                    imageUrl = in.readString();
                    RFloor = in.readInt();
                    RMemberId = in.readString();
                    RMemberName = in.readString();
                    RMemberSex = in.readInt();
                    RObjId = in.readInt();
                    RReplyDate = in.readString();
                    RTargetReplyId = in.readString();
                    replyId = in.readInt();
                    replydate = in.readString();
                    userPic = in.readString();
                    zanNum = in.readString();
                }


                public String getRContent() {
                    return RContent;
                }

                public void setRContent(String RContent) {
                    this.RContent = RContent;
                }

                public String getImageUrl() {
                    return imageUrl;
                }

                public void setImageUrl(String imageUrl) {
                    this.imageUrl = imageUrl;
                }

                public int getRFloor() {
                    return RFloor;
                }

                public void setRFloor(int RFloor) {
                    this.RFloor = RFloor;
                }

                public String getRMemberId() {
                    return RMemberId;
                }

                public void setRMemberId(String RMemberId) {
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

                public int getRObjId() {
                    return RObjId;
                }

                public void setRObjId(int RObjId) {
                    this.RObjId = RObjId;
                }

                public String getRReplyDate() {
                    return RReplyDate;
                }

                public void setRReplyDate(String RReplyDate) {
                    this.RReplyDate = RReplyDate;
                }

                public String getRTargetReplyId() {
                    return RTargetReplyId;
                }

                public void setRTargetReplyId(String RTargetReplyId) {
                    this.RTargetReplyId = RTargetReplyId;
                }

                public Object getQuote() {
                    return quote;
                }

                public void setQuote(Object quote) {
                    this.quote = quote;
                }

                public int getReplyId() {
                    return replyId;
                }

                public void setReplyId(int replyId) {
                    this.replyId = replyId;
                }

                public String getReplydate() {
                    return replydate;
                }

                public void setReplydate(String replydate) {
                    this.replydate = replydate;
                }

                public String getUserPic() {
                    return userPic;
                }

                public void setUserPic(String userPic) {
                    this.userPic = userPic;
                }

                public String getZanNum() {
                    return zanNum;
                }

                public void setZanNum(String zanNum) {
                    this.zanNum = zanNum;
                }

                @Override
                public int describeContents() {
                    return 0;
                }


                @Override
                public void writeToParcel(Parcel parcel, int i) {
                    parcel.writeString(this.RContent);
                    parcel.writeString(this.imageUrl);
                    parcel.writeInt(this.RFloor);
                    parcel.writeString(this.RMemberId);
                    parcel.writeString(this.RMemberName);
                    parcel.writeInt(this.RMemberSex);
                    parcel.writeInt(this.RObjId);
                    parcel.writeString(this.RReplyDate);
                    parcel.writeString(this.RTargetReplyId);
                    parcel.writeInt(this.replyId);
                    parcel.writeString(this.replydate);
                    parcel.writeString(this.userPic);
                    parcel.writeString(this.zanNum);
                }

                /**
                 * Used by readParcelable in CommentlistBean to rebuild the quote.
                 */
                public static final Creator<QuoteBean> CREATOR = new Creator<QuoteBean>() {
                    @Override
                    public QuoteBean createFromParcel(Parcel in) {
                        return new QuoteBean(in);
                    }

                    @Override
                    public QuoteBean[] newArray(int size) {
                        return new QuoteBean[size];
                    }
                };


            }
        }
    }
}
