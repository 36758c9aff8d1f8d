package org.welvelio.android.sahar.bean.salary;

public class WorkerCircleBean {

    private long id;

    public long getId() {
        return id;
    }

    public static class pictures {

        private String picture;

        public String getPicture() {
            return picture;
        }
    }
}
