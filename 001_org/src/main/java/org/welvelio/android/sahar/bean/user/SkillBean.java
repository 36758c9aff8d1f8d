package org.welvelio.android.sahar.bean.user;

import java.util.List;

public class SkillBean {

    private List<Skill> skills;

    public List<Skill> getSkills() {
        return skills;
    }

    public static class Skill {

        private String skill_name;
        private boolean select;

        public String getSkill_name() {
            return skill_name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

}
