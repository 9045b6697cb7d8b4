/*
 * Tests the pastime page of the main screen for a signed-in user. Its four buttons each load a
 * page from the server into one web view, and the chat page shows a button for posting. The test
 * calls the web view client's shouldOverrideUrlLoading by hand to follow a joke link into
 * SmileActivity and to send good and bad ratings, checking each toast. It then reads the chat page
 * straight from the server to see the new counts and the posted talk. rate() and get() are the
 * helpers for those two steps.
 */
package com.tortelin.businesshelp.ui.fragments;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.tortelin.businesshelp.JobTestCase;
import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.ui.activites.MainActivity;
import com.tortelin.businesshelp.ui.activites.SendMessageActivity;
import com.tortelin.businesshelp.ui.activites.SmileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import static com.tortelin.businesshelp.net.NetClient.BaseUrl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The four pages, a link to SmileActivity, good/bad ratings, a talk posted to the chat page. */
public class ExpendTimeFragmentTest extends JobTestCase {

    @Test
    public void pagesLinksRatingsAndANewTalk() throws Exception {
        signIn(USER_ID, USER_TEL);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExpendTimeFragment f = null;
        // The fragment is found among the main screen's fragments, so it has to be added there at
        // setup.
        for (Fragment each : main.getSupportFragmentManager().getFragments())
            if (each instanceof ExpendTimeFragment) f = (ExpendTimeFragment) each;
        WebView web = f.webView;
        assertEquals(BaseUrl + "joker", shadowOf(web).getLastLoadedUrl());
        f.music.performClick();
        assertEquals(BaseUrl + "music", shadowOf(web).getLastLoadedUrl());
        f.video.performClick();
        assertEquals(BaseUrl + "movie", shadowOf(web).getLastLoadedUrl());
        f.talk.performClick();
        assertEquals(BaseUrl + "chat", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, f.button.getVisibility());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // The client reports the joke link as handled and starts SmileActivity instead, and that
        // screen loads the same link.
        assertTrue(client.shouldOverrideUrlLoading(web, BaseUrl + "joker/2"));
        Intent smile = shadowOf(main).getNextStartedActivity();
        WebView page = Robolectric.buildActivity(SmileActivity.class, smile).setup().get().findViewById(R.id.webView);
        assertEquals(BaseUrl + "joker/2", shadowOf(page).getLastLoadedUrl());

        // talk 4 (good 3): rated once, a second rating refused; talk 5 (bad 1)
        rate(client, web, "good/4", "点赞成功");
        // Only the accepted rating reloads the web view once.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        rate(client, web, "bad/4", "您已经评价过了");
        rate(client, web, "bad/5", "已踩");
        String chat = get(BaseUrl + "chat");
        assertTrue(chat, chat.contains("good/4\">赞 4</a>") && chat.contains("bad/5\">踩 2</a>"));

        f.button.performClick();
        Intent send = shadowOf(main).getNextStartedActivity();
        assertEquals(SendMessageActivity.class.getName(), send.getComponent().getClassName());
        SendMessageActivity s = Robolectric.buildActivity(SendMessageActivity.class, send).setup().get();
        View submit = s.findViewById(R.id.submit);
        submit.performClick();
        // The title is checked before the content, so each empty field is refused with its own
        // toast, in that order.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) s.findViewById(R.id.title)).setText("收摊啦");
        submit.performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) s.findViewById(R.id.content)).setText("今天卖完了");
        submit.performClick();
        // A successful post closes the screen and shows the success toast, and the new title then
        // appears on the chat page.
        waitFor(s::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        assertTrue(get(BaseUrl + "chat").contains("收摊啦"));
    }

    private static void rate(WebViewClient client, WebView web, String link, String answer) {
        // The returned flag is not checked here; the toast is what shows the rating was handled.
        client.shouldOverrideUrlLoading(web, BaseUrl + link);
        waitFor(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String get(String url) throws Exception {
        // The \A delimiter makes next() return the whole response as one string, and the try
        // closes the stream.
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            return in.next();
        }
    }
}
