package org.welvelio.android.sahar.bean.salary;

import java.util.List;

public class AllMessageListBean {

    private List<InfoPlateOutputDto> list;

    public List<InfoPlateOutputDto> getList() {
        return list;
    }

    public static class InfoPlateOutputDto {

        private int infoType;
        private String title;
        private String typeName;
        private String latestDate;
        private int infoNum;

        public int getInfoType() {
            return infoType;
        }

        public String getTitle() {
            return title;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getLatestDate() {
            return latestDate;
        }

        public int getInfoNum() {
            return infoNum;
        }
    }

}
