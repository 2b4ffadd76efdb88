/*
 * Models a response of counts: TCommentNum wraps one ResultBean holding an int appid, a SumBean
 * with two totals, and a list of ObjcountsBean, each pairing an objid with two counts. Values are
 * stored as set. Nothing here adds the per-object counts into the totals or checks that they
 * agree.
 */
package com.calbedor.plugin.tour.data;

import com.calbedor.plugin.tour.bean.TcommenEntity;

import java.util.List;

public class TCommentNum extends TcommenEntity {

    @Override
    public String toString() {
        return "TCommentNum{" +
                "result=" + result +
                '}';
    }

    /**
     * Starts null until setResult runs, so check it before reaching sum or objcounts.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Concatenation prints nested beans through their own toString, so SumBean and each
         * ObjcountsBean appear inline.
         */
        @Override
        public String toString() {
            return "ResultBean{" +
                    "appid=" + appid +
                    ", sum=" + sum +
                    ", objcounts=" + objcounts +
                    '}';
        }

        private int appid;
        /**
         * Null when never set; SumBean's ints read 0 when unset.
         */
        private SumBean sum;
        /**
         * Stays null, not empty, when unset, and toString then prints objcounts=null.
         */
        private List<ObjcountsBean> objcounts;

        public int getAppid() {
            return appid;
        }

        public void setAppid(int appid) {
            this.appid = appid;
        }

        public SumBean getSum() {
            return sum;
        }

        public void setSum(SumBean sum) {
            this.sum = sum;
        }

        public List<ObjcountsBean> getObjcounts() {
            return objcounts;
        }

        public void setObjcounts(List<ObjcountsBean> objcounts) {
            this.objcounts = objcounts;
        }

        public static class SumBean {

            @Override
            public String toString() {
                return "SumBean{" +
                        "sumreplycount=" + sumreplycount +
                        ", sumreplycountall=" + sumreplycountall +
                        '}';
            }

            /**
             * Two independent totals; nothing here derives either one from the other or from
             * objcounts.
             */
            private int sumreplycount;
            private int sumreplycountall;

            public int getSumreplycount() {
                return sumreplycount;
            }

            public void setSumreplycount(int sumreplycount) {
                this.sumreplycount = sumreplycount;
            }

            public int getSumreplycountall() {
                return sumreplycountall;
            }

            public void setSumreplycountall(int sumreplycountall) {
                this.sumreplycountall = sumreplycountall;
            }
        }

        public static class ObjcountsBean {

            @Override
            public String toString() {
                return "ObjcountsBean{" +
                        "objid=" + objid +
                        ", replycount=" + replycount +
                        ", replycountall=" + replycountall +
                        '}';
            }

            /**
             * Each entry stands alone, so duplicate objid values are kept as separate entries with
             * no merging.
             */
            private int objid;
            private int replycount;
            private int replycountall;

            public int getObjid() {
                return objid;
            }

            public void setObjid(int objid) {
                this.objid = objid;
            }

            public int getReplycount() {
                return replycount;
            }

            public void setReplycount(int replycount) {
                this.replycount = replycount;
            }

            /**
             * Returns 0 when unset, the same as a stored 0, so a zero count and a missing count
             * look alike.
             */
            public int getReplycountall() {
                return replycountall;
            }

            public void setReplycountall(int replycountall) {
                this.replycountall = replycountall;
            }
        }
    }
}
