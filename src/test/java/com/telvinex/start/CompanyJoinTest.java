/*
 * Covers the three ways a user without a company joins one, always as the second seed user, who
 * has none. openJoin builds the join screen with a type extra: 0 shows the join options and 1
 * shows the pending invitations, which invitations waits for until the server's single invitation
 * appears. Search and QR scan both end on the apply screen, while answering an invitation either
 * leads home or, once refused, falls back to the join options. The server state's applies and
 * invites lists hold what each action sent.
 */
package com.telvinex.start;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.R;
import com.telvinex.http.bean.CompanyQRBean;
import com.telvinex.json.JsonUtil;
import com.telvinex.ui.activity.CompanyApplyActivity;
import com.telvinex.ui.activity.CompanyJoinActivity;
import com.telvinex.ui.activity.CompanySearchActivity;
import com.telvinex.ui.activity.HomeActivity;
import com.telvinex.ui.activity.ScanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.prefs.UserPrefs;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Joining a company: by search and application, by an invitation, by a company's QR code */
public class CompanyJoinTest extends StartTestCase {

    private CompanyJoinActivity openJoin(int type) throws Exception {
        logIn("13800000002");
        Intent intent = new Intent(app(), CompanyJoinActivity.class).putExtra("type", type);
        // setup takes the screen through create to resume and makes it visible, so the isShown
        // checks below can pass.
        return Robolectric.buildActivity(CompanyJoinActivity.class, intent).setup().get();
    }

    /** The invitation list, once the server's pending invitation shows */
    private RecyclerView invitations() throws Exception {
        CompanyJoinActivity screen = openJoin(1);
        RecyclerView list = screen.findViewById(R.id.rv_company_join_process);
        // The list must be visible and hold exactly the one invitation the server has for this
        // user.
        waitFor(() -> list.isShown() && list.getChildCount() == 1);
        assertEquals("张三邀请你加入星河科技有限公司",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_company_join_item_title)).getText().toString());
        return list;
    }

    @Test
    public void searchByNameAndApply() throws Exception {
        CompanyJoinActivity join = openJoin(0);
        click(join, R.id.btn_company_join_join);
        // The join button opens a choice dialog, and its search option starts the search screen.
        tap(dialog(), "搜索企业名称加入");
        CompanySearchActivity search = follow(CompanySearchActivity.class);
        // Searching with an empty box is refused with a toast.
        click(search, R.id.tv_company_search_commit);
        assertEquals("请输入公司名再搜索", latestToast());
        type(search, R.id.et_company_search_edit, "星河");
        click(search, R.id.tv_company_search_commit);
        RecyclerView list = search.findViewById(R.id.rv_company_search_list);
        waitFor(() -> list.isShown() && list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.tv_company_search_item_join).performClick();
        CompanyApplyActivity apply = follow(CompanyApplyActivity.class);
        click(apply, R.id.btn_company_apply_apply);
        assertEquals("请输入真实姓名", latestToast());
        type(apply, R.id.et_company_apply_real_name, "陈晨");
        click(apply, R.id.btn_company_apply_apply);
        // The commit layout showing marks the application as sent; the server's record must hold
        // company c1 and the typed real name.
        waitFor(() -> apply.findViewById(R.id.ll_company_apply_commit).isShown());
        assertEquals("c1", server.state.applies.get(0).companyId);
        assertEquals("陈晨", server.state.applies.get(0).staffName);
    }

    @Test
    public void agreeingToAnInvitationLeadsHome() throws Exception {
        invitations().getChildAt(0).findViewById(R.id.tv_company_join_item_agree).performClick();
        started(HomeActivity.class);
        assertEquals("c1", UserPrefs.getInstance().getMainCompanyId());
        // Agreeing makes c1 the stored main company and sets the invitation's status to 0.
        assertEquals(0, server.state.invites.get(0).status);
    }

    @Test
    public void refusingTheLastInvitationShowsTheJoinOptions() throws Exception {
        RecyclerView list = invitations();
        list.getChildAt(0).findViewById(R.id.tv_company_join_item_refuse).performClick();
        // The list's context is the join screen that invitations built, since that helper returns
        // only the list.
        CompanyJoinActivity screen = (CompanyJoinActivity) list.getContext();
        waitFor(() -> screen.findViewById(R.id.ll_company_join).isShown());
        // Refusing sets the status to 2, and with no invitation left the screen shows its join
        // options.
        assertEquals(2, server.state.invites.get(0).status);
    }

    @Test
    public void scanningACompanyCodeLeadsToApplying() throws Exception {
        // The camera permission is granted first, since the scan screen needs it.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        click(openJoin(0), R.id.btn_company_join_join);
        tap(dialog(), "扫码加入");
        ScanActivity scan = follow(ScanActivity.class);
        // The company's id and name are written as JSON through CompanyQRBean, drawn as a
        // 300-pixel QR bitmap and handed straight to the decoder instead of a camera frame.
        String code = JsonUtil.toJson(new CompanyQRBean("c1", "星河科技有限公司"));
        ((ZXingView) scan.findViewById(R.id.zv_scan)).decodeQRCode(QRCodeEncoder.syncEncodeQRCode(code, 300));
        CompanyApplyActivity apply = follow(CompanyApplyActivity.class);
        assertEquals("星河科技有限公司",
                ((TextView) apply.findViewById(R.id.tv_company_apply_company_name)).getText().toString());
        // The apply screen gets the company id in the companyID extra and shows the name read from
        // the code.
        assertEquals("c1", apply.getIntent().getStringExtra("companyID"));
    }
}
