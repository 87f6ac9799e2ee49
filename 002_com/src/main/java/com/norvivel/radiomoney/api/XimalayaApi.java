/*
 * Sends GET requests to the Ximalaya open API gateway through the Ximalaya SDK's CommonRequest and
 * delivers results asynchronously to an IDataCallBack<RankAlbumList>. Each method passes the
 * caller's map to setPageSize on the object from CommonRequest.getInstanse(), builds the full URL
 * from XM_BASE_URL plus a path, and supplies an IRequestCallBack whose success method turns the
 * raw response string into the object handed to the callback. Only getRankAlbumListNew parses the
 * body; the other two log it and return an empty RankAlbumList.
 */
package com.norvivel.radiomoney.api;

import com.norvivel.radiomoney.utils.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.datatrasfer.BaseRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.httputil.BaseResponse;
import com.ximalaya.ting.android.opensdk.model.ranks.RankAlbumList;

import java.lang.reflect.Type;
import java.util.Map;

public class XimalayaApi {

    private final static String XM_BASE_URL = "http://api.ximalaya.com/openapi-gateway-app";

    public static void getRankAlbumListNew(Map<String, String> requestMap, IDataCallBack<RankAlbumList> callBack) {
        CommonRequest mXimalaya = CommonRequest.getInstanse();
        mXimalaya.setPageSize(requestMap);
        // success is declared to throw, so a parse failure in getResponseBodyStringToObject
        // propagates out of it into the SDK's request handling instead of being caught here.
        CommonRequest.baseGetRequest(XM_BASE_URL + "/v2/operation/browse_rank_albums", requestMap, callBack,
                new BaseRequest.IRequestCallBack<RankAlbumList>() {
                    @Override
                    public RankAlbumList success(String result) throws Exception {

                        // The anonymous TypeToken subclass yields the Type for RankAlbumList, the
                        // form getResponseBodyStringToObject takes.
                        Type dataType = new TypeToken<RankAlbumList>() {
                        }.getType();

                        return BaseResponse.getResponseBodyStringToObject(dataType, result);
                    }
                });
    }


    public static void getTest(Map<String, String> requestMap, IDataCallBack<RankAlbumList> callBack) {
        CommonRequest mXimalaya = CommonRequest.getInstanse();
        mXimalaya.setPageSize(requestMap);
        // Passes null rather than requestMap as the query map, so requestMap only reaches
        // setPageSize in this method.
        CommonRequest.baseGetRequest(XM_BASE_URL + "/operation/dimension_tags", null, callBack, new BaseRequest.IRequestCallBack<RankAlbumList>() {
            @Override
            public RankAlbumList success(String result) throws Exception {
                LogUtils.e("8888888", "success: " + result);
                return new RankAlbumList();
            }
        });
    }

    public static void getXmColumns(Map<String, String> requestMap, IDataCallBack<RankAlbumList> callBack) {
        CommonRequest mXimalaya = CommonRequest.getInstanse();
        mXimalaya.setPageSize(requestMap);
        CommonRequest.baseGetRequest(XM_BASE_URL + "/operation/xm_columns", requestMap, callBack, new BaseRequest.IRequestCallBack<RankAlbumList>() {
            @Override
            public RankAlbumList success(String result) throws Exception {
                LogUtils.e("8888888", "success: " + result);
                return new RankAlbumList();
            }
        });
    }


}
