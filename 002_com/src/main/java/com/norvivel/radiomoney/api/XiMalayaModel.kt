/*
 * Wraps callback-style requests of the Ximalaya open SDK as RxJava Observables: most go through
 * CommonRequest and three go through XimalayaApi. Each function builds a string-to-string
 * parameter map from its arguments and issues one request inside Observable.create. It then
 * bridges the IDataCallBack: onSuccess emits at most one result and then completes, while onError
 * emits a CustomException built from the SDK's code and message. Nothing is requested until
 * subscription. The object keeps no mutable state; TAG only labels the log line written by
 * albumBrowseRecords.
 */
package com.norvivel.radiomoney.api

import com.norvivel.radiomoney.bean.AlbumBrowseRecord
import com.norvivel.radiomoney.utils.LogUtils
import com.google.gson.Gson
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
import com.ximalaya.ting.android.opensdk.model.PostResponse
import com.ximalaya.ting.android.opensdk.model.album.Album
import com.ximalaya.ting.android.opensdk.model.album.AlbumList
import com.ximalaya.ting.android.opensdk.model.album.BatchAlbumList
import com.ximalaya.ting.android.opensdk.model.album.GussLikeAlbumList
import com.ximalaya.ting.android.opensdk.model.album.SearchAlbumList
import com.ximalaya.ting.android.opensdk.model.album.UpdateBatchList
import com.ximalaya.ting.android.opensdk.model.category.CategoryList
import com.ximalaya.ting.android.opensdk.model.column.ColumnDetail
import com.ximalaya.ting.android.opensdk.model.column.ColumnDetailAlbum
import com.ximalaya.ting.android.opensdk.model.column.ColumnDetailTrack
import com.ximalaya.ting.android.opensdk.model.column.ColumnList
import com.ximalaya.ting.android.opensdk.model.metadata.MetaDataList
import com.ximalaya.ting.android.opensdk.model.ranks.RankAlbumList
import com.ximalaya.ting.android.opensdk.model.ranks.RankList
import com.ximalaya.ting.android.opensdk.model.ranks.RankTrackList
import com.ximalaya.ting.android.opensdk.model.tag.TagList
import com.ximalaya.ting.android.opensdk.model.track.BatchTrackList
import com.ximalaya.ting.android.opensdk.model.track.TrackHotList
import com.ximalaya.ting.android.opensdk.model.track.TrackList

import io.reactivex.Observable

/**
 * 喜马拉雅SDK接口实现使用RxJava封装
 */
object XiMalayaModel {

    /**
     * Log tag passed to LogUtils.e when albumBrowseRecords writes out the serialized records.
     */
    const val TAG = "XiMalayaModel"

    /**
     * 获取分类
     */
    fun getCategories(): Observable<CategoryList> =
        Observable.create { emitter ->
            CommonRequest.getCategories(null, object : IDataCallBack<CategoryList> {
                // A null result makes `!!` throw NullPointerException inside this callback; it
                // does not go through emitter.onError. The same `!!` pattern appears in most
                // callbacks below, so subscribers only ever receive non-null values.
                override fun onSuccess(t: CategoryList?) {
                    emitter.onNext(t!!)
                    // Calling onComplete right after the single onNext ends the stream after one
                    // value, so operators that wait for completion, such as toList or concat, can
                    // proceed.
                    emitter.onComplete()
                }

                override fun onError(errCode: Int, errMsg: String) {
                    // SDK failures are wrapped in CustomException with the raw errCode and errMsg,
                    // so subscribers see them through onError and not through a callback.
                    emitter.onError(CustomException(errCode, errMsg))
                }
            })
        }

    /**
     * 获取分类下的标签
     * @param categoryId 分类的ID
     * @param type 内容类型
     */
    fun getTags(categoryId: Int, type: Int): Observable<TagList> =
        Observable.create { emitter ->
            val params = HashMap<String, String>()
            // The SDK map holds only strings, so numeric arguments are converted with toString;
            // for example categoryId 3 and type 0 produce {category_id=3, type=0}.
            params["category_id"] = categoryId.toString()
            params["type"] = type.toString()
            CommonRequest.getTags(params, object : IDataCallBack<TagList> {
                override fun onSuccess(t: TagList?) {
                    emitter.onNext(t!!)
                    emitter.onComplete()
                }

                override fun onError(errCode: Int, errMsg: String) {
                    emitter.onError(CustomException(errCode, errMsg))
                }
            })
        }

    /**
     * 获取专辑列表
     * @param categoryId 分类的ID
     * @param tagName 标签名称, 为空时不传
     * @param calcDimension   排序类别
     * @param page        要请求的页数
     * @param count       每页要取的专辑数量
     */
    fun getAlbumList(
        categoryId: String,
        tagName: String?,
        calcDimension: String,
        page: Int,
        count: Int
    ): Observable<AlbumList> =
        Observable.create {emitter ->
            val params = HashMap<String, String>()
            params["category_id"] = categoryId
            // A null tagName leaves the key out of the map entirely, while an empty string would
            // still be sent as tag_name. For example getAlbumList("2", null, "1", 1, 20) sends
            // {category_id=2, calc_dimension=1, page=1, count=20}.
            if (tagName != null) {
                params["tag_name"] = tagName
            }
            params["calc_dimension"] = calcDimension
            // page and count travel as decimal strings and one call fetches one page, so paging
            // through a list means calling again with the next page number.
            params["page"] = page.toString()
            params["count"] = count.toString()
            CommonRequest.getAlbumList(params, object : IDataCallBack<AlbumList> {
                override fun onSuccess(albumList: AlbumList?) {
                    emitter.onNext(albumList!!)
                    emitter.onComplete()
                }

                override fun onError(errCode: Int, errMsg: String) {
                    emitter.onError(CustomException(errCode, errMsg))
                }
            })
        }

    /**
     * 根据album id获取track list
     * @param albumId 想要获取的专辑id
     * @param sort    排序方式, 为空时不传
     * @param page    要请求的页码
     * @param count   每页的数量
     */
    fun getTracks(albumId: String, sort: String?, page: Int, count: Int): Observable<TrackList> =
        Observable.create {emitter ->
            val params = HashMap<String, String>()
            params["album_id"] = albumId
            if (sort != null) {
                // Same optional handling as tag_name: sort is added only when non-null, otherwise
                // the request carries no sort key.
                params["sort"] = sort
            }
            params["page"] = page.toString()
            params["count"] = count.toString()
            // Observable.create reruns this lambda for each subscriber, so subscribing twice sends
            // two track requests; share or cache the observable if one request is wanted.
            CommonRequest.getTracks(params, object : IDataCallBack<TrackList> {
                override fun onSuccess(trackList: TrackList?) {
                    emitter.onNext(trackList!!)
                    emitter.onComplete()
                }

                override fun onError(errCode: Int, errMsg: String) {
                    emitter.onError(CustomException(errCode, errMsg))
                }
            })
        }

    /**
     * 根据一组album id, 取回一组album对象
     * @param ids 专辑的id们
     */
    fun getBatch(ids: String) =
        Observable.create<BatchAlbumList> {emitter->
            val params = HashMap<String, String>()
            // ids is forwarded unchanged as one string; joining several ids into that string is
            // left to the caller.
            params["ids"] = ids
            CommonRequest.getBatch(params, object : IDataCallBack<BatchAlbumList> {
                override fun onSuccess(batchAlbumList: BatchAlbumList?) {
                    emitter.onNext(batchAlbumList!!)
                    emitter.onComplete()
                }

                override fun onError(errCode: Int, errMsg: String) {
                    emitter.onError(CustomException(errCode, errMsg))
                }
            })
        }

    /**
     * 根据专辑ID列表获取专辑的更新时间
     * @param ids 专辑的id们
     */
    fun getUpdateBatch(ids: String) =
        Observable.create<UpdateBatchList> {emitter->
            val params = HashMap<String, String>()
            params["ids"] = ids
            // Takes the same ids string as getBatch but returns an UpdateBatchList from a
            // different SDK call instead of full album objects.
            CommonRequest.getUpdateBatch(params, object : IDataCallBack<UpdateBatchList> {
                override fun onSuccess(updateBatchList: UpdateBatchList?) {
                    emitter.onNext(updateBatchList!!)
                    emitter.onComplete()
                }

                override fun onError(errCode: Int, errMsg: String) {
                    emitter.onError(CustomException(errCode, errMsg))
                }
            })
        }

    /**
     * 根据分类信息返回热门的声音
     * @param categoryId 分类的ID
     * @param tagName    标签名称
     * @param page       要请求的页数
     */
    fun getHotTracks(categoryId: Int, tagName: String, page: Int) =
        Observable.create<TrackHotList> { emitter->
            val params = HashMap<String, String>()
            params["category_id"] = categoryId.toString()
            // Unlike getAlbumList, tagName is non-null here and always sent, even when it is
            // empty.
            params["tag_name"] = tagName
            params["page"] = page.toString()
            CommonRequest.getHotTracks(params, object : IDataCallBack<TrackHotList> {
                override fun onSuccess(trackHotList: TrackHotList?) {
                    emitter.onNext(trackHotList!!)
                    emitter.onComplete()
                }

                override fun onError(errCode: Int, errMsg: String) {
                    emitter.onError(CustomException(errCode, errMsg))
                }
            })
        }

    /**
     * 通过一组track id,取回一组track对象
     * @param ids 声音的id们
     */
    fun getBatchTracks(ids: String) =
        Observable.create<BatchTrackList> {emitter->
            val params = HashMap<String, String>()
            params["ids"] = ids
            CommonRequest.getBatchTracks(params, object : IDataCallBack<BatchTrackList> {
                override fun onSuccess(batchTrackList: BatchTrackList?) {
                    emitter.onNext(batchTrackList!!)
                    emitter.onComplete()
                }

                override fun onError(errCode: Int, errMsg: String) {
                    emitter.onError(CustomException(errCode, errMsg))
                }
            })
        }

    /**
     * 通过分类请求元数据
     */
    fun getMetadataList(categoryId: Int) =
        Observable.create<MetaDataList> { emitter ->
            val params = HashMap<String, String>()
            params["category_id"] = categoryId.toString()
            CommonRequest.getMetadataList(params, object : IDataCallBack<MetaDataList> {
                override fun onSuccess(metaDataList: MetaDataList?) {
                    emitter.onNext(metaDataList!!)
                    emitter.onComplete()
                }

                override fun onError(errCode: Int, errMsg: String) {
                    emitter.onError(CustomException(errCode, errMsg))
                }
            })
        }

    /**
     * 获得元数据专辑列表
     */
    fun getMetadataAlbumList(
        categoryId: Int,
        metadataAttributes: String,
        calcDimension: Int,
        page: Int
    ) = Observable.create<AlbumList> { emitter ->
        val params = HashMap<String, String>()
        params["category_id"] = categoryId.toString()
        params["metadata_attributes"] = metadataAttributes
        params["page"] = page.toString()
        // calc_dimension arrives here as an Int and is converted, whereas getAlbumList takes it
        // already as a String.
        params["calc_dimension"] = calcDimension.toString()
        CommonRequest.getMetadataAlbumList(params, object : IDataCallBack<AlbumList> {
            override fun onSuccess(albumList: AlbumList?) {
                emitter.onNext(albumList!!)
                emitter.onComplete()
            }

            override fun onError(errCode: Int, errMsg: String) {
                emitter.onError(CustomException(errCode, errMsg))
            }
        })
    }

    /**
     * 获取榜单列表
     */
    fun getRankList(rankType: Int) = Observable.create<RankList> { emitter ->
        val params = HashMap<String, String>()
        params["rank_type"] = rankType.toString()
        CommonRequest.getRankList(params, object : IDataCallBack<RankList> {
            override fun onSuccess(rankList: RankList?) {
                emitter.onNext(rankList!!)
                emitter.onComplete()
            }

            override fun onError(errCode: Int, errMsg: String) {
                emitter.onError(CustomException(errCode, errMsg))
            }
        })
    }

    /**
     * 获取榜单专辑列表
     */
    fun getRankAlbumListNew(
        rankListId: String,
        page: Int,
        pageSize: Int
    ) = Observable.create<RankAlbumList> {emitter ->
        val params = HashMap<String, String>()
        // The rank list id goes under rank_list_id, and pageSize is sent under the count key that
        // the other paged calls also use.
        params["rank_list_id"] = rankListId
        params["page"] = page.toString()
        params["count"] = pageSize.toString()
        CommonRequest.getRankAlbumListNew(params, object : IDataCallBack<RankAlbumList> {
            override fun onSuccess(rankAlbumList: RankAlbumList?) {
                emitter.onNext(rankAlbumList!!)
                emitter.onComplete()
            }

            override fun onError(errCode: Int, errMsg: String) {
                emitter.onError(CustomException(errCode, errMsg))
            }
        })
    }

    /**
     * 获取榜单声音详细列表
     */
    fun getRankTrackList(rankKey: String, page: Int) = Observable.create<RankTrackList> { emitter ->
        val params = HashMap<String, String>()
        // Only rank_key and page are sent; this call passes no count key.
        params["rank_key"] = rankKey
        params["page"] = page.toString()
        CommonRequest.getRankTrackList(params, object : IDataCallBack<RankTrackList> {
            override fun onSuccess(rankTrackList: RankTrackList?) {
                emitter.onNext(rankTrackList!!)
                emitter.onComplete()
            }

            override fun onError(errCode: Int, errMsg: String) {
                emitter.onError(CustomException(errCode, errMsg))
            }
        })
    }

    /**
     * 请求栏目列表
     */
    fun getColumnList() = Observable.create<ColumnList>{emitter ->
        val params = HashMap<String, String>()
        // An empty map is passed, so the request carries no parameters; getCategories passes null
        // instead of a map.
        CommonRequest.getColumnList(params, object : IDataCallBack<ColumnList> {
            override fun onSuccess(columnList: ColumnList?) {
                emitter.onNext(columnList!!)
                emitter.onComplete()
            }

            override fun onError(errCode: Int, errMsg: String) {
                emitter.onError(CustomException(errCode, errMsg))
            }
        })
    }

    /**
     * 栏目内容
     */
    fun getColumnDetail(id: Int) = Observable.create<ColumnDetail>{emitter ->
        val params = HashMap<String, String>()
        params["id"] = id.toString()
        CommonRequest.getComlumnDetail(params, object : IDataCallBack<ColumnDetail>{
            override fun onSuccess(t: ColumnDetail?) {
                // The SDK hands back the base ColumnDetail, and columnContentType selects the
                // subclass: 1 is cast to ColumnDetailAlbum and 2 to ColumnDetailTrack. If the
                // runtime class does not match, the cast throws ClassCastException inside the
                // callback.
                if(t  !=null && t.columnContentType == 1){
                    val t =  t as ColumnDetailAlbum
                    emitter.onNext(t)
                }else if(t!=null && t.columnContentType == 2){
                    val t =  t as ColumnDetailTrack
                    emitter.onNext(t)
                }
                // Runs for every success: a null detail, or any content type other than 1 or 2
                // (for example 3), completes the stream without emitting, so subscribers must
                // handle an empty completion.
                emitter.onComplete()
            }

            override fun onError(errCode: Int, errMsg: String) {
                emitter.onError(CustomException(errCode, errMsg))
            }
        })
    }

    /**
     * 请求猜你喜欢
     */
    fun getGuessLikeAlbum(likeCount: Int) = Observable.create<GussLikeAlbumList>{emitter ->
        val params = HashMap<String, String>()
        // like_count is the only parameter sent with this request.
        params["like_count"] = likeCount.toString()
        CommonRequest.getGuessLikeAlbum(params, object : IDataCallBack<GussLikeAlbumList>{
            override fun onSuccess(t: GussLikeAlbumList?) {
                emitter.onNext(t!!)
                emitter.onComplete()
            }

            override fun onError(errCode: Int, errMsg: String) {
                emitter.onError(CustomException(errCode, errMsg))
            }
        })
    }
    /**
     * 获取榜单专辑列表
     */
    fun getRankAlbumListByContentAPI(
            rankListId: String,
            page: Int,
            pageSize: Int
    ) = Observable.create<RankAlbumList> {emitter ->
        val params = HashMap<String, String>()
        // This variant goes through XimalayaApi instead of CommonRequest and sends the rank list
        // id under the key id, not rank_list_id as getRankAlbumListNew does; both send pageSize as
        // count.
        params["id"] = rankListId
        params["page"] = page.toString()
        params["count"] = pageSize.toString()
        XimalayaApi.getRankAlbumListNew(params, object : IDataCallBack<RankAlbumList> {
            override fun onSuccess(rankAlbumList: RankAlbumList?) {
                emitter.onNext(rankAlbumList!!)
                emitter.onComplete()
            }

            override fun onError(errCode: Int, errMsg: String) {
                emitter.onError(CustomException(errCode, errMsg))
            }
        })
    }

    /**
     * 请求测试
     */
    fun getTest() = Observable.create<RankAlbumList> {emitter ->
        val params = HashMap<String, String>()
        // Sends an empty parameter map through XimalayaApi.getTest and emits the result typed as
        // RankAlbumList.
        XimalayaApi.getTest(params, object : IDataCallBack<RankAlbumList>{
            override fun onSuccess(t: RankAlbumList?) {
                emitter.onNext(t!!)
                emitter.onComplete()
            }

            override fun onError(errCode: Int, errMsg: String) {
                emitter.onError(CustomException(errCode, errMsg))
            }
        })
    }

    /**
     * 获取栏目专辑列表
     * @param page       要请求的页数
     * @param pageSize   每页返回的条数
     */
    fun getXmColumns(
            page: Int,
            pageSize: Int
    ) = Observable.create<RankAlbumList> {emitter ->
        val params = HashMap<String, String>()
        // content_type, operation_category_id and dimension_tag_id are fixed literals sent on
        // every call; only page and count come from the arguments, so every caller pages through
        // the same listing.
        params["content_type"] = "1"
        params["operation_category_id"] = "3"
        params["dimension_tag_id"] = "1210"
        params["page"] = page.toString()
        params["count"] = pageSize.toString()
        XimalayaApi.getXmColumns(params, object : IDataCallBack<RankAlbumList>{
            override fun onSuccess(rankAlbumList: RankAlbumList?) {
                emitter.onNext(rankAlbumList!!)
                emitter.onComplete()
            }

            override fun onError(errCode: Int, errMsg: String) {
                emitter.onError(CustomException(errCode, errMsg))
            }
        })
    }

    /**
     * 根据专辑ID获取专辑详情
     */
    fun getAlbumById(albumId: String) =
        Observable.create<Album> { emitter ->
            val params = HashMap<String, String>()
            params["id"] = albumId
            // The album is looked up through searchAlbumV2 with the id as the only parameter, and
            // the result arrives as a SearchAlbumList rather than a single Album.
            CommonRequest.searchAlbumV2(params, object : IDataCallBack<SearchAlbumList> {
                override fun onSuccess(searchAlbumList: SearchAlbumList?) {
                    // Only the first album of the search result is emitted; an empty result
                    // completes with no album.
                    searchAlbumList!!.albums.firstOrNull()?.let { emitter.onNext(it) }
                    emitter.onComplete()
                }

                override fun onError(errCode: Int, errMsg: String) {
                    emitter.onError(CustomException(errCode, errMsg))
                }
            })
        }

    /**
     * 上报浏览记录
     */
    fun albumBrowseRecords(records: List<AlbumBrowseRecord>) =
        Observable.create<Boolean> { emitter ->
            val params = hashMapOf<String, String>()
            // Gson turns the whole list into one JSON array string, which travels as the single
            // browse_records value; an empty list becomes [].
            val recordsJson = Gson().toJson(records)
            // The full JSON is written out through LogUtils.e on every call, before the request is
            // sent.
            LogUtils.e(TAG, "albumBrowseRecords: $recordsJson")
            params["browse_records"] = recordsJson
            CommonRequest.albumBrowseRecords(params, object : IDataCallBack<PostResponse> {
                override fun onSuccess(response: PostResponse?) {
                    // Success maps the response code to a Boolean: code 0 emits true, and any
                    // other code, such as 1, emits false. Both cases complete normally, and only
                    // SDK-level failures reach onError.
                    emitter.onNext(response!!.code == 0)
                    emitter.onComplete()
                }

                override fun onError(errCode: Int, errMsg: String) {
                    emitter.onError(CustomException(errCode, errMsg))
                }
            })
        }
}
