/*
 * Opens the tools tab of the main screen. The first test checks the tool labels for the demo
 * account, that a tool opens its web page, and that the back button leads to login only while no
 * login flag is stored. The second test refreshes against failing requests and then scrolls. Both
 * wait until the fragment manager holds at least five fragments, then find the tools fragment
 * through the fragment helper.
 */
package com.pritafen.finance.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritafen.finance.ContentTestBase;
import com.pritafen.finance.MainActivity;
import com.pritafen.finance.R;
import com.pritafen.finance.activity.article.ArticleDetailActivity;
import com.pritafen.finance.activity.login.LoginDefaultActivity;
import com.pritafen.finance.utils.LoginCacheUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ToolsMainFragmentTest extends ContentTestBase {

    @Test
    public void toolLabelsFollowTheUserAndLoginOnlyWhenLoggedOut() {
        // Logs in before the activity starts, so the first tool request is made as that user.
        demoLogin();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.radioButton_application).performClick();
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() >= 5);
        View root = fragment(activity, ToolsMainFragment.class).getView();
        assertEquals("应用", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = root.findViewById(R.id.recyclerView_content);
        // six tools: three button rows, then a blank, six fixed rows and a blank
        waitFor(() -> count(list) == 3 + 1 + 6 + 1);
        assertEquals("估值计算器", text(list, 0, R.id.tv_left_subject));
        assertEquals("免费", text(list, 0, R.id.tv_left_status));
        assertEquals("行业对比", text(list, 0, R.id.tv_right_subject));
        assertEquals("已购", text(list, 0, R.id.tv_right_status));  // the demo account bought tool 2
        assertEquals("测试", text(list, 1, R.id.tv_left_status));
        assertEquals("付费", text(list, 1, R.id.tv_right_status));

        // a tool opens its own page
        row(list, 1).findViewById(R.id.rl_right).performClick();
        // The intent started by the tool click is replayed to build the web screen.
        ArticleDetailActivity web = Robolectric.buildActivity(ArticleDetailActivity.class, nextStarted(activity)).setup().get();
        // The expected URL is the API base with its index.php segment replaced by the tool's page
        // path.
        assertEquals(server.baseUrl().replace("/index.php/", "/tool/4.html"),
                shadowOf((WebView) web.findViewById(R.id.webview_article)).getLastLoadedUrl());

        View button = root.findViewById(R.id.btn_back);
        // The stored login flag is still unset after demoLogin, so this click goes to the login
        // screen.
        button.performClick();
        assertEquals(LoginDefaultActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // Only the stored flag is set here, and the second click must then start nothing.
        LoginCacheUtil.saveHasLogin(activity, true);
        button.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFailedRefreshLeavesAListThatScrolls() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.radioButton_application).performClick();
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() >= 5);
        RecyclerView list = fragment(activity, ToolsMainFragment.class).getView().findViewById(R.id.recyclerView_content);
        waitFor(() -> count(list) == 3 + 1 + 6 + 1);
        // From here requests fail, so the refresh gets an error.
        failRequests();
        refresh(list);
        // The loading dialog closing marks the refresh as finished.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // no tools left: a blank, the six fixed rows and a blank, scrolled through to the end
        list.scrollBy(0, 100000);
        // Only the eight rows that are not tools remain.
        assertEquals(1 + 6 + 1, count(list));
    }
}
