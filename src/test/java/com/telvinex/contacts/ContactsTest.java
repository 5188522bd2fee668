/*
 * Checks the contacts tab, the organisation screens down to a person's details, the group view
 * that opens a sub-company, and search. Every step taps by visible text and checks which screen
 * starts next. The search test wraps the server's handler for one request to drop a person's name,
 * then restores it, so one case shows the fallback to the phone number.
 */
package com.telvinex.contacts;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvinex.R;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import app.prefs.UserPrefs;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The contacts tab and the organisation, details and search screens it opens */
public class ContactsTest extends ContactsTestCase {

    /**
     * Endpoint prefix of the search requests; one search is answered through a wrapper around this
     * handler.
     */
    private static final String SEARCH = "office/classificationStatistics/";

    @Test
    public void tabListsOfficesAndOtherTeams() throws Exception {
        Activity home = contactsTab("13800000051");
        // The header shows the number of other teams in brackets.
        await(home, "其他团队 （2）");
        await(home, "财务中心");
        // A sub-company is a row of its own, labelled as such.
        await(home, "青松物流有限公司");
        await(home, "子公司");
    }

    @Test
    public void organisationOpensDownToDetails() throws Exception {
        Activity home = contactsTab("13800000001");
        tap(home, "组织架构");
        Activity list = next("ContactsListActivity");
        await(list, "总经办");
        tap(list, "技术部");
        Activity office = next("ContactsOfficeActivity");
        tap(office, "研发组");
        Activity team = next("ContactsOfficeActivity");
        // The staff section of the 研发组 office, which has no sub-offices.
        await(team, "员工");
        // The breadcrumb grows by one level; a level without sub-offices hides that section.
        assertEquals(3, ((androidx.recyclerview.widget.RecyclerView) team.findViewById(R.id.rv_contacts_office_hierarchy))
                .getAdapter().getItemCount());
        // 研发组 has no sub-offices, so that section is hidden.
        assertEquals(View.GONE, team.findViewById(R.id.ll_contacts_office_list).getVisibility());
        tap(team, "李四");
        Activity details = next("ContactsDetailsActivity");
        // 李四's phone number shows once the details have loaded.
        await(details, "13800000003");
        assertNotNull(findViewByText(details.getWindow().getDecorView(), "部门：研发组"));
        assertNotNull(findViewByText(details.getWindow().getDecorView(), "职位：工程师"));
        assertNotNull(findViewByText(details.getWindow().getDecorView(), "企业：星河科技有限公司"));
        // No avatar: the last two characters of the name stand in for it.
        assertEquals("李四", ((TextView) details.findViewById(R.id.tv_contacts_details_logo)).getText().toString());
    }

    @Test
    public void groupOrganisationOpensSubCompany() throws Exception {
        Activity home = contactsTab("13800000051");
        await(home, "其他团队 （2）");
        // The workbench has stored the main company's group from the company list.
        assertEquals(0, UserPrefs.getInstance().isGroupCompany());
        // For this user the organisation entry opens ContactsParentActivity, the group view, and
        // not the plain list.
        tap(home, "组织架构");
        Activity parent = next("ContactsParentActivity");
        await(parent, "母公司");
        await(parent, "孙七");
        // Tapping the sub-company opens its own office list.
        tap(parent, "青松物流有限公司");
        Activity sub = next("ContactsListActivity");
        tap(sub, "运输部");
        Activity office = next("ContactsOfficeActivity");
        await(office, "赵六");
        assertNotNull(findViewByText(office.getWindow().getDecorView(), "周敏"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void searchFindsPeopleAndOffices() throws Exception {
        Activity home = contactsTab("13800000001");
        tap(home, "搜索姓名、部门");
        Activity search = next("ContactsSearchActivity");
        EditText keyword = search.findViewById(R.id.et_contacts_search_keyword);
        keyword.setText("组");
        tap(search, "搜索");
        await(search, "测试组");
        tap(search, "研发组");
        Activity office = next("ContactsOfficeActivity");
        await(office, "李四");
        // The office's full path is the breadcrumb: company, department, office.
        assertNotNull(findViewByText(office.getWindow().getDecorView(), "技术部"));

        // A found person whose name is missing still shows, by the phone
        BackendServer.Handler found = server.handler(SEARCH);
        // Returns the real page with the name removed from its first record only.
        server.route(SEARCH, r -> {
            Map<String, Object> page = (Map<String, Object>) found.handle(r);
            ((List<Map<String, Object>>) page.get("records")).get(0).remove("name");
            return page;
        });
        keyword.setText("李");
        tap(search, "搜索");
        // Without a name, the row is found by the phone number.
        await(search, "13800000003");
        // Restores the real handler so the details screen loads normally.
        server.route(SEARCH, found);
        tap(search, "13800000003");
        next("ContactsDetailsActivity");

        keyword.setText("不存在的人");
        tap(search, "搜索");
        // No match shows the empty message and clears the earlier results.
        await(search, "暂无数据");
        assertNull(findViewByText(search.getWindow().getDecorView(), "李四"));
    }

    @Test
    public void searchNeedsAKeyword() throws Exception {
        Activity home = contactsTab("13800000001");
        tap(home, "搜索姓名、部门");
        Activity search = next("ContactsSearchActivity");
        // An empty keyword shows a toast and starts no screen.
        tap(search, "搜索");
        assertEquals("请输入搜索内容", latestToast());
        assertNull(followStartedActivity());
    }
}
