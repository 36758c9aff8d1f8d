package org.welvelio.android.sahar.bean.bulletin;

import java.util.List;

public class HomeEducationBean {

    private String index02;
    private List<Index03Item> index03;
    private long three_educate_id;

    public String getIndex02() {
        return index02;
    }

    public List<Index03Item> getIndex03() {
        return index03;
    }

    public long getThree_educate_id() {
        return three_educate_id;
    }

    public static class Index03 {

        private String title;
        private String content;
        private String front_pic;
        private int source_type;
        private long content_id;
        private int learn_state;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getFront_pic() {
            return front_pic;
        }

        public int getSource_type() {
            return source_type;
        }

        public long getContent_id() {
            return content_id;
        }

        public int getLearn_state() {
            return learn_state;
        }
    }

    public static class Index02 {

        private String type_name;
        public Double current_val;
        public Double all_val;
        private int task_flag;
        private int state;
        private String state_tip;

        public String getType_name() {
            return type_name;
        }

        public int getTask_flag() {
            return task_flag;
        }

        public int getState() {
            return state;
        }

        public String getState_tip() {
            return state_tip;
        }
    }

    public static class Index03Item extends Index03 {

    }
}
