package org.welvelio.android.sahar.bean.user;

public class SelfResumeInfo {

    private String profile_photo;
    private String telephone;
    private String nick_name;
    private String gender;
    private String birthday;
    private String real_name;
    private String id_card_no;
    private String my_skills;
    private String skills_certificate;
    private String skill_level;
    private String educational_level;
    private String working_years;
    private String political_face;
    private String intentional_wage;
    private String intent_area_province_name;
    private String intent_area_city_name;
    private String province_name;
    private String city_name;
    private String county_name;
    private String province_code;
    private String city_code;
    private String county_code;

    public String getProfile_photo() {
        return profile_photo;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getId_card_no() {
        return id_card_no;
    }

    public String getMy_skills() {
        return my_skills;
    }

    public String getSkills_certificate() {
        return skills_certificate;
    }

    public String getSkill_level() {
        return skill_level;
    }

    public String getEducational_level() {
        return educational_level;
    }

    public String getWorking_years() {
        return working_years;
    }

    public String getPolitical_face() {
        return political_face;
    }

    public String getIntentional_wage() {
        return intentional_wage;
    }

    public String getIntent_area_province_name() {
        return intent_area_province_name;
    }

    public String getIntent_area_city_name() {
        return intent_area_city_name;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCounty_name() {
        return county_name;
    }

    public String getProvince_code() {
        return province_code;
    }

    public String getCity_code() {
        return city_code;
    }

    public String getCounty_code() {
        return county_code;
    }
}
