/*
 * Holds one response object, made of a message, a return code and a nested result tree, as mutable
 * beans that Android can pass between components in a Parcel. The tree runs from the result to a
 * cover block and a list of day entries. Each day holds journey items and paragraphs, and each
 * paragraph holds content pieces. Every class writes its fields in a fixed order in writeToParcel
 * and reads them back in the same order and with the same types in its Parcel constructor. A
 * nested bean goes through its own writeToParcel, by way of writeParcelable or writeList. No code
 * compares the two orders, so they must be kept in step by hand.
 */
package com.calbedor.plugin.tour.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the tree. In a Parcel it is three values in this order: the message string, the result
 * through writeParcelable, then the return code as an int.
 */
public class TTourAllEntity implements Parcelable {

    /**
     * message : 操作成功
     * returncode : 0
     */

    private String message;
    /**
     * May be null. writeParcelable records a null marker, and the Parcel constructor then gets
     * null back from readParcelable, so a caller of getResult must allow for null even after a
     * round trip.
     */
    private ResultBean result;
    /**
     * A primitive, so a fresh instance holds 0, which is also the value in the sample above.
     * Because of this, 0 alone does not tell an unset code from a set one.
     */
    private int returncode;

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

    public int getReturncode() {
        return returncode;
    }

    public void setReturncode(int returncode) {
        this.returncode = returncode;
    }


    /**
     * Returns 0 because none of the written values is a file descriptor. Each nested class below
     * returns 0 for the same reason.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The three writes fix the layout the Parcel constructor reads: string, nested parcelable,
     * int. The flags go on unchanged to the result, so the nested bean is written under the same
     * flags as this one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        dest.writeParcelable(this.result, flags);
        dest.writeInt(this.returncode);
    }

    /**
     * Leaves every field at its default, null or 0. Values are filled in through the setters.
     */
    public TTourAllEntity() {
    }

    /**
     * Reads the three values in the order writeToParcel wrote them. If two reads were swapped,
     * readString and readInt would each take the other's bytes and every later value would be
     * wrong. The constructor is protected, so CREATOR or a subclass calls it.
     */
    protected TTourAllEntity(Parcel in) {
        this.message = in.readString();
        // The class loader lets readParcelable turn the class name stored by writeParcelable into
        // ResultBean's CREATOR. A result written as null comes back as null here.
        this.result = in.readParcelable(ResultBean.class.getClassLoader());
        this.returncode = in.readInt();
    }

    /**
     * Parcel looks up this field by the name CREATOR when it rebuilds the object from a parcelable
     * written with writeParcelable. The name and its public static final modifiers must stay as
     * they are.
     */
    public static final Creator<TTourAllEntity> CREATOR = new Creator<TTourAllEntity>() {
        @Override
        public TTourAllEntity createFromParcel(Parcel source) {
            return new TTourAllEntity(source);
        }

        @Override
        public TTourAllEntity[] newArray(int size) {
            // Allocates an array of the requested size with every slot null. It is used when a
            // typed array of this class is read back.
            return new TTourAllEntity[size];
        }
    };

    /**
     * Main body of the response: counters and text fields about one entry, plus a cover block and
     * a list of day entries. In a Parcel it is 25 values in a fixed order. Its cover and day
     * entries are written by their own writeToParcel methods.
     */
    public static class ResultBean implements Parcelable {


        /**
         * closed : null
         * contentCount : 0
         * createDate : null
         * createTime : 2016-06-13 23:01:44
         * createType : 2
         * id : 37
         * isFlag : 1
         * isRefine : 0
         * lastEidtDate : null
         * lastViewDate : null
         * picCount : 0
         * refineDate : null
         * replyCount : 0
         * replyNum : 0
         * sessionId : null
         * title : 每日计划
         * viewCount : 0
         * zanNum : 0
         */

        private String closed;
        /**
         * The counters here and below are primitives, so an unset counter reads 0 rather than
         * null, both in a fresh instance and after a round trip.
         */
        private int contentCount;
        /**
         * Written with writeParcelable, so a null cover round trips as null. This differs from the
         * list field at the end, which comes back empty.
         */
        private CoverInfoBean coverInfo;
        private String coverUrl;
        /**
         * The date and time fields are Strings kept as text. The sample shows several of them
         * null. Nothing here parses or checks their format, and readString gives null back for a
         * null that was written.
         */
        private String createDate;
        private String createTime;
        private String createType;
        /**
         * A numeric id, while the day and journey beans below carry String ids. The sample shows
         * the same number in this id and in the cover's travelId.
         */
        private int id;
        private String ip;
        private int isFlag;
        private int isRefine;
        private String lastEidtDate;
        private String lastViewDate;
        private int picCount;
        private String refineDate;
        private int replyCount;
        private int replyNum;
        private String sessionId;
        private String title;
        private int userId;
        private String userName;
        private String userPic;
        private int viewCount;
        private int zanNum;
        /**
         * Round trips through writeList and readList. A null list comes back as an empty
         * ArrayList, because the Parcel constructor creates the list before readList adds into it,
         * and readList adds nothing for a list written as null.
         */
        private List<ParagraphInfoBean> paragraphInfo;

        public String getClosed() {
            return closed;
        }

        public void setClosed(String closed) {
            this.closed = closed;
        }

        public int getContentCount() {
            return contentCount;
        }

        public void setContentCount(int contentCount) {
            this.contentCount = contentCount;
        }

        public CoverInfoBean getCoverInfo() {
            return coverInfo;
        }

        public void setCoverInfo(CoverInfoBean coverInfo) {
            this.coverInfo = coverInfo;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateType() {
            return createType;
        }

        public void setCreateType(String createType) {
            this.createType = createType;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public int getIsFlag() {
            return isFlag;
        }

        public void setIsFlag(int isFlag) {
            this.isFlag = isFlag;
        }

        public int getIsRefine() {
            return isRefine;
        }

        public void setIsRefine(int isRefine) {
            this.isRefine = isRefine;
        }

        public String getLastEidtDate() {
            return lastEidtDate;
        }

        public void setLastEidtDate(String lastEidtDate) {
            this.lastEidtDate = lastEidtDate;
        }

        public String getLastViewDate() {
            return lastViewDate;
        }

        public void setLastViewDate(String lastViewDate) {
            this.lastViewDate = lastViewDate;
        }

        public int getPicCount() {
            return picCount;
        }

        public void setPicCount(int picCount) {
            this.picCount = picCount;
        }

        public String getRefineDate() {
            return refineDate;
        }

        public void setRefineDate(String refineDate) {
            this.refineDate = refineDate;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        public int getReplyNum() {
            return replyNum;
        }

        public void setReplyNum(int replyNum) {
            this.replyNum = replyNum;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPic() {
            return userPic;
        }

        public void setUserPic(String userPic) {
            this.userPic = userPic;
        }

        public int getViewCount() {
            return viewCount;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public int getZanNum() {
            return zanNum;
        }

        public void setZanNum(int zanNum) {
            this.zanNum = zanNum;
        }

        public List<ParagraphInfoBean> getParagraphInfo() {
            return paragraphInfo;
        }

        public void setParagraphInfo(List<ParagraphInfoBean> paragraphInfo) {
            this.paragraphInfo = paragraphInfo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes 25 values, and their count, order and types must match the ResultBean(Parcel)
         * constructor exactly. Example: suppose a String were added between id and ip here without
         * a matching readString there. Then ip would read the new value, isFlag would read ip's
         * bytes as an int, and every value after it would shift as well.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.closed);
            dest.writeInt(this.contentCount);
            // The flags pass on to the cover block. A null cover writes a null marker instead of
            // failing, which readParcelable turns back into null.
            dest.writeParcelable(this.coverInfo, flags);
            dest.writeString(this.coverUrl);
            dest.writeString(this.createDate);
            dest.writeString(this.createTime);
            dest.writeString(this.createType);
            dest.writeInt(this.id);
            dest.writeString(this.ip);
            dest.writeInt(this.isFlag);
            dest.writeInt(this.isRefine);
            dest.writeString(this.lastEidtDate);
            dest.writeString(this.lastViewDate);
            dest.writeInt(this.picCount);
            dest.writeString(this.refineDate);
            dest.writeInt(this.replyCount);
            dest.writeInt(this.replyNum);
            dest.writeString(this.sessionId);
            dest.writeString(this.title);
            dest.writeInt(this.userId);
            dest.writeString(this.userName);
            dest.writeString(this.userPic);
            dest.writeInt(this.viewCount);
            dest.writeInt(this.zanNum);
            // writeList writes the size and then each element through writeValue, so every element
            // must be a type Parcel can write. ParagraphInfoBean is a Parcelable for this reason.
            dest.writeList(this.paragraphInfo);
        }

        /**
         * Leaves all 25 fields at their defaults, null or 0. The paragraphInfo list also stays
         * null until set.
         */
        public ResultBean() {
        }

        /**
         * Reads the 25 values back in write order, with readString for each writeString and
         * readInt for each writeInt. Any field added to or moved in writeToParcel needs the same
         * change here at the same position.
         */
        protected ResultBean(Parcel in) {
            this.closed = in.readString();
            this.contentCount = in.readInt();
            // Gets null back when the cover was null at write time. Otherwise CoverInfoBean's
            // CREATOR builds a new cover from the bytes that follow.
            this.coverInfo = in.readParcelable(CoverInfoBean.class.getClassLoader());
            this.coverUrl = in.readString();
            this.createDate = in.readString();
            this.createTime = in.readString();
            this.createType = in.readString();
            this.id = in.readInt();
            this.ip = in.readString();
            this.isFlag = in.readInt();
            this.isRefine = in.readInt();
            this.lastEidtDate = in.readString();
            this.lastViewDate = in.readString();
            this.picCount = in.readInt();
            this.refineDate = in.readString();
            this.replyCount = in.readInt();
            this.replyNum = in.readInt();
            this.sessionId = in.readString();
            this.title = in.readString();
            this.userId = in.readInt();
            this.userName = in.readString();
            this.userPic = in.readString();
            this.viewCount = in.readInt();
            this.zanNum = in.readInt();
            // The list must exist first, because readList adds into the list it is given rather
            // than returning one. Without this line readList would be handed null.
            this.paragraphInfo = new ArrayList<>();
            // The class loader resolves each element's class name. Each element is rebuilt as a
            // new ParagraphInfoBean through that class's CREATOR, which in turn reads its own
            // nested lists.
            in.readList(this.paragraphInfo, ParagraphInfoBean.class.getClassLoader());
        }

        /**
         * Found by name when a ResultBean is read through readParcelable, as in the outer class's
         * Parcel constructor.
         */
        public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
            @Override
            public ResultBean createFromParcel(Parcel source) {
                return new ResultBean(source);
            }

            @Override
            public ResultBean[] newArray(int size) {
                return new ResultBean[size];
            }
        };

        /**
         * Cover block of the result. In a Parcel it is 11 values: ten scalars followed by the tag
         * list. ResultBean has a coverUrl of its own. The two fields are separate, and nothing
         * here copies one into the other.
         */
        public static class CoverInfoBean implements Parcelable {


            /**
             * createTime : 2016-06-13 23:01:44
             * destination : ae3f5147852c40b6ba0519c970c4343b
             * destinationInfo : null
             * perCost : 0元
             * startTime : 2016-01-02 00:00:00
             * title : 每日计划
             * travelId : 37
             * tripDays : 0
             * updateTime : 2016-12-13 13:52:52
             */

            private String coverUrl;
            private String createTime;
            /**
             * Kept as text. The sample shows an opaque id string here, and nothing in this class
             * looks it up or checks it.
             */
            private String destination;
            private String destinationInfo;
            /**
             * Kept as text exactly as sent. Nothing here parses it into a number, so any sum or
             * comparison must parse it first.
             */
            private String perCost;
            private String startTime;
            private String title;
            /**
             * An int, like ResultBean.id, while ParagraphInfoBean and the journey beans carry
             * travelId as an int as well. An unset value reads 0.
             */
            private int travelId;
            private int tripDays;
            private String updateTime;
            /**
             * A list of TagdictEntity values. JourneyListBean holds a list of the same type. A
             * null list round trips as an empty ArrayList, as with ResultBean.paragraphInfo.
             */
            private List<TagdictEntity> convertTagdict;

            public List<TagdictEntity> getConvertTagdict() {
                return convertTagdict;
            }

            public void setConvertTagdict(List<TagdictEntity> convertTagdict) {
                this.convertTagdict = convertTagdict;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getDestination() {
                return destination;
            }

            public void setDestination(String destination) {
                this.destination = destination;
            }

            public String getDestinationInfo() {
                return destinationInfo;
            }

            public void setDestinationInfo(String destinationInfo) {
                this.destinationInfo = destinationInfo;
            }

            public String getPerCost() {
                return perCost;
            }

            public void setPerCost(String perCost) {
                this.perCost = perCost;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getTravelId() {
                return travelId;
            }

            public void setTravelId(int travelId) {
                this.travelId = travelId;
            }

            public int getTripDays() {
                return tripDays;
            }

            public void setTripDays(int tripDays) {
                this.tripDays = tripDays;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes 11 values with the tag list last. A new field must take the same slot here
             * and in the Parcel constructor, or every value after it reads wrong.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.coverUrl);
                dest.writeString(this.createTime);
                dest.writeString(this.destination);
                dest.writeString(this.destinationInfo);
                dest.writeString(this.perCost);
                dest.writeString(this.startTime);
                dest.writeString(this.title);
                dest.writeInt(this.travelId);
                dest.writeInt(this.tripDays);
                dest.writeString(this.updateTime);
                dest.writeList(this.convertTagdict);
            }

            public CoverInfoBean() {
            }

            /**
             * Mirrors writeToParcel: seven strings, two ints, one string, then the list, in that
             * order.
             */
            protected CoverInfoBean(Parcel in) {
                this.coverUrl = in.readString();
                this.createTime = in.readString();
                this.destination = in.readString();
                this.destinationInfo = in.readString();
                this.perCost = in.readString();
                this.startTime = in.readString();
                this.title = in.readString();
                this.travelId = in.readInt();
                this.tripDays = in.readInt();
                this.updateTime = in.readString();
                // Created before readList, which fills the list it is given. Elements are resolved
                // with TagdictEntity's class loader.
                this.convertTagdict = new ArrayList<>();
                in.readList(this.convertTagdict, TagdictEntity.class.getClassLoader());
            }

            /**
             * Used by readParcelable in ResultBean's Parcel constructor to rebuild the cover.
             */
            public static final Creator<CoverInfoBean> CREATOR = new Creator<CoverInfoBean>() {
                @Override
                public CoverInfoBean createFromParcel(Parcel source) {
                    return new CoverInfoBean(source);
                }

                @Override
                public CoverInfoBean[] newArray(int size) {
                    return new CoverInfoBean[size];
                }
            };
        }

        /**
         * One day of the plan: its id, number, start date and travel id, then two lists, journey
         * items and paragraphs. In a Parcel it is six values, with the two lists last and in that
         * order.
         */
        public static class ParagraphInfoBean implements Parcelable {


            /**
             * dayId : b5a98a7dcac94349854bfca3124cf419
             * dayNum : 1
             * paragraphList : []
             */

            private String dayId;
            /**
             * An int while dayId is a String. In the sample, journey items and paragraphs carry
             * this day's dayId in their journeyDayId field.
             */
            private int dayNum;
            private String startDate;
            private int travelId;
            /**
             * Written before paragraphList. Reading the two lists in the other order would put
             * each element into the wrong list. Because generics are erased, that would only fail
             * later, as a ClassCastException when an element is used.
             */
            private List<JourneyListBean> journeyList;
            /**
             * Its elements are ParagraphListBean. Like every list field here, it comes back as an
             * empty ArrayList if it was written as null.
             */
            private List<ParagraphListBean> paragraphList;

            public String getDayId() {
                return dayId;
            }

            public void setDayId(String dayId) {
                this.dayId = dayId;
            }

            public int getDayNum() {
                return dayNum;
            }

            public void setDayNum(int dayNum) {
                this.dayNum = dayNum;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public int getTravelId() {
                return travelId;
            }

            public void setTravelId(int travelId) {
                this.travelId = travelId;
            }

            public List<JourneyListBean> getJourneyList() {
                return journeyList;
            }

            public void setJourneyList(List<JourneyListBean> journeyList) {
                this.journeyList = journeyList;
            }

            public List<ParagraphListBean> getParagraphList() {
                return paragraphList;
            }

            public void setParagraphList(List<ParagraphListBean> paragraphList) {
                this.paragraphList = paragraphList;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes four scalars and then the two lists. No flags are passed to writeList, which
             * writes each element through writeValue.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.dayId);
                dest.writeInt(this.dayNum);
                dest.writeString(this.startDate);
                dest.writeInt(this.travelId);
                dest.writeList(this.journeyList);
                dest.writeList(this.paragraphList);
            }

            public ParagraphInfoBean() {
            }

            /**
             * Reads in write order: string, int, string, int, then the journey list and the
             * paragraph list.
             */
            protected ParagraphInfoBean(Parcel in) {
                this.dayId = in.readString();
                this.dayNum = in.readInt();
                this.startDate = in.readString();
                this.travelId = in.readInt();
                // Each list is created just before its readList call, because readList adds into
                // an existing list. Each call uses the loader of that list's own element class.
                this.journeyList = new ArrayList<>();
                in.readList(this.journeyList, JourneyListBean.class.getClassLoader());
                this.paragraphList = new ArrayList<>();
                in.readList(this.paragraphList, ParagraphListBean.class.getClassLoader());
            }

            /**
             * Used through writeValue and readValue when ResultBean writes and reads its list of
             * day entries.
             */
            public static final Creator<ParagraphInfoBean> CREATOR = new Creator<ParagraphInfoBean>() {
                @Override
                public ParagraphInfoBean createFromParcel(Parcel source) {
                    return new ParagraphInfoBean(source);
                }

                @Override
                public ParagraphInfoBean[] newArray(int size) {
                    return new ParagraphInfoBean[size];
                }
            };

            /**
             * One journey item of a day: place, times, costs, title, text, and two lists of tags
             * and pictures. In a Parcel it is 15 values. It is the only bean in this tree that
             * overrides toString.
             */
            public static class JourneyListBean implements Parcelable {


                /**
                 * address : 地址
                 * createTime : 2016-01-04 17:07:35
                 * endCost : 50.50
                 * id : 1cd7f5e4c6254bd8bacde4d183e7d4d3
                 * isFlag : 1
                 * journeyContent :
                 * journeyDayId : b5a98a7dcac94349854bfca3124cf419
                 * journeyNum : 1
                 * journeyTitle : 标题
                 * startCost : 20.50
                 * startTime : 2016-01-04 00:00:00
                 * travelId : 37
                 */

                private String address;
                /**
                 * Kept as a String. A null value is written and read back as null.
                 */
                private String addressInfo;
                private String createTime;
                /**
                 * Both costs stay as text, such as the sample's decimal values. Any sum or
                 * comparison needs parsing by the caller, and a null cost round trips as null.
                 */
                private String endCost;
                private String id;
                private int isFlag;
                /**
                 * A String here, while ParagraphListBean's journeyContent is a list of
                 * JourneyContentBean. Changing this type means changing the field, the accessors,
                 * toString and both parcel methods together.
                 */
                private String journeyContent;
                /**
                 * The sample shows it equal to ParagraphInfoBean's dayId, which ties the item to
                 * its day. Nothing here checks that link.
                 */
                private String journeyDayId;
                private int journeyNum;
                private String journeyTitle;
                private String startCost;
                private String startTime;
                private int travelId;
                private List<TagdictEntity> convertTagdict;
                /**
                 * Pictures of this item, with elements resolved with TPicInfoEntity's class
                 * loader. It is written after convertTagdict and must be read after it too.
                 */
                private List<TPicInfoEntity> picInfoList;

                /**
                 * Builds a one-line dump of every field for logs. The two lists print through
                 * ArrayList's toString, so how each element looks depends on TagdictEntity and
                 * TPicInfoEntity. Null fields and null lists print as the text null.
                 */
                @Override
                public String toString() {
                    return "JourneyListBean{" +
                            "address='" + address + '\'' +
                            ", addressInfo='" + addressInfo + '\'' +
                            ", createTime='" + createTime + '\'' +
                            ", endCost='" + endCost + '\'' +
                            ", id='" + id + '\'' +
                            ", isFlag=" + isFlag +
                            ", journeyContent='" + journeyContent + '\'' +
                            ", journeyDayId='" + journeyDayId + '\'' +
                            ", journeyNum=" + journeyNum +
                            ", journeyTitle='" + journeyTitle + '\'' +
                            ", startCost='" + startCost + '\'' +
                            ", startTime='" + startTime + '\'' +
                            ", travelId=" + travelId +
                            ", convertTagdict=" + convertTagdict +
                            ", picInfoList=" + picInfoList +
                            '}';
                }

                public List<TagdictEntity> getConvertTagdict() {
                    return convertTagdict;
                }

                public void setConvertTagdict(List<TagdictEntity> convertTagdict) {
                    this.convertTagdict = convertTagdict;
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public String getAddressInfo() {
                    return addressInfo;
                }

                public void setAddressInfo(String addressInfo) {
                    this.addressInfo = addressInfo;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getEndCost() {
                    return endCost;
                }

                public void setEndCost(String endCost) {
                    this.endCost = endCost;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public int getIsFlag() {
                    return isFlag;
                }

                public void setIsFlag(int isFlag) {
                    this.isFlag = isFlag;
                }

                public String getJourneyContent() {
                    return journeyContent;
                }

                public void setJourneyContent(String journeyContent) {
                    this.journeyContent = journeyContent;
                }

                public String getJourneyDayId() {
                    return journeyDayId;
                }

                public void setJourneyDayId(String journeyDayId) {
                    this.journeyDayId = journeyDayId;
                }

                public int getJourneyNum() {
                    return journeyNum;
                }

                public void setJourneyNum(int journeyNum) {
                    this.journeyNum = journeyNum;
                }

                public String getJourneyTitle() {
                    return journeyTitle;
                }

                public void setJourneyTitle(String journeyTitle) {
                    this.journeyTitle = journeyTitle;
                }

                public String getStartCost() {
                    return startCost;
                }

                public void setStartCost(String startCost) {
                    this.startCost = startCost;
                }

                public String getStartTime() {
                    return startTime;
                }

                public void setStartTime(String startTime) {
                    this.startTime = startTime;
                }

                public int getTravelId() {
                    return travelId;
                }

                public void setTravelId(int travelId) {
                    this.travelId = travelId;
                }

                public List<TPicInfoEntity> getPicInfoList() {
                    return picInfoList;
                }

                public void setPicInfoList(List<TPicInfoEntity> picInfoList) {
                    this.picInfoList = picInfoList;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Writes 15 values: thirteen scalars, then the tag list, then the picture list.
                 * The Parcel constructor must read them with the same types in the same order.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.address);
                    dest.writeString(this.addressInfo);
                    dest.writeString(this.createTime);
                    dest.writeString(this.endCost);
                    dest.writeString(this.id);
                    dest.writeInt(this.isFlag);
                    dest.writeString(this.journeyContent);
                    dest.writeString(this.journeyDayId);
                    dest.writeInt(this.journeyNum);
                    dest.writeString(this.journeyTitle);
                    dest.writeString(this.startCost);
                    dest.writeString(this.startTime);
                    dest.writeInt(this.travelId);
                    dest.writeList(this.convertTagdict);
                    dest.writeList(this.picInfoList);
                }

                public JourneyListBean() {
                }

                /**
                 * Reads the 15 values in write order, with readInt at the three int slots: isFlag,
                 * journeyNum and travelId.
                 */
                protected JourneyListBean(Parcel in) {
                    this.address = in.readString();
                    this.addressInfo = in.readString();
                    this.createTime = in.readString();
                    this.endCost = in.readString();
                    this.id = in.readString();
                    this.isFlag = in.readInt();
                    this.journeyContent = in.readString();
                    this.journeyDayId = in.readString();
                    this.journeyNum = in.readInt();
                    this.journeyTitle = in.readString();
                    this.startCost = in.readString();
                    this.startTime = in.readString();
                    this.travelId = in.readInt();
                    // Each list is created before readList fills it. A list written as null
                    // therefore comes back empty rather than null.
                    this.convertTagdict = new ArrayList<>();
                    in.readList(this.convertTagdict, TagdictEntity.class.getClassLoader());
                    this.picInfoList = new ArrayList<>();
                    in.readList(this.picInfoList, TPicInfoEntity.class.getClassLoader());
                }

                /**
                 * Used through readValue when ParagraphInfoBean reads its journey list.
                 */
                public static final Creator<JourneyListBean> CREATOR = new Creator<JourneyListBean>() {
                    @Override
                    public JourneyListBean createFromParcel(Parcel source) {
                        return new JourneyListBean(source);
                    }

                    @Override
                    public JourneyListBean[] newArray(int size) {
                        return new JourneyListBean[size];
                    }
                };
            }

            /**
             * A paragraph of a day. It has the same cost and time fields as a journey item, a
             * single tag string, and a list of content pieces instead of a text body. In a Parcel
             * it is 12 values.
             */
            public static class ParagraphListBean implements Parcelable {

                /**
                 * createTime : 2016-01-04 17:07:35
                 * endCost : 50.50
                 * id : 1cd7f5e4c6254bd8bacde4d183e7d4d3
                 * isFlag : 1
                 * journeyDayId : b5a98a7dcac94349854bfca3124cf419
                 * journeyNum : 1
                 * journeyTagdict :
                 * journeyTitle : 标题
                 * startCost : 20.50
                 * startTime : 2016-01-04 00:00:00
                 * travelId : 37
                 * journeyContent : [{"address":"地址","content":"内容","geoinfo":"导航信息","height":"图片高度","id":"正文id","imgurl":"图片url","paragraphId":"段落Id","spinAngle":"旋转角度","type":"内容类型","width":"图片宽度"}]
                 */

                private String createTime;
                /**
                 * Costs are Strings, as in JourneyListBean, so decimal values such as "50.50" read
                 * as sent. A change of type must be made in the field, the accessors and both
                 * parcel methods together.
                 */
                private String endCost;
                private String id;
                private int isFlag;
                private String journeyDayId;
                private int journeyNum;
                /**
                 * A single String, while JourneyListBean and the cover hold a list of
                 * TagdictEntity. The sample shows it empty.
                 */
                private String journeyTagdict;
                private String journeyTitle;
                private String startCost;
                private String startTime;
                private int travelId;
                /**
                 * Content pieces of this paragraph, in list order. It is written last and read
                 * last, so it can grow without moving any scalar slot.
                 */
                private List<JourneyContentBean> journeyContent;

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getEndCost() {
                    return endCost;
                }

                public void setEndCost(String endCost) {
                    this.endCost = endCost;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public int getIsFlag() {
                    return isFlag;
                }

                public void setIsFlag(int isFlag) {
                    this.isFlag = isFlag;
                }

                public String getJourneyDayId() {
                    return journeyDayId;
                }

                public void setJourneyDayId(String journeyDayId) {
                    this.journeyDayId = journeyDayId;
                }

                public int getJourneyNum() {
                    return journeyNum;
                }

                public void setJourneyNum(int journeyNum) {
                    this.journeyNum = journeyNum;
                }

                public String getJourneyTagdict() {
                    return journeyTagdict;
                }

                public void setJourneyTagdict(String journeyTagdict) {
                    this.journeyTagdict = journeyTagdict;
                }

                public String getJourneyTitle() {
                    return journeyTitle;
                }

                public void setJourneyTitle(String journeyTitle) {
                    this.journeyTitle = journeyTitle;
                }

                public String getStartCost() {
                    return startCost;
                }

                public void setStartCost(String startCost) {
                    this.startCost = startCost;
                }

                public String getStartTime() {
                    return startTime;
                }

                public void setStartTime(String startTime) {
                    this.startTime = startTime;
                }

                public int getTravelId() {
                    return travelId;
                }

                public void setTravelId(int travelId) {
                    this.travelId = travelId;
                }

                public List<JourneyContentBean> getJourneyContent() {
                    return journeyContent;
                }

                public void setJourneyContent(List<JourneyContentBean> journeyContent) {
                    this.journeyContent = journeyContent;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Writes 12 values, eleven scalars and then the content list. The Parcel
                 * constructor reads them back in the same sequence.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.createTime);
                    // A String, so it is written with writeString. Reading it with readInt would
                    // shift every later field.
                    dest.writeString(this.endCost);
                    dest.writeString(this.id);
                    dest.writeInt(this.isFlag);
                    dest.writeString(this.journeyDayId);
                    dest.writeInt(this.journeyNum);
                    dest.writeString(this.journeyTagdict);
                    dest.writeString(this.journeyTitle);
                    dest.writeString(this.startCost);
                    dest.writeString(this.startTime);
                    dest.writeInt(this.travelId);
                    dest.writeList(this.journeyContent);
                }

                public ParagraphListBean() {
                }

                /**
                 * Reads in write order, with readInt only at isFlag, journeyNum and travelId. The
                 * costs use readString, matching their writeString calls.
                 */
                protected ParagraphListBean(Parcel in) {
                    this.createTime = in.readString();
                    this.endCost = in.readString();
                    this.id = in.readString();
                    this.isFlag = in.readInt();
                    this.journeyDayId = in.readString();
                    this.journeyNum = in.readInt();
                    this.journeyTagdict = in.readString();
                    this.journeyTitle = in.readString();
                    this.startCost = in.readString();
                    this.startTime = in.readString();
                    this.travelId = in.readInt();
                    // Created before readList, which fills the list using JourneyContentBean's
                    // class loader to rebuild each piece.
                    this.journeyContent = new ArrayList<>();
                    in.readList(this.journeyContent, JourneyContentBean.class.getClassLoader());
                }

                /**
                 * Used through readValue when ParagraphInfoBean reads its paragraph list.
                 */
                public static final Creator<ParagraphListBean> CREATOR = new Creator<ParagraphListBean>() {
                    @Override
                    public ParagraphListBean createFromParcel(Parcel source) {
                        return new ParagraphListBean(source);
                    }

                    @Override
                    public ParagraphListBean[] newArray(int size) {
                        return new ParagraphListBean[size];
                    }
                };

                /**
                 * One content piece of a paragraph: text, address, map info, image link, and the
                 * image's size and rotation. It is ten scalar values with no nested beans, so the
                 * tree ends here.
                 */
                public static class JourneyContentBean implements Parcelable {


                    /**
                     * address : 地址
                     * content : 内容
                     * geoinfo : 导航信息
                     * height : 图片高度
                     * id : 正文id
                     * imgurl : 图片url
                     * paragraphId : 段落Id
                     * spinAngle : 旋转角度
                     * type : 内容类型
                     * width : 图片宽度
                     */

                    private String address;
                    private String content;
                    private String geoinfo;
                    /**
                     * Height, spinAngle and width are ints, so a size or an angle holds whole
                     * numbers only, and an unset one reads 0.
                     */
                    private int height;
                    private String id;
                    private String imgurl;
                    private String paragraphId;
                    private int spinAngle;
                    /**
                     * Kept as a String. Nothing in this class branches on its value.
                     */
                    private String type;
                    private int width;

                    public String getAddress() {
                        return address;
                    }

                    public void setAddress(String address) {
                        this.address = address;
                    }

                    public String getContent() {
                        return content;
                    }

                    public void setContent(String content) {
                        this.content = content;
                    }

                    public String getGeoinfo() {
                        return geoinfo;
                    }

                    public void setGeoinfo(String geoinfo) {
                        this.geoinfo = geoinfo;
                    }

                    public int getHeight() {
                        return height;
                    }

                    public void setHeight(int height) {
                        this.height = height;
                    }

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getImgurl() {
                        return imgurl;
                    }

                    public void setImgurl(String imgurl) {
                        this.imgurl = imgurl;
                    }

                    public String getParagraphId() {
                        return paragraphId;
                    }

                    public void setParagraphId(String paragraphId) {
                        this.paragraphId = paragraphId;
                    }

                    public int getSpinAngle() {
                        return spinAngle;
                    }

                    public void setSpinAngle(int spinAngle) {
                        this.spinAngle = spinAngle;
                    }

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public int getWidth() {
                        return width;
                    }

                    public void setWidth(int width) {
                        this.width = width;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * Writes ten values, Strings and ints mixed. The Parcel constructor reads each
                     * position with the same type, so the int slots are 4, 8 and 10 in both
                     * methods.
                     */
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(this.address);
                        dest.writeString(this.content);
                        dest.writeString(this.geoinfo);
                        dest.writeInt(this.height);
                        dest.writeString(this.id);
                        dest.writeString(this.imgurl);
                        dest.writeString(this.paragraphId);
                        dest.writeInt(this.spinAngle);
                        dest.writeString(this.type);
                        dest.writeInt(this.width);
                    }

                    public JourneyContentBean() {
                    }

                    /**
                     * Reads the ten values in write order. Since there are no lists or nested
                     * beans, each piece is rebuilt from scalars alone.
                     */
                    protected JourneyContentBean(Parcel in) {
                        this.address = in.readString();
                        this.content = in.readString();
                        this.geoinfo = in.readString();
                        this.height = in.readInt();
                        this.id = in.readString();
                        this.imgurl = in.readString();
                        this.paragraphId = in.readString();
                        this.spinAngle = in.readInt();
                        this.type = in.readString();
                        this.width = in.readInt();
                    }

                    /**
                     * Used through readValue when ParagraphListBean reads its content list.
                     */
                    public static final Creator<JourneyContentBean> CREATOR = new Creator<JourneyContentBean>() {
                        @Override
                        public JourneyContentBean createFromParcel(Parcel source) {
                            return new JourneyContentBean(source);
                        }

                        @Override
                        public JourneyContentBean[] newArray(int size) {
                            return new JourneyContentBean[size];
                        }
                    };
                }
            }
        }


    }
}
