/*
 * Composes and sends either an interview invitation (type 2) or a hiring notice (type 3) to one
 * candidate. start() packs the candidate's identifiers and display details into intent extras, and
 * initView() reads them back, closes the page if type, lid or uid is absent, and adapts the labels
 * to the type. The contract, area and time come from other screens and a picker, arriving through
 * onActivityResult and the picker callback into shared fields. onVOkClicked() then validates the
 * form and posts it with PlayRecordApi.sendNotice. For invitations only, the last sent form can be
 * restored from preferences, and it is saved or cleared after a successful send.
 */
package org.welvelio.android.sahar.ui.recruitment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.core.AppConfig;
import cc.velledex.android.basicuse.core.ImageLoader;
import cc.velledex.android.basicuse.core.DateConverter;
import cc.velledex.android.basicuse.core.OnEventListener;
import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.util.TextViewUtils;
import cc.velledex.android.basicuse.util.PreferenceUtils;
import cc.velledex.android.basicuse.util.StringUtils;
import cc.velledex.android.basicuse.util.DateUtils;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.widget.CircleImageView;
import cc.velledex.android.basicuse.widget.CornerTextView;
import cc.velledex.android.basicuse.widget.ValueEditText;
import cc.velledex.android.basicuse.widget.ValueTextView;

import java.util.Date;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.basicdata.RegionBean;
import org.welvelio.android.sahar.bean.recruitment.InvitationContentBean;
import org.welvelio.android.sahar.common.WheelHelper;
import org.welvelio.android.sahar.common.RoleChecker;
import org.welvelio.android.sahar.common.IntentUtils;
import org.welvelio.android.sahar.common.session.UserSession;
import org.welvelio.android.sahar.network.api.PlayRecordApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.ui.common.activity.SelectAreaActivity;
import org.welvelio.android.sahar.ui.contract.ContractModelListActivity;

public class InvitationOrEmployActivity extends TitleActivity {

    /**
     * 发起面试类型
     */
    private static final int INVITATION = 2;
    /**
     * 发起录用类型
     */
    private static final int EMPLOY = 3;


    /**
     * Notice type, either INVITATION or EMPLOY; it is passed unchanged to sendNotice and also
     * picks the labels and the save behaviour.
     */
    private Integer type;
    private String lid;
    private String uid;

    /**
     * Chosen contract; contractId stays null until a contract result arrives or a saved invitation
     * is restored, and sending is refused while it is null.
     */
    private String contractId;
    private String contractName;
    /**
     * Notice time from the picker or the restored invitation; nothing requires it, so it can still
     * be null when the notice is sent.
     */
    private Date time;

    /**
     * Location of the selected contract (city plus area, and project address), kept so
     * onVContractAddressClicked can copy it into the form; a restored invitation sets only area
     * and leaves projectAddress null.
     */
    private String area;
    private String projectAddress;


    /**
     * Returns without opening the screen when RoleChecker denies "Interview". The extra keys
     * written here must match the ones initView reads.
     */
    public static void start(Context context, int type, String lid, String uid, String realName, String avatar, String genderAndAge, String phone, String workTypeName) {
        if (RoleChecker.isDenied("Interview"))
            return;

        Intent intent = new Intent(context, InvitationOrEmployActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("lid", lid);
        intent.putExtra("uid", uid);
        intent.putExtra("realName", realName);
        intent.putExtra("avatar", avatar);
        intent.putExtra("genderAndAge", genderAndAge);
        intent.putExtra("phone", phone);
        intent.putExtra("workTypeName", workTypeName);

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_recruitment__add_invitation_or_employ;
    }

    @Override
    protected void initView() {
        type = getIntegerExtra("type", null);
        lid = getStringExtra("lid");
        uid = getStringExtra("uid");

        // sendNotice needs type, lid and uid, so if any of them is missing the screen closes
        // instead of showing an unusable form.
        if (type == null || lid == null || uid == null) {
            closePage();
            return;
        }

        vRealName.setText(getStringExtra("realName"));
        ImageLoader.loadAvatar(getContext(), vAvatar, getStringExtra("avatar"));
        vGenderAndAge.setText(getStringExtra("genderAndAge"));
        vPhone.setText(getStringExtra("phone"));
        TextViewUtils.setText(vWorkType, getStringExtra("workTypeName"));

        // Invitations hide the title field because onVOkClicked replaces the title with a fixed
        // text for this type.
        if (type == INVITATION) {
            setTitle("面试邀请");
            vTitle.setVisibility(View.GONE);
            vContentTitle.setText("邀请信息");
            vContent.setHint("请输入邀请信息");
            vContractAddress.setTextLeft("面试地点");

            // 恢复上次保存的邀请内容
            try {
                // Any failure while reading or parsing the stored JSON is swallowed, which leaves
                // the form empty rather than stopping the screen.
                final String json = PreferenceUtils.getString("InvitationContent", null);
                if (json != null) {
                    InvitationContentBean bean = AppConfig.getInstance().getGson().fromJson(json, InvitationContentBean.class);
                    if (bean != null) {
                        contractId = bean.getContractId();
                        contractName = bean.getContractName();
                        time = bean.getTime();

                        vTime.setText(DateUtils.format(time, "yyyy-MM-dd HH:mm"));
                        vContent.setText(bean.getContent());

                        vArea.setText(bean.getArea());
                        vAddress.setText(bean.getAddress());

                        vContract.setText(bean.getContractName());
                        // Pre-checked because a saved record exists; after a successful send, a
                        // checked box overwrites the record and an unchecked one clears it.
                        vSave.setChecked(true);

                        area = bean.getArea();
                    }
                }
            } catch (Exception ignored) {
            }

        } else if (type == EMPLOY) {
            setTitle("录用通知");
            vTitle.setTextLeft("录用标题");
            vContentTitle.setText("录用信息");
            vContent.setHint("请输入录用信息");
            vContractAddress.setTextLeft("报到地点");

            // Hiring notices are never stored, so the save toggle is hidden.
            vSave.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }


    @OnClick(R.id.Phone)
    public void onVPhoneClicked() {
    }

    @OnClick(R.id.Time)
    public void onVTimeClicked() {
        // The chosen date is kept in the time field for sending and is shown to the minute.
        WheelHelper.showDateTimePicker(getContext(), new OnEventListener<Date>() {
            @Override
            public void onEvent(Date time) {
                InvitationOrEmployActivity.this.time = time;
                vTime.setText(DateUtils.format(time, "yyyy-MM-dd HH:mm"));
            }
        }, true, true, true, true, true, false);
    }

    @OnClick(R.id.ContractAddress)
    public void onVContractAddressClicked() {
        // Switching on copies the contract's location into the area and address fields, which
        // needs a contract first; switching off leaves the fields as they are. Picking a new
        // contract or area resets the switch, so the next tap copies again.
        if (!vContractAddress.isSelected()) {
            if (contractId == null) {
                showToast("请先选择合同");
                return;
            }

            vArea.setText(area);
            vAddress.setText(projectAddress);
        }

        vContractAddress.setSelected(!vContractAddress.isSelected());
    }

    @OnClick(R.id.Area)
    public void onVAreaClicked() {
        SelectAreaActivity.start(getContext());
    }

    @OnClick(R.id.Save)
    public void onVSaveClicked() {
        vSave.toggle();
    }

    @OnClick(R.id.Contract)
    public void onVContractClicked() {
        // The chosen contract is handled in onActivityResult, which treats request code 11400 as
        // the contract result.
        ContractModelListActivity.launch(getContext(), "" + UserSession.getUserId(), 0);
    }

    @OnClick(R.id.Ok)
    public void onVOkClicked() {
        // Fields are checked in the order title (hiring only), content, area, address, contract;
        // the first empty one shows a prompt and stops the send.
        String title = vTitle.getText().toString();

        if (type == INVITATION) {
            title = "面试邀请";
        } else if (type == EMPLOY) {
            if (title.length() == 0) {
                showInputPrompt(vTitle.getTextLeft());
                return;
            }
        }

        final String content = vContent.getText().toString();
        if (StringUtils.isEmpty(content)) {
            showToast(vContent.getHint());
            return;
        }

        // This local area is the text shown in vArea, and it hides the contract-derived field of
        // the same name.
        final String area = vArea.getText().toString();
        if (StringUtils.isEmpty(area)) {
            showSelectPrompt(vArea.getTextLeft());
            return;
        }

        final String address = vAddress.getText().toString();
        if (StringUtils.isEmpty(address)) {
            showInputPrompt(vAddress.getTextLeft());
            return;
        }

        if (contractId == null) {
            showSelectPrompt(vContract.getTextLeft());
            return;
        }

        // Area and address are joined with no separator; for example, area "East District" and
        // address "No. 5 Road" give "East DistrictNo. 5 Road".
        String tmpAddress = area + address;

        showLoading();
        createService(PlayRecordApi.class).sendNotice(type, lid, uid, contractId, contractName, content, title, DateConverter.convert(time), tmpAddress)
                .enqueue(new MsgCallback<AppBean<Boolean>>(getContext()) {
                    @Override
                    public void onSuccess(AppBean<Boolean> root) {
                        dismissLoading();
                        showToast("发送成功");

                        // Area and address are stored separately so a later restore can refill
                        // both fields; the preference write is wrapped so a failing conversion
                        // does not stop the page from closing.
                        if (type == INVITATION) {
                            if (vSave.isChecked()) {
                                InvitationContentBean bean = new InvitationContentBean(contractId, contractName, content, time, area, address);
                                try {
                                    PreferenceUtils.putString("InvitationContent", AppConfig.getInstance().getGson().toJson(bean));
                                } catch (Exception ignored) {
                                }
                            } else {
                                PreferenceUtils.putString("InvitationContent", null);
                            }
                        }

                        closePage();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so earlier choices stay in place.
        if (resultCode != RESULT_OK)
            return;

        // 选择合同返回
        if (requestCode == 11400) {
            // The result must carry both id and name; otherwise the earlier contract stays
            // selected.
            if (data == null || !data.hasExtra("id") || !data.hasExtra("name"))
                return;

            data.getIntExtra("position", 0);

            contractId = data.getStringExtra("id");
            contractName = data.getStringExtra("name");
            // The contract's location is stored but not shown yet; vContractAddress is switched
            // off so the next tap copies this new location.
            area = StringUtils.format("%s%s", data.getStringExtra("companyCity"), data.getStringExtra("companyArea"));
            projectAddress = data.getStringExtra("projectAddress");

            vContract.setText(contractName);
            vContractAddress.setSelected(false);

        // 选择地区返回
        } else if (requestCode == SelectAreaActivity.REQUEST_CODE) {
            List<RegionBean> regions = (List<RegionBean>) IntentUtils.getResultData(data);
            // Only a complete three-level selection is accepted; the three names are joined
            // without separators, so "A", "B", "C" become "ABC".
            if (regions == null || regions.size() != 3)
                return;

            vArea.setText(StringUtils.format("%s%s%s",
                    regions.get(0).getName(),
                    regions.get(1).getName(),
                    regions.get(2).getName()));
            vContractAddress.setSelected(false);
        }
    }


    /**
     * InvitationOrEmployActivity_ViewBinding assigns and clears these fields directly, which is
     * why they are not private.
     */
    @BindView(R.id.Avatar) CircleImageView vAvatar;
    @BindView(R.id.RealName) TextView vRealName;
    @BindView(R.id.GenderAndAge) TextView vGenderAndAge;
    @BindView(R.id.Phone) TextView vPhone;
    @BindView(R.id.WorkType) CornerTextView vWorkType;
    @BindView(R.id.Title) ValueEditText vTitle;
    @BindView(R.id.ContentTitle) TextView vContentTitle;
    @BindView(R.id.Content) EditText vContent;
    @BindView(R.id.Time) ValueTextView vTime;
    @BindView(R.id.ContractAddress) ValueTextView vContractAddress;
    @BindView(R.id.Area) ValueTextView vArea;
    @BindView(R.id.Address) ValueEditText vAddress;
    @BindView(R.id.Save) CheckedTextView vSave;
    @BindView(R.id.Contract) ValueTextView vContract;
    @BindView(R.id.Ok) TextView vOk;
}
