/*
 * Carries the reply to posting a comment: a message, two separately stored integer codes and a
 * ResultBean describing the posted reply. Only the message and the two codes cross a Parcel.
 * writeToParcel and the Parcel constructor handle them in the same order (string, int, int), and
 * CREATOR calls that constructor to rebuild an instance. ResultBean and its nested QuoteBean are
 * plain holders that are filled and read through setters and getters. QuoteBean repeats
 * ResultBean's fields but keeps its own Quote as an untyped Object, so typed nesting stops after
 * one level.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TPostCommentEntity implements Parcelable {

    private String message;
    /**
     * returnCode and returncode are two separate ints that differ only in letter case. Each has
     * its own getter and setter and both are parcelled, so a value set on one is never seen
     * through the other.
     */
    private int returnCode;
    private int returncode;
    /**
     * Not part of the parcelled form: writeToParcel skips it and the Parcel constructor never sets
     * it, so an instance rebuilt through CREATOR has result null whatever the sender held.
     */
    private ResultBean result;

    /**
     * The only declared constructor. Reads must follow writeToParcel exactly: message, then
     * returnCode, then returncode. Both codes are untagged ints, so swapping the two readInt calls
     * would silently exchange their values rather than fail.
     */
    protected TPostCommentEntity(Parcel in) {
        message = in.readString();
        returnCode = in.readInt();
        returncode = in.readInt();
    }

    /**
     * Unparcelling entry point: createFromParcel delegates to the protected constructor, and
     * newArray returns an array of the requested length whose slots are all null.
     */
    public static final Creator<TPostCommentEntity> CREATOR = new Creator<TPostCommentEntity>() {
        @Override
        public TPostCommentEntity createFromParcel(Parcel in) {
            return new TPostCommentEntity(in);
        }

        @Override
        public TPostCommentEntity[] newArray(int size) {
            return new TPostCommentEntity[size];
        }
    };

    /**
     * May return null, for example when the parcelled message was null.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * Setting result affects only this in-memory object; it is dropped again if the entity is
     * parcelled.
     */
    public void setResult(ResultBean result) {
        this.result = result;
    }

    public int getReturnCode() {
        return returnCode;
    }

    /**
     * Changes only returnCode; returncode keeps its own value.
     */
    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    /**
     * Reads the lower-case returncode, which can differ from getReturnCode, so callers must pick
     * the one their data actually fills.
     */
    public int getReturncode() {
        return returncode;
    }

    public void setReturncode(int returncode) {
        this.returncode = returncode;
    }

    /**
     * Returns 0 because nothing written by writeToParcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeInt(returnCode);
        dest.writeInt(returncode);
    }

    /**
     * Mutable holder for the posted reply, with one getter and setter per field and no other
     * logic. It is not Parcelable, so it cannot be put into a Parcel on its own. Its ints default
     * to 0 and its references to null until set.
     */
    public static class ResultBean {

        private int RSecObjId;
        private int RTopType;
        private String RMemberName;
        private int ReplyId;
        private int RObjId;
        private String ImageUrl;
        private int RUp;
        private int CreateType;
        private int ImgId;
        private String SpType;
        private int RTargetMemberId;
        private int RReplyType;
        /**
         * The quoted reply, typed as QuoteBean; null until set.
         */
        private QuoteBean Quote;
        private int RFloor;
        /**
         * RReplyDate and replydate are independent strings with separate accessors; nothing here
         * keeps them in step or parses either.
         */
        private String RReplyDate;
        private String replydate;
        private String RJson;
        private int RMemberType;
        private int RMemberId;
        private String RContent;
        /**
         * Stored as given; nothing here checks it against the length of RContent.
         */
        private int RContentLength;
        private int RMemberSex;
        private int RTag;
        private int RTopStatus;
        private int RTargetReplyId;
        private int Duihua;
        private int RStatus;

        public int getRSecObjId() {
            return RSecObjId;
        }

        public void setRSecObjId(int RSecObjId) {
            this.RSecObjId = RSecObjId;
        }

        public int getRTopType() {
            return RTopType;
        }

        public void setRTopType(int RTopType) {
            this.RTopType = RTopType;
        }

        public String getRMemberName() {
            return RMemberName;
        }

        public void setRMemberName(String RMemberName) {
            this.RMemberName = RMemberName;
        }

        public int getReplyId() {
            return ReplyId;
        }

        public void setReplyId(int ReplyId) {
            this.ReplyId = ReplyId;
        }

        public int getRObjId() {
            return RObjId;
        }

        public void setRObjId(int RObjId) {
            this.RObjId = RObjId;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        /**
         * Stored unvalidated; any string or null is accepted.
         */
        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public int getRUp() {
            return RUp;
        }

        public void setRUp(int RUp) {
            this.RUp = RUp;
        }

        public int getCreateType() {
            return CreateType;
        }

        public void setCreateType(int CreateType) {
            this.CreateType = CreateType;
        }

        public int getImgId() {
            return ImgId;
        }

        public void setImgId(int ImgId) {
            this.ImgId = ImgId;
        }

        public String getSpType() {
            return SpType;
        }

        public void setSpType(String SpType) {
            this.SpType = SpType;
        }

        public int getRTargetMemberId() {
            return RTargetMemberId;
        }

        public void setRTargetMemberId(int RTargetMemberId) {
            this.RTargetMemberId = RTargetMemberId;
        }

        public int getRReplyType() {
            return RReplyType;
        }

        public void setRReplyType(int RReplyType) {
            this.RReplyType = RReplyType;
        }

        /**
         * Returns the stored reference, not a copy, so edits made through it change this
         * ResultBean's quote.
         */
        public QuoteBean getQuote() {
            return Quote;
        }

        /**
         * Stores the given QuoteBean reference itself, so later changes to that object show
         * through getQuote; passing null clears the quote.
         */
        public void setQuote(QuoteBean Quote) {
            this.Quote = Quote;
        }

        public int getRFloor() {
            return RFloor;
        }

        public void setRFloor(int RFloor) {
            this.RFloor = RFloor;
        }

        /**
         * Returns the string exactly as set; no date format is enforced here.
         */
        public String getRReplyDate() {
            return RReplyDate;
        }

        public void setRReplyDate(String RReplyDate) {
            this.RReplyDate = RReplyDate;
        }

        /**
         * Reads the lower-case replydate, not RReplyDate; the two may hold different strings.
         */
        public String getReplydate() {
            return replydate;
        }

        public void setReplydate(String replydate) {
            this.replydate = replydate;
        }

        public String getRJson() {
            return RJson;
        }

        public void setRJson(String RJson) {
            this.RJson = RJson;
        }

        public int getRMemberType() {
            return RMemberType;
        }

        public void setRMemberType(int RMemberType) {
            this.RMemberType = RMemberType;
        }

        public int getRMemberId() {
            return RMemberId;
        }

        public void setRMemberId(int RMemberId) {
            this.RMemberId = RMemberId;
        }

        public String getRContent() {
            return RContent;
        }

        /**
         * Does not update RContentLength; callers that need the length to match must set both.
         */
        public void setRContent(String RContent) {
            this.RContent = RContent;
        }

        public int getRMemberSex() {
            return RMemberSex;
        }

        public void setRMemberSex(int RMemberSex) {
            this.RMemberSex = RMemberSex;
        }

        public int getRContentLength() {
            return RContentLength;
        }

        public void setRContentLength(int RContentLength) {
            this.RContentLength = RContentLength;
        }

        public int getRTag() {
            return RTag;
        }

        public void setRTag(int RTag) {
            this.RTag = RTag;
        }

        public int getRTopStatus() {
            return RTopStatus;
        }

        public void setRTopStatus(int RTopStatus) {
            this.RTopStatus = RTopStatus;
        }

        public int getRTargetReplyId() {
            return RTargetReplyId;
        }

        public void setRTargetReplyId(int RTargetReplyId) {
            this.RTargetReplyId = RTargetReplyId;
        }

        public int getDuihua() {
            return Duihua;
        }

        public void setDuihua(int Duihua) {
            this.Duihua = Duihua;
        }

        public int getRStatus() {
            return RStatus;
        }

        public void setRStatus(int RStatus) {
            this.RStatus = RStatus;
        }

        /**
         * Same fields and accessors as ResultBean, except that Quote is an untyped Object, so a
         * quote nested inside this one has no typed access. Member order differs slightly
         * (RMemberSex comes before RContentLength), which has no effect because neither class is
         * parcelled.
         */
        public static class QuoteBean {

            private int RSecObjId;
            private int RTopType;
            private String RMemberName;
            private int ReplyId;
            private int RObjId;
            private String ImageUrl;
            private int RUp;
            private int CreateType;
            private int ImgId;
            private String SpType;
            private int RTargetMemberId;
            private int RReplyType;
            /**
             * Typed Object, so nothing here constrains or converts what is stored.
             */
            private Object Quote;
            private int RFloor;
            private String RReplyDate;
            private String replydate;
            private String RJson;
            private int RMemberType;
            private int RMemberId;
            private String RContent;
            private int RMemberSex;
            private int RContentLength;
            private int RTag;
            private int RTopStatus;
            private int RTargetReplyId;
            private int Duihua;
            private int RStatus;

            public int getRSecObjId() {
                return RSecObjId;
            }

            public void setRSecObjId(int RSecObjId) {
                this.RSecObjId = RSecObjId;
            }

            public int getRTopType() {
                return RTopType;
            }

            public void setRTopType(int RTopType) {
                this.RTopType = RTopType;
            }

            public String getRMemberName() {
                return RMemberName;
            }

            public void setRMemberName(String RMemberName) {
                this.RMemberName = RMemberName;
            }

            public int getReplyId() {
                return ReplyId;
            }

            public void setReplyId(int ReplyId) {
                this.ReplyId = ReplyId;
            }

            public int getRObjId() {
                return RObjId;
            }

            public void setRObjId(int RObjId) {
                this.RObjId = RObjId;
            }

            public String getImageUrl() {
                return ImageUrl;
            }

            public void setImageUrl(String ImageUrl) {
                this.ImageUrl = ImageUrl;
            }

            public int getRUp() {
                return RUp;
            }

            public void setRUp(int RUp) {
                this.RUp = RUp;
            }

            public int getCreateType() {
                return CreateType;
            }

            public void setCreateType(int CreateType) {
                this.CreateType = CreateType;
            }

            public int getImgId() {
                return ImgId;
            }

            public void setImgId(int ImgId) {
                this.ImgId = ImgId;
            }

            public String getSpType() {
                return SpType;
            }

            public void setSpType(String SpType) {
                this.SpType = SpType;
            }

            public int getRTargetMemberId() {
                return RTargetMemberId;
            }

            public void setRTargetMemberId(int RTargetMemberId) {
                this.RTargetMemberId = RTargetMemberId;
            }

            public int getRReplyType() {
                return RReplyType;
            }

            public void setRReplyType(int RReplyType) {
                this.RReplyType = RReplyType;
            }

            /**
             * Returns the raw Object; callers must check its runtime type before casting, or a
             * ClassCastException is thrown.
             */
            public Object getQuote() {
                return Quote;
            }

            /**
             * Accepts any object, including another QuoteBean or null; no type check is made.
             */
            public void setQuote(Object Quote) {
                this.Quote = Quote;
            }

            public int getRFloor() {
                return RFloor;
            }

            public void setRFloor(int RFloor) {
                this.RFloor = RFloor;
            }

            /**
             * As in ResultBean, RReplyDate and replydate are separate values; this getter reads
             * only the capitalised one.
             */
            public String getRReplyDate() {
                return RReplyDate;
            }

            public void setRReplyDate(String RReplyDate) {
                this.RReplyDate = RReplyDate;
            }

            public String getReplydate() {
                return replydate;
            }

            public void setReplydate(String replydate) {
                this.replydate = replydate;
            }

            public String getRJson() {
                return RJson;
            }

            public void setRJson(String RJson) {
                this.RJson = RJson;
            }

            public int getRMemberType() {
                return RMemberType;
            }

            public void setRMemberType(int RMemberType) {
                this.RMemberType = RMemberType;
            }

            public int getRMemberId() {
                return RMemberId;
            }

            public void setRMemberId(int RMemberId) {
                this.RMemberId = RMemberId;
            }

            /**
             * Returns the quoted text as stored; RContentLength is independent and not derived
             * from it.
             */
            public String getRContent() {
                return RContent;
            }

            public void setRContent(String RContent) {
                this.RContent = RContent;
            }

            public int getRMemberSex() {
                return RMemberSex;
            }

            public void setRMemberSex(int RMemberSex) {
                this.RMemberSex = RMemberSex;
            }

            public int getRContentLength() {
                return RContentLength;
            }

            public void setRContentLength(int RContentLength) {
                this.RContentLength = RContentLength;
            }

            public int getRTag() {
                return RTag;
            }

            public void setRTag(int RTag) {
                this.RTag = RTag;
            }

            public int getRTopStatus() {
                return RTopStatus;
            }

            public void setRTopStatus(int RTopStatus) {
                this.RTopStatus = RTopStatus;
            }

            public int getRTargetReplyId() {
                return RTargetReplyId;
            }

            public void setRTargetReplyId(int RTargetReplyId) {
                this.RTargetReplyId = RTargetReplyId;
            }

            public int getDuihua() {
                return Duihua;
            }

            public void setDuihua(int Duihua) {
                this.Duihua = Duihua;
            }

            public int getRStatus() {
                return RStatus;
            }

            public void setRStatus(int RStatus) {
                this.RStatus = RStatus;
            }
        }
    }
}
