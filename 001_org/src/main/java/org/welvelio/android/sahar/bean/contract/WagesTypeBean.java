package org.welvelio.android.sahar.bean.contract;

import java.util.List;

public class WagesTypeBean {

    private List<IndexExamOutput> list;
    public int total;

    public List<IndexExamOutput> getList() {
        return list;
    }

    public static class IndexExamOutput {

        private long exam_id;
        private int step_state;
        private String city_name;
        private String title;
        private String start_timeF;
        private String end_timeF;

        public long getExam_id() {
            return exam_id;
        }

        public int getStep_state() {
            return step_state;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getTitle() {
            return title;
        }

        public String getStart_timeF() {
            return start_timeF;
        }

        public String getEnd_timeF() {
            return end_timeF;
        }
    }
}
