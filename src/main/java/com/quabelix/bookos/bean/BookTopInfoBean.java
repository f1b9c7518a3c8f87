package com.quabelix.bookos.bean;

/**
 * Reply of the booktopinfo endpoint: the book's place in the monthly-ticket or recommend-ticket
 * ranking, {message: {current: {pm, stat}, prev: {stat}}}.
 */
public class BookTopInfoBean {

    private MessageBean message;

    public MessageBean getMessage() {
        return message;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }

    public static class MessageBean {

        /** this book */
        private CurrentBean current;
        /** the book ranked just above it */
        private PrevBean prev;

        public CurrentBean getCurrent() {
            return current;
        }

        public void setCurrent(CurrentBean current) {
            this.current = current;
        }

        public PrevBean getPrev() {
            return prev;
        }

        public void setPrev(PrevBean prev) {
            this.prev = prev;
        }
    }

    public static class CurrentBean {

        /** rank */
        private String pm;
        /** tickets, integer text */
        private String stat;

        public String getPm() {
            return pm;
        }

        public void setPm(String pm) {
            this.pm = pm;
        }

        public String getStat() {
            return stat;
        }

        public void setStat(String stat) {
            this.stat = stat;
        }
    }

    public static class PrevBean {

        /** tickets, integer text */
        private String stat;

        public String getStat() {
            return stat;
        }

        public void setStat(String stat) {
            this.stat = stat;
        }
    }
}
