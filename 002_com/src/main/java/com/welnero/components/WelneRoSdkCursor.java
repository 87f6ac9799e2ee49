/*
 * Exposes key/value pairs, such as a SharedPreferences snapshot, as a single-row cursor whose
 * columns are the keys. Keys and values live in two parallel lists kept at equal length and
 * matching index, so a column index from getColumnIndex addresses the matching value. Null keys
 * and null values are never stored.
 */
package com.welnero.components;

import android.content.SharedPreferences;
import android.database.AbstractCursor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WelneRoSdkCursor extends AbstractCursor {
    private List<String> mKey;
    private List<Object> mValue;

    public WelneRoSdkCursor() {
        mKey = new ArrayList<>();
        mValue = new ArrayList<>();
    }

    public WelneRoSdkCursor(SharedPreferences sp) {
        this();
        readSharedPreferences(sp);
    }

    public void readSharedPreferences(SharedPreferences sp) {
        if (sp == null) return;
        Map<String, ?> map = sp.getAll();
        if (map == null || map.size() <= 0) return;
        Iterator<String> it = map.keySet().iterator();
        String key;
        Object value;
        while (it.hasNext()) {

            key = it.next();
            if (key == null) continue;
            value = map.get(key);
            if (value != null) {
                mKey.add(key);
                mValue.add(value);
            }
        }
    }

    /**
     * Replaces an existing key by removing it and appending it at the end, which shifts later
     * column indexes; a null value just deletes the key.
     */
    public void put(String key, Object value) {
        if (key == null) return;
        int index = mKey.indexOf(key);
        if (index >= 0) {
            mKey.remove(index);
            mValue.remove(index);
        }
        if (value != null) {
            mKey.add(key);
            mValue.add(value);
        }
    }

    @Override
    public int getCount() {
        // One row when any key exists, otherwise zero.
        return mKey.size() > 0 ? 1 : 0;
    }

    @Override
    public String[] getColumnNames() {
        return mKey.size() == 0 ? new String[0] : mKey.toArray(new String[mKey.size()]);
    }

    @Override
    public int getColumnIndex(String columnName) {
        return mKey.indexOf(columnName);
    }

    @Override
    public String getString(int column) {
        Object ret = mValue.get(column);
        // String.valueOf turns any stored type, such as a Boolean or a string set, into text.
        return ret == null ? null : String.valueOf(ret);
    }

    @Override
    public short getShort(int column) {
        // Typed getters cast the stored object directly, so a value of another type throws
        // ClassCastException, and an out-of-range column throws IndexOutOfBoundsException.
        return (Short) mValue.get(column);
    }

    @Override
    public int getInt(int column) {
        return (Integer) mValue.get(column);
    }

    @Override
    public long getLong(int column) {
        return (Long) mValue.get(column);
    }

    @Override
    public float getFloat(int column) {
        return (Float) mValue.get(column);
    }

    @Override
    public double getDouble(int column) {
        return (Double) mValue.get(column);
    }


    @Override
    public boolean isNull(int column) {

        return mValue.size() < column && mValue.get(column) != null;
    }
}
