/*
 * Wraps each backend endpoint in one method that builds an HTTP POST to ApiConfig.baseUrl plus a
 * fixed script name and hands the reply to a caller-supplied JsonCallback. A params object
 * supplies the form fields, and every request also carries that object's source and vcode values.
 * Most calls send plain form fields. The picture and photo uploads instead attach a local file
 * under a fixed part name next to a map of text fields. The class keeps no state beyond its lazily
 * created singleton, and each method returns as soon as the request is queued, with the outcome
 * arriving later through the callback.
 */
package com.ralviria.shushubuyue.api;

import android.content.Context;

import com.ralviria.shushubuyue.callback.JsonCallback;
import com.ralviria.shushubuyue.config.ApiConfig;
import com.ralviria.shushubuyue.params.AddBlackPostParams;
import com.ralviria.shushubuyue.params.AddMatchPostParams;
import com.ralviria.shushubuyue.params.AdvPostParams;
import com.ralviria.shushubuyue.params.AdvSourceVcodePostParams;
import com.ralviria.shushubuyue.params.AgeAndSexPostParams;
import com.ralviria.shushubuyue.params.CancelMatchPostParams;
import com.ralviria.shushubuyue.params.CommonPostParams;
import com.ralviria.shushubuyue.params.DelPhotoPostParams;
import com.ralviria.shushubuyue.params.FeedBackPostParams;
import com.ralviria.shushubuyue.params.GenericPostParams;
import com.ralviria.shushubuyue.params.GetMatchStatusPostParams;
import com.ralviria.shushubuyue.params.GetRemainPostParams;
import com.ralviria.shushubuyue.params.InitAlbumPostParams;
import com.ralviria.shushubuyue.params.LoginPostParams;
import com.ralviria.shushubuyue.params.MatchSuccessPostParams;
import com.ralviria.shushubuyue.params.NickNamePostParams;
import com.ralviria.shushubuyue.params.PhotoBuyPostParams;
import com.ralviria.shushubuyue.params.PhotoListPostParams;
import com.ralviria.shushubuyue.params.QQLoginPostParams;
import com.ralviria.shushubuyue.params.SelectCityPostParams;
import com.ralviria.shushubuyue.params.SetPhotoPricePostParams;
import com.ralviria.shushubuyue.params.SexAddressPostParams;
import com.ralviria.shushubuyue.params.UploadPhotoPostParams;
import com.ralviria.shushubuyue.params.UploadPic1PostParams;
import com.ralviria.shushubuyue.params.UploadPic2PostParams;
import com.ralviria.shushubuyue.params.UserPhotoPostParams;
import com.ralviria.shushubuyue.result.AdvResult;
import com.ralviria.shushubuyue.result.AndroidChargeResult;
import com.ralviria.shushubuyue.result.BuyCountResult;
import com.ralviria.shushubuyue.result.CityResult;
import com.ralviria.shushubuyue.result.FeedBackResult;
import com.ralviria.shushubuyue.result.GetRemainResult;
import com.ralviria.shushubuyue.result.InitAlbumResult;
import com.ralviria.shushubuyue.result.LoginResult;
import com.ralviria.shushubuyue.result.MatchStatusResult;
import com.ralviria.shushubuyue.result.MatchSuccessResult;
import com.ralviria.shushubuyue.result.MatchUploadPhotoResult;
import com.ralviria.shushubuyue.result.PhotoBuyResult;
import com.ralviria.shushubuyue.result.PhotoListResult;
import com.ralviria.shushubuyue.result.PhotoPriceSetResult;
import com.ralviria.shushubuyue.result.UpdatePhotoResult;
import com.ralviria.shushubuyue.result.UploadPhotoResult;
import com.ralviria.shushubuyue.result.UserPhotoResult;
import com.ralviria.shushubuyue.result.VersionResult;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Obtained only through getInstance, since the constructor is private.
 */
public class ApiClient {


    /**
     * Marked volatile so that a thread reading a non-null value outside the lock also sees a fully
     * constructed object; without it the unlocked check in getInstance could return a half-built
     * instance.
     */
    private static volatile ApiClient instance;


    /**
     * The context argument is neither stored nor used, so the instance holds no reference to any
     * Activity or Application.
     */
    private ApiClient(Context context) {

    }

    /**
     * Uses double-checked locking. The unlocked test skips synchronization once the instance
     * exists, and the second test inside the lock stops two threads that both saw null from each
     * creating one. The context passed to any call, first or later, has no effect on the result.
     */
    public static ApiClient getInstance(Context context) {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient(context);
                }
            }
        }
        return instance;
    }

    /**
     * 请求所有的列表内容
     *
     * @param params
     * @param callback
     */
    public void getAllList(AdvSourceVcodePostParams params, final JsonCallback<AdvResult> callback) {
        // Sends only the shared source and vcode pair and nothing tied to a user, so every caller
        // with the same pair makes an identical request; the callback is typed for AdvResult.
        OkHttpUtils.post().url(ApiConfig.baseUrl + "all_list.php")
                .addParams("source", params.getSource())
                .addParams("vcode", params.getVcode())
                .build()
                .execute(callback);
    }

    /**
     * 添加意见反馈
     *
     * @param params
     * @param callback
     */
    public void addFeedback(FeedBackPostParams params, final JsonCallback<FeedBackResult> callback) {
        // Posts userid, content and weixin with the common pair. FeedBackResult is also the
        // callback type for the nickname, sex/age, address, blacklist, delete and cancel-match
        // calls, so those callers share one reply shape.
        OkHttpUtils.post().url(ApiConfig.baseUrl + "feedback_add.php")
                .addParams("userid", params.getUserid())
                .addParams("content", params.getContent())
                .addParams("weixin", params.getWeixin())
                .addParams("source", params.getSource())
                .addParams("vcode", params.getVcode())
                .build()
                .execute(callback);
    }

    /**
     * 修改用户的昵称
     *
     * @param params
     * @param callback
     */
    public void updateNickname(NickNamePostParams params, final JsonCallback<FeedBackResult> callback) {
        // Only userid and the new nickname identify the change; the values are sent exactly as the
        // getters return them, with no trimming or checks here.
        OkHttpUtils.post().url(ApiConfig.baseUrl + "update_nickname.php")
                .addParams("userid", params.getUserid())
                .addParams("nickname", params.getNickname())
                .addParams("source", params.getSource())
                .addParams("vcode", params.getVcode())
                .build()
                .execute(callback);
    }

    /**
     * 修改用户的年龄和性别
     *
     * @param params
     * @param callback
     */
    public void updateUserSexAge(AgeAndSexPostParams params, final JsonCallback<FeedBackResult> callback) {
        // Sex and age go out as the getters' strings unchanged, so any format the server expects
        // must already be applied by the caller.
        OkHttpUtils.post().url(ApiConfig.baseUrl + "user_setsex_age.php")
                .addParams("userid", params.getUserid())
                .addParams("sex", params.getSex())
                .addParams("age", params.getAge())
                .addParams("source", params.getSource())
                .addParams("vcode", params.getVcode())
                .build()
                .execute(callback);
    }

    /**
     * 注册或登录
     * @param params
     * @param callback
     */
    public void registerOrLogin(LoginPostParams params, final JsonCallback<LoginResult> callback) {
        // The phone number is the only identifying field, and one script serves both new and
        // returning users; the callback type LoginResult is shared with qqLogin.
        OkHttpUtils.post().url(ApiConfig.baseUrl + "user_registeror_login.php")
                .addParams("phone", params.getPhone())
                .addParams("source", params.getSource())
                .addParams("vcode", params.getVcode())
                .build()
                .execute(callback);
    }

    /**
     * QQ登录
     * @param params
     * @param callback
     */
    public void qqLogin(QQLoginPostParams params, final JsonCallback<LoginResult> callback) {
        // Identifies the user by QQ openid rather than phone, and sends nickname and gender
        // alongside it; the reply uses the same LoginResult type as registerOrLogin.
        OkHttpUtils.post().url(ApiConfig.baseUrl + "qq_login.php")
                .addParams("qqopenid", params.getQqOpenid())
                .addParams("nickname", params.getNickname())
                .addParams("gender", params.getGender())
                .addParams("source", params.getSource())
                .addParams("vcode", params.getVcode())
                .build()
                .execute(callback);
    }

    /**
     * 获得城市列表
     * @param params
     * @param callback
     */
    public void getCityList(SelectCityPostParams params, final JsonCallback<CityResult> callback) {
        // Like getAllList, the request carries only source and vcode, so the city list returned
        // cannot depend on the user.
        OkHttpUtils.post().url(ApiConfig.baseUrl + "getcity_list.php")
                .addParams("source", params.getSource())
                .addParams("vcode", params.getVcode())
                .build()
                .execute(callback);
    }

    /**
     * 设置用户定位到的城市
     * @param params
     * @param callback
     */
    public void setAddress(SexAddressPostParams params, final JsonCallback<FeedBackResult> callback) {
        // Sends userid, lng, lat and cityname, the same fields that addNoPhotoMatch and
        // addPhotoMatch send to their own scripts. Coordinates are passed through as strings
        // without conversion.
        OkHttpUtils.post().url(ApiConfig.baseUrl + "setaddress.php")
                .addParams("userid", params.getUserid())
                .addParams("lng", params.getLng())
                .addParams("lat", params.getLat())
                .addParams("cityname", params.getCityname())
                .addParams("source", params.getSource())
                .addParams("vcode", params.getVcode())
                .build().execute(callback);
    }

    /**
     * 获取已匹配的照片列表
     * @param params
     * @param callback
     */
    public void getPhotoMatchSuccessList(final MatchSuccessPostParams params, final JsonCallback<MatchSuccessResult> callback) {
        // Page and pagesize are turned into strings by concatenation with "", so page 1 and
        // pagesize 20 are sent as "1" and "20"; type is passed as a string unchanged.
        OkHttpUtils.post().url(ApiConfig.baseUrl + "photomatchsuccess_list.php")
                .addParams("userid", params.getUserid())
                .addParams("type", params.getType())
                .addParams("page", params.getPage() + "")
                .addParams("pagesize", params.getPagesize() + "")
                .addParams("source", params.getSource())
                .addParams("vcode", params.getVcode())
                .build().execute(callback);
    }

    /**
     * 添加黑名单
     * @param params
     * @param callback
     */
    public void addPhotoBlacklist(AddBlackPostParams params, final JsonCallback<FeedBackResult> callback) {
        // Adds the entry described by type and username to the blacklist on behalf of userid.
        OkHttpUtils.post().url(ApiConfig.baseUrl + "photoblacklist_add.php")
                .addParams("userid", params.getUserid())
                .addParams("type", params.getType())
                .addParams("username", params.getUsername())
                .addParams("source", params.getSource())
                .addParams("vcode", params.getVcode())
                .build().execute(callback);
    }

    /**
     * 获取照片列表
     * @param params
     * @param callback
     */
    public void getPhotoList(PhotoListPostParams params, final JsonCallback<PhotoListResult> callback) {
        // Filters by albumid, buyer_uid and status, while type, page and pagesize are stringified
        // by concatenation. For example, type 0, page 2 and pagesize 10 become "0", "2" and "10".
        OkHttpUtils.post().url(ApiConfig.baseUrl + "photo_list.php")
                .addParams("albumid", params.getAlbumId())
                .addParams("buyer_uid", params.getBuyerUid())
                .addParams("status", params.getStatus())
                .addParams("type", params.getType() + "")
                .addParams("page", params.getPage() + "")
                .addParams("pagesize", params.getPagesize() + "")
                .addParams("source", params.getSource())
                .addParams("vcode", params.getVcode())
                .build().execute(callback);
    }

    /**
     * 删除照片
     * @param params
     * @param callback
     */
    public void deletePhoto(DelPhotoPostParams params, final JsonCallback<FeedBackResult> callback) {
        // Only photoid identifies what to delete; no userid is sent with this request.
        OkHttpUtils.post().url(ApiConfig.baseUrl + "photo_delete.php")
                .addParams("photoid", params.getPhotoid())
                .addParams("source", params.getSource())
                .addParams("vcode", params.getVcode())
                .build().execute(callback);
    }


    /**
     * 获取用户照片
     * @param params
     * @param callback
     */
    public void getUserPhoto(UserPhotoPostParams params, final JsonCallback<UserPhotoResult> callback) {
        // Looks up photos by userid alone.
        OkHttpUtils.post().url(ApiConfig.baseUrl + "get_userphoto.php")
                .addParams("userid", params.getUserid())
                .addParams("source", params.getSource())
                .addParams("vcode", params.getVcode())
                .build().execute(callback);
    }

    /**
     * 为用户创建相册
     * @param params
     * @param callback
     */
    public void initAlbum(InitAlbumPostParams params, final JsonCallback<InitAlbumResult> callback) {
        // Sends just userid with the common pair; the callback receives an InitAlbumResult.
        OkHttpUtils.post().url(ApiConfig.baseUrl + "album_init.php")
                .addParams("userid", params.getUserid())
                .addParams("source", params.getSource())
                .addParams("vcode", params.getVcode())
                .build().execute(callback);
    }

    /**
     * 无照片匹配
     * @param params
     * @param callback
     */
    public void addNoPhotoMatch(AddMatchPostParams params, final JsonCallback<MatchUploadPhotoResult> callback) {
        // Sends the same fields as addPhotoMatch and differs from it only in the script name. The
        // two status queries below are paired the same way, differing only in path.
        OkHttpUtils.post().url(ApiConfig.baseUrl + "nophotomatch_add.php")
                .addParams("userid", params.getUserid())
                .addParams("lng", params.getLng())
                .addParams("lat", params.getLat())
                .addParams("cityname", params.getCityname())
                .addParams("source", params.getSource())
                .addParams("vcode", params.getVcode())
                .build().execute(callback);
    }

    /**
     * 有照匹配
     * @param params
     * @param callback
     */
    public void addPhotoMatch(AddMatchPostParams params, final JsonCallback<MatchUploadPhotoResult> callback) {
        // Same field set as addNoPhotoMatch, posted to the photo-based script instead.
        OkHttpUtils.post().url(ApiConfig.baseUrl + "photomatch_add.php")
                .addParams("userid", params.getUserid())
                .addParams("lng", params.getLng())
                .addParams("lat", params.getLat())
                .addParams("cityname", params.getCityname())
                .addParams("source", params.getSource())
                .addParams("vcode", params.getVcode())
                .build().execute(callback);
    }

    /**
     * 无照片匹配结果
     * @param params
     * @param callback
     */
    public void getNoPhotoMatchStatus(GetMatchStatusPostParams params, final JsonCallback<MatchStatusResult> callback) {
        // Sends userid only; the callback is typed MatchStatusResult, the same type
        // getPhotoMatchStatus uses.
        OkHttpUtils.post().url(ApiConfig.baseUrl + "nophotomatchstatus_get.php")
                .addParams("userid", params.getUserid())
                .addParams("source", params.getSource())
                .addParams("vcode", params.getVcode())
                .build().execute(callback);
    }

    /**
     * 有照片匹配结果
     * @param params
     * @param callback
     */
    public void getPhotoMatchStatus(GetMatchStatusPostParams params, final JsonCallback<MatchStatusResult> callback) {
        // Identical to getNoPhotoMatchStatus except for the script name.
        OkHttpUtils.post().url(ApiConfig.baseUrl + "photomatchstatus_get.php")
                .addParams("userid", params.getUserid())
                .addParams("source", params.getSource())
                .addParams("vcode", params.getVcode())
                .build().execute(callback);
    }

    /**
     * 取消配对
     * @param params
     * @param callback
     */
    public void cancelPhotoMatch(CancelMatchPostParams params, final JsonCallback<FeedBackResult> callback) {
        // The type field tells the server which kind of match to cancel for userid.
        OkHttpUtils.post().url(ApiConfig.baseUrl + "photocancelmatch.php")
                .addParams("userid", params.getUserid())
                .addParams("type", params.getType())
                .addParams("source", params.getSource())
                .addParams("vcode", params.getVcode())
                .build().execute(callback);
    }

    /**
     * 上传第一张图片
     * @param params
     * @param callback
     */
    public void updatePic1(final UploadPic1PostParams params, final JsonCallback<UpdatePhotoResult> callback) {
        // Text fields go into a map because this request is multipart, with the file added as a
        // separate part.
        Map<String, String> map = new HashMap<>();
        map.put("userid", params.getUserid());
        map.put("source", params.getSource());
        map.put("vcode", params.getVcode());
        // The file name sent to the server is the last path segment. For example,
        // /storage/emulated/0/DCIM/a.jpg gives a.jpg. If the path held no "/", lastIndexOf would
        // return -1 and the whole path would be used.
        String path = params.getPic1().getAbsolutePath();
        String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
        // The file is sent under the part name "pic1", which update_pic1.php reads; updatePic2
        // differs only in that part name and its script.
        OkHttpUtils.post().addFile("pic1", fileName, params.getPic1())
                .url(ApiConfig.baseUrl + "update_pic1.php")
                .params(map)
                .build()
                .execute(callback);
    }

    /**
     * 上传第二张图片
     * @param params
     * @param callback
     */
    public void updatePic2(final UploadPic2PostParams params, final JsonCallback<UpdatePhotoResult> callback) {
        // Builds the same userid/source/vcode text fields as updatePic1.
        Map<String, String> map = new HashMap<>();
        map.put("userid", params.getUserid());
        map.put("source", params.getSource());
        map.put("vcode", params.getVcode());
        // Derives the upload file name the same way as updatePic1: everything after the last "/"
        // of the absolute path.
        String path = params.getPic2().getAbsolutePath();
        String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
        // The part name "pic2" must match what update_pic2.php expects.
        OkHttpUtils.post().addFile("pic2", fileName, params.getPic2())
                .url(ApiConfig.baseUrl + "update_pic2.php")
                .params(map)
                .build()
                .execute(callback);
    }

    /**
     * 提交上传照片
     * @param params
     * @param callback
     */
    public void addPhoto(final UploadPhotoPostParams params, final JsonCallback<UploadPhotoResult> callback) {
        // Adds albumid to the usual text fields, which neither picture upload sends.
        Map<String, String> map = new HashMap<>();
        map.put("userid", params.getUserid());
        map.put("albumid", params.getAlbumid());
        map.put("source", params.getSource());
        map.put("vcode", params.getVcode());
        // The name after the last "/" of the absolute path becomes the uploaded file's name.
        String path = params.getPhoto().getAbsolutePath();
        String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
        // Attaches the file under the part name "photo" and posts it with the field map to
        // photo_add.php.
        OkHttpUtils.post().addFile("photo", fileName, params.getPhoto())
                .url(ApiConfig.baseUrl + "photo_add.php")
                .params(map)
                .build()
                .execute(callback);
    }


    /**
     * 版本更新
     * @param params
     * @param callback
     */
    public void getAppVersion(AdvPostParams params, final JsonCallback<VersionResult> callback) {
        // Sends only source and vcode, so the version reply depends solely on that pair.
        OkHttpUtils.post().url(ApiConfig.baseUrl + "get_app_version.php")
                .addParams("source", params.getSource())
                .addParams("vcode", params.getVcode())
                .build().execute(callback);
    }

    /**
     * 获取用户余额
     * @param params
     * @param callback
     */
    public void getRemainMoney(GetRemainPostParams params, final JsonCallback<GetRemainResult> callback) {
        // Queries the balance for userid; the callback is typed GetRemainResult.
        OkHttpUtils.post().url(ApiConfig.baseUrl + "get_remainmoney.php")
                .addParams("userid", params.getUserid())
                .addParams("source", params.getSource())
                .addParams("vcode", params.getVcode())
                .build().execute(callback);
    }

    /**
     * 设置照片的价格
     * @param params
     * @param callback
     */
    public void setPhotoPrice(SetPhotoPricePostParams params, final JsonCallback<PhotoPriceSetResult> callback) {
        // The price is stringified by concatenation, so it reaches the server in whatever Java
        // string form getPrice's type produces; for example, an int 5 becomes "5".
        OkHttpUtils.post().url(ApiConfig.baseUrl + "photo_price_set.php")
                .addParams("photoid", params.getPhotoid())
                .addParams("price", params.getPrice() + "")
                .addParams("source", params.getSource())
                .addParams("vcode", params.getVcode())
                .build().execute(callback);
    }

    /**
     * 购买照片
     * @param params
     * @param callback
     */
    public void addPhotoLog(PhotoBuyPostParams params, final JsonCallback<PhotoBuyResult> callback) {
        // The buyer goes under the field name buyeruid, not the buyer_uid used by getPhotoList,
        // and the price is stringified by concatenation.
        OkHttpUtils.post().url(ApiConfig.baseUrl + "photolog_add.php")
                .addParams("buyeruid", params.getBuyeruid())
                .addParams("photoid", params.getPhotoid())
                .addParams("price", params.getPrice() + "")
                .addParams("source", params.getSource())
                .addParams("vcode", params.getVcode())
                .build().execute(callback);
    }

    /**
     * 增加购买次数
     * @param params
     * @param callback
     */
    public void addBuyCount(GenericPostParams params, final JsonCallback<BuyCountResult> callback) {
        // The field is named uid rather than userid, although its value still comes from
        // getUserid.
        OkHttpUtils.post().url(ApiConfig.baseUrl + "buycount_add.php")
                .addParams("uid", params.getUserid())
                .addParams("source", params.getSource())
                .addParams("vcode", params.getVcode())
                .build().execute(callback);
    }

    /**
     * 充值接口
     * @param params
     * @param callback
     */
    public void charge(CommonPostParams params, final JsonCallback<AndroidChargeResult> callback) {
        // The money field is filled from the params' type getter, so callers must put the amount
        // there; the user goes under uid.
        OkHttpUtils.post().url(ApiConfig.baseUrl + "androidcharge.php")
                .addParams("uid", params.getUserid())
                .addParams("money", params.getType())
                .addParams("source", params.getSource())
                .addParams("vcode", params.getVcode())
                .build().execute(callback);
    }
}
