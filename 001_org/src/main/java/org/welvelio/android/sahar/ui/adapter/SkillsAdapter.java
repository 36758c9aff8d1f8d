package org.welvelio.android.sahar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import cc.velledex.android.basicuse.widget.FlowLayout;
import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.user.SkillBean;

/**
 * 技能选择：每组技能一行，点技能切换它的选中状态（记在 Skill.select 上）
 */
public class SkillsAdapter extends BaseAdapter<SkillBean> {

    public SkillsAdapter(Context context, List<SkillBean> list) {
        super(context, list);
        setItemBinder(new BaseAdapter.ItemBinder<SkillBean, ViewHolder>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_m_user__skills;
            }

            @Override
            public ViewHolder createViewHolder(View view) {
                return new ViewHolder(view);
            }

            @Override
            public void bindItem(Context context, View view, ViewHolder holder, int position, SkillBean item, int type, int adapterPosition) {
                holder.Skills.removeAllViews();
                for (SkillBean.Skill skill : item.getSkills()) {
                    CheckBox box = new CheckBox(context);
                    box.setText(skill.getSkill_name());
                    box.setChecked(skill.isSelect());
                    box.setOnCheckedChangeListener((button, checked) -> skill.setSelect(checked));
                    holder.Skills.addView(box);
                }
            }
        });
    }

    static class ViewHolder extends BaseViewHolder {
        FlowLayout Skills;

        ViewHolder(View itemView) {
            super(itemView);
            Skills = itemView.findViewById(R.id.Skills);
        }
    }
}
