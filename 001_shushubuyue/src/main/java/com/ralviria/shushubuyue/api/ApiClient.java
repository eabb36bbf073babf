package com.ralviria.shushubuyue.api;

import android.content.Context;

import com.ralviria.shushubuyue.callback.JsonCallback;
import com.ralviria.shushubuyue.config.ApiConfig;
import com.ralviria.shushubuyue.params.AddBlackPostParams;
import com.ralviria.shushubuyue.params.AddMatchPostParams;
import com.ralviria.shushubuyue.params.AdvPostParams;
import com.ralviria.shushubuyue.params.AdvSourceVcodePostParams;
import com.ralviria.shushubuyue.params.AgeAndSexPostParams;
import com.ralviria.shushubuyue.params.AgeAndSexPostParams2;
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

import java.util.HashMap;
import java.util.Map;

public class ApiClient {


    private static volatile ApiClient instance;


    private ApiClient(Context context) {

    }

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
        com.c.a.a.a_2.d().a(ApiConfig.baseUrl + "all_list.php")
                .a("source", params.getSource())
                .a("vcode", params.getVcode())
                .a()
                .b(callback);
    }

    /**
     * 添加意见反馈
     *
     * @param params
     * @param callback
     */
    public void addFeedback(FeedBackPostParams params, final JsonCallback<FeedBackResult> callback) {
        com.c.a.a.a_2.d().a(ApiConfig.baseUrl + "feedback_add.php")
                .a("userid", params.getUserid())
                .a("content", params.getContent())
                .a("weixin", params.getWeixin())
                .a("source", params.getSource())
                .a("vcode", params.getVcode())
                .a()
                .b(callback);
    }

    /**
     * 修改用户的昵称
     *
     * @param params
     * @param callback
     */
    public void updateNickname(NickNamePostParams params, final JsonCallback<FeedBackResult> callback) {
        com.c.a.a.a_2.d().a(ApiConfig.baseUrl + "update_nickname.php")
                .a("userid", params.getUserid())
                .a("nickname", params.getNickname())
                .a("source", params.getSource())
                .a("vcode", params.getVcode())
                .a()
                .b(callback);
    }

    /**
     * 修改用户的年龄和性别
     *
     * @param params
     * @param callback
     */
    public void updateUserSexAge(AgeAndSexPostParams params, final JsonCallback<FeedBackResult> callback) {
        com.c.a.a.a_2.d().a(ApiConfig.baseUrl + "user_setsex_age.php")
                .a("userid", params.getUserid())
                .a("sex", params.getSex())
                .a("age", params.getAge())
                .a("source", params.getSource())
                .a("vcode", params.getVcode())
                .a()
                .b(callback);
    }

    /**
     * 注册或登录
     * @param params
     * @param callback
     */
    public void registerOrLogin(LoginPostParams params, final JsonCallback<LoginResult> callback) {
        com.c.a.a.a_2.d().a(ApiConfig.baseUrl + "user_registeror_login.php")
                .a("phone", params.getPhone())
                .a("source", params.getSource())
                .a("vcode", params.getVcode())
                .a()
                .b(callback);
    }

    /**
     * QQ登录
     * @param params
     * @param callback
     */
    public void qqLogin(QQLoginPostParams params, final JsonCallback<LoginResult> callback) {
        com.c.a.a.a_2.d().a(ApiConfig.baseUrl + "qq_login.php")
                .a("qqopenid", params.getQqOpenid())
                .a("nickname", params.getNickname())
                .a("gender", params.getGender())
                .a("source", params.getSource())
                .a("vcode", params.getVcode())
                .a()
                .b(callback);
    }

    /**
     * 获得城市列表
     * @param params
     * @param callback
     */
    public void getCityList(SelectCityPostParams params, final JsonCallback<CityResult> callback) {
        com.c.a.a.a_2.d().a(ApiConfig.baseUrl + "getcity_list.php")
                .a("source", params.getSource())
                .a("vcode", params.getVcode())
                .a()
                .b(callback);
    }

    /**
     * 设置用户定位到的城市
     * @param params
     * @param callback
     */
    public void setAddress(SexAddressPostParams params, final JsonCallback<FeedBackResult> callback) {
        com.c.a.a.a_2.d().a(ApiConfig.baseUrl + "setaddress.php")
                .a("userid", params.getUserid())
                .a("lng", params.getLng())
                .a("lat", params.getLat())
                .a("cityname", params.getCityname())
                .a("source", params.getSource())
                .a("vcode", params.getVcode())
                .a().b(callback);
    }

    /**
     * 获取已匹配的照片列表
     * @param params
     * @param callback
     */
    public void getPhotoMatchSuccessList(final MatchSuccessPostParams params, final JsonCallback<MatchSuccessResult> callback) {
        com.c.a.a.a_2.d().a(ApiConfig.baseUrl + "photomatchsuccess_list.php")
                .a("userid", params.getUserid())
                .a("type", params.getType())
                .a("page", params.getPage() + "")
                .a("pagesize", params.getPagesize() + "")
                .a("source", params.getSource())
                .a("vcode", params.getVcode())
                .a().b(callback);
    }

    /**
     * 添加黑名单
     * @param params
     * @param callback
     */
    public void addPhotoBlacklist(AddBlackPostParams params, final JsonCallback<FeedBackResult> callback) {
        com.c.a.a.a_2.d().a(ApiConfig.baseUrl + "photoblacklist_add.php")
                .a("userid", params.getUserid())
                .a("type", params.getType())
                .a("username", params.getUsername())
                .a("source", params.getSource())
                .a("vcode", params.getVcode())
                .a().b(callback);
    }

    /**
     * 获取照片列表
     * @param params
     * @param callback
     */
    public void getPhotoList(PhotoListPostParams params, final JsonCallback<PhotoListResult> callback) {
        com.c.a.a.a_2.d().a(ApiConfig.baseUrl + "photo_list.php")
                .a("albumid", params.getAlbumId())
                .a("buyer_uid", params.getBuyerUid())
                .a("status", params.getStatus())
                .a("type", params.getType() + "")
                .a("page", params.getPage() + "")
                .a("pagesize", params.getPagesize() + "")
                .a("source", params.getSource())
                .a("vcode", params.getVcode())
                .a().b(callback);
    }

    /**
     * 删除照片
     * @param params
     * @param callback
     */
    public void deletePhoto(DelPhotoPostParams params, final JsonCallback<FeedBackResult> callback) {
        com.c.a.a.a_2.d().a(ApiConfig.baseUrl + "photo_delete.php")
                .a("photoid", params.getPhotoid())
                .a("source", params.getSource())
                .a("vcode", params.getVcode())
                .a().b(callback);
    }


    /**
     * 获取用户照片
     * @param params
     * @param callback
     */
    public void getUserPhoto(AgeAndSexPostParams2 params, final JsonCallback<UserPhotoResult> callback) {
        com.c.a.a.a_2.d().a(ApiConfig.baseUrl + "get_userphoto.php")
                .a("userid", params.getUserid())
                .a("source", params.getSource())
                .a("vcode", params.getVcode())
                .a().b(callback);
    }

    /**
     * 为用户创建相册
     * @param params
     * @param callback
     */
    public void initAlbum(InitAlbumPostParams params, final JsonCallback<InitAlbumResult> callback) {
        com.c.a.a.a_2.d().a(ApiConfig.baseUrl + "album_init.php")
                .a("userid", params.getUserid())
                .a("source", params.getSource())
                .a("vcode", params.getVcode())
                .a().b(callback);
    }

    /**
     * 无照片匹配
     * @param params
     * @param callback
     */
    public void addNoPhotoMatch(AddMatchPostParams params, final JsonCallback<MatchUploadPhotoResult> callback) {
        com.c.a.a.a_2.d().a(ApiConfig.baseUrl + "nophotomatch_add.php")
                .a("userid", params.getUserid())
                .a("lng", params.getLng())
                .a("lat", params.getLat())
                .a("cityname", params.getCityname())
                .a("source", params.getSource())
                .a("vcode", params.getVcode())
                .a().b(callback);
    }

    /**
     * 有照匹配
     * @param params
     * @param callback
     */
    public void addPhotoMatch(AddMatchPostParams params, final JsonCallback<MatchUploadPhotoResult> callback) {
        com.c.a.a.a_2.d().a(ApiConfig.baseUrl + "photomatch_add.php")
                .a("userid", params.getUserid())
                .a("lng", params.getLng())
                .a("lat", params.getLat())
                .a("cityname", params.getCityname())
                .a("source", params.getSource())
                .a("vcode", params.getVcode())
                .a().b(callback);
    }

    /**
     * 无照片匹配结果
     * @param params
     * @param callback
     */
    public void getNoPhotoMatchStatus(GetMatchStatusPostParams params, final JsonCallback<MatchStatusResult> callback) {
        com.c.a.a.a_2.d().a(ApiConfig.baseUrl + "nophotomatchstatus_get.php")
                .a("userid", params.getUserid())
                .a("source", params.getSource())
                .a("vcode", params.getVcode())
                .a().b(callback);
    }

    /**
     * 有照片匹配结果
     * @param params
     * @param callback
     */
    public void getPhotoMatchStatus(GetMatchStatusPostParams params, final JsonCallback<MatchStatusResult> callback) {
        com.c.a.a.a_2.d().a(ApiConfig.baseUrl + "photomatchstatus_get.php")
                .a("userid", params.getUserid())
                .a("source", params.getSource())
                .a("vcode", params.getVcode())
                .a().b(callback);
    }

    /**
     * 取消配对
     * @param params
     * @param callback
     */
    public void cancelPhotoMatch(CancelMatchPostParams params, final JsonCallback<FeedBackResult> callback) {
        com.c.a.a.a_2.d().a(ApiConfig.baseUrl + "photocancelmatch.php")
                .a("userid", params.getUserid())
                .a("type", params.getType())
                .a("source", params.getSource())
                .a("vcode", params.getVcode())
                .a().b(callback);
    }

    /**
     * 上传第一张图片
     * @param params
     * @param callback
     */
    public void updatePic1(final UploadPic1PostParams params, final JsonCallback<UpdatePhotoResult> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", params.getUserid());
        map.put("source", params.getSource());
        map.put("vcode", params.getVcode());
        String temp = params.getPic1().getAbsolutePath();
        String filename1 = temp.substring(temp.lastIndexOf("/") + 1, temp.length());
        com.c.a.a.a_2.d().a("pic1", filename1, params.getPic1())
                .a(ApiConfig.baseUrl + "update_pic1.php")
                .a(map)
                .a()
                .b(callback);
    }

    /**
     * 上传第二张图片
     * @param params
     * @param callback
     */
    public void updatePic2(final UploadPic2PostParams params, final JsonCallback<UpdatePhotoResult> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", params.getUserid());
        map.put("source", params.getSource());
        map.put("vcode", params.getVcode());
        String temp = params.getPic2().getAbsolutePath();
        String filename1 = temp.substring(temp.lastIndexOf("/") + 1, temp.length());
        com.c.a.a.a_2.d().a("pic2", filename1, params.getPic2())
                .a(ApiConfig.baseUrl + "update_pic2.php")
                .a(map)
                .a()
                .b(callback);
    }

    /**
     * 提交上传照片
     * @param params
     * @param callback
     */
    public void addPhoto(final UploadPhotoPostParams params, final JsonCallback<UploadPhotoResult> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", params.getUserid());
        map.put("albumid", params.getAlbumid());
        map.put("source", params.getSource());
        map.put("vcode", params.getVcode());
        String temp = params.getPhoto().getAbsolutePath();
        String filename1 = temp.substring(temp.lastIndexOf("/") + 1, temp.length());
        com.c.a.a.a_2.d().a("photo", filename1, params.getPhoto())
                .a(ApiConfig.baseUrl + "photo_add.php")
                .a(map)
                .a()
                .b(callback);
    }


    /**
     * 版本更新
     * @param params
     * @param callback
     */
    public void getAppVersion(AdvPostParams params, final JsonCallback<VersionResult> callback) {
        com.c.a.a.a_2.d().a(ApiConfig.baseUrl + "get_app_version.php")
                .a("source", params.getSource())
                .a("vcode", params.getVcode())
                .a().b(callback);
    }

    /**
     * 获取用户余额
     * @param params
     * @param callback
     */
    public void getRemainMoney(GetRemainPostParams params, final JsonCallback<GetRemainResult> callback) {
        com.c.a.a.a_2.d().a(ApiConfig.baseUrl + "get_remainmoney.php")
                .a("userid", params.getUserid())
                .a("source", params.getSource())
                .a("vcode", params.getVcode())
                .a().b(callback);
    }

    /**
     * 设置照片的价格
     * @param params
     * @param callback
     */
    public void setPhotoPrice(SetPhotoPricePostParams params, final JsonCallback<PhotoPriceSetResult> callback) {
        com.c.a.a.a_2.d().a(ApiConfig.baseUrl + "photo_price_set.php")
                .a("photoid", params.getPhotoid())
                .a("price", params.getPrice() + "")
                .a("source", params.getSource())
                .a("vcode", params.getVcode())
                .a().b(callback);
    }

    /**
     * 购买照片
     * @param params
     * @param callback
     */
    public void addPhotoLog(PhotoBuyPostParams params, final JsonCallback<PhotoBuyResult> callback) {
        com.c.a.a.a_2.d().a(ApiConfig.baseUrl + "photolog_add.php")
                .a("buyeruid", params.getBuyeruid())
                .a("photoid", params.getPhotoid())
                .a("price", params.getPrice() + "")
                .a("source", params.getSource())
                .a("vcode", params.getVcode())
                .a().b(callback);
    }

    /**
     * 增加购买次数
     * @param params
     * @param callback
     */
    public void addBuyCount(GenericPostParams params, final JsonCallback<BuyCountResult> callback) {
        com.c.a.a.a_2.d().a(ApiConfig.baseUrl + "buycount_add.php")
                .a("uid", params.getUserid())
                .a("source", params.getSource())
                .a("vcode", params.getVcode())
                .a().b(callback);
    }

    /**
     * 充值接口
     * @param params
     * @param callback
     */
    public void charge(CommonPostParams params, final JsonCallback<AndroidChargeResult> callback) {
        com.c.a.a.a_2.d().a(ApiConfig.baseUrl + "androidcharge.php")
                .a("uid", params.getUserid())
                .a("money", params.getType())
                .a("source", params.getSource())
                .a("vcode", params.getVcode())
                .a().b(callback);
    }
}
