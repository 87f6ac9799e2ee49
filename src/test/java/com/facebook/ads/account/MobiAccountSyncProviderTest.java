/*
 * Checks that the provider behind the authority com.norvivel.radiomoney.account.sync gives an
 * empty answer to each ContentResolver call tested: null from query and insert, an empty type, and
 * zero rows for delete and update.
 */
package com.facebook.ads.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MobiAccountSyncProviderTest {

    @Test
    public void declaredProviderAnswersEveryCallEmpty() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse("content://com.norvivel.radiomoney.account.sync/accounts");
        // The values only give insert and update something non-empty to pass.
        ContentValues values = new ContentValues();
        values.put("name", "a");
        assertNull(resolver.query(uri, null, null, null, null));
        assertEquals("", resolver.getType(uri));
        // Without a provider behind the authority, Robolectric's resolver would record the insert and answer a uri.
        assertNull(resolver.insert(uri, values));
        assertEquals(0, resolver.delete(uri, null, null));
        assertEquals(0, resolver.update(uri, values, null, null));
    }
}
