/*
 * Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk), which no registry serves:
 * only the members the app calls, written from its callers. Each request is an HTTP call (OkHttp) to the
 * open API at BASE_URL; the answer is parsed with Gson and handed to the IDataCallBack on OkHttp's thread.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ximalaya.ting.android.opensdk.model.PostResponse;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.album.BatchAlbumList;
import com.ximalaya.ting.android.opensdk.model.album.GussLikeAlbumList;
import com.ximalaya.ting.android.opensdk.model.album.SearchAlbumList;
import com.ximalaya.ting.android.opensdk.model.album.UpdateBatchList;
import com.ximalaya.ting.android.opensdk.model.category.CategoryList;
import com.ximalaya.ting.android.opensdk.model.column.ColumnDetail;
import com.ximalaya.ting.android.opensdk.model.column.ColumnDetailAlbum;
import com.ximalaya.ting.android.opensdk.model.column.ColumnDetailTrack;
import com.ximalaya.ting.android.opensdk.model.column.ColumnList;
import com.ximalaya.ting.android.opensdk.model.metadata.MetaDataList;
import com.ximalaya.ting.android.opensdk.model.ranks.RankAlbumList;
import com.ximalaya.ting.android.opensdk.model.ranks.RankList;
import com.ximalaya.ting.android.opensdk.model.ranks.RankTrackList;
import com.ximalaya.ting.android.opensdk.model.tag.TagList;
import com.ximalaya.ting.android.opensdk.model.track.BatchTrackList;
import com.ximalaya.ting.android.opensdk.model.track.TrackHotList;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class CommonRequest {

    /** The open API; stubs/hosts points api.ximalaya.com at this machine. */
    public static final String BASE_URL = "http://api.ximalaya.com/openapi-gateway-app/";

    /** Code passed to onError when no answer arrives (IO failure) or the answer cannot be read. */
    public static final int ERROR_CODE_NETWORK = 1001;

    private static final int DEFAULT_PAGE_SIZE = 20;

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();
    private static CommonRequest instance;

    public static synchronized CommonRequest getInstanse() {
        if (instance == null) {
            instance = new CommonRequest();
        }
        return instance;
    }

    /** Puts the default page size under "count" unless the caller gave one. */
    public void setPageSize(Map<String, String> specificParams) {
        if (specificParams != null && !specificParams.containsKey("count")) {
            specificParams.put("count", String.valueOf(DEFAULT_PAGE_SIZE));
        }
    }

    public static <T> void baseGetRequest(String url, Map<String, String> specificParams,
                                          IDataCallBack<T> callback, BaseRequest.IRequestCallBack<T> successCallBack) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (specificParams != null) {
            for (Map.Entry<String, String> e : specificParams.entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        send(new Request.Builder().url(builder.build()).build(), callback, successCallBack);
    }

    private static <T> void send(Request request, IDataCallBack<T> callback, BaseRequest.IRequestCallBack<T> successCallBack) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(ERROR_CODE_NETWORK, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                T result;
                try {
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        // The open API answers an error as {"error_no": .., "error_code": .., "error_desc": ..}.
                        JsonObject error = GSON.fromJson(body, JsonObject.class);
                        callback.onError(error.get("error_no").getAsInt(), error.get("error_desc").getAsString());
                        return;
                    }
                    result = successCallBack.success(body);
                } catch (Exception e) {
                    callback.onError(response.isSuccessful() ? ERROR_CODE_NETWORK : response.code(), String.valueOf(e.getMessage()));
                    return;
                } finally {
                    response.close();
                }
                callback.onSuccess(result);
            }
        });
    }

    private static <T> void get(String path, Map<String, String> specificParams, IDataCallBack<T> callback, Class<T> type) {
        baseGetRequest(BASE_URL + path, specificParams, callback, body -> GSON.fromJson(body, type));
    }

    public static void getCategories(Map<String, String> specificParams, IDataCallBack<CategoryList> callback) {
        get("categories/list", specificParams, callback, CategoryList.class);
    }

    public static void getTags(Map<String, String> specificParams, IDataCallBack<TagList> callback) {
        get("v2/tags/list", specificParams, callback, TagList.class);
    }

    public static void getAlbumList(Map<String, String> specificParams, IDataCallBack<AlbumList> callback) {
        get("v2/albums/list", specificParams, callback, AlbumList.class);
    }

    public static void getTracks(Map<String, String> specificParams, IDataCallBack<TrackList> callback) {
        get("albums/browse", specificParams, callback, TrackList.class);
    }

    public static void getBatch(Map<String, String> specificParams, IDataCallBack<BatchAlbumList> callback) {
        get("albums/get_batch", specificParams, callback, BatchAlbumList.class);
    }

    public static void getUpdateBatch(Map<String, String> specificParams, IDataCallBack<UpdateBatchList> callback) {
        get("albums/get_update_batch", specificParams, callback, UpdateBatchList.class);
    }

    public static void getHotTracks(Map<String, String> specificParams, IDataCallBack<TrackHotList> callback) {
        get("tracks/hot", specificParams, callback, TrackHotList.class);
    }

    public static void getBatchTracks(Map<String, String> specificParams, IDataCallBack<BatchTrackList> callback) {
        get("tracks/get_batch", specificParams, callback, BatchTrackList.class);
    }

    public static void getMetadataList(Map<String, String> specificParams, IDataCallBack<MetaDataList> callback) {
        get("metadata/list", specificParams, callback, MetaDataList.class);
    }

    public static void getMetadataAlbumList(Map<String, String> specificParams, IDataCallBack<AlbumList> callback) {
        get("metadata/albums", specificParams, callback, AlbumList.class);
    }

    public static void getRankList(Map<String, String> specificParams, IDataCallBack<RankList> callback) {
        get("ranks/index_list", specificParams, callback, RankList.class);
    }

    public static void getRankAlbumListNew(Map<String, String> specificParams, IDataCallBack<RankAlbumList> callback) {
        get("ranks/albums", specificParams, callback, RankAlbumList.class);
    }

    public static void getRankTrackList(Map<String, String> specificParams, IDataCallBack<RankTrackList> callback) {
        get("ranks/tracks", specificParams, callback, RankTrackList.class);
    }

    public static void getColumnList(Map<String, String> specificParams, IDataCallBack<ColumnList> callback) {
        get("operation/columns", specificParams, callback, ColumnList.class);
    }

    /** The detail comes back as ColumnDetailAlbum (content type 1) or ColumnDetailTrack (content type 2). */
    public static void getComlumnDetail(Map<String, String> specificParams, IDataCallBack<ColumnDetail> callback) {
        baseGetRequest(BASE_URL + "operation/browse_column_content", specificParams, callback, body -> {
            int type = GSON.fromJson(body, ColumnDetail.class).getColumnContentType();
            return GSON.fromJson(body, type == 1 ? ColumnDetailAlbum.class : type == 2 ? ColumnDetailTrack.class : ColumnDetail.class);
        });
    }

    public static void getGuessLikeAlbum(Map<String, String> specificParams, IDataCallBack<GussLikeAlbumList> callback) {
        get("v2/albums/guess_like", specificParams, callback, GussLikeAlbumList.class);
    }

    public static void searchAlbumV2(Map<String, String> specificParams, IDataCallBack<SearchAlbumList> callback) {
        get("v2/search/albums", specificParams, callback, SearchAlbumList.class);
    }

    /** Posts the parameters as a form. */
    public static void albumBrowseRecords(Map<String, String> specificParams, IDataCallBack<PostResponse> callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : specificParams.entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        Request request = new Request.Builder().url(BASE_URL + "albums/browse_records/batch_upload").post(form.build()).build();
        send(request, callback, body -> GSON.fromJson(body, PostResponse.class));
    }

    private CommonRequest() {
    }
}
