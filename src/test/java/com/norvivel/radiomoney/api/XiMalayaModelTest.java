/*
 * Calls each XiMalayaModel request against XimalayaHandler on StandInServer, started once for the
 * class, and checks the ids, titles and order of the answers. get blocks for the first value and
 * error for the single failure, each within 10 s, so every Observable is checked synchronously.
 * The expected values follow the handler's fixed data. errorsCarryTheServersCode also stops the
 * server to check that a failed connection still arrives as a CustomException.
 */
package com.norvivel.radiomoney.api;

import com.norvivel.radiomoney.bean.AlbumBrowseRecord;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.album.UpdateBatch;
import com.ximalaya.ting.android.opensdk.model.category.Category;
import com.ximalaya.ting.android.opensdk.model.column.Column;
import com.ximalaya.ting.android.opensdk.model.column.ColumnDetail;
import com.ximalaya.ting.android.opensdk.model.column.ColumnDetailAlbum;
import com.ximalaya.ting.android.opensdk.model.column.ColumnDetailTrack;
import com.ximalaya.ting.android.opensdk.model.metadata.MetaData;
import com.ximalaya.ting.android.opensdk.model.ranks.Rank;
import com.ximalaya.ting.android.opensdk.model.ranks.RankAlbumList;
import com.ximalaya.ting.android.opensdk.model.tag.Tag;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import standin.StandInServer;
import standin.XimalayaHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** XiMalayaModel against the stand-in open API, which answers from stubs/data/ximalaya.json. */
public class XiMalayaModelTest {

    private static final XiMalayaModel XM = XiMalayaModel.INSTANCE;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.ensureStarted();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /**
     * The timeout turns a missing answer into a failure after 10 s, and blockingFirst rethrows an
     * error, so a failed call fails the test.
     */
    private static <T> T get(Observable<T> call) {
        return call.timeout(10, TimeUnit.SECONDS).blockingFirst();
    }

    /**
     * Subscribes and waits up to 10 s; the call must emit no value, and its first error is
     * returned for the caller to inspect.
     */
    private static Throwable error(Observable<?> call) {
        TestObserver<?> observer = call.test();
        observer.awaitDone(10, TimeUnit.SECONDS);
        observer.assertNoValues();
        return observer.errors().get(0);
    }

    private static <T, R> List<R> map(List<T> items, Function<T, R> f) {
        return items.stream().map(f).collect(Collectors.toList());
    }

    private static List<Long> albumIds(List<Album> albums) {
        return map(albums, Album::getId);
    }

    private static List<Long> trackIds(List<Track> tracks) {
        return map(tracks, Track::getDataId);
    }

    @Test
    public void categoriesAndTags() {
        List<Category> categories = get(XM.getCategories()).getCategories();
        // The second getTags argument picks a different tag set for one category: 0 gives two
        // tags, 1 gives one.
        assertEquals(Arrays.asList(1L, 2L, 3L), map(categories, Category::getId));
        assertEquals("有声书", categories.get(0).getCategoryName());
        assertEquals(Arrays.asList("悬疑", "历史"), map(get(XM.getTags(1, 0)).getTagList(), Tag::getTagName));
        assertEquals(Collections.singletonList("短篇"), map(get(XM.getTags(1, 1)).getTagList(), Tag::getTagName));
    }

    @Test
    public void albumsOfCategoryAndTag() {
        // calc_dimension 1: most played first; 2: newest first
        assertEquals(Arrays.asList(1002L, 1001L, 1003L), albumIds(get(XM.getAlbumList("1", null, "1", 1, 20)).getAlbums()));
        List<Album> tagged = get(XM.getAlbumList("1", "悬疑", "2", 1, 20)).getAlbums();
        assertEquals(Arrays.asList(1003L, 1001L), albumIds(tagged));
        assertEquals("雾城谜案", tagged.get(0).getAlbumTitle());
        // With the last two arguments 2 and 1, only 1001, the second of the most-played order,
        // comes back, while the total count still covers all three albums.
        AlbumList second = get(XM.getAlbumList("1", null, "1", 2, 1));
        assertEquals(Collections.singletonList(1001L), albumIds(second.getAlbums()));
        assertEquals(3, second.getTotalCount());
    }

    @Test
    public void tracksOfAlbumAndHotAndBatchTracks() {
        List<Track> tracks = get(XM.getTracks("1001", null, 1, 20)).getTracks();
        assertEquals(Arrays.asList(2001L, 2002L), trackIds(tracks));
        assertEquals("第一集 夜雨", tracks.get(0).getTrackTitle());
        // "desc" reverses the album's track order, and the batch answer keeps the order of the ids
        // asked for.
        assertEquals(Arrays.asList(2002L, 2001L), trackIds(get(XM.getTracks("1001", "desc", 1, 20)).getTracks()));
        assertEquals(Arrays.asList(2004L, 2002L, 2001L), trackIds(get(XM.getHotTracks(1, "悬疑", 1)).getTracks()));
        assertEquals(Arrays.asList(2005L, 2003L), trackIds(get(XM.getBatchTracks("2005,2003")).getTracks()));
    }

    @Test
    public void batchAlbumsAndUpdateTimes() {
        // The batch keeps the requested order 1003, 1001, so index 1 is album 1001.
        List<Album> albums = get(XM.getBatch("1003,1001")).getAlbums();
        assertEquals(Arrays.asList(1003L, 1001L), albumIds(albums));
        assertEquals("长夜探案", albums.get(1).getAlbumTitle());
        List<UpdateBatch> updates = get(XM.getUpdateBatch("1001,1002")).getList();
        assertEquals(Arrays.asList(1001L, 1002L), map(updates, UpdateBatch::getAlbumId));
        // Update times come back paired with the album ids in request order.
        assertEquals(Arrays.asList(1700000300000L, 1700000100000L), map(updates, UpdateBatch::getUpdatedAt));
    }

    @Test
    public void metadataAndMetadataAlbums() {
        MetaData metaData = get(XM.getMetadataList(1)).getMetaDatas().get(0);
        assertEquals("题材", metaData.getDisplayName());
        assertEquals("推理", metaData.getAttributes().get(0).getDisplayName());
        // The filter is the first attribute written as key:value; raising the last argument from 1
        // to 2 returns no albums.
        String attribute = metaData.getAttributes().get(0).getAttrKey() + ":" + metaData.getAttributes().get(0).getAttrValue();
        assertEquals(Arrays.asList(1003L, 1001L), albumIds(get(XM.getMetadataAlbumList(1, attribute, 2, 1)).getAlbums()));
        assertEquals(Collections.emptyList(), albumIds(get(XM.getMetadataAlbumList(1, attribute, 2, 2)).getAlbums()));
    }

    @Test
    public void ranks() {
        List<Rank> ranks = get(XM.getRankList(1)).getRankList();
        assertEquals(Arrays.asList("hot_album", "hot_track"), map(ranks, Rank::getRankKey));
        // The first rank's list id, as a string, keys both album rank queries; the content API
        // call returns only 1001 while reporting a total of 3.
        String albumRank = String.valueOf(ranks.get(0).getRankListId());
        assertEquals(Arrays.asList(1004L, 1002L), albumIds(get(XM.getRankAlbumListNew(albumRank, 1, 2)).getAlbums()));
        RankAlbumList content = get(XM.getRankAlbumListByContentAPI(albumRank, 2, 2));
        assertEquals(Collections.singletonList(1001L), albumIds(content.getAlbums()));
        assertEquals(3, content.getTotalCount());
        // Track ranks are queried by rank key, not by list id.
        assertEquals(Arrays.asList(2005L, 2004L, 2002L), trackIds(get(XM.getRankTrackList(ranks.get(1).getRankKey(), 1)).getTracks()));
    }

    @Test
    public void columnsByContentType() {
        List<Column> columns = get(XM.getColumnList()).getColumns();
        assertEquals(Arrays.asList(41L, 42L), map(columns, Column::getId));
        ColumnDetail albums = get(XM.getColumnDetail(41));
        assertEquals("悬疑专场", albums.getColumnTitle());
        // getColumnDetail returns a subclass that depends on the column: column 41 casts to
        // ColumnDetailAlbum and column 42 to ColumnDetailTrack.
        assertEquals(Arrays.asList(1001L, 1003L), albumIds(((ColumnDetailAlbum) albums).getColumnItems()));
        ColumnDetail tracks = get(XM.getColumnDetail(42));
        assertEquals(Arrays.asList(2002L, 2005L), trackIds(((ColumnDetailTrack) tracks).getColumnItems()));
    }

    @Test
    public void guessLikeAlbumByIdAndOperationCalls() {
        assertEquals(Arrays.asList(1004L, 1002L), albumIds(get(XM.getGuessLikeAlbum(2)).getAlbums()));
        assertEquals("大宋往事", get(XM.getAlbumById("1002")).getAlbumTitle());
        // getXmColumns and getTest only log the answer and hand back an empty RankAlbumList, as written
        assertNull(get(XM.getXmColumns(1, 10)).getAlbums());
        assertNull(get(XM.getTest()).getAlbums());
    }

    @Test
    public void browseRecordsTrueOnlyWhenAccepted() {
        // BROWSE_RECORDS is static and shared, so it is cleared first; only accepted records are
        // added to it.
        XimalayaHandler.BROWSE_RECORDS.clear();
        assertTrue(get(XM.albumBrowseRecords(Arrays.asList(new AlbumBrowseRecord(1001, 1700000000000L)))));
        assertEquals(1, XimalayaHandler.BROWSE_RECORDS.size());
        assertEquals(1001L, XimalayaHandler.BROWSE_RECORDS.get(0).get("album_id").getAsLong());
        // the stand-in answers code 1 for a record of an album it does not know
        assertFalse(get(XM.albumBrowseRecords(Arrays.asList(new AlbumBrowseRecord(9, 1700000000000L)))));
        assertEquals(1, XimalayaHandler.BROWSE_RECORDS.size());
    }

    @Test
    public void errorsCarryTheServersCode() throws Exception {
        // Each call names the unknown id 9, alone or inside a batch, and must fail with the
        // handler's NOT_FOUND code and a message ending in "9 not found".
        for (Observable<?> call : Arrays.asList(XM.getTags(99, 0), XM.getTracks("9", null, 1, 20), XM.getAlbumById("9"),
                XM.getRankAlbumListByContentAPI("9", 1, 20), XM.getColumnDetail(9), XM.getBatch("1001,9"))) {
            CustomException e = (CustomException) error(call);
            assertEquals(XimalayaHandler.NOT_FOUND, e.getCode());
            assertTrue(e.getMsg(), e.getMsg().endsWith("9 not found"));
        }
        // With the server stopped no answer arrives at all, yet the errors must still be
        // CustomException, getCategories' with a non-empty message.
        StandInServer.stop();
        try {
            assertTrue(((CustomException) error(XM.getCategories())).getMsg().length() > 0);
            assertTrue(error(XM.getRankList(1)) instanceof CustomException);
        } finally {
            // Restarted in finally so the class's other tests still have a server.
            StandInServer.ensureStarted();
        }
    }
}
