/*
 * Handles the ad list answer for SplashDownLoadService and decides what happens to the cache. A
 * status other than ok stops the service and leaves the cache as it is. An absent or empty data
 * array clears the cache. Otherwise the first ad's image goes to downloadImage, and
 * SplashImageCallback takes it from there.
 */
package com.ralviria.shushubuyue.splash;

import android.util.Log;

import com.ralviria.shushubuyue.callback.JsonCallback;
import com.ralviria.shushubuyue.result.AdvResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad list: status "ok" and data[] of ads; the first ad's pic (image URL) is downloaded.
 * Runs in the background, so errors are only logged.
 */
class SplashAdListCallback extends JsonCallback<AdvResult> {
    private final SplashDownLoadService service;

    SplashAdListCallback(SplashDownLoadService service, Class<AdvResult> resultType, boolean showProgress, boolean showError) {
        super(service, resultType, showProgress, showError);
        this.service = service;
    }

    @Override
    public void onRawResponse(String body) {
        try {
            JSONObject result = new JSONObject(body);
            // getString throws when status is missing, which lands in the catch and stops the
            // service like any other failure.
            if (!"ok".equals(result.getString("status"))) {
                service.stopSelf();
                return;
            }
            JSONArray ads = result.optJSONArray("data");
            if (ads == null || ads.length() == 0) {
                service.clearAdvertise();
            } else {
                service.downloadImage(ads.getJSONObject(0).getString("pic"));
            }
        } catch (JSONException e) {
            // Reached on a missing status, a first element that is not an object, or a first ad
            // without pic.
            showError(e.getMessage());
        }
    }

    @Override
    public void showError(String message) {
        // Every error path ends here, with a log line and then stopSelf.
        Log.d("SplashDemo", "SplashDownLoadService 获取闪屏广告失败" + message);
        service.stopSelf();
    }
}
