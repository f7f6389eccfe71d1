/*
 * Declares the server endpoints as a Retrofit interface. Every method is a POST to a fixed
 * relative path, takes a request body the caller has already built, and returns an RxJava
 * Observable of an ApiResult that wraps one response bean. Paths resolve against the base URL of
 * the Retrofit instance that creates the implementation, so no host appears here. Calls that
 * return nothing useful are typed BaseBean, while many reward calls share GoldBean.
 */
package com.xuexiang.myring.api;

import com.xuexiang.myring.bean.ActivateBean;
import com.xuexiang.myring.bean.AdvertisingBean;
import com.xuexiang.myring.bean.BaseBean;
import com.xuexiang.myring.bean.CarveBean;
import com.xuexiang.myring.bean.FeedBackMsgBean;
import com.xuexiang.myring.bean.GoldBean;
import com.xuexiang.myring.bean.HomeBean;
import com.xuexiang.myring.bean.MeBean;
import com.xuexiang.myring.bean.MoreTaskBean;
import com.xuexiang.myring.bean.PopularListBean;
import com.xuexiang.myring.bean.RingListBean;
import com.xuexiang.myring.bean.RingRecBean;
import com.xuexiang.myring.bean.RingSongListDetailBean;
import com.xuexiang.myring.bean.SearchBean;
import com.xuexiang.myring.bean.SongListBean;
import com.xuexiang.myring.bean.SonglistDetailBean;
import com.xuexiang.myring.bean.TagsBean;
import com.xuexiang.myring.bean.TaskBean;
import com.xuexiang.myring.bean.UpdateBean;
import com.xuexiang.myring.bean.WallpaperBean;
import com.xuexiang.myring.bean.WallpaperSearchsBean;
import com.xuexiang.myring.bean.WithDrawRecordBean;
import com.xuexiang.myring.bean.WithdrawBean;
import com.xuexiang.xhttp2.model.ApiResult;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The app's server. Each method posts the encrypted parameter string to the path of its own name.
 */
public interface APIService {

    /**
     * AdvertisingBean carries a boxed adPlatform that may be null, so read it with a null check.
     */
    @POST("getAdvertising")
    Observable<ApiResult<AdvertisingBean>> getAdvertising(@Body RequestBody body);

    /**
     * First of the calls typed GoldBean; getAddCarve, getRedPacket, the double calls, getClock,
     * getTaskGather, getRandom, getHomeLottery, getUserWithDraw and getReceiveMoreTask return the
     * same type and are read through the same getters.
     */
    @POST("getRingCoin")
    Observable<ApiResult<GoldBean>> getRingCoin(@Body RequestBody body);

    /**
     * Returns CarveBean, with a coin count and a user list, whereas getAddCarve below returns
     * GoldBean.
     */
    @POST("getCarveGold")
    Observable<ApiResult<CarveBean>> getCarveGold(@Body RequestBody body);

    @POST("getAddCarve")
    Observable<ApiResult<GoldBean>> getAddCarve(@Body RequestBody body);

    @POST("getRedPacket")
    Observable<ApiResult<GoldBean>> getRedPacket(@Body RequestBody body);

    @POST("getGoldDouble")
    Observable<ApiResult<GoldBean>> getGoldDouble(@Body RequestBody body);

    @POST("getSigninDouble")
    Observable<ApiResult<GoldBean>> getSigninDouble(@Body RequestBody body);

    /**
     * One response fills the whole task page, including the sign-in block and all three task lists
     * of TaskBean.
     */
    @POST("getTask")
    Observable<ApiResult<TaskBean>> getTask(@Body RequestBody body);

    @POST("getClock")
    Observable<ApiResult<GoldBean>> getClock(@Body RequestBody body);

    @POST("getTaskGather")
    Observable<ApiResult<GoldBean>> getTaskGather(@Body RequestBody body);

    /**
     * BaseBean has no fields, so only the ApiResult wrapper tells whether it succeeded.
     */
    @POST("getUpdateTask")
    Observable<ApiResult<BaseBean>> getUpdateTask(@Body RequestBody body);

    @POST("getRandom")
    Observable<ApiResult<GoldBean>> getRandom(@Body RequestBody body);

    @POST("getHomeLottery")
    Observable<ApiResult<GoldBean>> getHomeLottery(@Body RequestBody body);

    /**
     * WithdrawBean is the type whose nested WithdrawListBean items WithDrawRecyclerAdapter shows.
     */
    @POST("getWithdraw")
    Observable<ApiResult<WithdrawBean>> getWithdraw(@Body RequestBody body);

    @POST("getUserWithDraw")
    Observable<ApiResult<GoldBean>> getUserWithDraw(@Body RequestBody body);

    @POST("getWithDrawRecord")
    Observable<ApiResult<WithDrawRecordBean>> getWithDrawRecord(@Body RequestBody body);

    @POST("getBindAli")
    Observable<ApiResult<BaseBean>> getBindAli(@Body RequestBody body);

    @POST("getBingWx")
    Observable<ApiResult<BaseBean>> getBingWx(@Body RequestBody body);

    @POST("getBingPhone")
    Observable<ApiResult<BaseBean>> getBingPhone(@Body RequestBody body);

    @POST("getCode")
    Observable<ApiResult<BaseBean>> getCode(@Body RequestBody body);

    @POST("getMoreTask")
    Observable<ApiResult<MoreTaskBean>> getMoreTask(@Body RequestBody body);

    /**
     * Differs from getMoreTaskDetails by one letter: this one returns BaseBean, and that one
     * returns a single MoreTaskListBean.
     */
    @POST("getMoreTaskDetail")
    Observable<ApiResult<BaseBean>> getMoreTaskDetail(@Body RequestBody body);

    @POST("getMoreTaskDetails")
    Observable<ApiResult<TaskBean.MoreTaskListBean>> getMoreTaskDetails(@Body RequestBody body);

    @POST("getReceiveMoreTask")
    Observable<ApiResult<GoldBean>> getReceiveMoreTask(@Body RequestBody body);

    @POST("getUpLoadText")
    Observable<ApiResult<BaseBean>> getUpLoadText(@Body RequestBody body);

    @POST("getFeedBackMsg")
    Observable<ApiResult<FeedBackMsgBean>> getFeedBackMsg(@Body RequestBody body);

    @POST("getSplash")
    Observable<ApiResult<ActivateBean>> getSplash(@Body RequestBody body);

    /**
     * Returns RingListBean, the same type as getRingList, so both page with isNextPage.
     */
    @POST("getSearchEt")
    Observable<ApiResult<RingListBean>> getSearchEt(@Body RequestBody body);

    @POST("getSearch")
    Observable<ApiResult<SearchBean>> getSearch(@Body RequestBody body);

    @POST("getRingLike")
    Observable<ApiResult<BaseBean>> getRingLike(@Body RequestBody body);

    @POST("getSettingRing")
    Observable<ApiResult<BaseBean>> getSettingRing(@Body RequestBody body);

    @POST("getSearchDelete")
    Observable<ApiResult<BaseBean>> getSearchDelete(@Body RequestBody body);

    @POST("getWallpaperList")
    Observable<ApiResult<WallpaperBean>> getWallpaperList(@Body RequestBody body);

    @POST("getWallpaperTags")
    Observable<ApiResult<TagsBean>> getWallpaperTags(@Body RequestBody body);

    @POST("getAddCode")
    Observable<ApiResult<BaseBean>> getAddCode(@Body RequestBody body);

    @POST("getMeIndex")
    Observable<ApiResult<MeBean>> getMeIndex(@Body RequestBody body);

    @POST("getFeedBack")
    Observable<ApiResult<BaseBean>> getFeedBack(@Body RequestBody body);

    @POST("getUpdateApp")
    Observable<ApiResult<UpdateBean>> getUpdateApp(@Body RequestBody body);

    /**
     * Returns the top-level PopularListBean, which wraps a list of the HomeBean nested class of
     * the same name.
     */
    @POST("getPopularMore")
    Observable<ApiResult<PopularListBean>> getPopularMore(@Body RequestBody body);

    @POST("getHome")
    Observable<ApiResult<HomeBean>> getHome(@Body RequestBody body);

    @POST("getRingSongList")
    Observable<ApiResult<SongListBean>> getRingSongList(@Body RequestBody body);

    @POST("getRingList")
    Observable<ApiResult<RingListBean>> getRingList(@Body RequestBody body);

    /**
     * RingSongListDetailBean holds a page of song lists, while getSonglistDetail below returns
     * SonglistDetailBean with the rings of one list; the names differ only slightly.
     */
    @POST("getRingSongListDetails")
    Observable<ApiResult<RingSongListDetailBean>> getRingSongListDetails(@Body RequestBody body);

    @POST("getSonglistDetail")
    Observable<ApiResult<SonglistDetailBean>> getSonglistDetail(@Body RequestBody body);

    @POST("getRingRec")
    Observable<ApiResult<RingRecBean>> getRingRec(@Body RequestBody body);

    @POST("getWallSearch")
    Observable<ApiResult<WallpaperSearchsBean>> getWallSearch(@Body RequestBody body);

    /**
     * Shares WallpaperBean with getWallpaperList, so the same parsing serves both.
     */
    @POST("getGetWallpaperResult")
    Observable<ApiResult<WallpaperBean>> getGetWallpaperResult(@Body RequestBody body);

    @POST("getWallpaperSet")
    Observable<ApiResult<BaseBean>> getWallpaperSet(@Body RequestBody body);
}
