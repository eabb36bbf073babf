/*
 * Opens the ShareSDK one-key share panel for a title, URL and text. The SDK is initialized before
 * the panel is configured and shown; the link is used as the title link, content link and site
 * link, and the image is always the same fixed network picture.
 */
package com.ralviria.shushubuyue.ui;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.util.HashMap;

public class ShareHelper {
    //分享
    public static void share(Context context, String sharetitle, String shareurl, String text) {
        OnekeyShare oks = new OnekeyShare();
        ShareSDK.initSDK(context);
        oks.setTitle(sharetitle);
        oks.setTitleUrl(shareurl);
        // 分享文本后附上链接
        oks.setText(text + shareurl);
        // imageUrl是图片的网络路径
        oks.setImageUrl("http://share.example/nomatch_man.png");
        oks.setUrl(shareurl);
        // site是分享此内容的网站名称
        oks.setSite("示例社区");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(shareurl);
        //设置分享回调
        oks.setCallback(new ShareCallback());
        // 启动分享GUI
        oks.show(context);
    }

    /**
     * Only onError reacts, by printing the stack trace; completion and cancel do nothing.
     */
    private static class ShareCallback implements PlatformActionListener {

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {

        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            throwable.printStackTrace();
        }

        @Override
        public void onCancel(Platform platform, int action) {

        }
    }
}
