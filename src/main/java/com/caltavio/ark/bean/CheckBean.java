/*
 * Read-only holder for the check-in reply, apart from checkinDay.
 */
package com.caltavio.ark.bean;

/**
 * Check-in state response: data holds the last check-in day and the streak count.
 */
public class CheckBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long checkinDay;
        private int checkinCount;

        public long getCheckinDay() {
            return checkinDay;
        }

        /**
         * The only setter here, so the last check-in day can be changed without a new reply.
         */
        public void setCheckinDay(long checkinDay) {
            this.checkinDay = checkinDay;
        }

        public int getCheckinCount() {
            return checkinCount;
        }
    }
}
