package com.zenrifen.chuangye;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.ProjectData;
import com.zenrifen.chuangye.net.model.ProjectIdRequest;
import com.zenrifen.chuangye.net.model.ProjectNameRequest;
import com.zenrifen.chuangye.net.model.ProjectRenameRequest;

import java.util.ArrayList;
import java.util.List;

import app.network.RetrofitClient;
import network.ApiService;

/**
 * 制作标签：我的项目和别人共享进来的项目（project/list）。
 * 新建项目（project/create）；点项目进入：多端项目 → AppsFragment，单端项目先走向导（WizardFragment），
 * 向导完成后直接进 CodeFragment；推入的页面关掉后重新拉取列表；
 * 菜单里改名、删除（DeleteCallback）、退出协作（LeaveCallback）。
 */
public class ProjectsFragment extends Fragment {

    public RecyclerView projectList;
    public View loadingView;
    public TextView emptyText;
    public Dialog progressDialog;
    public final List<ProjectData.Project> projects = new ArrayList<>();
    public final ProjectAdapter adapter = new ProjectAdapter();

    public static Dialog getProgressDialog(ProjectsFragment f) {
        return f.progressDialog;
    }

    public static void setProgressDialog(ProjectsFragment f, Dialog dialog) {
        f.progressDialog = dialog;
    }

    public static void reloadProjectsStatic(ProjectsFragment f) {
        f.loadProjects();
    }

    /** 启动时预取的云端项目列表（HomeDataCache）作废，别的页面下次重新拉取。 */
    public static void refreshCloudStatic(ProjectsFragment f) {
        HomeDataCache.projectList = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle saved) {
        View root = inflater.inflate(R.layout.fragment_projects, container, false);
        ImmersiveBarHelper.applyTopInsetListener(root.findViewById(R.id.projects_top_bar));
        projectList = root.findViewById(R.id.project_list);
        loadingView = root.findViewById(R.id.loading);
        emptyText = root.findViewById(R.id.empty_text);
        projectList.setLayoutManager(new LinearLayoutManager(requireContext()));
        projectList.setAdapter(adapter);
        root.findViewById(R.id.btn_new_project).setOnClickListener(v -> showNewProjectDialog());
        // 启动时预取过且还新鲜就直接用，否则重新拉取
        if (HomeDataCache.hasFreshProjects()) {
            showProjects(HomeDataCache.getProjectList().getProjects());
        } else {
            loadProjects();
        }
        return root;
    }

    public final void loadProjects() {
        if (loadingView == null) return;
        loadingView.setVisibility(View.VISIBLE);
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.listProjects(), new ApiCallback<ProjectData.ListResult>() {
            @Override
            public void onSuccess(ProjectData.ListResult result, BaseResponse.Cursor cursor) {
                if (!isAdded()) return;
                HomeDataCache.projectList = result;
                showProjects(result != null ? result.getProjects() : null);
            }

            @Override
            public void onFailure(String msg) {
                if (!isAdded()) return;
                loadingView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText("项目加载失败：" + (msg != null ? msg : "网络错误"));
            }
        });
    }

    public final void showProjects(List<ProjectData.Project> list) {
        loadingView.setVisibility(View.GONE);
        projects.clear();
        if (list != null) projects.addAll(list);
        emptyText.setVisibility(projects.isEmpty() ? View.VISIBLE : View.GONE);
        emptyText.setText(R.string.projects_empty);
        adapter.notifyDataSetChanged();
    }

    // ══════════ 新建项目 ═══════════════════════════════════

    public final void showNewProjectDialog() {
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(R.layout.dialog_new_project);
        EditText etName = dialog.findViewById(R.id.et_project_name);
        EditText etDesc = dialog.findViewById(R.id.et_project_desc);
        TextView chipMulti = dialog.findViewById(R.id.chip_project_multi);
        TextView chipAndroid = dialog.findViewById(R.id.chip_project_android);
        // multi：多端项目（可加安卓、网页、小程序等多个应用）；android：单个安卓应用
        final String[] type = {"multi"};
        View.OnClickListener pick = v -> {
            type[0] = v == chipAndroid ? "android" : "multi";
            chipMulti.setSelected("multi".equals(type[0]));
            chipAndroid.setSelected("android".equals(type[0]));
        };
        chipMulti.setOnClickListener(pick);
        chipAndroid.setOnClickListener(pick);
        pick.onClick(chipMulti);
        dialog.findViewById(R.id.btn_cancel_project).setOnClickListener(v -> dialog.dismiss());
        TextView btnCreate = dialog.findViewById(R.id.btn_create_project);
        btnCreate.setOnClickListener(v -> {
            String name = etName.getText().toString().trim();
            if (name.isEmpty()) {
                Toast.makeText(requireContext(), "请填写项目名称", Toast.LENGTH_SHORT).show();
                return;
            }
            btnCreate.setEnabled(false);
            ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
            ApiManager.enqueueCall(api.createProject(new ProjectNameRequest(name,
                    etDesc.getText().toString().trim(), "fresh", "home", type[0])),
                    new ApiCallback<ProjectData.CreateResult>() {
                        @Override
                        public void onSuccess(ProjectData.CreateResult data, BaseResponse.Cursor cursor) {
                            if (!isAdded()) return;
                            dialog.dismiss();
                            Toast.makeText(requireContext(), "项目「" + name + "」已创建", Toast.LENGTH_SHORT).show();
                            loadProjects();
                        }

                        @Override
                        public void onFailure(String msg) {
                            if (!isAdded()) return;
                            btnCreate.setEnabled(true);
                            Toast.makeText(requireContext(), msg != null ? msg : "创建失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        });
        dialog.show();
    }

    // ══════════ 打开、改名、删除、退出协作 ═════════════════

    public final void openProject(ProjectData.Project p) {
        Fragment page;
        if (p.isMulti()) {
            page = AppsFragment.createWithArgs(p.getProjectId(), p.getName(), p.permission(), false,
                    p.getDesc(), p.getCreatedAt(), p.getShareCount());
        } else if (!p.isWizardDone()) {
            Bundle args = new Bundle();
            args.putString("projectId", p.getProjectId());
            args.putString("projectName", p.getName());
            args.putString("projectPerm", p.permission());
            page = new WizardFragment();
            page.setArguments(args);
        } else {
            page = CodeFragment.newInstance(p.getProjectId(), p.getName(), p.permission());
        }
        if (requireActivity() instanceof MainActivity) {
            ((MainActivity) requireActivity()).prepareFragmentNavigation();
        }
        // 推入的页面关掉后重新拉列表，卡片跟上那里的改动（如向导已完成）
        FragmentManager fm = requireActivity().getSupportFragmentManager();
        int depth = fm.getBackStackEntryCount();
        fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (fm.getBackStackEntryCount() > depth) return;
                fm.removeOnBackStackChangedListener(this);
                loadProjects();
            }
        });
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, page)
                .addToBackStack(null)
                .commit();
    }

    public final void showProjectMenu(View anchor, ProjectData.Project p) {
        PopupMenu popup = new PopupMenu(requireContext(), anchor);
        if (p.isSharedIn()) {
            popup.getMenu().add(0, 3, 0, "退出协作");
        } else {
            popup.getMenu().add(0, 1, 0, "修改名称");
            popup.getMenu().add(0, 2, 1, "删除项目");
        }
        popup.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 1) showRenameDialog(p);
            else if (item.getItemId() == 2) confirmDelete(p);
            else leaveProject(p);
            return true;
        });
        popup.show();
    }

    public final void showRenameDialog(ProjectData.Project p) {
        EditText et = new EditText(requireContext());
        et.setSingleLine(true);
        et.setText(p.getName());
        new AlertDialog.Builder(requireContext())
                .setTitle("修改项目名称")
                .setView(et)
                .setNegativeButton("取消", null)
                .setPositiveButton("保存", (d, w) -> {
                    String name = et.getText().toString().trim();
                    if (name.isEmpty()) return;
                    ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
                    ApiManager.enqueueCall(api.renameProject(new ProjectRenameRequest(p.getProjectId(), name)),
                            new RenameCallback(this));
                })
                .show();
    }

    public final void confirmDelete(ProjectData.Project p) {
        new AlertDialog.Builder(requireContext())
                .setTitle("删除项目")
                .setMessage("确定删除「" + p.getName() + "」？项目里的应用会一起删除，不能恢复。")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", (d, w) -> {
                    progressDialog = ProgressDialog.show(requireContext(), null, "正在删除…");
                    ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
                    ApiManager.enqueueCall(api.deleteProject(new ProjectIdRequest(p.getProjectId())),
                            new DeleteCallback(this, p.getProjectId(), p.getName()));
                })
                .show();
    }

    public final void leaveProject(ProjectData.Project p) {
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.leaveProjectShare(new ProjectIdRequest(p.getProjectId())),
                new LeaveCallback(this));
    }

    // ══════════ 列表 ═══════════════════════════════════════

    public class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_project_card, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder h, int position) {
            ProjectData.Project p = projects.get(position);
            h.name.setText(p.getName());
            String types = p.multiTypesLabel();
            String meta = types != null ? types : (p.isMulti() ? "多端项目" : "安卓应用");
            if (p.isSharedIn()) meta += " · " + ("edit".equals(p.getSharedFrom()) ? "协作（可修改）" : "协作（仅浏览）");
            h.meta.setText(meta);
            h.itemView.setOnClickListener(v -> openProject(p));
            h.more.setOnClickListener(v -> showProjectMenu(v, p));
        }

        @Override
        public int getItemCount() {
            return projects.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            public final TextView name, meta;
            public final View more;

            public Holder(@NonNull View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.tv_project_name);
                meta = itemView.findViewById(R.id.tv_project_meta);
                more = itemView.findViewById(R.id.btn_project_more);
            }
        }
    }
}
