package com.quabelix.bookos.bean;

import java.util.List;

/**
 * Reply of the myfreelycoin endpoint: {code, message: [record, ...]}, one page of gift-coin
 * records.
 */
public class GiftRecordBean {

    private String code;
    private List<MessageBean> message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<MessageBean> getMessage() {
        return message;
    }

    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }

    /**
     * One gift-coin record. All values are text as sent.
     */
    public static class MessageBean {

        /** coins given */
        private String coin;
        /** coins not used yet */
        private String usablecoin;
        /** source: "1" recharge bonus, "2" sign-in reward, "3" campaign */
        private String type;
        /** when given, seconds since the epoch */
        private String begindate;
        /** when it expires, seconds since the epoch; "0" never */
        private String enddate;

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public String getUsablecoin() {
            return usablecoin;
        }

        public void setUsablecoin(String usablecoin) {
            this.usablecoin = usablecoin;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getBegindate() {
            return begindate;
        }

        public void setBegindate(String begindate) {
            this.begindate = begindate;
        }

        public String getEnddate() {
            return enddate;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }
    }
}
