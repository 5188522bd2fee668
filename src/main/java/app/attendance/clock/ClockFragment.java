/*
 * Runs a clock-in screen built on location fixes. initData fills the user and company labels and
 * calls checkAddress. Once location permission is granted, that starts a location client, and each
 * fix feeds onLocation. onLocation stores the coordinates and address, then fires two requests.
 * The check request sets the button title, enabled state and the clock flags. The today request
 * fills the record list. A button tap either asks to confirm updating the last record or calls
 * clockIn. clockIn may open a photo/remark dialog, upload a photo first, and then submit the
 * clock. photoFile is shared between the dialog listener and the upload step. Each activity resume
 * refreshes a pending-exceptions tip.
 */
package app.attendance.clock;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.res.ResourcesCompat;

import com.telvinex.R;
import com.telvinex.http.api.AttendanceCheckApi;
import com.telvinex.http.api.AttendanceClockApi;
import com.telvinex.http.api.AttendanceClockTodayApi;
import com.telvinex.http.api.AttendanceStatisticsApi;
import com.telvinex.http.api.FileUploadApi;
import com.telvinex.http.model.HttpData;
import com.telvinex.ui.activity.AttendanceActivity;
import com.telvinex.ui.activity.AttendanceApplyActivity;
import com.telvinex.ui.activity.AttendanceRuleActivity;
import com.telvinex.ui.activity.CameraActivity;
import com.telvinex.ui.adapter.ClockAttendanceResultAdapter;
import com.telvinex.ui.dialog.AttendanceDialog;
import com.telvinex.ui.dialog.MessageDialog;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;

import com.telvinex.aop.Permission;
import com.telvinex.aop.SingleClick;
import com.telvinex.aop.WovenStart;
import com.telvinex.base.AppBaseFragment;
import app.prefs.UserPrefs;
import com.telvinex.util.DateUtils;
import com.telvinex.util.DeviceUtils;
import com.telvinex.image.ImageLoader;
import com.hjq.http.exception.ResultException;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import timber.log.Timber;

/**
 * @ des   : 打卡Fragment
 */
public final class ClockFragment extends AppBaseFragment<AttendanceActivity> implements LocationListeners.OnLocationListener {
    private NestedScrollView clockScroll;
    private LinearLayout resultLayout;
    private TextView resultTitle;
    private TextView resultTime;
    private TextView cancelResultText;
    private ImageView cancelResultIcon;
    private TextView logoText;
    private TextView nameText;
    private TextView companyNameText;
    private TextView ruleText;
    private RelativeLayout applyLayout;
    private View applyTipsView;
    private TextView emptyText;
    private RecyclerView recordList;
    private LinearLayout recordLayout;
    private ClockAttendanceResultAdapter resultAdapter;
    private ImageView recordArrowIcon;
    private LinearLayout clockButton;
    private TextView titleText;
    private CheckBox addressCheckBox;
    /**
     * Null until the first today fetch succeeds. ClockTodayCallback replaces it whole, and
     * submitClock patches single entries in place. onClick reads its last entry to choose between
     * the update dialog and a fresh clock.
     */
    private List<AttendanceClockTodayApi.Bean> todayRecords;

    // 定位信息
    private double longitude;
    private double latitude;
    /**
     * Written only in onLocation. It appears in the out-of-range text and is sent as the work
     * address, so until a fix arrives it stays null.
     */
    private String address;
    private String deviceId;
    // 打卡信息
    private int clockInType;
    /**
     * Overwritten by each successful check response. A value of 4 sends clockIn to the
     * photo/remark dialog even for a non-field clock.
     */
    private int clockAction;
    /**
     * picClock, outsideNotes and outsidePhoto start at 1 and are overwritten by each check
     * response. clockIn treats only 0 as required, so before any response nothing is required.
     */
    private int picClock = 1;
    private int outsideNotes = 1;
    private int outsidePhoto = 1;
    // 拍照信息
    private File photoFile;

    //定位
    private LocationListeners.NetworkLocationListener locationListener;
    /**
     * Both locationClient and locationListener stay null until startLocation runs. relocate and
     * onDestroy check locationClient for null because of this.
     */
    private LocationClient locationClient;

    public static ClockFragment newInstance() {
        return new ClockFragment();
    }

    /**
     * Returns the layout resource that initView looks up views in.
     */
    @Override
    public int getLayoutId() {
        return R.layout.clock_fragment;
    }

    @Override
    public void initView() {
        clockScroll = findViewById(R.id.nsv_clock);
        resultLayout = findViewById(R.id.ll_clock_result);
        resultTitle = findViewById(R.id.tv_clock_result_title);
        resultTime = findViewById(R.id.tv_clock_result_time);
        cancelResultText = findViewById(R.id.tv_clock_result_cancel);
        cancelResultIcon = findViewById(R.id.iv_clock_result_cancel);
        logoText = findViewById(R.id.tv_clock_logo);
        nameText = findViewById(R.id.tv_clock_name);
        companyNameText = findViewById(R.id.tv_clock_company_name);
        ruleText = findViewById(R.id.tv_clock_rule);
        applyLayout = findViewById(R.id.rl_clock_apply);
        applyTipsView = findViewById(R.id.view_clock_apply_tips);
        emptyText = findViewById(R.id.tv_clock_empty);
        recordList = findViewById(R.id.rv_clock_record);
        recordLayout = findViewById(R.id.ll_clock_record);
        recordArrowIcon = findViewById(R.id.iv_clock_record_arrows);
        clockButton = findViewById(R.id.ll_clock);
        // The button starts disabled. Only a successful check response with an in-range or field
        // type enables it, so no clock can be sent before a location fix and a check.
        clockButton.setEnabled(false);
        // setOutlineSpotShadowColor exists only from API 28. Every shadow change in this class is
        // guarded by the same version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            clockButton.setOutlineSpotShadowColor(Color.parseColor("#D9D9D9"));
        }
        titleText = findViewById(R.id.tv_clock_title);
        addressCheckBox = findViewById(R.id.cb_clock_address);
        // All five views route to onClick, which tells them apart by identity.
        setOnClickListener(cancelResultText, cancelResultIcon, ruleText, applyLayout, clockButton);
    }

    @Override
    public void initData() {
        // logoText and nameText both show the user name from UserPrefs.
        logoText.setText(UserPrefs.getInstance()
                .getUserName());
        nameText.setText(UserPrefs.getInstance()
                .getUserName());
        companyNameText.setText(UserPrefs.getInstance()
                .getMainCompany());
        // Starts the permission-gated location chain, which in turn triggers both attendance
        // requests.
        checkAddress();
    }

    @Override
    public void onActivityResume() {
        // Runs on every activity resume, so the tip refreshes after returning from other screens
        // such as the apply activity.
        loadPendingExceptions();
    }

    @Override
    public void onFragmentResume(boolean first) {
        // Loads only on the first fragment resume; later fragment resumes rely on
        // onActivityResume.
        if (first) {
            loadPendingExceptions();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client is null when checkAddress never ran. It is stopped only while started, then
        // handed with its listener to LocationHelper.unregister.
        if (locationClient != null) {
            if (locationClient.isStarted()) {
                locationClient.stop();
            }
            LocationHelper.unregister(locationClient, locationListener);
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Either cancel control hides the result panel and brings back the clock scroll view. Both
        // were swapped by a successful submitClock.
        if (view == cancelResultText || view == cancelResultIcon) {
            clockScroll.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
        } else if (view == ruleText) {
            startActivity(AttendanceRuleActivity.class);
        } else if (view == applyLayout) {
            startActivity(AttendanceApplyActivity.class);
        } else if (view == clockButton) {
            // With no records, or a null list before the first fetch, the tap clocks straight
            // away. Otherwise only the last record decides the path.
            if (todayRecords != null && todayRecords.size() > 0) {
                AttendanceClockTodayApi.Bean last = todayRecords.get(todayRecords.size() - 1);
                // A last record with isShowUpdateClock equal to 0 asks for confirmation first. The
                // dialog text is that record's result time formatted by DateUtils followed by 已打卡.
                // A null last entry falls through to clockIn.
                if (last != null && 0 == last.getIsShowUpdateClock()) {
                    showUpdateDialog(DateUtils.formatDateTime(new Date(last.getClockInResultTime())) + "已打卡");
                } else {
                    clockIn();
                }
            } else {
                clockIn();
            }
        }
    }

    @Permission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    private void checkAddress() {
        // Woven by hand: the location starts through PermissionsAspect once it may be read
        WovenStart.permission(ClockFragment.class, "checkAddress", this::startLocation);
    }

    /**
     * Builds a new listener that calls back onLocation, creates a client for the host activity and
     * registers the pair. onDestroy later stops and unregisters that same pair.
     */
    private void startLocation() {
        //百度定位获取地址
        locationListener = new LocationListeners.NetworkLocationListener(this);
        locationClient = LocationHelper.newClient(getAttachActivity());
        LocationHelper.register(locationClient, locationListener);
        //定位一次
        relocate();
    }

    /**
     * The first call starts the client. Later calls ask the running client for a new fix instead
     * of starting it twice. Nothing happens when the client is null or the fragment is no longer
     * added.
     */
    private void relocate() {
        Timber.e("触发重新定位");
        if (locationClient != null && isAdded()) {
            if (!locationClient.isStarted()) {
                locationClient.start();
            } else {
                locationClient.requestLocation();
            }
        }
    }

    /**
     * Called for every fix. Each one overwrites the stored position and reruns both the check and
     * the today requests, so the button state follows the latest position.
     */
    @Override
    public void onLocation(final BDLocation location) {
        longitude = location.getLongitude();
        latitude = location.getLatitude();
        address = location.getAddrStr();
        addressCheckBox.setText(address);
        // deviceId is refreshed here and again in clockIn.
        deviceId = DeviceUtils.getDeviceId(getAttachActivity());
        loadClockStatus();
        loadTodayRecords();
    }

    /**
     * Sends the company id and the current coordinates. The response's clockInType chooses the
     * title and button state.
     */
    private void loadClockStatus() {
        EasyHttp.post(this)
                .api(new AttendanceCheckApi().setCompanyId(UserPrefs.getInstance()
                        .getMainCompanyId())
                        .setLongitude(longitude)
                        .setLatitude(latitude))
                .request(new HttpCallback<HttpData<AttendanceCheckApi.Bean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Only ResultException exceptions replace the address text with their message. Other
                        // failures keep the old address text but still disable the button.
                        if (e instanceof ResultException) {
                            addressCheckBox.setText(e.getMessage());
                        }
                        // Any failure leaves the button disabled with the 无法打卡 title until a later
                        // check succeeds.
                        titleText.setText("无法打卡");
                        clockButton.setEnabled(false);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                            clockButton.setOutlineSpotShadowColor(Color.parseColor("#D9D9D9"));
                        }
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSucceed(HttpData<AttendanceCheckApi.Bean> data) {
                        // A null bean leaves the flags, title and button exactly as they were.
                        AttendanceCheckApi.Bean bean = data.getData();
                        if (bean != null) {
                            clockInType = bean.getClockInType();
                            clockAction = bean.getClockAction();
                            picClock = bean.getIsPicClock();
                            outsideNotes = bean.getClockOutSideNotes();
                            outsidePhoto = bean.getClock0utSideByPhoto();
                            // The background is reset to the default selector first, so a yellow
                            // background from an earlier field-type response does not carry over.
                            clockButton.setBackground(ResourcesCompat.getDrawable(getResources(),
                                    R.drawable.button_circular_selector, null));
                            // Types 0 and 1 share the same logic and differ only in title. The
                            // button is enabled exactly when isClockRange is true. In range, the
                            // text shows the server's work address; out of range, it shows the
                            // located address.
                            if (0 == clockInType) {
                                titleText.setText("上班打卡");
                                clockButton.setEnabled(bean.isClockRange());
                                if (bean.isClockRange()) {
                                    addressCheckBox.setText("已进入考勤范围：" + bean.getWorkAddress());
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                                        clockButton.setOutlineSpotShadowColor(Color.parseColor("#79B8FF"));
                                    }
                                } else {
                                    addressCheckBox.setText("未在打卡范围内：" + address);
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                                        clockButton.setOutlineSpotShadowColor(Color.parseColor("#D9D9D9"));
                                    }
                                }
                            } else if (1 == clockInType) {
                                titleText.setText("下班打卡");
                                clockButton.setEnabled(bean.isClockRange());
                                if (bean.isClockRange()) {
                                    addressCheckBox.setText("已进入考勤范围：" + bean.getWorkAddress());
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                                        clockButton.setOutlineSpotShadowColor(Color.parseColor("#79B8FF"));
                                    }
                                } else {
                                    addressCheckBox.setText("未在打卡范围内：" + address);
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                                        clockButton.setOutlineSpotShadowColor(Color.parseColor("#D9D9D9"));
                                    }
                                }
                            } else if (9 == clockInType) {
                                // Type 9 disables the button whatever the range.
                                titleText.setText("无法打卡");
                                clockButton.setEnabled(false);
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                                    clockButton.setOutlineSpotShadowColor(Color.parseColor("#D9D9D9"));
                                }
                            } else if (2 == clockInType) {
                                // Type 2 is enabled regardless of range and gets the yellow
                                // background. For any type other than 0, 1, 2 or 9, only the flags
                                // and the default background change, and the title and enabled
                                // state stay as before.
                                titleText.setText("外勤打卡");
                                clockButton.setEnabled(true);
                                clockButton.setBackground(ResourcesCompat.getDrawable(getResources(),
                                        R.drawable.button_circular_selector_yellow, null));
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                                    clockButton.setOutlineSpotShadowColor(Color.parseColor("#FFE9B7"));
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the company's records for today. ClockTodayCallback writes the result back into the
     * fragment's list and views.
     */
    private void loadTodayRecords() {
        EasyHttp.post(this)
                .api(new AttendanceClockTodayApi(UserPrefs.getInstance()
                        .getMainCompanyId()))
                .request(new ClockTodayCallback(this, this));
    }

    /**
     * Field clocks and clockAction 4 go through the dialog, and everything else submits directly.
     * For example, with clockInType 2, outsidePhoto 0 and outsideNotes 1, the dialog gets type 2,
     * a required photo and optional remarks. With clockInType 0, clockAction 4 and picClock 0, it
     * gets type 1, a required photo and no remark requirement.
     */
    private void clockIn() {
        deviceId = DeviceUtils.getDeviceId(getAttachActivity());
        // 处理外勤打卡 和 拍照打卡、文字备注打卡逻辑
        if (2 == clockInType || 4 == clockAction) {
            boolean pictureRequired = false;
            int type = 1;
            // When both conditions hold, the field type wins, so outsidePhoto is used and picClock
            // is ignored.
            if(2 == clockInType) {
                pictureRequired = (0 == outsidePhoto);
                type = 2;
            } else {
                pictureRequired = (0 == picClock);
                type = 1;
            }
            new AttendanceDialog.Builder(getAttachActivity())
                    .setType(type)
                    .setPhotoOptions(pictureRequired, 2 == clockInType && 0 == outsidePhoto)
                    .setRemarksRequired(2 == clockInType && 0 == outsideNotes)
                    .setListener(new PhotoDialogListener(this))
                    .show();
        } else {
            // The direct path sends no dialog, an empty picture id and an empty remark.
            submitClock(null,"","");
        }
    }

    /**
     * clockType is 1 for field clocks (clockInType 2) and 0 for every other type. Only the success
     * path here dismisses the dialog; on failure it stays open for another try.
     */
    private void submitClock(BaseDialog dialog, String picId, String remark) {
        EasyHttp.post(this)
                .api(new AttendanceClockApi()
                        .setCompanyId(UserPrefs.getInstance()
                                .getMainCompanyId())
                        .setClockType(2 == clockInType ? 1 : 0)
                        .setLongitude(longitude)
                        .setLatitude(latitude)
                        .setWorkAddress(address)
                        .setPictureId(picId)
                        .setRemark(remark))
                .request(new HttpCallback<HttpData<AttendanceClockApi.Bean>>(this) {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSucceed(HttpData<AttendanceClockApi.Bean> data) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // The photo went with this clock; the next clock takes its own.
                        photoFile = null;
                        if (data.getData() != null) {
                            AttendanceClockApi.ResultVoBean resultVoBean = data.getData().getResultVo();
                            if (resultVoBean != null) {
                                // With no cached records, a new bean is built and becomes the only
                                // entry. Otherwise the entry at the server's currentClockIndex is
                                // overwritten in place. For example, index 1 updates the second
                                // row.
                                AttendanceClockTodayApi.Bean bean = null;
                                if (todayRecords == null || todayRecords.size() == 0) {
                                    bean = new AttendanceClockTodayApi.Bean();
                                } else {
                                    bean = todayRecords.get(resultVoBean.getCurrentClockIndex());
                                }
                                bean.setClockIn(resultVoBean.isClockIn())
                                        .setClockInResult(resultVoBean.getClockInResult())
                                        .setClockInResultStr(resultVoBean.getClockInResultStr())
                                        .setClockInResultTime(resultVoBean.getClockInResultTime())
                                        .setIsNormalClockInResult(resultVoBean.getIsNormalClockInResult())
                                        .setIsShowUpdateClock(resultVoBean.getIsShowUpdateClock())
                                        .setIsShowType(resultVoBean.getIsShowType())
                                        .setClockInTime(resultVoBean.getClockInTime())
                                        .setClockInType(resultVoBean.getClockInType());
                                if (todayRecords == null || todayRecords.size() == 0) {
                                    todayRecords = new ArrayList<>();
                                    todayRecords.add(bean);
                                } else {
                                    todayRecords.set(resultVoBean.getCurrentClockIndex(), bean);
                                }
                                // The adapter exists only after a non-empty today fetch. When it
                                // is missing, the list is kept but not shown until the next fetch
                                // builds the adapter.
                                if (resultAdapter != null) {
                                    resultAdapter.setItems(todayRecords);
                                }
                                // 显示打卡结果布局
                                clockScroll.setVisibility(View.GONE);
                                resultLayout.setVisibility(View.VISIBLE);
                                String time = "";
                                // A result time of 0 leaves the time text empty rather than
                                // formatting the epoch.
                                if (0L != bean.getClockInResultTime()) {
                                    time = DateUtils.formatTime(new Date(bean.getClockInResultTime()));
                                }
                                String inType = "";
                                // Only clockInType 1 reads as 下班; any other value, including a
                                // field clock, reads as 上班.
                                if (1 == bean.getClockInType()) {
                                    inType = "下班";
                                } else {
                                    inType = "上班";
                                }
                                if (TextUtils.isEmpty(time)) {
                                    resultTime.setText("");
                                } else {
                                    resultTime.setText(time);
                                }
                                if (TextUtils.isEmpty(inType)) {
                                    resultTitle.setText("打卡成功");
                                } else {
                                    resultTitle.setText(inType + "打卡成功");
                                }
                            } else {
                                // When the response lacks a result object or data, the list is
                                // fetched again instead of being patched locally.
                                loadTodayRecords();
                            }
                        } else {
                            loadTodayRecords();
                        }
                    }
                });
    }

    /**
     * Asks for statistics with isWeek 0 and only toggles the tips dot on the apply entry. The
     * empty onStart and onEnd override the base callback's start and end hooks, so nothing runs at
     * those points for this refresh.
     */
    private void loadPendingExceptions() {
        EasyHttp.post(this)
                .api(new AttendanceStatisticsApi().setCompanyId(UserPrefs.getInstance().getMainCompanyId())
                        .setIsWeek(0))
                .request(new HttpCallback<HttpData<AttendanceStatisticsApi.Bean>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(HttpData<AttendanceStatisticsApi.Bean> data) {
                        // Null data leaves the tip as it was. A non-empty pending list shows it,
                        // and an empty or null list hides it.
                        if (data.getData() != null) {
                            AttendanceStatisticsApi.Bean bean = data.getData();
                            if (bean != null) {
                                List<AttendanceStatisticsApi.PendingExceptionListBean> list = bean.getPendingExceptionList();
                                if (list != null && list.size() > 0) {
                                    applyTipsView.setVisibility(View.VISIBLE);
                                } else {
                                    applyTipsView.setVisibility(View.GONE);
                                }
                            } else {
                                applyTipsView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                    }
                });
    }

    /**
     * The time argument already carries the 已打卡 suffix from the caller. Confirming goes through
     * MessageConfirmListener back into clockIn.
     */
    private void showUpdateDialog(String time) {
        new MessageDialog.Builder(getAttachActivity())
                .setMessage("确认将下班打卡时间由【" + time + "】" + " 更新为当前时间")
                .setCancel("取消")
                .setConfirm("确定")
                .setListener(new MessageConfirmListener(this))
                .show();
    }

    /**
     * The dialog listener holds the fragment explicitly, and photoFile lives on the fragment
     * between onPhotoClick and onConfirm.
     */
    public static final class PhotoDialogListener implements AttendanceDialog.OnAttendanceListener {
        /**
         * Every callback reads and writes the fragment's photoFile and calls its methods through
         * this reference.
         */
        private final ClockFragment fragment;

        public PhotoDialogListener(ClockFragment fragment) {
            this.fragment = fragment;
        }

        @SingleClick
        @Override
        public void onPhotoClick(BaseDialog dialog, ImageView view) {
            // A selected file replaces photoFile and is previewed in the dialog's ImageView. A
            // camera error clears photoFile and toasts the message, so a required photo must be
            // taken again.
            CameraActivity.start(fragment.getAttachActivity(), new CameraActivity.CameraCallback() {
                @Override
                public void onSelected(File file) {
                    fragment.photoFile = file;
                    ImageLoader.loadFile(fragment.getAttachActivity(), view, fragment.photoFile, null);
                }

                @Override
                public void onError(String errorMessage) {
                    fragment.photoFile = null;
                    fragment.toast(errorMessage);
                }
            });
        }

        @SingleClick
        @Override
        public void onConfirm(BaseDialog dialog, boolean photoMust, String remark) {
            // A required but missing photo only toasts and returns, which keeps the dialog open.
            if (photoMust && fragment.photoFile == null) {
                fragment.toast("请上传照片");
                return;
            }
            // Any photo taken is uploaded even when not required. Without one, the clock is
            // submitted with an empty picture id.
            if (fragment.photoFile != null) {
                // 先上传照片再打卡
                fragment.uploadPhotoAndClock(dialog, remark);
            } else {
                fragment.submitClock(dialog,"",remark);
            }
        }

        @Override
        public void onCancel(BaseDialog dialog) {
            // Cancelling drops the photo so a later dialog does not reuse it.
            fragment.photoFile = null;
        }
    }

    /**
     * Uploads photoFile and, only when the response has a non-empty resource id, submits the clock
     * with that id and the remark. An empty id sends nothing and leaves the dialog open.
     */
    private void uploadPhotoAndClock(BaseDialog dialog, String remark) {
        EasyHttp.post(this).api(new FileUploadApi().setFile(photoFile))
                .request(new HttpCallback<HttpData<FileUploadApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<FileUploadApi.Bean> data) {
                        if(data.getData() != null && !TextUtils.isEmpty(data.getData().getResourcesId())) {
                            // 上传照片成功之后再提交打卡
                            submitClock(dialog,data.getData().getResourcesId(),remark);
                        }
                    }
                });
    }

    /**
     * Bridges the update-confirmation dialog to clockIn, so an update takes the same
     * dialog-or-direct path as a new clock.
     */
    public static final class MessageConfirmListener implements MessageDialog.ConfirmListener {
        private final ClockFragment fragment;

        public MessageConfirmListener(ClockFragment fragment) {
            this.fragment = fragment;
        }

        @SingleClick
        @Override
        public void onConfirm(BaseDialog dialog) {
            // clockIn reads the flags from the latest check response, so the update uses the
            // current field/photo rules.
            fragment.clockIn();
        }
    }

    /**
     * The listener goes to the base HttpCallback. The fragment reference is used to write the
     * records and update the list views.
     */
    public static final class ClockTodayCallback extends HttpCallback<HttpData<List<AttendanceClockTodayApi.Bean>>> {
        private final ClockFragment fragment;

        public ClockTodayCallback(final ClockFragment fragment, OnHttpListener listener) {
            super(listener);
            this.fragment = fragment;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onSucceed(HttpData<List<AttendanceClockTodayApi.Bean>> data) {
            // The server list replaces the cache whole, including any entries patched by
            // submitClock. A null or empty list shows the empty text and hides the list.
            fragment.todayRecords = data.getData();
            if (fragment.todayRecords != null && fragment.todayRecords.size() > 0) {
                fragment.recordList.setVisibility(View.VISIBLE);
                // The adapter is built and attached once, together with the update-button child
                // listener. Later fetches only swap its items.
                if (fragment.resultAdapter == null) {
                    fragment.resultAdapter = new ClockAttendanceResultAdapter(fragment.getAttachActivity());
                    fragment.resultAdapter.setItems(fragment.todayRecords);
                    fragment.resultAdapter.setOnChildClickListener(R.id.tv_clock_attendance_result_item_update,
                            new ResultChildClickListener(this));
                    fragment.recordList.setAdapter(fragment.resultAdapter);
                } else {
                    fragment.resultAdapter.setItems(fragment.todayRecords);
                }
                fragment.emptyText.setVisibility(View.GONE);
            } else {
                fragment.recordList.setVisibility(View.GONE);
                fragment.emptyText.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Reaches the fragment through the enclosing callback. For the row at the clicked
         * position, it shows the same update dialog as the clock button, using that row's result
         * time.
         */
        public static final class ResultChildClickListener implements BaseAdapter.OnChildClickListener {
            private final ClockTodayCallback callback;

            public ResultChildClickListener(final ClockTodayCallback callback) {
                this.callback = callback;
            }

            @SingleClick
            @Override
            public void onChildClick(RecyclerView recyclerView, View childView, int position) {
                AttendanceClockTodayApi.Bean bean = callback.fragment.resultAdapter.getItem(position);
                if (bean != null) {
                    callback.fragment.showUpdateDialog(DateUtils.formatDateTime(new Date(bean.getClockInResultTime())) + "已打卡");
                }
            }
        }
    }

}
