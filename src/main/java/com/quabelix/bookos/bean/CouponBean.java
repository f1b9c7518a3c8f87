/*
 * Holds a paged list of coupon records. A CouponBean wraps a reply code and one Message, and the
 * Message holds the page of Rows plus paging details. Nothing here parses or checks data; the
 * fields are filled through setters by whatever builds the object and read back through getters.
 * Every Rows value, including amounts and dates, is kept as a String, so callers must convert and
 * validate amounts, thresholds and dates themselves.
 */
package com.quabelix.bookos.bean;

import java.util.List;

/**
 * Top-level container. code and message start as null until set, so a caller reading
 * getMessage().getRows() must allow for both being unset.
 */
public class CouponBean {


    private String code;
    /**
     * A nested object here, unlike the plain String message in MessageBean and SignInBean.
     */
    private Message message;

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return this.message;
    }


    @Override
    public String toString() {
        // Delegates to Message.toString, which in turn prints each Rows, so one call prints the
        // whole page.
        return "CouponBean{" +
                "code='" + code + '\'' +
                ", message=" + message +
                '}';
    }

    /**
     * One page of coupons. rows holds this page's entries, and page and totalpage describe its
     * place among all pages.
     */
    public static class Message {
        /**
         * Null until setRows is called. Calling size() on an unset list throws
         * NullPointerException.
         */
        private List<Rows> rows;
        private String url_jumppage;
        private String f;
        /**
         * page is a String while totalpage is an int, so comparing the current page against the
         * last one needs a conversion first.
         */
        private String page;
        /**
         * An int field defaults to 0 when never set.
         */
        private int totalpage;

        public void setRows(List<Rows> rows) {
            this.rows = rows;
        }

        public List<Rows> getRows() {
            return this.rows;
        }

        public void setUrl_jumppage(String url_jumppage) {
            this.url_jumppage = url_jumppage;
        }

        public String getUrl_jumppage() {
            return this.url_jumppage;
        }

        public void setF(String f) {
            this.f = f;
        }

        public String getF() {
            return this.f;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getPage() {
            return this.page;
        }

        public void setTotalpage(int totalpage) {
            this.totalpage = totalpage;
        }

        public int getTotalpage() {
            return this.totalpage;
        }

        @Override
        public String toString() {
            return "Message{" +
                    "rows=" + rows +
                    ", url_jumppage='" + url_jumppage + '\'' +
                    ", f='" + f + '\'' +
                    ", page='" + page + '\'' +
                    ", totalpage=" + totalpage +
                    '}';
        }

        /**
         * One coupon record. Every field is a String with no format enforced, so "amount" and
         * "minimums" need numeric parsing before any arithmetic, and the date fields need parsing
         * before any comparison.
         */
        public static class Rows {
            private String id;
            private String uid;
            private String type;
            private String payid;
            /**
             * Raw text with no numeric check. A blank or non-numeric value passes through
             * unchanged.
             */
            private String amount;
            private String minimums;
            private String exp;
            private String begindate;
            /**
             * Stored as given. No check ensures it falls after begindate.
             */
            private String enddate;
            private String adddate;
            private String modifydate;

            public void setId(String id) {
                this.id = id;
            }

            public String getId() {
                return this.id;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getUid() {
                return this.uid;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getType() {
                return this.type;
            }

            public void setPayid(String payid) {
                this.payid = payid;
            }

            public String getPayid() {
                return this.payid;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getAmount() {
                return this.amount;
            }

            public void setMinimums(String minimums) {
                this.minimums = minimums;
            }

            public String getMinimums() {
                return this.minimums;
            }

            public void setExp(String exp) {
                this.exp = exp;
            }

            public String getExp() {
                return this.exp;
            }

            public void setBegindate(String begindate) {
                this.begindate = begindate;
            }

            public String getBegindate() {
                return this.begindate;
            }

            public void setEnddate(String enddate) {
                this.enddate = enddate;
            }

            public String getEnddate() {
                return this.enddate;
            }

            public void setAdddate(String adddate) {
                this.adddate = adddate;
            }

            public String getAdddate() {
                return this.adddate;
            }

            public void setModifydate(String modifydate) {
                this.modifydate = modifydate;
            }

            public String getModifydate() {
                return this.modifydate;
            }

            @Override
            public String toString() {
                // Prints every field, including uid and payid, in one line.
                return "Rows{" +
                        "id='" + id + '\'' +
                        ", uid='" + uid + '\'' +
                        ", type='" + type + '\'' +
                        ", payid='" + payid + '\'' +
                        ", amount='" + amount + '\'' +
                        ", minimums='" + minimums + '\'' +
                        ", exp='" + exp + '\'' +
                        ", begindate='" + begindate + '\'' +
                        ", enddate='" + enddate + '\'' +
                        ", adddate='" + adddate + '\'' +
                        ", modifydate='" + modifydate + '\'' +
                        '}';
            }
        }
    }
}
