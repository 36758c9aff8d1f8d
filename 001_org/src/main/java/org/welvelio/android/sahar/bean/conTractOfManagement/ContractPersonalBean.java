package org.welvelio.android.sahar.bean.conTractOfManagement;

public class ContractPersonalBean {

    private String name;
    private String position_name;
    private String emp_mobile;
    private int status;
    private boolean is_send_today;
    private String pdf_path;

    public String getName() {
        return name;
    }

    public String getPosition_name() {
        return position_name;
    }

    public String getEmp_mobile() {
        return emp_mobile;
    }

    public int getStatus() {
        return status;
    }

    public boolean isIs_send_today() {
        return is_send_today;
    }

    public String getPdf_path() {
        return pdf_path;
    }
}
